/*
 * Holds a user record filled by Gson or by setters: session, mobile, nickname, user id, image id,
 * and several short-named strings and flags. Only isV and vName carry explicit keys; the rest map
 * by their exact field names.
 */
package com.belrivel.bible.model;

import com.google.gson.annotations.SerializedName;

public class User {

    private String session;
    private String mobile;
    private String nickname;
    private String userId;
    private String wx;
    /**
     * times is an int, so a missing value reads as 0.
     */
    private int times;
    private String imageId;

    private String wid;

    private String xzTime;
    private String sxTime;
    /**
     * Gson reads isV from "isv" and vName from "vname"; without these annotations, the camel-case
     * names would not match those keys.
     */
    @SerializedName("isv")
    private boolean isV;

    @SerializedName("vname")
    private String vName;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getXzTime() {
        return xzTime;
    }

    public void setXzTime(String xzTime) {
        this.xzTime = xzTime;
    }

    public String getSxTime() {
        return sxTime;
    }

    public void setSxTime(String sxTime) {
        this.sxTime = sxTime;
    }

    /**
     * With the is-prefixed getter and setV, bean-style tools see this property as v, not isV.
     */
    public boolean isV() {
        return isV;
    }

    public void setV(boolean v) {
        isV = v;
    }

    /**
     * The lowercase v after get follows bean naming for a field whose second letter is a capital.
     */
    public String getvName() {
        return vName;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }
}
