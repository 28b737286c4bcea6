/*
 * Shows one reading plan: a month calendar limited to the plan's date range and marked with
 * finished and catch-up days, the task list for the selected day, progress counters, and a menu
 * for year view, sharing, leaving a plan or group, and transferring group ownership. Each onResume
 * fetches plan info, title and the full task list through the remote plan data source. Plan info
 * fills the counters, blocks calendar taps while the plan has not started, and rebuilds the menu;
 * the full task list sets the calendar range and its marks. Picking a day loads that day's tasks
 * into the adapter and keeps them for the share dialog. Tapping a task opens the reader, and its
 * result can set a flag that makes the next plan-info response open the share dialog.
 */
package com.belrivel.bible.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ScreenUtil;
import com.android.baseLib.util.TimeUtil;
import com.android.baseLib.util.ToastUtil;
import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.plan.groupmanage.GroupManageActivity;
import com.belrivel.bible.activity.plan.transfer.TransferOwnerActivity;
import com.belrivel.bible.activity.plan.yearplan.YearReadPlanActivity;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.dialog.ModernDialog;
import com.belrivel.bible.dialog.share.BaseShareDialog;
import com.belrivel.bible.dialog.share.SharePlanDialog;
import com.belrivel.bible.event.ExitPlanEvent;
import com.belrivel.bible.model.GetInviteCodeBean;
import com.belrivel.bible.model.GetPlanByDateBean;
import com.belrivel.bible.model.GetPlanInfoBean;
import com.belrivel.bible.model.GetPlanTitleBean;
import com.belrivel.bible.model.PlanDetailBean;
import com.belrivel.bible.model.User;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.plan.PlanRemoteDataSource;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.AvoidResultManager;
import com.belrivel.bible.utils.NotificationUtils;
import com.belrivel.bible.utils.ShareUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtil;
import com.belrivel.bible.view.BottomSelectDialog;
import com.belrivel.foundation.library.platform.callback.ShareCallback;
import com.belrivel.http.remote.cache.CacheCallback;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class PlanFragment extends NewBaseFragment {
    /**
     * Argument keys written by getInstance and read back in initView.
     */
    private static final String PLAN_ID = "plan_id";
    private static final String IS_GROUP = "is_group";
    private static final String GROUP_ID = "group_id";

    @BindView(R.id.layout_app_bar) ViewGroup mAppBar;
    @BindView(R.id.calendar_view) CalendarView mCalendarView;
    @BindView(R.id.tv_current_plan_index) TextView mTvCurrentPlanIndex;
    @BindView(R.id.calendar_layout) CalendarLayout mCalendarLayout;
    @BindView(R.id.tv_current_date) TextView mTvCurrentDate;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_punch_info) TextView mTvPunchInfo;
    @BindView(R.id.tv_invite_join_group) TextView mTvInviteGroup;
    @BindView(R.id.tv_open_group) TextView mTvOpenGroup;
    @BindView(R.id.tv_complete_plan_count) TextView mTvCompletePlanCount;
    @BindView(R.id.recycler_sub_plan) RecyclerView mRecyclerSubPlan;
    private PlanTaskAdapter mPlanTaskAdapter;

    private String mPlanId;
    private String mGroupId;
    private boolean mIsGroup;
    /**
     * Name and done count from the latest plan-info response, forwarded to the reader on each task
     * tap; both are null until that response arrives.
     */
    private String mPlanName;
    private String mPlanDownCount;

    /**
     * Built lazily by showBottomDialog and rebuilt on every plan-info response, so its items
     * follow the latest group-owner check.
     */
    private BottomSelectDialog mBottomSelectDialog;
    /**
     * Request code for the reader launched from a task tap; the year-mode screen is started with
     * 18 instead.
     */
    private static final int REQUEST_CODE = 23;
    /**
     * Set from the reader's result and cleared by showPlanInfo at the moment it opens the share
     * dialog, so one result opens the dialog at most once.
     */
    private boolean isShowShareDialog = false;
    private PlanRemoteDataSource mPlanRemoteDataSource = RepositoryFactory.getRemotePlanDataSource();
    /**
     * Null until getPlanInfo succeeds; the owner-only menu item, the group exit flow and sharing
     * each check it before use.
     */
    @Nullable private GetPlanInfoBean mPlanInfo = null;
    /**
     * Full task list from getAllTask, replaced by each cache or network result and read only by
     * analyzePlan.
     */
    private List<PlanDetailBean> mPlanList;

    private SharePlanDialog mShareDialog;
    private BaseShareDialog mInviteFriendDialog;
    /**
     * Tasks of the day last loaded by getPlanByDate, handed to the share dialog; null before any
     * day has loaded.
     */
    @Nullable private List<GetPlanByDateBean.TasksBean> mSelectTaskList;


    /**
     * Stores plan id, group flag and group id as fragment arguments, which Android keeps across
     * re-creation; initView copies them into fields.
     */
    public static PlanFragment getInstance(String planId, boolean isGroup, String groupId) {
        PlanFragment fragment = new PlanFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PLAN_ID, planId);
        bundle.putBoolean(IS_GROUP, isGroup);
        bundle.putString(GROUP_ID, groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected void initData() {

    }

    @Override protected void initView(Bundle savedInstanceState) {
        // Without arguments the ids stay null and mIsGroup stays false, which hides both group
        // buttons below.
        if (getArguments() != null) {
            mPlanId = getArguments().getString(PLAN_ID);
            mIsGroup = getArguments().getBoolean(IS_GROUP);
            mGroupId = getArguments().getString(GROUP_ID);
        }

        // The bar grows by the status bar height and takes the same amount as top padding, so its
        // content keeps its original height; a 48 px bar with a 24 px status bar becomes 72 px
        // tall with 24 px padding.
        int barHeight = ScreenUtil.getStatusBarHeight(getContext());
        mAppBar.setPadding(0, barHeight, 0, 0);
        ViewGroup.LayoutParams layoutParams = mAppBar.getLayoutParams();
        layoutParams.height += barHeight;
        mAppBar.setLayoutParams(layoutParams);

        // A selected day inside the range set by analyzePlan updates the date label and loads that
        // day's tasks; a day outside the range only shows a toast.
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override public void onCalendarOutOfRange(Calendar calendar) {
                ToastUtil.toast(StringUtil.getString(R.string.out_of_plan));
            }

            @Override public void onCalendarSelect(Calendar calendar, boolean isClick) {
                updateCurrentSelectDay(calendar.getTimeInMillis());
            }
        });

        mCalendarView.scrollToCurrent();
        mCalendarView.setSelectSingleMode();

        mRecyclerSubPlan.setLayoutManager(new LinearLayoutManager(requireContext()));
        mPlanTaskAdapter = new PlanTaskAdapter();
        mPlanTaskAdapter.bindToRecyclerView(mRecyclerSubPlan);
        // The reader gets the adapter's whole list plus the tapped index, so it can move between
        // that day's tasks; the tapped task's id is then tracked.
        mPlanTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<GetPlanByDateBean.TasksBean> data = mPlanTaskAdapter.getData();
                jump2TaskRead(data, position);

                GetPlanByDateBean.TasksBean adapterItem =
                        (GetPlanByDateBean.TasksBean) mPlanTaskAdapter.getItem(position);
                if (adapterItem != null) {
                    TrackHelper.track(getActivity(), "event_bible_punch_in_chapter_click",
                            "id", adapterItem.getId());
                }
            }
        });

        checkNotification();
        // The invite and member-list buttons only act on a group, so personal plans hide them.
        mTvOpenGroup.setVisibility(mIsGroup ? View.VISIBLE : View.GONE);
        mTvInviteGroup.setVisibility(mIsGroup ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the reader for one task and listens for its result through AvoidResultManager, using
     * REQUEST_CODE to recognise the answer.
     */
    private void jump2TaskRead(List<GetPlanByDateBean.TasksBean> data, int position) {
        Intent intent = new Intent(requireContext(), ReadActivity.class);
        // The list is copied into an ArrayList because putParcelableArrayListExtra accepts only
        // that type.
        intent.putParcelableArrayListExtra("taskList", new ArrayList<>(data));
        intent.putExtra("position", position);
        intent.putExtra("planName", mPlanName);
        intent.putExtra("planDownCount", mPlanDownCount);
        intent.putExtra("planId", mPlanId);
        new AvoidResultManager(this).startForResult(intent, REQUEST_CODE,
                new AvoidResultManager.OnResultCallback() {
                    @Override public void onActivityResult(int requestCode, int resultCode,
                            Intent data) {
                        // Only result code 17 with data is read; its check_share flag waits in
                        // isShowShareDialog until showPlanInfo runs again after onResume calls
                        // getPlanInfo.
                        if (requestCode == REQUEST_CODE && resultCode == 17 && data != null) {//跳转结果
                            isShowShareDialog = data.getBooleanExtra("check_share", false);
                            if (isShowShareDialog) {
                                TrackHelper.track(getContext(),
                                        "event_plunch_in_all_finish_share");
                            }
                        }
                    }
                });
    }

    /**
     * Prompts at most once per calendar day, and only while notifications are off for the app; the
     * positive button opens the system notification settings.
     */
    private void checkNotification() {
        long lastShowTime =
                SPUtil.getSP().getLong("last_time_show_notification", 0);
        boolean notificationOpen = NotificationUtils.isNotificationOpen(requireContext());
        if (!notificationOpen) {
            if (!TimeUtil.isSameDay(lastShowTime, System.currentTimeMillis())) {
                // The timestamp is saved before the dialog is shown, so the day counts as prompted
                // even if the user cancels.
                SPUtil.getSP()
                        .edit()
                        .putLong("last_time_show_notification",
                                System.currentTimeMillis())
                        .apply();
                new ModernDialog.Builder(requireContext()).setTitle(
                        StringUtil.getString(R.string.kaiqi_tuisong))
                        .setContent(StringUtil.getString(R.string.shoudao_jingwentuijian))
                        .setPositiveText(StringUtil.getString(R.string.kaiqi),
                                () -> NotificationUtils.jump2NotificationSetting(
                                        requireContext()))
                        .setNegativeText(StringUtil.getString(R.string.cancel), () -> {

                        })
                        .build()
                        .show();
            }
        }
    }

    /**
     * Formats the selected day as four-digit year, two-digit month and two-digit day separated by
     * slashes, then requests that day's tasks from the server.
     */
    private void updateCurrentSelectDay(long timeInMillis) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String s = format.format(date);
        mTvCurrentDate.setText(s);
        getPlanByDate(timeInMillis);
    }

    /**
     * Pads one-digit values to two characters: 7 becomes "07", while 12 stays "12".
     */
    private String digitsAddZero(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return value + "";
    }

    /**
     * Builds the menu from scratch on each call: year mode and share always appear, then either
     * group exit or plan exit, plus transfer owner only for the group owner.
     */
    private void initBottomDialog() {
        final BottomSelectDialog dialog = new BottomSelectDialog();
        mBottomSelectDialog = dialog;
        ArrayList<BottomSelectDialog.Item> list = new ArrayList<>();

        list.add(new BottomSelectDialog.Item("年历模式", v -> {
            dialog.dismiss();
            startYearMode();
        }));

        list.add(new BottomSelectDialog.Item("分享", v -> {
            dialog.dismiss();
            clickShare();
        }));

        // Group plans leave the group through exitGroup's confirmation flow; personal plans call
        // deletePlan directly, with no confirmation.
        if (mIsGroup) {
            list.add(new BottomSelectDialog.Item("退出读经小组", v -> {
                dialog.dismiss();
                exitGroup();
            }));
        } else {
            list.add(new BottomSelectDialog.Item("退出计划", v -> {
                if (mBottomSelectDialog != null) {
                    dialog.dismiss();
                    deletePlan();
                }
            }));
        }

        // The transfer item needs loaded plan info, a cached user whose id equals the plan's group
        // owner, and a group plan; if any is missing the item is left out.
        if (mPlanInfo != null
                && UserCache.getUser() != null
                && UserCache.getUser().getUserId().equals(mPlanInfo.getGroupOwner())
                && mIsGroup) {
            list.add(new BottomSelectDialog.Item("转让群主", v -> {
                dialog.dismiss();
                clickTransferOwner();
            }));
        }

        mBottomSelectDialog.setDefaultItem(list);
    }

    private void clickTransferOwner() {
        TrackHelper.track(getContext(), "transfer_owner");
        TransferOwnerActivity.start(requireContext(), mGroupId);
    }

    @Override protected int contentView() {
        return R.layout.fragment_plan;
    }

    @Override protected void initListener() {

    }

    /**
     * All three requests run on every resume, so data changed in the reader, year view or group
     * screens shows up on return.
     */
    @Override public void onResume() {
        super.onResume();
        getPlanInfo();
        getPlanTitleInfo();
        getAllTask();
    }

    /**
     * 分析计划中的所有任务, 预设日历表月份，标记已经完成的计划
     */
    private void analyzePlan() {
        // Returns when the list is null or empty, or when the calendar view is not bound.
        if (!EmptyUtils.assertNotEmpty(mPlanList) || mCalendarView == null) {
            return;
        }

        // The first and last entries set the calendar range, so the list has to arrive ordered by
        // sc_time; a different order would give a wrong range.
        Date planBeginDateTime = TimeUtil.parseDate(mPlanList.get(0).getSc_time());
        java.util.Calendar nowCalendar = java.util.Calendar.getInstance();
        nowCalendar.setTimeInMillis(planBeginDateTime.getTime());

        PlanDetailBean planDetailBean = mPlanList.get(mPlanList.size() - 1);
        long lastDateTime = TimeUtil.parseDate(planDetailBean.getSc_time()).getTime();
        java.util.Calendar lastPlanDayCalendar = java.util.Calendar.getInstance();
        lastPlanDayCalendar.setTimeInMillis(lastDateTime);
        // java.util.Calendar months are zero-based, so each month gets 1 added: index 0 becomes 1
        // and index 11 becomes 12.
        mCalendarView.setRange(nowCalendar.get(java.util.Calendar.YEAR),
                nowCalendar.get(java.util.Calendar.MONTH) + 1,
                nowCalendar.get(java.util.Calendar.DAY_OF_MONTH),
                lastPlanDayCalendar.get(java.util.Calendar.YEAR),
                lastPlanDayCalendar.get(java.util.Calendar.MONTH) + 1,
                lastPlanDayCalendar.get(java.util.Calendar.DAY_OF_MONTH));
        // Old marks are cleared first, so a second result from cache or network redraws the
        // calendar instead of stacking marks.
        mCalendarView.clearSchemeDate();
        ArrayMap<String, Calendar> calendarMap = new ArrayMap<>();
        for (PlanDetailBean bean : mPlanList) {
            Date currentDayDate = TimeUtil.parseDate(bean.getSc_time());
            java.util.Calendar currentDayCalendar = java.util.Calendar.getInstance();
            currentDayCalendar.setTimeInMillis(currentDayDate.getTime());

            Calendar calendar = new Calendar();
            calendar.setYear(currentDayCalendar.get(java.util.Calendar.YEAR));
            calendar.setMonth(currentDayCalendar.get(java.util.Calendar.MONTH) + 1);
            calendar.setDay(currentDayCalendar.get(java.util.Calendar.DAY_OF_MONTH));
            // Status 1 marks the day as done with the "sign" scheme.
            if (bean.getStatus() == 1) {
                calendar.setScheme("sign");
                // Entries share a map key when their toString is equal, so a later day with the
                // same key replaces an earlier one.
                calendarMap.put(calendar.toString(), calendar);
            } else {
                //未完成的日期标记
                int diffInMillis = TimeUtil.diffToday(currentDayCalendar);
                if (diffInMillis > 0) {
                    calendar.setScheme("supplement");
                    calendarMap.put(calendar.toString(), calendar);
                }
            }
        }
        mCalendarView.addSchemeDate(calendarMap);
    }

    private void getAllTask() {
        // A cached result and then a network result can both arrive, and each replaces mPlanList
        // and redraws the calendar; errors leave the last drawn state in place.
        mPlanRemoteDataSource.getAllTask(mPlanId, new CacheCallback<List<PlanDetailBean>>() {
            @Override public void onStart(Call call) {

            }

            @Override public void onCacheSuccess(List<PlanDetailBean> data) {
                mPlanList = data;
                analyzePlan();
            }

            @Override public void onNetSuccess(List<PlanDetailBean> data) {
                mPlanList = data;
                analyzePlan();
            }



            @Override public void onNetError(String msg) {

            }

            @Override public void onFinish() {

            }
        });
    }

    /**
     * A null bean, or one with a null or empty task list, leaves the adapter's current rows
     * unchanged.
     */
    private void showPlanSubTask(GetPlanByDateBean bean) {
        if (bean == null) {
            return;
        }

        if (EmptyUtils.assertNotEmpty(bean.getTasks())) {
            mPlanTaskAdapter.setNewData(bean.getTasks());
        }
    }

    private void getPlanByDate(long timeInMillis) {
        mPlanRemoteDataSource.getPlanByDate(timeInMillis, mPlanId,
                new NoCacheCallback<GetPlanByDateBean>() {
                    @Override public void onStart(Call call) {
                        // Registering the call with the fragment's call manager ties the request
                        // to the fragment's lifetime.
                        getCallManager().add(call);
                    }

                    @Override public void onNetSuccess(GetPlanByDateBean data) {
                        // The raw task list is kept even when it is empty, so the share dialog
                        // always gets the tasks of the last loaded day.
                        mSelectTaskList = data.getTasks();
                        showPlanSubTask(data);
                    }

                    @Override public void onNetError(String msg) {

                    }

                    @Override public void onFinish() {

                    }
                });
    }

    private void showPlanTitle(String title) {
        mTvTitle.setText(title);
    }

    private void getPlanTitleInfo() {
        // The title can be drawn twice, once from cache and once from the network, and the later
        // one wins.
        mPlanRemoteDataSource.getPlanTitleInfo(mPlanId, new CacheCallback<GetPlanTitleBean>() {
            @Override public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override public void onCacheSuccess(GetPlanTitleBean data) {
                showPlanTitle(data.getTitle());
            }

            @Override public void onNetSuccess(GetPlanTitleBean data) {
                showPlanTitle(data.getTitle());
            }



            @Override public void onNetError(String msg) {

            }

            @Override public void onFinish() {

            }
        });
    }

    private void getPlanInfo() {
        mPlanRemoteDataSource.getPlanInfo(mPlanId, new NoCacheCallback<GetPlanInfoBean>() {
            @Override public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override public void onNetSuccess(GetPlanInfoBean data) {
                showPlanInfo(data);
            }

            @Override public void onNetError(String msg) {

            }

            @Override public void onFinish() {

            }
        });
    }

    /**
     * Runs for each plan-info response. It stores the plan fields, fills the counters, opens a
     * pending share dialog, sets the day label and tap handling by plan status, and finally
     * rebuilds the menu.
     */
    private void showPlanInfo(GetPlanInfoBean data) {
        mPlanInfo = data;
        mPlanName = data.getName();
        mPlanDownCount = data.getDone_num();
        mTvPunchInfo.setText(
                String.format(StringUtil.getString(R.string.lianxu_daka), data.getDone_num()));

        Spanny spanny = new Spanny();
        // The done count is drawn at 22 dp and "/total" at 11 dp; a done count of "5" with a total
        // of 365 shows a large "5" followed by a small "/365".
        spanny.append(data.getDone_num(), new AbsoluteSizeSpan(22, true))
                .append("/" + data.getNum(), new AbsoluteSizeSpan(11, true));
        mTvCompletePlanCount.setText(spanny);

        // The flag is cleared before the dialog opens, so later responses in the same session do
        // not open it again.
        if (isShowShareDialog) {
            isShowShareDialog = false;
            showShareDialog();
        }

        // The absolute value keeps the shown count non-negative whatever sign TimeUtil returns, so
        // both labels below get a plain day count.
        int diffToday = diffTodays(data.getStartDate());
        diffToday = Math.abs(diffToday);
        // For a plan that has not started, the task list is hidden and every date is intercepted:
        // onCalendarIntercept returns true for all dates, and a tap only shows a toast.
        if (data.getStatus() == -2) {//计划未开始
            mRecyclerSubPlan.setVisibility(View.GONE);
            mTvCurrentPlanIndex.setText(StringUtil.format(R.string.format_plan_not_start, diffToday));
            mCalendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
                @Override public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
                    ToastUtil.toast("计划未开始");
                }

                @Override public boolean onCalendarIntercept(Calendar calendar) {
                    return true;
                }
            });
        } else {
            mRecyclerSubPlan.setVisibility(View.VISIBLE);
            mTvCurrentPlanIndex.setText(StringUtil.format(R.string.format_yuedu_day, diffToday));
            // Removing the interceptor makes dates selectable again once the status changes.
            mCalendarView.setOnCalendarInterceptListener(null);
        }

        // The menu is rebuilt here because the owner-only item depends on mPlanInfo, which has
        // just changed.
        initBottomDialog();
    }

    @OnClick({ R.id.img_back, R.id.img_more, R.id.tv_invite_join_group, R.id.tv_open_group })
    public void onViewClicked(View view) {
        // Back finishes the host activity, more opens the menu, invite fetches a fresh code, and
        // the member button opens group management for mGroupId.
        switch (view.getId()) {
            case R.id.img_back:
                requireActivity().finish();
                break;
            case R.id.img_more:
                showBottomDialog();
                break;
            case R.id.tv_invite_join_group:
                getInviteCode();
                break;
            case R.id.tv_open_group:
                TrackHelper.track(getContext(), "plan_detail_click_member");
                GroupManageActivity.start(requireContext(), mGroupId);
                break;
        }
    }

    private void getInviteCode() {
        // Each tap fetches the code again, and only a successful response opens the dialog; errors
        // are ignored.
        mPlanRemoteDataSource.getInviteCode(mGroupId, new NoCacheCallback<GetInviteCodeBean>() {
            @Override public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override public void onNetSuccess(GetInviteCodeBean data) {
                showInviteFriendDialog(data.getCode());
            }

            @Override public void onNetError(String msg) {

            }

            @Override public void onFinish() {

            }
        });
    }

    private void showInviteFriendDialog(String code) {
        // The dialog is created once and reused on later invitations; its click listener is set
        // on every invitation.
        if (mInviteFriendDialog == null) {
            mInviteFriendDialog = new BaseShareDialog();
        }
        mInviteFriendDialog.setShareItemClickListener(
                new BaseShareDialog.ShareItemClickListener() {
                    @Override public void onClickShare(int shareType) {
                        shareInviteGroupKey(shareType, code);
                    }

                    @Override public void onClickCancel() {

                    }
                });
        TrackUtil.trackShareClick("plan","botton");
        TrackUtil.trackContentShareClick("team");
        // Returns early if the dialog is already added, so a second tap does not add the same
        // fragment twice.
        if (mInviteFriendDialog.isAdded()) {
            return;
        }
        mInviteFriendDialog.show(getChildFragmentManager(), "inviteGroup");
        // show() only queues the transaction; running it now makes isAdded true at once, so a
        // quick second tap is stopped by the check above.
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Fills the user's nickname and the invite code into the share template and sends it through
     * ShareUtils; nothing is shared when no user is cached. On success a toast is shown and the
     * invite dialog is dismissed.
     */
    private void shareInviteGroupKey(int shareType, String code) {
        User user = UserCache.getUser();
        if (user != null) {
            String shareText = String.format(
                    "%s邀请你加入#365天历史顺序读经#打卡小组%s(*｀∀´*)ノ!复制这段文字到✝️读圣经App✝️和我一起读\n"
                            + "还没有App？点击⬇️链接下载\nhttp://download.example/app",
                    user.getNickname(), code);
            ShareUtils.shareText(shareType, shareText, shareText,
                    "http://download.example/app", new ShareCallback() {
                        @Override public void onSuccess() {
                            ToastUtil.toast("分享成功");
                            if (mInviteFriendDialog != null) {
                                mInviteFriendDialog.dismiss();
                            }
                        }

                        @Override public void onCancel() {

                        }

                        @Override public void onFailed(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Builds the menu when no plan info has arrived yet; that first build has no transfer item,
     * because mPlanInfo is still null.
     */
    private void showBottomDialog() {
        if (mBottomSelectDialog == null) {
            initBottomDialog();
        }
        TrackHelper.track(getContext(), "plan_detail_click_more");
        // The same isAdded and executePendingTransactions pairing as the invite dialog blocks a
        // double show from quick taps.
        if (mBottomSelectDialog.isAdded()) {
            return;
        }
        mBottomSelectDialog.show(getChildFragmentManager(), "bottomSelector");
        getChildFragmentManager().executePendingTransactions();
    }

    private void exitGroup() {
        TrackHelper.track(getContext(), "plan_detail_click_exit_group");
        // Nothing happens unless plan info, its group owner and the cached user are all present.
        if (mPlanInfo != null && mPlanInfo.getGroupOwner() != null) {
            if (UserCache.getUser() != null) {
                // An owner of a group with more than one member is sent to choose a new owner
                // instead of leaving; a sole owner or any non-owner gets the plain exit
                // confirmation.
                if (UserCache.getUser().getUserId().equals(mPlanInfo.getGroupOwner())
                        && mPlanInfo.getGroupInfo() != null
                        && mPlanInfo.getGroupInfo().getMember() > 1) {
                    //如果是群主，并且群内人数大于1,执行转让操作
                    new ModernDialog.Builder(getContext()).setTitle(
                            "小组不可群龙无首啊~不如去选择下一任组长吧！")
                            .setContent("")
                            .setPositiveText("好的", () -> TransferOwnerActivity.start(
                                    getContext(),mGroupId))
                            .setNegativeText("先不退了",() -> {})
                            .build()
                            .show();
                } else {
                    new ModernDialog.Builder(getContext())
                            .setTitle(String.format("真的要退出%s小组吗?", mPlanInfo.getName()))
                            .setContent("")
                            .setPositiveText("确定退出", this::requestExitGroup)
                            .setNegativeText("我再想想", () -> {})
                            .build()
                            .show();
                }
            }
        }
    }

    /**
     * Shows a loading indicator while the request runs; onFinish hides it on both success and
     * error, and an error message is shown as a toast.
     */
    private void requestExitGroup() {
        mPlanRemoteDataSource.exitGroup(mGroupId, new NoCacheCallback<Object>() {
            @Override public void onStart(Call call) {
                getCallManager().add(call);
                showLoading("");
            }

            @Override public void onNetSuccess(Object data) {
                exitGroupSuccess();
            }

            @Override public void onNetError(String msg) {
                toast(msg);
            }

            @Override public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Posts ExitPlanEvent on the EventBus before closing the host activity, so subscribers learn
     * that the plan is gone.
     */
    private void exitGroupSuccess() {
        ToastUtil.toast("退出小组成功");
        EventBus.getDefault().post(new ExitPlanEvent());
        requireActivity().finish();
    }

    /**
     * On success it posts ExitPlanEvent and finishes the host activity, the same way as a group
     * exit; errors are shown as a toast.
     */
    private void deletePlan() {
        mPlanRemoteDataSource.deletePlan(mPlanId, new NoCacheCallback<Object>() {
            @Override public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override public void onNetSuccess(Object data) {
                ToastUtil.toast("退出计划成功");
                EventBus.getDefault().post(new ExitPlanEvent());
                requireActivity().finish();
            }

            @Override public void onNetError(String msg) {
                toast(msg);
            }

            @Override public void onFinish() {

            }
        });
    }

    private void startYearMode() {
        TrackHelper.track(requireContext(), "inspiration_click_delete");
        TrackHelper.track(requireContext(), "plan_detail_click_year_plan");
        Intent intent = new Intent(requireContext(), YearReadPlanActivity.class);
        intent.putExtra("planId", mPlanId);
        new AvoidResultManager(this).startForResult(intent, 18, (requestCode, resultCode,
                data) -> {
            // Result code 23 carries the picked day as result_date, and the month calendar scrolls
            // to it; other result codes are ignored.
            if (resultCode == 23) {
                onSelectPlanResult(data.getLongExtra("result_date", 0));
            }
        });
    }

    private void clickShare() {
        TrackUtil.trackShareClick("plan","botton");
        // Sharing needs a logged-in user and loaded plan info; otherwise the tap is only tracked.
        if (UserCache.isLogin() && mPlanInfo != null) {
            showShareDialog();
        }
    }

    /**
     * The dialog is created once and reused. It gets the plan's day number, its name and the last
     * loaded day's tasks, and it is shown only when the start-date difference is zero or more.
     */
    private void showShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new SharePlanDialog();
        }
        if (mPlanInfo != null) {
            int diffToday = diffTodays(mPlanInfo.getStartDate());
            if (diffToday >= 0) {
                // The day number counts from one: a difference of 0 gives day 1, and a difference
                // of 9 gives day 10.
                mShareDialog.setShareData(diffToday + 1, mPlanInfo.getName(), mSelectTaskList);
                mShareDialog.show(getChildFragmentManager(), "share_dialog");
            }
        }
    }

    /**
     * Parses the plan's start date in yyyy-MM-dd form and returns TimeUtil.diffToday for that day.
     */
    private int diffTodays(String startTimeStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date parse = format.parse(startTimeStr);
            java.util.Calendar instance = java.util.Calendar.getInstance();
            instance.setTimeInMillis(parse.getTime());
            return TimeUtil.diffToday(instance);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure it returns 0, so showShareDialog then uses day 1 and showPlanInfo
            // shows a count of 0.
            return 0;
        }
    }

    /**
     * Scrolls the month calendar to the year, month and day of the given millisecond time, adding
     * 1 to the zero-based month as analyzePlan does.
     */
    private void onSelectPlanResult(long currentSelectDate) {
        java.util.Calendar instance = java.util.Calendar.getInstance();
        instance.setTimeInMillis(currentSelectDate);
        mCalendarView.scrollToCalendar(instance.get(java.util.Calendar.YEAR),
                instance.get(java.util.Calendar.MONTH) + 1,
                instance.get(java.util.Calendar.DAY_OF_MONTH));
    }
}
