/*
 * Holds a detailed user record: id, nickname, username, int fields times, boldNum and insNum, sex,
 * push id, a sys string, and two time strings. Only isV and vName have explicit Gson keys, so
 * every other field expects a JSON key spelled exactly like it. Accessors only read and write, so
 * absent ints read as 0.
 */
package com.belrivel.bible.model;

import com.google.gson.annotations.SerializedName;

public class UserDetailBean {
    private String id;
    private String nickname;
    private int times;
    private String username;
    private int boldNum;
    private int insNum;

    /**
     * sex is a bare int with no constants here, and it defaults to 0 when absent.
     */
    private int sex;
    private String pushid;
    private String sys;
    /**
     * Same key mapping as User: "isv" fills isV and "vname" fills vName.
     */
    @SerializedName("isv")
    private boolean isV;

    @SerializedName("vname")
    private String vName;

    /**
     * These keep underscored names, while User uses xzTime and sxTime, so a name-based copy
     * between the two classes would not carry these values.
     */
    private String sx_time;
    private String xz_time;

    public int getBoldNum() {
        return boldNum;
    }

    public void setBoldNum(int boldNum) {
        this.boldNum = boldNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getInsNum() {
        return insNum;
    }

    public void setInsNum(int insNum) {
        this.insNum = insNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPushid() {
        return pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSx_time() {
        return sx_time;
    }

    public void setSx_time(String sx_time) {
        this.sx_time = sx_time;
    }

    public String getXz_time() {
        return xz_time;
    }

    public void setXz_time(String xz_time) {
        this.xz_time = xz_time;
    }

    /**
     * With the is-prefixed getter and setV, bean-style tools see this property as v.
     */
    public boolean isV() {
        return isV;
    }

    public void setV(boolean v) {
        isV = v;
    }

    public String getvName() {
        return vName;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }
}
