/*
 * Pairs two public int values, pushSetName and pushSetStatus, both set by the only constructor and
 * open to change afterwards.
 */
package com.belrivel.bible.activity.biblewiki.bean;

public class NotificationConfigBean {

    public int pushSetName;

    public int pushSetStatus;

    public NotificationConfigBean(int pushSetName, int pushSetStatus) {
        this.pushSetName = pushSetName;
        this.pushSetStatus = pushSetStatus;
    }
}
