/*
 * Runs the onboarding guide: it first shows the role-selection screen, and then stacks a follow-up
 * screen chosen through the SelectRollListener callbacks. Every screen is pushed onto the fragment
 * back stack under a name. The back-stack listener uses the stack's size to show or hide the back
 * arrow and to finish the activity. The close button opens MainActivity, passing the incoming
 * jump_url along, and logs a close event picked from the name of the top back-stack entry.
 */
package com.belrivel.bible.activity.appguide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.app.hubert.guide.util.ScreenUtils;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.MainActivity;
import com.belrivel.bible.activity.appguide.christian.ChristianSelectTimeFragment;
import com.belrivel.bible.activity.appguide.nochristian.NoChristianFragment;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.cache.BibleChristianCache;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

public class AppGuideActivity extends NewBaseActivity implements SelectRollListener {

    @BindView(R.id.layout_container)
    FrameLayout mLayoutContainer;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.layout_app_bar)
    FrameLayout mLayoutAppBar;

    SelectRoleFragment selectRoleFragment;

    /**
     * Maps back-stack entry names to close-event names for trackClose. A name without an entry
     * falls back to "guide_close_app_guide".
     */
    private Map<String, String> mCloseEventMap = new HashMap<>();

    public AppGuideActivity() {
        mCloseEventMap.put("selectTime", "event_is_christian_close");
        mCloseEventMap.put("noChristian", "event_learn_bible_and_faith_close");
        mCloseEventMap.put("know_bible", "event_learn_bible_and_faith_next_close");
        mCloseEventMap.put("intro_bible", "event_learn_bible_and_faith_next_more_close");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The root screen is pushed with replace and a back-stack entry, so the stack holds one
        // entry here. The back-stack listener reads that count as "at root" and hides the back
        // arrow.
        selectRoleFragment = new SelectRoleFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_container, selectRoleFragment)
                .addToBackStack("selectRoll")
                .show(selectRoleFragment)
                .commit();

        // 6.0 以下用 ImmersionBar 设置深色状态栏字体
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            ImmersionBar.with(AppGuideActivity.this)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }

    }

    @Override
    protected void initListener() {
        AppGuideActivity activity = this;
        // Pops only the top screen. Popping the root entry drops the count to 0, and the listener
        // then finishes the activity.
        mImgBack.setOnClickListener(v -> {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            LogUtils.d("回退栈长度" + fragmentManager.getBackStackEntryCount());
            fragmentManager.popBackStack();
        });
        mImgClose.setOnClickListener(v -> {
            activity.startMainActivity();
            trackClose();
        });

        // Count 0 means every screen was popped, so the guide closes. Count 1 means only the role
        // screen is left, where there is nothing to go back to. Any higher count shows the arrow.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            int count = fragmentManager.getBackStackEntryCount();
            if (count == 0) {
                activity.finish();
            } else if (count == 1) {
                activity.mImgBack.setVisibility(View.GONE);
            } else {
                activity.mImgBack.setVisibility(View.VISIBLE);
            }
        });
    }

    private void trackClose() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Takes the index of the top entry, clamped at 0. For example, after choosing
            // Christian the count is 2, so position 1 is "selectTime" and the event is
            // "event_is_christian_close". With an empty stack, getBackStackEntryAt(0) throws and
            // the catch below swallows it.
            int position = fragmentManager.getBackStackEntryCount() - 1 >= 0 ? fragmentManager.getBackStackEntryCount() - 1 : 0;
            String fragTag = getSupportFragmentManager().getBackStackEntryAt(position).getName();
            String closeEvent = mCloseEventMap.get(fragTag);
            String eventName = "guide_close_app_guide";
            if (!TextUtils.isEmpty(closeEvent)) {
                eventName = closeEvent;
            }
            // Position 0 is the root role screen, and its dedicated event overrides any map match
            // or fallback.
            if (position == 0) {
                eventName = "event_app_guide_home_close_click";
            }

            TrackHelper.trackWithLabel(this, eventName);

        } catch (Exception e) {

        }
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The status bar is transparent (see isTransparentStatusBar), so the app bar is padded
        // down by the status bar height to keep it below the system icons.
        mLayoutAppBar.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        // Sets light mode for the status bar.
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int contentView() {
        return R.layout.activity_app_guide;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void selectChristian() {
        ChristianSelectTimeFragment christianSelectTimeFragment = new ChristianSelectTimeFragment();
        // Uses add rather than replace, so the role screen stays beneath and reappears on pop. The
        // "selectTime" name is the key trackClose looks up.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_container, christianSelectTimeFragment)
                .addToBackStack("selectTime")
                .show(christianSelectTimeFragment)
                .commit();
    }

    @Override
    public void selectNoChristian() {
        // Stores the non-Christian choice (false, with -1 for both long values) before showing its
        // screen.
        BibleChristianCache.saveChrist(false, -1L, -1L);
        NoChristianFragment noChristianFragment = new NoChristianFragment();
        // Also added on top of the role screen, under the "noChristian" name that matches a
        // close-event key.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_container, noChristianFragment)
                .addToBackStack("noChristian")
                .show(noChristianFragment)
                .commit();
    }

    public void startMainActivity() {
        // Passes any deep-link extra through to MainActivity (null if absent). It then finishes so
        // the guide is not left behind it.
        String jumpUrl = getIntent().getStringExtra("jump_url");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("jump_url", jumpUrl);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean isShowPlayBottomBar() {
        return false;
    }

}
