/*
 * Binds each member to a row with avatar, name, done/total progress, an edit-mode checkbox and a
 * reminder button. In edit mode the button is hidden and the checkbox shown. When done is 1 the
 * button shows a disabled completed label, and otherwise the remind flag picks the reminder or
 * reminded label. The checkbox writes straight into the bean's checked flag, which
 * GroupManageActivity reads when deleting.
 */
package com.belrivel.bible.activity.plan.groupmanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.model.GetGroupMemberBean;
import com.belrivel.bible.model.User;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.GlideUtils;

public class ManageMemberAdapter extends BaseQuickAdapter<GetGroupMemberBean.MemberBean, BaseViewHolder> {

    public ManageMemberAdapter() {
        super(R.layout.item_manage_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGroupMemberBean.MemberBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.img_avatar);
        GlideUtils.loadAvatar(mContext, FormatUtils.formatImage(item.getImageid()), imageView);

        TextView tvMemberState = (TextView) helper.getView(R.id.tv_member_state);
        // Reset first because rows are recycled; only edit mode makes the checkbox visible again.
        helper.setGone(R.id.checkbox_manage_member, false);
        if (item.isEdit()) {
            //管理状态
            helper.setGone(R.id.checkbox_manage_member, true);
            tvMemberState.setVisibility(View.GONE);

        } else if (item.getDone() == 1) {
            //完成了
            tvMemberState.setVisibility(View.VISIBLE);
            tvMemberState.setText("已完成");
            tvMemberState.setEnabled(false);
        } else {
            tvMemberState.setVisibility(View.VISIBLE);
            tvMemberState.setText((item.getRemind() == 1) ? "已提醒" : "提醒");
            tvMemberState.setEnabled(item.getRemind() != 1);
        }

        // Removed before setChecked so that restoring this row's state cannot fire a listener left
        // from the row's previous item.
        helper.setOnCheckedChangeListener(R.id.checkbox_manage_member, null);
        helper.setChecked(R.id.checkbox_manage_member, item.isChecked());
        helper.setOnCheckedChangeListener(R.id.checkbox_manage_member, (buttonView, isChecked) -> item.setChecked(isChecked));

        helper.setText(R.id.tv_member_name, item.getNickname());
        helper.setText(R.id.tv_member_plan_progress, String.format("%s/%s", item.getDone_num(), item.getNum()));
        // Registers the button with the adapter's child-click listener that GroupManageActivity
        // handles.
        helper.addOnClickListener(R.id.tv_member_state);

        User user = UserCache.getUser();
        // The current user's own row never shows the button. Other rows show it outside edit mode,
        // repeating the choice made above.
        if (user != null && item.getId().equals(user.getUserId())) {
            tvMemberState.setVisibility(View.GONE);
        } else if (!item.isEdit()) {
            tvMemberState.setVisibility(View.VISIBLE);
        }
    }
}
