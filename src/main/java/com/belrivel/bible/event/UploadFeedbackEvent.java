/*
 * An immutable pair of feedback text and page index, both set in the constructor with no setters
 * to change them.
 */
package com.belrivel.bible.event;

/**
 * @description 提交纠错反馈：type 为反馈内容，index 为章节页的下标
 */
public class UploadFeedbackEvent {

    private String type;
    private int index;

    public UploadFeedbackEvent(String type, int index) {
        this.type = type;
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
