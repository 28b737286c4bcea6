/*
 * Renders one answer row per WikiAnswerBean in the question detail list: author, certification
 * label, content, time, formatted like count and avatar, with the like icon and count colour
 * following the bean's like flag. Clicks on the like, share and more icons are registered as child
 * clicks, so they reach the OnItemChildClickListener that QuestionDetailActivity installs.
 */
package com.belrivel.bible.activity.questiondetail;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.newlands.model.bible.bean.WikiAnswerBean;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.GlideUtils;

public class QuestionAnswerAdapter extends BaseQuickAdapter<WikiAnswerBean, BaseViewHolder> {

    public QuestionAnswerAdapter() {
        super(R.layout.item_question_detail_answer);
    }

    @Override
    protected void convert(BaseViewHolder helper, WikiAnswerBean item) {
        helper.setText(R.id.tv_author_name, item.getNickName())
                .setText(R.id.tv_certification, item.getCertificationName())
                .setText(R.id.tv_answer_content, item.getContent())
                .setText(R.id.tv_update_time, item.getCreatetime())
                .setText(R.id.tv_like_amount, FormatUtils.formatServerAmount(item.getLikeAmount()));
        // BaseViewHolder.setGone takes a visible flag, so the certification label shows only when
        // isCertify() is true and is removed from layout otherwise.
        helper.setGone(R.id.tv_certification, item.isCertify());

        ImageView imageView = helper.getView(R.id.img_avatar);
        GlideUtils.loadAvatar(mContext, FormatUtils.formatImage(item.getAvatarId()), imageView);
        ImageView likeIV = helper.getView(R.id.img_like);
        // Both branches set the icon and the count colour because rows are recycled; setting only
        // the liked case would leave a previous row's look behind.
        if (item.isLike()) {
            likeIV.setImageResource(R.mipmap.qa_list_good_slt);
            helper.setTextColor(R.id.tv_like_amount, Color.parseColor("#EE4A4A"));
        } else {
            likeIV.setImageResource(R.mipmap.qa_list_good_def);
            helper.setTextColor(R.id.tv_like_amount, Color.parseColor("#666666"));
        }
        helper.addOnClickListener(R.id.img_like);
        helper.addOnClickListener(R.id.img_share);
        helper.addOnClickListener(R.id.img_more);
    }
}
