/*
 * Serializable wrapper holding one DataBean, whose fields are a prayer id, its text and four int
 * counters. All of them are read and written through plain getters and setters, and the wrapper's
 * DataBean may be null.
 */
package com.belrivel.bible.activity.biblewiki.bean;

import java.io.Serializable;

public class MannaPrayBean implements Serializable {

    private static final long serialVersionUID = 4298285003381822958L;

    private DataBean gospelDailyPrayerBo;

    public DataBean getGospelDailyPrayerBo() {
        return gospelDailyPrayerBo;
    }

    public void setGospelDailyPrayerBo(DataBean gospelDailyPrayerBo) {
        this.gospelDailyPrayerBo = gospelDailyPrayerBo;
    }

    /**
     * Declares its own serialVersionUID, so changes to its fields do not alter its serialized
     * version id on their own.
     */
    public static class DataBean implements Serializable {


        private static final long serialVersionUID = -2828761537045060666L;
        /**
         * Text id; null until set.
         */
        private String prayerId;
        private String prayerContent;
        /**
         * This and the three counters below are primitive ints, so each defaults to 0 when not set
         * and can never be null.
         */
        private int prayerTimes;
        private int prayerSums;
        private int prayerDays;
        private int prayerTodayTimes;

        public int getPrayerDays() {
            return prayerDays;
        }

        public void setPrayerDays(int prayerDays) {
            this.prayerDays = prayerDays;
        }

        public int getPrayerTodayTimes() {
            return prayerTodayTimes;
        }

        public void setPrayerTodayTimes(int prayerTodayTimes) {
            this.prayerTodayTimes = prayerTodayTimes;
        }

        public String getPrayerId() {
            return prayerId;
        }

        public void setPrayerId(String prayerId) {
            this.prayerId = prayerId;
        }

        public String getPrayerContent() {
            return prayerContent;
        }

        public void setPrayerContent(String prayerContent) {
            this.prayerContent = prayerContent;
        }

        public int getPrayerTimes() {
            return prayerTimes;
        }

        public void setPrayerTimes(int prayerTimes) {
            this.prayerTimes = prayerTimes;
        }

        public int getPrayerSums() {
            return prayerSums;
        }

        public void setPrayerSums(int prayerSums) {
            this.prayerSums = prayerSums;
        }
    }
}
