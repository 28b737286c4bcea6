package com.belrivel.bible.activity.plan.read;

/**
 * Implemented by the hosting activity; each page casts its context to it on attach.
 */
public interface PlanReadCallback {
    /**
     * 滑动到底
     *
     * @param chapter 章
     */
    void onScrollToBottom(int chapter);
}
