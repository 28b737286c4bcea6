/*
 * Gson-mapped response for getQuestionList that holds the "topics" and "questions" arrays together
 * with an integer "topicIndex", exposed through plain getters and setters.
 */
package com.belrivel.bible.newlands.model.bible.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetQuestionListBean {

    @SerializedName("topics")
    private List<WikiTopicBean> topicList;

    @SerializedName("questions")
    private List<WikiQuestionBean> questionList;

    /**
     * If the JSON has no "topicIndex", Gson leaves this at 0, and missing arrays leave the lists
     * null, so callers should check for null.
     */
    @SerializedName("topicIndex")
    private int topicIndex;

    public List<WikiTopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<WikiTopicBean> topicList) {
        this.topicList = topicList;
    }

    public List<WikiQuestionBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<WikiQuestionBean> questionList) {
        this.questionList = questionList;
    }

    public int getTopicIndex() {
        return topicIndex;
    }

    public void setTopicIndex(int topicIndex) {
        this.topicIndex = topicIndex;
    }
}
