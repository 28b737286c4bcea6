/*
 * Holds one downloaded volume's Bible id, name and index, with both name and index kept as
 * strings. Its checked flag starts false and changes only through setChecked.
 */
package com.belrivel.bible.activity.downloadedlist.media.bean;

public class DownloadedMediaVolumeBean {

    private String volumeName;
    private String volumeIndex;
    private boolean isChecked;
    private String bibleId;

    public DownloadedMediaVolumeBean(String bibleId, String volumeName, String volumeIndex) {
        this.bibleId = bibleId;
        this.volumeName = volumeName;
        this.volumeIndex = volumeIndex;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String name) {
        this.volumeName = name;
    }

    public String getVolumeIndex() {
        return volumeIndex;
    }

    public void setVolumeIndex(String volumeIndex) {
        this.volumeIndex = volumeIndex;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getBibleId() {
        return bibleId;
    }

    public void setBibleId(String bibleId) {
        this.bibleId = bibleId;
    }
}
