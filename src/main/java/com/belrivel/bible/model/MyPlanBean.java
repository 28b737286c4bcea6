/*
 * A read-only plan row. isGroup is an int flag, so groupid only applies when it equals 1, and the
 * day counts stay strings.
 */
package com.belrivel.bible.model;

/**
 * 我的计划。id 为我的计划 id(upid)；isGroup 为 1 表示小组计划，此时 groupid 为小组 id
 */
public class MyPlanBean {

    private String id;
    private String name;
    private String num;
    private String done_num;
    private int isGroup;
    private String groupid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getDone_num() {
        return done_num;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public String getGroupid() {
        return groupid;
    }
}
