package com.dalletia.app.updater.http.bean;

/**
 * The update the server offers, as its JSON names it; also stored by SPUtilsImpl.
 */
public class AppUpdaterBean {
    private String msg;
    private String force;
    private String title;
    private String url;
    private String interval;
    private String versionNumber;
    /** "HH:mm": automatic checks show the dialog only from this time of day on. */
    private String popupPointTime;
    private int continuous;
    private int continuousInterval;
    private int subsequentInterval;

    public AppUpdaterBean(String msg, String force, String title, String url, String interval, String versionNumber) {
        this.msg = msg;
        this.force = force;
        this.title = title;
        this.url = url;
        this.interval = interval;
        this.versionNumber = versionNumber;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public String getPopupPointTime() {
        return popupPointTime;
    }

    public int getContinuous() {
        return continuous;
    }

    public int getContinuousInterval() {
        return continuousInterval;
    }

    public int getSubsequentInterval() {
        return subsequentInterval;
    }

    /**
     * force is "1" for a forced update and "0" otherwise.
     */
    public boolean isForcedUpdate() {
        return "1".equals(force);
    }
}
