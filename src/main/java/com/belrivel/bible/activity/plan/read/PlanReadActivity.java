/*
 * Pages through the chapters of a list of plan tasks, one fragment per task, and marks a task
 * complete on the server when its page is read to the bottom. The task list and the starting page
 * come from the launching intent. Each fragment reports reaching the bottom through
 * PlanReadCallback, which this activity implements. A successful completion updates the task's
 * status in place and refreshes the progress bar and flag. Once no task is left unfinished, it
 * also sets a result telling the caller that sharing is possible.
 */
package com.belrivel.bible.activity.plan.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.model.GetPlanByDateBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.plan.PlanRemoteDataSource;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.BookReadUtil;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.SimpleFragmentPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 计划阅读
 */
public class PlanReadActivity extends NewBaseActivity implements PlanReadCallback {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.img_progress_flag)
    ImageView mImgFlag;

    /**
     * Indexed by volume number minus one, so task volume numbers are treated as 1-based; a volume
     * outside the list's range throws.
     */
    private List<String> mVolumeTitleList = BookReadUtil.getRollList();
    private PlanRemoteDataSource mPlanRemoteDataSource = RepositoryFactory.getRemotePlanDataSource();
    /**
     * Index of the page to open first, taken from the intent extra "position", or 0 if that extra
     * is absent.
     */
    private int mCurPosition;
    /**
     * Must be non-null, since initView calls size() on it. It is shared by the pager setup, the
     * bottom callback and the progress count. Status 0 means unread and status 1 means completed,
     * and completeTask changes these same bean objects.
     */
    private List<GetPlanByDateBean.TasksBean> mTaskList;

    /**
     * Recomputed from scratch on every updateProgress call rather than incremented, so it cannot
     * drift from the task statuses.
     */
    private int mCompleteCount = 0;
    /**
     * Passed as the result code to setResult, not as a request code, together with the boolean
     * extra stored under DATA_CHECK_SHARE.
     */
    public static final int CODE_CHECK_SHARE = 0x11;
    public static final String DATA_CHECK_SHARE = "check_share";

    @Override
    protected int contentView() {
        return R.layout.activity_plan_read;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mCurPosition = getIntent().getIntExtra("position", 0);
        mTaskList = getIntent().getParcelableArrayListExtra("taskList");

        final List<SimpleFragmentPagerAdapter.SimplePagerBean> simplePagerList = new ArrayList<>(mTaskList.size());
        String volumeTitle;
        PlanReadFragment planReadFragment;
        for (GetPlanByDateBean.TasksBean bean : mTaskList) {

            // For example, a task with volume 2 and chapter 5 takes the title at index 1, and its
            // tab shows that title followed directly by "5" with no separator.
            volumeTitle = mVolumeTitleList.get(bean.getV_num() - 1);

            planReadFragment = PlanReadFragment.getInstance(bean.getV_num(), bean.getC_num(), volumeTitle);
            simplePagerList.add(new SimpleFragmentPagerAdapter.SimplePagerBean(planReadFragment, volumeTitle + bean.getC_num()));
        }

        mViewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), simplePagerList));
        // Keeping every page alive means each fragment loads its chapter once and keeps its state
        // while the user swipes between tabs.
        mViewPager.setOffscreenPageLimit(simplePagerList.size());

        // Attaching the tabs before setCurrentItem lets them receive the page change to the
        // starting position.
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(mCurPosition);

    }


    @Override
    protected void initData() {
        updateProgress();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean isShowPlayBottomBar() {
        return false;
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Prefers the task on the current page when its chapter number matches; otherwise only the
     * first task with that number is considered.
     */
    @Override
    public void onScrollToBottom(int chapterNum) {
        // The current page is checked first because the callback carries only a chapter number,
        // and tasks from different volumes can share one. Tasks already at status 1 are skipped,
        // so revisiting a page does not call the server again.
        final GetPlanByDateBean.TasksBean currentBean = mTaskList.get(mViewPager.getCurrentItem());
        if (currentBean.getC_num() == chapterNum) {
            if (currentBean.getStatus() == 0) {
                completeTask(currentBean);
            }
            return;
        }
        for (GetPlanByDateBean.TasksBean bean : mTaskList) {

            if (bean.getC_num() == chapterNum) {

                if (bean.getStatus() == 0) {
                    completeTask(bean);
                }
                break;
            }
        }
    }

    /**
     * 计划完成
     *
     * @param task
     */
    private void completeTask(GetPlanByDateBean.TasksBean task) {
        mPlanRemoteDataSource.completeTask(task.getId(), new NoCacheCallback<Object>() {

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetSuccess(Object data) {

                // The tracking id is "volume,chapter", e.g. "2,5" for volume 2 chapter 5.
                TrackHelper.track(getApplicationContext(), "event_plunch_in_finish",
                        "id", task.getV_num() + "," + task.getC_num());

                final String volumeName = mVolumeTitleList.get(task.getV_num() - 1);
                // The toast text is the has_read string followed by the volume title and the
                // chapter number with no separator.
                ToastUtil.toast(StringUtil.getString(R.string.has_read) + volumeName + task.getC_num());

                // The task is marked done locally only after the server confirms; the all-complete
                // scan below and updateProgress both read this status.
                task.setStatus(1);
                // The scan stops at the first task still at status 0.
                boolean isCompleteAll = true;
                for (int i = 0; i < mTaskList.size(); ++i) {
                    if (mTaskList.get(i).getStatus() == 0) {
                        isCompleteAll = false;
                        break;
                    }
                }

                if (isCompleteAll) {
                    // 全部完成，返回后可以分享
                    Intent intent = new Intent();
                    intent.putExtra(PlanReadActivity.DATA_CHECK_SHARE, true);
                    // The result is only recorded here; the caller receives it when this activity
                    // finishes.
                    setResult(PlanReadActivity.CODE_CHECK_SHARE, intent);
                }

                updateProgress();
            }

            @Override
            public void onNetError(String error) {

            }
        });
    }

    private void updateProgress() {

        // Any exception in this block is logged and swallowed, and the progress views keep their
        // previous state.
        try {
            mCompleteCount = 0;
            for (int i = 0; i < mTaskList.size(); ++i) {
                if (mTaskList.get(i).getStatus() == 1) {
                    mCompleteCount++;
                }
            }

            // Example: three tasks with two at status 1 give max 3 and progress 2, with the
            // default flag; the done flag appears only when all three are 1. With an empty list,
            // count and size are both 0, so the done flag shows.
            mProgressBar.setMax(mTaskList.size());
            mProgressBar.setProgress(mCompleteCount);

            if (mCompleteCount == mTaskList.size()) {
                mImgFlag.setImageResource(R.mipmap.ic_365read_line_done);
            } else {
                mImgFlag.setImageResource(R.mipmap.ic_365read_line_def);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

}
