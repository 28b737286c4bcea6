/*
 * Binds each BibleArticleBean to an item_article_in_topic row by putting its title and description
 * into the two text views; WikiTopicDetailActivity supplies and appends the list.
 */
package com.belrivel.bible.activity.wikitopicdetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.model.BibleArticleBean;

public class TopicArticleAdapter extends BaseQuickAdapter<BibleArticleBean, BaseViewHolder> {

    public TopicArticleAdapter() {
        super(R.layout.item_article_in_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, BibleArticleBean item) {
        helper.setText(R.id.tv_article_title, item.getTitle())
                .setText(R.id.tv_article_content, item.getDesc());
    }
}
