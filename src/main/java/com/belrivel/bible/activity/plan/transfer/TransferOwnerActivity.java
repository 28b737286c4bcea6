/*
 * Lets the group owner pick another member and hand ownership of the group to them. The group id
 * arrives as an intent extra through start and is read in initData. It is then used by all three
 * requests: the member list, the transfer and the invite code. Members load into a single-choice
 * list, and the confirm button appears only when there are members. The checked member becomes the
 * new owner, and the screen closes once the transfer succeeds. When the list is empty, its empty
 * view offers an invite flow that fetches a code and shares a text containing it through a share
 * dialog; the ShareCallback success method then closes that dialog.
 */
package com.belrivel.bible.activity.plan.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ToastUtil;
import com.android.baseLib.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.dialog.share.BaseShareDialog;
import com.belrivel.bible.model.GetGroupMemberBean;
import com.belrivel.bible.model.GetInviteCodeBean;
import com.belrivel.bible.model.User;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.plan.PlanRemoteDataSource;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.GlideUtils;
import com.belrivel.bible.utils.ShareUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtil;
import com.belrivel.foundation.library.platform.callback.ShareCallback;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

public class TransferOwnerActivity extends NewBaseActivity implements ShareCallback {

    private static final String GROUP_ID = "group_id";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recyclerMember)
    RecyclerView recyclerMember;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private String mGroupId;
    private PlanRemoteDataSource mPlanRemoteDataSource = RepositoryFactory.getRemotePlanDataSource();
    private Adapter mAdapter;

    private BaseShareDialog mInviteFriendDialog;

    /**
     * Callers must supply the group id. Without it, mGroupId is null and is passed as null to
     * every request.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, TransferOwnerActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_transfer_owner;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerMember.setLayoutManager(new LinearLayoutManager(this));
        recyclerMember.setHasFixedSize(true);
        mAdapter = new Adapter();
        mAdapter.bindToRecyclerView(recyclerMember);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_transfer_plan_owner, null, false);
        emptyView.findViewById(R.id.tv_invite_friend)
                .setOnClickListener(v -> getInviteCode());
        mAdapter.setEmptyView(emptyView);
        // The empty view stays off until a member list has loaded, so the invite prompt is not
        // shown while loading or after a failed request.
        mAdapter.isUseEmpty(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mGroupId = getIntent().getStringExtra(GROUP_ID);
        getMemberList();
    }

    private void getMemberList() {
        mPlanRemoteDataSource.getGroupMemberList(mGroupId, new NoCacheCallback<GetGroupMemberBean>() {
            @Override
            public void onNetSuccess(GetGroupMemberBean getGroupMemberBean) {
                // Enabling the empty view before the new data is set means an empty other-members
                // list shows the invite prompt rather than a blank screen.
                mAdapter.isUseEmpty(true);
                showMemberList(getGroupMemberBean.getOther());
            }

            @Override
            public void onNetError(String message) {
                toast(message);
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
                showLoading();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Null until the first successful load. It holds the same bean objects the adapter binds,
     * which is how the checked flags set by the checkboxes reach onClickConfirm.
     */
    @Nullable
    private List<GetGroupMemberBean.MemberBean> mMemberList;

    private void showMemberList(List<GetGroupMemberBean.MemberBean> list) {
        // Confirm is hidden whenever assertNotEmpty reports no members, since there is nobody to
        // transfer to.
        if (EmptyUtils.assertNotEmpty(list)) {
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setVisibility(View.GONE);
        }
        mMemberList = list;
        mAdapter.setNewData(list);
    }

    /**
     * Binds each member row and keeps at most one member checked at a time.
     */
    private class Adapter extends BaseQuickAdapter<GetGroupMemberBean.MemberBean, BaseViewHolder> {

        Adapter() {
            super(R.layout.item_tansfer_member);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetGroupMemberBean.MemberBean item) {
            final CheckBox checkBox = helper.getView(R.id.checkbox_transfer_owner);
            // The listener is removed before setChecked because a recycled row still carries the
            // previous item's listener. Without this, restoring the state would fire that listener
            // and change the wrong member.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isChecked());
            // Selecting clears every flag, including this item's, and then sets this item's.
            // Example: with A checked, tapping B unchecks A, triggers a redraw and marks B,
            // leaving only B checked. Tapping B again unchecks it and leaves none.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                clearOtherCheckState();
                item.setChecked(isChecked);
            });

            helper.setText(R.id.tv_member_name, item.getNickname());
            // Shows progress as done over total; for example, 3 and 10 give "3/10".
            helper.setText(R.id.tv_member_plan_progress, String.format("%s/%s", item.getDone_num(), item.getNum()));
            ImageView imageView = helper.getView(R.id.img_avatar);
            GlideUtils.loadAvatar(mContext,
                    FormatUtils.formatImage(item.getImageid()), imageView);

        }

        /**
         * Redraws only if some flag actually changed, so a first selection with nothing checked
         * skips the full rebind.
         */
        private void clearOtherCheckState() {
            boolean needNotify = false;
            for (int i = 0; i < getData().size(); i++) {
                GetGroupMemberBean.MemberBean bean = getData().get(i);
                if (bean.isChecked()) {
                    bean.setChecked(false);
                    needNotify = true;
                }
            }
            if (needNotify) {
                notifyDataSetChanged();
            }
        }

    }


    @OnClick(R.id.tv_confirm)
    public void onClickConfirm() {
        // Takes the first checked member; with the single-choice adapter there is at most one. If
        // none is checked, or nothing has loaded, the click does nothing.
        String newOwnerId = null;
        if (mMemberList != null) {
            for (int i = 0; i < mMemberList.size(); i++) {
                GetGroupMemberBean.MemberBean memberBean = mMemberList.get(i);
                if (memberBean.isChecked()) {
                    newOwnerId = memberBean.getId();
                    break;
                }
            }
        }

        if (newOwnerId != null) {
            transferOwner(newOwnerId);
        }
    }

    private void transferOwner(String userId) {
        // On success the screen finishes. On failure it stays open and shows the server's message,
        // so the user can try again.
        mPlanRemoteDataSource.transferOwner(mGroupId, userId, new NoCacheCallback<Object>() {
            @Override
            public void onStart(Call call) {
                showLoading();
                getCallManager().add(call);
            }

            @Override
            public void onNetSuccess(Object obj) {
                toast("成功转让组长~");
                TrackHelper.track(TransferOwnerActivity.this, "transfer_owner_success");
                finish();
            }

            @Override
            public void onNetError(String message) {
                toast(message);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Closes the invite dialog if it was ever built; cancel and failure leave it open.
     */
    @Override
    public void onSuccess() {
        ToastUtil.toast("分享成功");
        if (mInviteFriendDialog != null) {
            mInviteFriendDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    /**
     * The share click is tracked before the request, so it is recorded even if fetching the code
     * fails. Failures are otherwise silent.
     */
    private void getInviteCode() {
        //统计分享
        TrackUtil.trackShareClick("plan", "botton");
        TrackUtil.trackContentShareClick("team");
        mPlanRemoteDataSource.getInviteCode(mGroupId, new NoCacheCallback<GetInviteCodeBean>() {
            @Override
            public void onNetError(String message) {

            }

            @Override
            public void onNetSuccess(GetInviteCodeBean getInviteCodeBean) {
                showInviteFriendDialog(getInviteCodeBean.getCode());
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

    private void showInviteFriendDialog(final String code) {
        // The dialog is built only once; its listener is set on every call, so it shares this
        // call's code.
        if (mInviteFriendDialog == null) {
            mInviteFriendDialog = new BaseShareDialog();
        }
        mInviteFriendDialog.setShareItemClickListener(new BaseShareDialog.ShareItemClickListener() {
            @Override
            public void onClickShare(int shareType) {
                shareInviteGroupKey(shareType, code);
            }

            @Override
            public void onClickCancel() {

            }
        });
        TrackHelper.track(this, "plan_detail_invite_share");
        // Returning when the dialog is already added avoids showing the same fragment twice. The
        // listener above has still been replaced, so the next share uses the newest code.
        if (mInviteFriendDialog.isAdded()) {
            return;
        }
        mInviteFriendDialog.show(getSupportFragmentManager(), "inviteGroup");
        // Runs the show transaction at once so that isAdded is already true if another invite tap
        // arrives before the pending transaction would have run.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Nothing is shared when no user is cached. The text embeds the user's nickname and the invite
     * code. It is passed as both text arguments, together with the same download address it
     * contains.
     */
    private void shareInviteGroupKey(int shareType, String inviteCode) {
        User user = UserCache.getUser();
        if (user != null) {
            String shareText = String.format("%s邀请你加入#365天历史顺序读经#打卡小组%s(*｀∀´*)ノ!复制这段文字到✝️读圣经App✝️和我一起读\n还没有App？点击⬇️链接下载\nhttp://download.example/app", user.getNickname(), inviteCode);
            ShareUtils.shareText(shareType, shareText, shareText, "http://download.example/app", null);
        }
    }


}
