/*
 * Shows one reading plan's months as a three-column grid and returns a chosen month to the
 * activity that opened it. The plan id arrives as the "planId" intent extra, initView builds the
 * grid, initListener attaches its tap handler, and initData fetches the list through
 * PlanRemoteDataSource and hands a non-empty result to the adapter. Tapping a month or the today
 * button ends the screen with RESULT_CODE and a time in milliseconds under RESULT_DATA, while the
 * back button finishes without setting a result.
 */
package com.belrivel.bible.activity.plan.yearplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.DisplayUtil;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.TimeUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.model.GetWholeYearPlan;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.plan.PlanRemoteDataSource;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.List;

import retrofit2.Call;

public class YearReadPlanActivity extends NewBaseActivity {
    @BindView(R.id.recycler_year_plan)
    RecyclerView mRecyclerYearPlan;

    private String mPlanId;
    private YearReadPlanAdapter mReadAdapter;
    /**
     * Key of the long extra in the result intent; the caller must read it with this exact string.
     */
    public static final String RESULT_DATA = "result_date";
    /**
     * Passed to setResult instead of RESULT_OK, so the caller's onActivityResult has to compare
     * against this value to accept the returned time.
     */
    public static final int RESULT_CODE = 23;
    private PlanRemoteDataSource mPlanRemoteDataSource;

    public YearReadPlanActivity() {
        // Created at construction, so the data source exists before initData sends the request.
        mPlanRemoteDataSource = RepositoryFactory.getRemotePlanDataSource();
    }

    public static void start(Context context, String planId) {
        Intent intent = new Intent(context, YearReadPlanActivity.class);
        intent.putExtra("planId", planId);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Null if the activity was started without the extra; the value goes unchanged into the
        // request.
        mPlanId = getIntent().getStringExtra("planId");
        mReadAdapter = new YearReadPlanAdapter();
        mRecyclerYearPlan.setLayoutManager(new GridLayoutManager(this, 3));
        // Ten dp, converted to pixels for the current screen density, is used as the spacing
        // between grid cells.
        mRecyclerYearPlan.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dp2px(getApplicationContext(), 10), false));

        mRecyclerYearPlan.setAdapter(mReadAdapter);
    }

    @Override
    protected void initListener() {
        // Needs initView to have created mReadAdapter first. The position indexes the adapter's
        // current data, which holds the GetWholeYearPlan items set by showPlanList.
        mReadAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetWholeYearPlan plan = (GetWholeYearPlan) adapter.getData().get(position);
            // Each item's date is a year-month string, parsed with the "yyyy-MM" pattern into
            // milliseconds before it is returned.
            clickYear(TimeUtil.dateToLong(plan.getDate(), "yyyy-MM"));
        });
    }

    /**
     * Ends the screen with the given time as its result; calling finish right after setResult
     * delivers that result to the caller.
     */
    private void clickYear(long selectTime) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_DATA, selectTime);
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    protected void initData() {
        getWholeYearPlan();
    }

    private void getWholeYearPlan() {
        mPlanRemoteDataSource.getPlanOfYear(mPlanId, new NoCacheCallback<List<GetWholeYearPlan>>() {
            @Override
            public void onStart(Call call) {
                // Registers the request with the base activity's call manager, so it is tracked
                // with the screen's other calls.
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetSuccess(List<GetWholeYearPlan> data) {
                // A null or empty list leaves the grid as it was.
                if (EmptyUtils.assertNotEmpty(data)) {
                    showPlanList(data);
                }
            }

            @Override
            public void onNetError(String errorMsg) {

            }
        });
    }

    private void showPlanList(List<GetWholeYearPlan> data) {
        mReadAdapter.setNewData(data);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_year_read_plan;
    }

    @OnClick({R.id.img_back, R.id.img_today_plan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_today_plan:
                // The current clock time goes back through the same result path as a tapped month,
                // so the caller handles both in the same way.
                clickYear(System.currentTimeMillis());
                break;
        }
    }
}
