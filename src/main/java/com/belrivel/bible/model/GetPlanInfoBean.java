/*
 * A plan summary with getters only. status is an int, while the day counts stay strings, and the
 * group details sit in a nested GroupInfoBean.
 */
package com.belrivel.bible.model;

/**
 * 我的计划的概况。status 为 -2 表示计划未开始；groupOwner 为组长的用户 id
 */
public class GetPlanInfoBean {

    private String name;
    private String startDate;
    private int status;
    private String done_num;
    private String num;
    /**
     * Holds a user id, so compare it with a user's id and not with groupInfo's group id.
     */
    private String groupOwner;
    private GroupInfoBean groupInfo;

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public String getDone_num() {
        return done_num;
    }

    public String getNum() {
        return num;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public GroupInfoBean getGroupInfo() {
        return groupInfo;
    }
}
