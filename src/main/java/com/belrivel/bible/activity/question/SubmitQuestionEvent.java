/*
 * Holds no fields; its type alone is the message EventBus delivers.
 */
package com.belrivel.bible.activity.question;

/**
 * 提问提交成功
 */
public class SubmitQuestionEvent {
    public SubmitQuestionEvent() {
    }
}
