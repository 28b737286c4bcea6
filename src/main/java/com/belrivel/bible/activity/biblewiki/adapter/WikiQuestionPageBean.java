/*
 * Wraps one row of the question page: either a list of topics or a single question. The
 * constructor used fixes the item type, and only the getter matching that type returns data; the
 * other field stays null.
 */
package com.belrivel.bible.activity.biblewiki.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrivel.bible.newlands.model.bible.bean.WikiQuestionBean;
import com.belrivel.bible.newlands.model.bible.bean.WikiTopicBean;

import java.util.List;

public class WikiQuestionPageBean implements MultiItemEntity {
    /**
     * These values are the view types WikiQuestionAdapter registers layouts for, so they must stay
     * distinct.
     */
    public static final int TOPIC_LIST = 11;
    public static final int QUESTION = 12;
    private int itemType;

    private List<WikiTopicBean> topicList;
    private WikiQuestionBean question;

    public WikiQuestionPageBean(List<WikiTopicBean> topicList) {
        this.topicList = topicList;
        this.itemType = TOPIC_LIST;
    }

    public WikiQuestionPageBean(WikiQuestionBean item) {
        this.question = item;
        this.itemType = QUESTION;
    }

    public List<WikiTopicBean> getTopicList() {
        return topicList;
    }

    public WikiQuestionBean getQuestion() {
        return question;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
