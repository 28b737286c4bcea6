/*
 * Switches the plan tab between a browsable plan list and the user's own plans, and keeps the
 * title bar's action button in step with whichever one is shown. checkPlanState makes the choice.
 * Signed-out users and failed lookups get the list. Signed-in users get their own plans only when
 * the server reports that they have one. The check runs on the first data load and again on every
 * login or logout event, which arrives through the default EventBus on the main thread. Changes in
 * visibility are reported to the tracking helper as open or close events.
 */
package com.belrivel.bible.activity.plan.tab;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.plan.SecondPlanListActivity;
import com.belrivel.bible.activity.plan.list.PlanListFragment;
import com.belrivel.bible.activity.plan.myplan.MyPlanFragment;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.event.LoginEvent;
import com.belrivel.bible.event.LogoutEvent;
import com.belrivel.bible.manager.LoginManager;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.plan.PlanRemoteDataSource;
import com.belrivel.bible.newlands.model.plan.bean.CheckMyPlanExistBean;
import com.belrivel.bible.utils.TrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class PlanTabFragment extends NewBaseFragment {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Both child fragments are created on first use and then kept, so switching back and forth
     * reuses the same instances.
     */
    private PlanListFragment planListFragment;
    private MyPlanFragment myPlanFragment;

    private PlanRemoteDataSource planRemoteDataSource = RepositoryFactory.getRemotePlanDataSource();


    @Override
    protected int contentView() {
        return R.layout.fragment_plan_tab;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setImmersive(true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        checkPlanState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscription for the
        // fragment's whole life, even while its view is gone. The two calls must stay paired, or
        // EventBus keeps a reference to a destroyed fragment.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        checkPlanState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        checkPlanState();
    }


    /**
     * Example: logged in with isHasPl() true shows MyPlanFragment. Logged in with false, or with a
     * network error, shows the list. Logged out shows the list without sending any request.
     */
    private void checkPlanState() {

        if (UserCache.isLogin()) {
            //已经登录，查询是否有计划
            planRemoteDataSource.checkPlanExist(new NoCacheCallback<CheckMyPlanExistBean>() {
                @Override
                public void onNetSuccess(CheckMyPlanExistBean checkMyPlanExistBean) {
                    if (checkMyPlanExistBean.isHasPl()) {
                        showMyPlanFragment();
                    } else {
                        showPlanListFragment();
                    }

                }

                @Override
                public void onNetError(String message) {
                    showPlanListFragment();
                }

                @Override
                public void onStart(Call disposable) {
                    // The request is handed to the base class's call manager as soon as it starts.
                    getCallManager().add(disposable);
                }

                @Override
                public void onFinish() {

                }
            });

        } else {
            //未登录，展示计划列表
            showPlanListFragment();
        }
    }


    /**
     * Replaces whatever sits in fl_container. The transaction is skipped when the fragment is not
     * attached, because its child fragment manager can only be obtained then. The title bar is
     * still updated either way.
     */
    private void showPlanListFragment() {
        if (planListFragment == null) {
            planListFragment = new PlanListFragment();
        }

        if (isAdded()) {
            // commitAllowingStateLoss lets the swap go through even when the network callback
            // lands after the host's state was saved, where a plain commit would throw. The cost
            // is that the swap may be lost when state is restored.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, planListFragment)
                    .commitAllowingStateLoss();
        }

        titleBar.setTitle("读经打卡");
        // Clearing the actions first keeps repeated calls from stacking several buttons on the
        // title bar.
        titleBar.removeAllActions();

        // The action opens the user's plans only when checkLogin reports a signed-in user;
        // otherwise only a tracking event is recorded.
        titleBar.addAction(new TitleBar.TextAction(getString(R.string.my_plan), Color.BLACK) {
            @Override
            public void performAction(View view) {
                //检测是否已经登录，去展示我参与的计划


                if (LoginManager.getInstance().checkLogin(requireContext())) {
                    SecondPlanListActivity.startMyPlan(requireContext());
                    TrackHelper.track(getContext(), "event_my_plan_all_plan");
                } else {
                    TrackHelper.track(getContext(), "event_my_plan_all_plan_should_login");
                }
            }

        });
    }


    /**
     * Uses the same replace-and-reset pattern as the list path, but its action opens the full plan
     * list instead.
     */
    private void showMyPlanFragment() {

        if (myPlanFragment == null) {
            myPlanFragment = new MyPlanFragment();
        }

        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_container, myPlanFragment)
                .commitAllowingStateLoss();

        titleBar.setTitle(getString(R.string.my_plan));
        titleBar.removeAllActions();
        titleBar.addAction(new TitleBar.TextAction("全部计划", Color.BLACK) {
            @Override
            public void performAction(View view) {
                SecondPlanListActivity.startPlanList(requireContext());
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        statisticsPageOpen();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        statisticsPageOpen();
    }


    /**
     * Called from both onResume and onHiddenChanged, because a tab hidden by a hide transaction
     * stays resumed. Only both checks together tell whether the page is really on screen. A paused
     * or hidden fragment records the close event.
     */
    private void statisticsPageOpen() {
        if (!isHidden() && isResumed()) {
            TrackHelper.track(getContext(), "open_plan_list");

        } else {
            TrackHelper.track(getContext(), "event_close_plan_list");
        }
    }
}
