/*
 * Hosts the check-in plan detail screen: it reads plan id, group flag and group id from the
 * launching intent and hands them to a PlanFragment placed in the layout's fragment container. It
 * also makes the status bar transparent with dark icons and records an analytics event each time
 * the view is set up. ImmersionBar state set up in initView is released in onDestroy.
 */
package com.belrivel.bible.activity.plan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.utils.TrackHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;

/**
 * 打卡计划详情页
 */
public class PlanDetailActivity extends NewBaseActivity {

    /**
     * Intent extra keys, shared between start and initView; a key changed in one place only makes
     * initView read null or false.
     */
    private static final String PLAN_ID = "plan_id";
    private static final String GROUP_ID = "group_id";
    private static final String IS_GROUP = "is_group";

    /**
     * groupId may be null; it is only forwarded to the fragment and the tracking string.
     */
    public static void start(Context context, String planId, boolean isGroup, String groupId) {
        Intent intent = new Intent(context, PlanDetailActivity.class);
        intent.putExtra(IS_GROUP, isGroup);
        intent.putExtra(PLAN_ID, planId);
        intent.putExtra(GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    public boolean isShowPlayBottomBar() {
        return false;
    }

    @Override
    protected int contentView() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // From Lollipop on, content is laid out under the status bar and the bar itself is made
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //设置statusBar透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Before Marshmallow the dark-font request goes through ImmersionBar with a 0.2 darkening
        // value; StatusBarUtil.setLightMode below is applied on all versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //状态栏字体设为深色
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        }
        StatusBarUtil.setLightMode(this);
        String planId = getIntent().getStringExtra(PLAN_ID);
        boolean isGroup = getIntent().getBooleanExtra(IS_GROUP, false);
        String groupId = getIntent().getStringExtra(GROUP_ID);
        // After recreation the FragmentManager restores the earlier PlanFragment into the
        // container, so this check stops a second one from being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            PlanFragment mPlanFragment = PlanFragment.getInstance(planId, isGroup, groupId);
            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved, at the cost of losing it on a later restore.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mPlanFragment).show(mPlanFragment).commitAllowingStateLoss();
        }

        // The value joins group id, plan id and the flag as 1 or 0, e.g. group "g1", plan "p7",
        // group plan gives "g1,p7,1"; a null groupId becomes the text "null".
        TrackHelper.track(this, "event_open_plan_punch_in", "id", groupId + "," + planId + "," + (isGroup ? 1 : 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what ImmersionBar.with(this).init() set up; runs even on versions where init
        // was never called.
        ImmersionBar.with(this).destroy();
    }
}
