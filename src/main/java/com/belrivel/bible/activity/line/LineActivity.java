package com.belrivel.bible.activity.line;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;

/**
 * 我的划线: hosts NoteLineFragment, which has its own title row and back button.
 */
public class LineActivity extends NewBaseActivity {

    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LineActivity.class));
    }

    @Override
    protected int contentView() {
        return R.layout.activity_empty;
    }

    /**
     * The fragment pads its top by the status bar height, so the page draws under it.
     */
    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new NoteLineFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
