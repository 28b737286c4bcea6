/*
 * Tracks one selectable font: its type and name, whether it is downloaded, whether it is selected,
 * whether a download has started, and a download message. All are held in mutable fields with
 * accessors.
 */
package com.belrivel.bible.model;

public class FontBean{
    private String type;
    private String fontName;
    private boolean isDownLoad;
    private boolean isSelect;
    private boolean startDownload;
    private String downLoadMessage;

    public boolean isStartDownload() {
        return startDownload;
    }

    public void setStartDownload(boolean startDownload) {
        this.startDownload = startDownload;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * A shortcut that starts the font as not downloaded and not selected. In both constructors
     * startDownload stays false and downLoadMessage stays null.
     */
    public FontBean(String type, String fontName) {
        this(type, fontName, false, false);
    }

    public FontBean(String type, String fontName, boolean isDownLoad, boolean isSelect) {
        this.type = type;
        this.fontName = fontName;
        this.isDownLoad = isDownLoad;
        this.isSelect = isSelect;
    }

    public boolean isDownLoad() {
        return isDownLoad;
    }

    public void setDownLoad(boolean downLoad) {
        isDownLoad = downLoad;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getDownLoadMessage() {
        return downLoadMessage;
    }

    public void setDownLoadMessage(String downLoadMessage) {
        this.downLoadMessage = downLoadMessage;
    }
}
