/*
 * Shows one reading plan in a bottom sheet and lets the user start it alone or invite friends.
 * setPlanDetail must run before the sheet is shown, because initView copies mPlan's name,
 * description, duration and range into the bound views. Tapping the start button opens a
 * two-button ModernDialog. One button calls the remote startPlan and, on success, opens
 * PlanDetailActivity, posts JoinPlanEvent and dismisses the sheet. The other opens
 * CreateGroupActivity. Both paths first pass LoginManager.checkLogin.
 */
package com.belrivel.bible.activity.plan.list;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.DisplayUtil;
import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.plan.PlanDetailActivity;
import com.belrivel.bible.activity.plan.group.CreateGroupActivity;
import com.belrivel.bible.dialog.BaseBottomSheetDialog;
import com.belrivel.bible.dialog.ModernDialog;
import com.belrivel.bible.event.JoinPlanEvent;
import com.belrivel.bible.manager.LoginManager;
import com.belrivel.bible.model.MyPlanBean;
import com.belrivel.bible.model.PlanBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.TrackHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class PlanDetailBottomDialog extends BaseBottomSheetDialog {

    /**
     * The plan being shown; while it is null, initView leaves the layout's own text and the start
     * button opens no chooser.
     */
    private PlanBean mPlan;

    @BindView(R.id.tv_plan_name)
    TextView       tvPlanName;
    @BindView(R.id.tv_plan_duration)
    TextView       tvPlanDuration;
    @BindView(R.id.tv_plan_range)
    TextView       tvPlanRange;
    @BindView(R.id.tv_desc)
    TextView       tvDesc;
    @BindView(R.id.tv_start_plan)
    TextView       tvStartPlan;

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_bottom_plan_detail;
    }

    @Override
    protected void initView() {
        // The peek height comes from the full screen height after px2dp conversion.
        setPeekHeight(com.android.baseLib.util.DisplayUtil.px2dp(getContext(), DisplayUtil.getScreenHeight(getContext())));

        if (mPlan != null) {
            tvPlanName.setText(mPlan.getName());
            tvDesc.setText(mPlan.getDesc());
            // Fills format_plan_duration with getNum() and format_plan_read_range with getRange(),
            // the same text the list rows use.
            tvPlanDuration.setText(StringUtil.format(R.string.format_plan_duration, mPlan.getNum()));
            tvPlanRange.setText(StringUtil.format(R.string.format_plan_read_range, mPlan.getRange()));
        }
    }

    @OnClick(R.id.tv_start_plan)
    public void onViewClicked() {
        TrackHelper.track(getContext(),"plan_list_click_start_plan_now");
        showSelectDialog();
    }

    private void showSelectDialog() {
        if (mPlan != null) {
            // The positive button calls startPlan and then logs its event, and the negative button
            // calls inviteFriend; the event below is logged each time the chooser opens.
            new ModernDialog.Builder(getContext()).setTitle("一起读圣经吧")
                    .setContent("")
                    .setPositiveTextColor(Color.parseColor("#FFEE4A4A"))
                    .setNegativeTextColor(Color.parseColor("#FFEE4A4A"))
                    .setPositiveText("自己阅读", () -> {
                        startPlan();
                        TrackHelper.track(getContext(),"plan_list_click_read_myself");
                    })
                    .setNegativeText("邀请好友", () -> inviteFriend())
                    .showCloseIcon(true)
                    .build()
                    .show();
            TrackHelper.track(getContext(),"event_plan_start_immediately");
        }
    }

    private void inviteFriend() {
        // When checkLogin returns false, nothing here runs and the sheet stays open.
        if (LoginManager.getInstance().checkLogin(getContext())) {
            CreateGroupActivity.start(getContext(), mPlan.getId());
            TrackHelper.track(getContext(),"plan_list_click_create_group");
            dismiss();
        }
    }

    private void startPlan() {
        if (LoginManager.getInstance().checkLogin(getContext())) {
            if (mPlan != null) {
                RepositoryFactory.getRemotePlanDataSource().startPlan(mPlan.getId(),
                        new NoCacheCallback<MyPlanBean>() {

                            @Override
                            public void onStart(Call mCall) {
                                // Registers the Retrofit call with the dialog's call manager.
                                getCallManager().add(mCall);
                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onNetSuccess(MyPlanBean data) {
                                // getIsGroup() is turned into a boolean by comparing it with 1, so
                                // 1 gives true and 0 or any other value gives false.
                                PlanDetailActivity.start(getContext(), data.getId(), data.getIsGroup() == 1, data.getGroupid());
                                // Tells EventBus subscribers that a plan was joined before the
                                // sheet closes.
                                EventBus.getDefault().post(new JoinPlanEvent());
                                dismiss();
                            }

                            @Override
                            public void onNetError(String error) {
                                // The error text from the data source is shown as a toast and the
                                // sheet stays open.
                                ToastUtil.toast(error);
                            }
                        });
            }
        }
    }

    /**
     * A later call replaces the plan, and the views show it the next time initView runs.
     */
    public void setPlanDetail(PlanBean value) {
        this.mPlan = value;
    }
}
