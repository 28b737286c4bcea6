/*
 * Feeds a mixed list of question rows and one kind of topic-tag row. The constructor maps each
 * item type to a layout, and convert dispatches on that type to a matching binder. The topic row
 * fills a TagFlowLayout through the nested TopicTagAdapter. Tapping a tag opens the topic detail
 * screen and records a tracking event; question rows forward title, content and avatar taps as
 * child clicks.
 */
package com.belrivel.bible.activity.biblewiki.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baseLib.util.EmptyUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.wikitopicdetail.WikiTopicDetailActivity;
import com.belrivel.bible.newlands.model.bible.bean.WikiQuestionBean;
import com.belrivel.bible.newlands.model.bible.bean.WikiTopicBean;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.GlideUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;

public class WikiQuestionAdapter extends BaseMultiItemQuickAdapter<WikiQuestionPageBean, BaseViewHolder> {

    public WikiQuestionAdapter(List<WikiQuestionPageBean> data) {
        super(data);
        // The constants registered here must match the cases in convert's switch; a type present
        // in only one place binds an empty layout or none.
        addItemType(WikiQuestionPageBean.QUESTION, R.layout.item_wiki_question);
        addItemType(WikiQuestionPageBean.TOPIC_LIST, R.layout.item_wiki_topic_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WikiQuestionPageBean item) {
        switch (item.getItemType()) {
            case WikiQuestionPageBean.QUESTION:
                convertQuestion(helper, item.getQuestion());
                break;
            case WikiQuestionPageBean.TOPIC_LIST:
                convertTopicList(helper, item.getTopicList());
                break;
            // Unknown item types are left unbound.
            default:
                break;
        }
    }

    private void convertTopicList(BaseViewHolder helper, List<WikiTopicBean> topicList) {
        TagFlowLayout tagFlow = helper.getView(R.id.tag_layout);
        tagFlow.setMaxSelectCount(0);
        helper.setText(R.id.tv_topic_title, "福音话题");
        // A fresh tag adapter is built on every bind, so the tags always reflect this item's
        // current topicList.
        TopicTagAdapter tagAdapter = new TopicTagAdapter(topicList);
        tagFlow.setAdapter(tagAdapter);
        tagFlow.setOnTagClickListener((view, position, parent) -> {
            // Looks up the tapped topic through the adapter by position, opens its detail screen
            // with id, title and url, then logs the click with the topic title.
            WikiTopicBean bean = tagAdapter.getItem(position);
            WikiTopicDetailActivity.start(view.getContext(), bean.getId(),
                    bean.getTitle(), bean.getUrl());
            // Sends the "home_wiki_click_topic" event with a single "topic" entry holding the
            // tapped title.
            TrackHelper.track(mContext, "home_wiki_click_topic", new HashMap<String, Object>() {
                {
                    put("topic", bean.getTitle());
                }
            });
            return false;
        });
    }

    private void convertQuestion(BaseViewHolder helper, WikiQuestionBean item) {
        helper.setText(R.id.tv_question_title, item.getTitle())
                .setText(R.id.tv_author_name, item.getNickName())
                .setText(R.id.tv_question_content, item.getDesc())
                .addOnClickListener(R.id.tv_question_title)
                .addOnClickListener(R.id.tv_question_content)
                .addOnClickListener(R.id.img_avatar);
        // BaseViewHolder.setGone's flag means "visible", so the description view is collapsed
        // whenever EmptyUtils.assertEmpty returns true for the description.
        helper.setGone(R.id.tv_question_content, !EmptyUtils.assertEmpty(item.getDesc()));
        ImageView avatar = (ImageView) helper.getView(R.id.img_avatar);
        GlideUtils.loadAvatar(mContext, FormatUtils.formatImage(item.getAvatarId()), avatar);
    }

    /**
     * Renders each topic as its own inflated TextView labelled with a leading "#", for example
     * "#Faith".
     */
    class TopicTagAdapter extends TagAdapter<WikiTopicBean> {

        public TopicTagAdapter(List<WikiTopicBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, WikiTopicBean item) {
            // Inflated without attaching, because the flow layout adds the returned view itself.
            TextView tag = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_topic_tag, parent, false);
            tag.setText("#" + item.getTitle());
            return tag;
        }
    }
}
