/*
 * Lists the available reading plans and opens a detail sheet for the row the user taps. initData
 * asks the remote plan data source for the list, and showPlanList gives the adapter only a
 * non-empty result. A row tap passes that PlanBean to one reused PlanDetailBottomDialog. A scroll
 * listener logs an event when scrolling comes to rest after a positive last step. initListener
 * uses mPlanAdapter, so it depends on initView having created it.
 */
package com.belrivel.bible.activity.plan.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.baseLib.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.model.PlanBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.plan.PlanRemoteDataSource;
import com.belrivel.bible.utils.TrackHelper;

import java.util.List;

import retrofit2.Call;

public class PlanListFragment extends NewBaseFragment {

    @BindView(R.id.recycler_plan)
    RecyclerView mRecyclerPlan;

    private PlanListAdapter      mPlanAdapter;
    /**
     * Created on the first tap and reused for every later one.
     */
    private PlanDetailBottomDialog mDetailDialog;

    /**
     * Taken from RepositoryFactory when the fragment is constructed.
     */
    private PlanRemoteDataSource mPlanRemoteDataSource = RepositoryFactory.getRemotePlanDataSource();

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPlanAdapter = new PlanListAdapter();
        mRecyclerPlan.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerPlan.setAdapter(mPlanAdapter);
        mRecyclerPlan.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // vertical delta of the last scroll step
            int scrollY;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the most recent dy is kept, so each frame overwrites the last.
                scrollY = dy;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A positive dy means the last step moved toward the end of the list. For
                    // example, a last dy of 12 before idle logs the event, while a dy of -5 or 0
                    // logs nothing.
                    if (scrollY > 0) {
                        TrackHelper.track(getActivity(), "event_plan_scroll_top");
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mPlanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter data directly.
                PlanBean item = mPlanAdapter.getData().get(position);
                showPlanDetailDialog(item);
            }
        });
    }

    private void showPlanDetailDialog(PlanBean item) {
        if (item == null) {
            return;
        }

        if (mDetailDialog == null) {
            mDetailDialog = new PlanDetailBottomDialog();
        }
        TrackHelper.track(getContext(),"plan_list_click_plan");
        // The plan is set before the tag check, so the instance holds the latest tapped plan even
        // when it is not shown again.
        mDetailDialog.setPlanDetail(item);
        // A fragment already tagged planDetail blocks a second show, so a quick double tap opens
        // only one sheet.
        if (getChildFragmentManager().findFragmentByTag("planDetail") == null) {
            mDetailDialog.show(getChildFragmentManager(), "planDetail");
            TrackHelper.track(getActivity(),"event_plan_dialog_show","id",item.getId());
        }
    }

    @Override
    protected void initData() {
        mPlanRemoteDataSource.getPlanList(new NoCacheCallback<List<PlanBean>>() {

            @Override
            public void onNetSuccess(List<PlanBean> data) {
                showPlanList(data);
            }

            @Override
            public void onNetError(String error) {

            }

            @Override
            public void onStart(Call call) {
                // Registers the call with the fragment's call manager.
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showPlanList(List<PlanBean> data) {
        // When the check fails, the adapter keeps its current data.
        if (EmptyUtils.assertNotEmpty(data)) {
            mPlanAdapter.setNewData(data);
        }
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_plan_list;
    }
}
