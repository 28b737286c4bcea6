/*
 * Two getter-only fields: member is an int count, while id stays a string.
 */
package com.belrivel.bible.model;

/**
 * 计划小组：id 与成员数 member
 */
public class GroupInfoBean {

    private String id;
    private int member;

    public String getId() {
        return id;
    }

    public int getMember() {
        return member;
    }
}
