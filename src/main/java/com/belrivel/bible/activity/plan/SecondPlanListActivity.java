/*
 * Single screen that shows either the user's own plans or the full plan list, picked by a "type"
 * extra set by one of two start methods. initView reads that extra once and swaps the matching
 * fragment into the container and sets the title.
 */
package com.belrivel.bible.activity.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.plan.list.PlanListFragment;
import com.belrivel.bible.activity.plan.myplan.MyPlanFragment;
import com.belrivel.bible.base.NewBaseActivity;

public class SecondPlanListActivity extends NewBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Values for the "type" extra; any other value, or none, falls through to the plan list.
     */
    private static final String MY_PLAN = "my_plan";
    private static final String PLAN_LIST = "plan_list";
    private MyPlanFragment myPlanFragment;
    private PlanListFragment planListFragment;

    public static void startMyPlan(Context context) {
        Intent intent = new Intent(context, SecondPlanListActivity.class);
        intent.putExtra("type", MY_PLAN);
        context.startActivity(intent);
    }

    public static void startPlanList(Context context) {
        Intent intent = new Intent(context, SecondPlanListActivity.class);
        intent.putExtra("type", PLAN_LIST);
        context.startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_second_plan_list;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Comparing with the constant first makes a missing extra (null) safe and routes it to the
        // plan list.
        if (MY_PLAN.equals(getIntent().getStringExtra("type"))) {
            showMyPlanFragment();
        } else {
            showPlanListFragment();
        }
    }

    /**
     * The fragment is created only if this instance has none yet; replace swaps out whatever the
     * container holds, including a fragment the FragmentManager restored after recreation.
     */
    private void showPlanListFragment() {
        if (planListFragment == null) {
            planListFragment = new PlanListFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fl_container, planListFragment).commitAllowingStateLoss();
        // This title is a literal string, while the my-plan branch reads its title from resources.
        titleBar.setTitle("读经打卡");
    }

    /**
     * Mirrors showPlanListFragment, with MyPlanFragment and the my_plan title.
     */
    private void showMyPlanFragment() {
        if (myPlanFragment == null) {
            myPlanFragment = new MyPlanFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets this run even after state was saved, at the risk of the
        // swap being lost on restore.
        ft.replace(R.id.fl_container, myPlanFragment).commitAllowingStateLoss();
        titleBar.setTitle(getString(R.string.my_plan));
    }
}
