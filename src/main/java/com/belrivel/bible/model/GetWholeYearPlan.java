/*
 * Plain holder of a date string and two int values, tn and dn. It has only accessors, so unset
 * ints read as 0 and the date as null.
 */
package com.belrivel.bible.model;

public class GetWholeYearPlan {
    private String date;
    private int tn;
    private int dn;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDn() {
        return dn;
    }

    public void setDn(int dn) {
        this.dn = dn;
    }

    public int getTn() {
        return tn;
    }

    public void setTn(int tn) {
        this.tn = tn;
    }
}
