/*
 * Opens a full-screen screen that hosts a single CatalogFragment in fl_container. On Lollipop and
 * later the content is laid out under a transparent status bar. The status bar is also asked to
 * use dark icons, through ImmersionBar below Marshmallow and through StatusBarUtil on every
 * version. initData and initListener add nothing.
 */
package com.belrivel.bible.activity.catalog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;

public class CategoryActivity extends NewBaseActivity {

    /**
     * Launches the screen with no extras, so the catalog receives no starting position from this
     * intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CategoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_category;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option =android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Below API 23 the dark status-bar font request also goes through ImmersionBar. The
        // StatusBarUtil call after this block runs on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ImmersionBar.with(this).statusBarDarkFont(true , 0.2F).init();
        }

        StatusBarUtil.setLightMode(this);
        // After recreation, the fragment manager restores the CatalogFragment it already had. This
        // check keeps a second copy from being added on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            CatalogFragment catalogFragment = new CatalogFragment();
            // commitAllowingStateLoss does not throw if state has already been saved, but in that
            // case the add can be lost.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container , catalogFragment)
                    .show(catalogFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
