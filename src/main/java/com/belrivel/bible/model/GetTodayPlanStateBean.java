/*
 * Both flags are strings, so a check for "0" needs a string comparison.
 */
package com.belrivel.bible.model;

/**
 * 今日计划状态：start、status 任一为 "0" 时显示红点
 */
public class GetTodayPlanStateBean {

    private String start;
    private String status;

    public String getStart() {
        return start;
    }

    public String getStatus() {
        return status;
    }
}
