/*
 * Serializable holder of an id, two ints done_num and total, a string sc_time and an int status.
 * It only has accessors, so unset ints read as 0 and strings as null, and nothing checks that
 * done_num stays within total.
 */
package com.belrivel.bible.model;

import java.io.Serializable;

public class PlanDetailBean implements Serializable {
    private String id;
    private int done_num;
    private int total;
    private String sc_time;
    private int status;

    public int getDone_num() {
        return done_num;
    }

    public void setDone_num(int done_num) {
        this.done_num = done_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSc_time() {
        return sc_time;
    }

    public void setSc_time(String sc_time) {
        this.sc_time = sc_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
