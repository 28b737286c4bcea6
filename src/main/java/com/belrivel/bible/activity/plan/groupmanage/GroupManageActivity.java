/*
 * Shows a group's owner in a fixed header and the other members in a list, and sends reminders or
 * removes members. initView reads the group id and wires the adapter. initData loads the members,
 * and showMemberList fills the header, picks the header controls for the current user and hands
 * mMemberList to the adapter. Edit mode spans mIsEditState, the tvManage label, the delete button
 * and each bean's edit and checked flags; manageMember and cancelManage switch these together. A
 * successful reminder sets the bean's remind flag, so its button turns to the reminded label
 * without a reload.
 */
package com.belrivel.bible.activity.plan.groupmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.model.GetGroupMemberBean;
import com.belrivel.bible.model.User;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.plan.PlanRemoteDataSource;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.GlideUtils;
import com.belrivel.bible.utils.TrackHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * @desc: 群组管理
 */
public class GroupManageActivity extends NewBaseActivity {

    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.layout_app_bar)
    FrameLayout layoutAppBar;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_member_plan_progress)
    TextView tvMemberPlanProgress;
    @BindView(R.id.tv_member_state)
    TextView tvMemberState;
    @BindView(R.id.recycler_member)
    RecyclerView recyclerMember;
    @BindView(R.id.tv_delete_member)
    TextView tvDeleteMember;
    /**
     * Group id from the launching intent, used by the member-list and delete requests.
     */
    private String mGroupId;

    private PlanRemoteDataSource mPlanRemoteDataSource = RepositoryFactory.getRemotePlanDataSource();
    private ManageMemberAdapter mMemberAdapter;
    /**
     * Members other than the owner. It is passed to the adapter, and edit mode and deletions work
     * on it.
     */
    private List<GetGroupMemberBean.MemberBean> mMemberList;
    /**
     * True while checkboxes are shown. A tv_manage tap flips it, and a successful delete resets
     * it.
     */
    private boolean mIsEditState = false;

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupManageActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    public boolean isShowPlayBottomBar() {
        return !super.isShowPlayBottomBar();
    }

    @Override
    protected int contentView() {
        return R.layout.activity_group_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mGroupId = getIntent().getStringExtra("group_id");

        // Default avatar, shown until showMemberList loads the owner's image.
        GlideUtils.loadAvatar(this, R.drawable.mine_head, imgAvatar);

        recyclerMember.setLayoutManager(new LinearLayoutManager(this));
        mMemberAdapter = new ManageMemberAdapter();
        mMemberAdapter.bindToRecyclerView(recyclerMember);

        mMemberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the reminder button inside a row sends a request; the adapter registers
                // that child for clicks.
                if (view.getId() == R.id.tv_member_state) {
                    GetGroupMemberBean.MemberBean memberBean = mMemberAdapter.getData().get(position);
                    notifyMemberCompleteTask(memberBean, position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getMemberList();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 获取群组内所有成员
     */
    private void getMemberList() {
        mPlanRemoteDataSource.getGroupMemberList(mGroupId, new NoCacheCallback<GetGroupMemberBean>() {
            @Override
            public void onNetSuccess(GetGroupMemberBean getGroupMemberBean) {
                showMemberList(getGroupMemberBean);
            }

            @Override
            public void onNetError(String message) {
                toast(message);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onStart(Call call) {
                // The loading indicator appears when the call starts and is dismissed in onFinish.
                showLoading();
                getCallManager().add(call);
            }
        });
    }

    /**
     * 显示成员列表
     *
     * @param getGroupMemberBean bean
     */
    private void showMemberList(GetGroupMemberBean getGroupMemberBean) {
        GetGroupMemberBean.MemberBean owner = getGroupMemberBean.getOwner();
        GlideUtils.loadAvatar(this, FormatUtils.formatImage(owner.getImageid()), imgAvatar);
        tvMemberName.setText(owner.getNickname());
        // Progress as done/total: done_num 3 and num 10 show "3/10".
        tvMemberPlanProgress.setText(String.format("%s/%s", owner.getDone_num(), owner.getNum()));

        User user = UserCache.getUser();
        // When the current user is the owner, the reminder button in the header is hidden. The
        // tvManage visibility set here is set again below, shown only to the owner with other members.
        if (user != null && owner.getId().equals(user.getUserId())) {
            tvMemberState.setVisibility(View.GONE);
            tvManage.setVisibility(View.VISIBLE);
        } else {
            tvManage.setVisibility(View.GONE);
            tvMemberState.setVisibility(View.VISIBLE);
        }

        // A remind value of 1 means already reminded, so the button is disabled with the reminded
        // label; any other value keeps it active.
        tvMemberState.setEnabled(owner.getRemind() != 1);
        tvMemberState.setText((owner.getRemind() == 1) ? "已提醒" : "提醒");
        // Reminding the owner updates this header button directly, not an adapter row.
        tvMemberState.setOnClickListener(v -> notifyMemberOwnerTask(owner));

        // A copy, so removals during delete do not change the response bean's list.
        mMemberList = new ArrayList<>(getGroupMemberBean.getOther());

        // Manage shows only when the current user owns the group and at least one other member
        // exists. This overrides the visibility set above.
        if (user != null && owner.getId().equals(user.getUserId()) && EmptyUtils.assertNotEmpty(mMemberList)) {
            tvManage.setVisibility(View.VISIBLE);
        } else {
            tvManage.setVisibility(View.GONE);
        }

        mMemberAdapter.setNewData(mMemberList);
    }

    /**
     * 发送提醒任务
     */
    private void notifyMemberCompleteTask(GetGroupMemberBean.MemberBean memberBean, int adapterPosition) {
        TrackHelper.track(this,"member_manager_click_notify");
        // Uses the member's own group id, not mGroupId.
        mPlanRemoteDataSource.notifyMemberCompleteTask(memberBean.getGroupid(),
                memberBean.getId(), new NoCacheCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object o) {
                        ToastUtil.toast("已提醒");
                        memberBean.setRemind(1);
                        // Marks the bean and redraws only its row, at the position captured when
                        // it was tapped.
                        mMemberAdapter.notifyItemChanged(adapterPosition);
                    }

                    @Override
                    public void onNetError(String message) {

                    }

                    @Override
                    public void onStart(Call call) {
                        getCallManager().add(call);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 提醒群组创建者完成任务
     */
    private void notifyMemberOwnerTask(GetGroupMemberBean.MemberBean memberBean) {
        TrackHelper.track(this,"member_manager_click_notify");
        mPlanRemoteDataSource.notifyMemberCompleteTask(memberBean.getGroupid(),
                memberBean.getId(), new NoCacheCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object o) {
                        ToastUtil.toast("已提醒");
                        memberBean.setRemind(1);
                        // Refreshes the header button from the flag just set, so it reads as
                        // reminded and is disabled.
                        tvMemberState.setText((memberBean.getRemind() == 1) ? "已提醒" : "提醒");
                        tvMemberState.setEnabled(memberBean.getRemind() != 1);
                    }

                    @Override
                    public void onNetError(String message) {

                    }

                    @Override
                    public void onStart(Call call) {
                        getCallManager().add(call);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    @OnClick({R.id.img_back, R.id.tv_delete_member, R.id.tv_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.tv_manage:
                // Runs the action for the current state and then flips the flag. The first tap
                // enters edit mode and the next one leaves it.
                if (mIsEditState) {
                    TrackHelper.track(this,"member_manage_click_cancel");
                    cancelManage();
                } else {
                    TrackHelper.track(this,"member_manager_click_manager");
                    manageMember();
                }
                mIsEditState = !mIsEditState;
                break;

            case R.id.tv_delete_member:
                TrackHelper.track(this,"member_manager_click_delete");
                deleteMember();
                break;
        }
    }

    /**
     * 删除成员
     */
    private void deleteMember() {
        // Collects the checked members, then their ids. With nothing checked no request is sent,
        // and a toast asks the user to select first.
        List<GetGroupMemberBean.MemberBean> deleteMemberList = new ArrayList<>();
        for (GetGroupMemberBean.MemberBean memberBean : mMemberList) {
            if (memberBean.isChecked()) deleteMemberList.add(memberBean);
        }
        List<String> ids = new ArrayList<>();
        for (GetGroupMemberBean.MemberBean memberBean : deleteMemberList) {
            ids.add(memberBean.getId());
        }
        if (EmptyUtils.assertNotEmpty(ids)) {
            mPlanRemoteDataSource.deleteGroupMember(mGroupId, ids, new NoCacheCallback<Object>() {
                @Override
                public void onNetSuccess(Object o) {
                    for (GetGroupMemberBean.MemberBean memberBean : deleteMemberList) {
                        // Removes by object, so exactly the beans collected before the request are
                        // taken out.
                        mMemberList.remove(memberBean);
                    }
                    // cancelManage clears the edit and checked flags and redraws the list but
                    // leaves mIsEditState alone, so the next line resets it to match.
                    cancelManage();
                    mIsEditState = false;
                    ToastUtil.toast("删除成功");
                }

                @Override
                public void onNetError(String message) {

                }

                @Override
                public void onStart(Call call) {
                    getCallManager().add(call);
                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            ToastUtil.toast("请先选中后再点击删除");
        }
    }

    /**
     * 管理成员
     */
    private void manageMember() {
        // Puts every member into edit mode and redraws the whole list so the checkboxes appear.
        tvManage.setText("取消");
        tvDeleteMember.setVisibility(View.VISIBLE);
        for (GetGroupMemberBean.MemberBean memberBean : mMemberList) {
            memberBean.setEdit(true);
        }
        mMemberAdapter.notifyDataSetChanged();
    }

    /**
     * 取消管理成员
     */
    private void cancelManage() {
        tvManage.setText("管理");
        tvDeleteMember.setVisibility(View.GONE);
        for (GetGroupMemberBean.MemberBean memberBean : mMemberList) {
            memberBean.setEdit(false);
            // Clearing checked too means the next edit session starts with nothing selected.
            memberBean.setChecked(false);
        }
        mMemberAdapter.notifyDataSetChanged();
    }
}
