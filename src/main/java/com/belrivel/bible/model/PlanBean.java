/*
 * A read-only entry in the plan list. num and range stay raw strings, so the day count must be
 * parsed before any arithmetic.
 */
package com.belrivel.bible.model;

/**
 * 计划列表中的一个计划：num 为天数，range 为阅读范围
 */
public class PlanBean {

    private String id;
    private String name;
    private String desc;
    private String num;
    private String range;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getNum() {
        return num;
    }

    public String getRange() {
        return range;
    }
}
