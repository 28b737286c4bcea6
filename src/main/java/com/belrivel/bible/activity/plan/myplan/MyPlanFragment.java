/*
 * Shows the user's reading plans in a vertical list and opens a plan's detail screen when a row is
 * tapped. The list is fetched from the remote plan data source when the fragment loads its data.
 * It is fetched again whenever an exit-plan, join-plan or login event arrives on the event bus,
 * and each fetch replaces the adapter's whole data set. Registration with the event bus spans
 * onCreate to onDestroy. Each network call is handed to the base class's call manager, and a tap
 * records a tracking event before the detail screen is launched.
 */
package com.belrivel.bible.activity.plan.myplan;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belrivel.bible.R;
import com.belrivel.bible.activity.plan.PlanDetailActivity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.event.ExitPlanEvent;
import com.belrivel.bible.event.JoinPlanEvent;
import com.belrivel.bible.event.LoginEvent;
import com.belrivel.bible.model.MyPlanBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.utils.TrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 我的计划
 */
public class MyPlanFragment extends NewBaseFragment {

    @BindView(R.id.recycler_my_plan)
    RecyclerView mRecyclerMyPlan;
    /**
     * Created in initView; initListener and showPlanList both dereference it, so they must run
     * after initView.
     */
    private MyPlanAdapter mMyPlanAdapter;

    @Override
    protected int contentView() {
        return R.layout.fragment_my_plan_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mMyPlanAdapter = new MyPlanAdapter();

        mRecyclerMyPlan.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerMyPlan.setAdapter(mMyPlanAdapter);

        mRecyclerMyPlan.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the vertical delta of the most recent onScrolled call; only the last step
            // before the scroll settles is kept.
            int scrollY;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY = dy;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The track event fires once per settled scroll whose last step had a positive dy,
                // meaning the content moved toward its end; scrolls whose final step was upward or
                // zero are not tracked.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollY > 0) {
                    TrackHelper.track(getActivity(), "event_plan_scroll_top");
                }
            }
        });

    }

    @Override
    protected void initData() {
        getMyPlanList();
    }

    @Override
    protected void initListener() {
        mMyPlanAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the bean from the adapter's current list, so the tapped row matches the data
            // last passed to setNewData.
            MyPlanBean model = mMyPlanAdapter.getData().get(position);
            clickMyPlan(model);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate pairs with the unregister in onDestroy; registering the same
        // subscriber twice would make EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Each of these events triggers a full refetch rather than an edit of the local list, so plan
     * membership and progress always come from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveExitGroupEvent(ExitPlanEvent event) {
        getMyPlanList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveJoinGroupEvent(JoinPlanEvent event) {
        getMyPlanList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        getMyPlanList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LoginEvent event) {
        if (mMyPlanAdapter != null) {
            mMyPlanAdapter.getData().clear();
            mMyPlanAdapter.notifyDataSetChanged();
        }
    }

    private void clickMyPlan(MyPlanBean model) {

        TrackHelper.track(requireContext(), "my_plan_click_plan");

        // The group flag is derived the same way as the adapter's badge (isGroup == 1) and is
        // passed with the plan id and the group id.
        PlanDetailActivity.start(requireContext(),
                model.getId(),
                model.getIsGroup() == 1,
                model.getGroupid());
    }

    private void getMyPlanList() {

        RepositoryFactory.getRemotePlanDataSource()
                .getMyPlanList(new NoCacheCallback<List<MyPlanBean>>() {

                    @Override
                    public void onStart(Call call) {
                        // Handing the call to the call manager lets the base class track it
                        // together with the fragment's other requests.
                        getCallManager().add(call);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onNetSuccess(List<MyPlanBean> data) {
                        showPlanList(data);
                    }

                    @Override
                    public void onNetError(String error) {

                    }
                });
    }

    private void showPlanList(List<MyPlanBean> planList) {
        // setNewData replaces the list rather than appending to it, so after joining or leaving a
        // plan the screen shows exactly the set the server returned.
        mMyPlanAdapter.setNewData(planList);
    }

}
