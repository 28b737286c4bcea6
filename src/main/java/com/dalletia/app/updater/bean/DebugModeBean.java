/*
 * Holds the values of one update prompt for debug use and turns them into an AppUpdaterBean on
 * request. Each field starts with a default; the constructors overwrite some of them, either from
 * a numbered preset or from caller values that are checked first. getAppUpdaterBean builds the
 * AppUpdaterBean once from the current fields and then returns the cached instance.
 */
package com.dalletia.app.updater.bean;

import android.text.TextUtils;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.utils.base.ContextKeep;

public class DebugModeBean {
    private String msg;
    private String force = "0";
    private String title = "全新版本";
    private String url = "http://down-ww2.537a.com/soft/0/78/com.mango.dance_58d3d5aa.apk";
    private String interval = "3";
    private boolean debug;
    private AppUpdaterBean appUpdaterBean;
    private String versionNumber = "V2.0";

    public DebugModeBean(boolean debug) {
        this.debug = debug;
    }

    /**
     * debugType 1 and 3 use the https apk url and 2 and 4 use the market: url, with force "1" for
     * 1 and 2 and "0" for 3 and 4; 0 or any other value keeps the field defaults.
     */
    public DebugModeBean(boolean debug, int debugType) {
        this.debug = debug;
        switch (debugType) {
            case 0:
                break;
            case 1:
                force = "1";
                url = "https://app.updater.example/apk/sgb-app-normal-release.apk";
                break;
            case 2:
                force = "1";
                url = "market://details?id=com.eg.android.AlipayGphone";//此处写应用的包名
                break;
            case 3:
                force = "0";
                url = "https://app.updater.example/apk/sgb-app-normal-release.apk";
                break;
            case 4:
                force = "0";
                url = "market://details?id=com.eg.android.AlipayGphone";
                break;
        }
    }

    /**
     * force is replaced only by exactly "1" or "0", so "yes" leaves "0"; an empty or null url
     * keeps the default, while msg, title, interval and versionNumber are stored as given, null
     * included.
     */
    public DebugModeBean(boolean debug, String msg, String force, String title, String url, String interval,String versionNumber) {
        this.debug = debug;
        this.msg = msg;
        this.versionNumber=versionNumber;
        if (!TextUtils.isEmpty(force)) {
            if (force.equals("1") || force.equals("0")) {
                this.force = force;
            }
        }
        this.title = title;
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        this.interval = interval;
    }

    public String getMsg() {
        return msg;
    }

    public String getForce() {
        return force;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getInterval() {
        return interval;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Built on the first call only, so later calls return the same object; a null msg is filled
     * from a string resource, which needs ContextKeep to hold a context by then.
     */
    public AppUpdaterBean getAppUpdaterBean() {
        if (null == appUpdaterBean) {
            if (null == msg) {
                msg = ContextKeep.getContext().getString(R.string.app_updater_info_tools_content);
            }
            appUpdaterBean = new AppUpdaterBean(msg, force, title, url, interval,versionNumber);
        }
        return appUpdaterBean;
    }
}
