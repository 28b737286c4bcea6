/*
 * Holds one guide screen's record: its name, whether it has been shown, and a version code.
 * AppGuideEntityDao persists it with guideName as the primary key.
 */
package com.belrivel.bible.database.table;

public class AppGuideEntity {
    /**
     * 引导界面的名称
     */
    private String guideName;
    /**
     * 是否将引导界面显示出来
     */
    private boolean isShowed;
    private long versionCode;
    /**
     * Guide names used as keys, each distinct name giving its own row.
     */
    public static final String GUIDE_HOME = "guide_home";
    public static final String GUIDE_READ = "guide_read";

    public AppGuideEntity(String guideName, boolean isShowed, long versionCode) {
        this.guideName = guideName;
        this.isShowed = isShowed;
        this.versionCode = versionCode;
    }

    /**
     * Leaves guideName null, isShowed false and versionCode 0.
     */
    public AppGuideEntity() {
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public boolean getIsShowed() {
        return this.isShowed;
    }

    public void setIsShowed(boolean isShowed) {
        this.isShowed = isShowed;
    }

    public long getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }
}
