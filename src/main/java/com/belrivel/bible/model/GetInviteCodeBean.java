/*
 * Wraps the single code string returned for a group invite.
 */
package com.belrivel.bible.model;

/**
 * 小组邀请码
 */
public class GetInviteCodeBean {

    private String code;

    public String getCode() {
        return code;
    }
}
