/*
 * Lets the user pick a start date and create a group for a plan. initView fills a horizontal
 * picker with today and the next 13 days, and keeps mCurrentDate and the month label in step with
 * the selection. initData reads the plan id from the launching intent. A tap on the invite button
 * sends the plan id and date to the remote plan data source. On success it posts a JoinPlanEvent,
 * opens the plan detail for the new group and finishes; errors appear as a toast.
 */
package com.belrivel.bible.activity.plan.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.plan.PlanDetailActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.event.JoinPlanEvent;
import com.belrivel.bible.model.CreateGroupInfoBean;
import com.belrivel.bible.model.GroupInfoBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.HorizontalselectedView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * @desc: 创建群组
 */
public class CreateGroupActivity extends NewBaseActivity {

    @BindView(R.id.view_select_time)
    HorizontalselectedView mViewSelectTime;
    @BindView(R.id.tv_plan_start_time)
    TextView mTvPlanStartTime;
    @BindView(R.id.tv_invite_friend)
    TextView mTvInviteFriend;
    /**
     * Start date sent by createGroup. It defaults to today and changes whenever the picker reports
     * an index that is in range.
     */
    private Date mCurrentDate;

    /**
     * @param planId 计划ID
     */
    public static void start(Context context, String planId) {
        Intent intent = new Intent(context, CreateGroupActivity.class);
        // The key must match the one initData reads back into mPlanId.
        intent.putExtra("plan_id", planId);
        context.startActivity(intent);
    }

    private String mPlanId;

    @Override
    public boolean isShowPlayBottomBar() {
        // Inverts the base class's answer about showing the play bottom bar on this screen.
        return !super.isShowPlayBottomBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        final SimpleDateFormat month = new SimpleDateFormat("yyyy 年 MM 月", Locale.CHINA);
        final SimpleDateFormat dasy = new SimpleDateFormat("dd", Locale.CHINA);

        // Taken before the loop below moves the calendar forward, so the default date is today.
        mCurrentDate = c.getTime();
        mTvPlanStartTime.setText(month.format(mCurrentDate));


        List<Date> listDate = new ArrayList<>();
        List<String> listDay = new ArrayList<>();
        // Builds two parallel lists of 14 entries: index i holds today plus i days and its
        // two-digit day of month. Starting on the 30th of a 31-day month gives 30, 31, 01, 02 and
        // so on, and the picker shows only these day strings.
        for (int i = 0; i < 14; i++) {
            listDate.add(c.getTime());
            listDay.add(dasy.format(c.getTime()));
            c.add(Calendar.DATE, 1);
        }

        mViewSelectTime.setData(listDay);
        mViewSelectTime.setListener(index -> {
            // An index past the stored dates is ignored, so the previous date and label stay.
            if (index < listDate.size()) {
                mCurrentDate = listDate.get(index);
                mTvPlanStartTime.setText(month.format(mCurrentDate));
            }
        });
        mViewSelectTime.setDefSelectIndex(0);
    }

    @Override
    protected void initData() {
        mPlanId = getIntent().getStringExtra("plan_id");
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected int contentView() {
        return R.layout.activity_create_group;
    }


    @OnClick(R.id.tv_invite_friend)
    public void onViewClicked() {
        createGroup();
    }

    /**
     * 创建群组
     */
    private void createGroup() {
        // The request carries whatever date is selected at the moment of the tap.
        TrackHelper.track(this,"create_group_click_create");
        RepositoryFactory.getRemotePlanDataSource()
                .createGroup(mPlanId, mCurrentDate, new NoCacheCallback<CreateGroupInfoBean>() {
                    @Override
                    public void onNetSuccess(CreateGroupInfoBean createGroupInfoBean) {
                        // A null body gives no toast and no navigation.
                        if (null != createGroupInfoBean) createGroupSuccess(createGroupInfoBean);
                    }

                    @Override
                    public void onNetError(String message) {
                        ToastUtil.toast(message);
                    }

                    @Override
                    public void onStart(Call call) {
                        // Adds the request to the activity's call manager together with its other
                        // calls.
                        getCallManager().add(call);
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * 创建群组成功
     *
     * @param createGroupInfoBean 群组信息
     */
    private void createGroupSuccess(CreateGroupInfoBean createGroupInfoBean) {

        ToastUtil.toast("创建成功~");
        // Tells JoinPlanEvent subscribers that a plan was joined, before this screen finishes.
        EventBus.getDefault().post(new JoinPlanEvent());
        GroupInfoBean gorupPo = createGroupInfoBean.getGorupPo();

        // Opens the plan detail with the response's upid, the flag true and the new group's id;
        // finish then removes this screen from the back stack.
        PlanDetailActivity.start(this, createGroupInfoBean.getUpid(), true, gorupPo.getId());
        finish();
    }
}
