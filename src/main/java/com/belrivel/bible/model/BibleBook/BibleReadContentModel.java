/*
 * Holds one unit of scripture text together with the state used to draw it: the text, the chapter
 * and verse it belongs to, the bible it comes from, and flags for underline, selection, current
 * verse and inspiration. It also carries drawing settings for the item (a Typeface and a line
 * spacing value) and ids that link an underline or an inspiration to a network record. Nothing
 * here computes values; all state comes in through the two constructors or the setters.
 */
package com.belrivel.bible.model.BibleBook;

import android.graphics.Typeface;

import java.util.List;

public class BibleReadContentModel {

    private String contentStr;//内容
    /**
     * The no-arg constructor sets this to false. The three-argument constructor takes it from the
     * caller.
     */
    private boolean isUnderLine;
    private int sectionId;//某一章
    private int partId;//某一节
    private boolean isCurrentBible;//是否是当前经文
    private String bibleName;
    private int bibleId;
    /**
     * Selection state, set by either constructor or by setSelected. It is separate from the
     * underline flag, and neither setter changes the other flag.
     */
    private boolean isSelected;
    private List<String> relatedLinePart;//参与划线的内容部分
    /**
     * Null until set. It pairs with relatedLinePart when an underline is backed by a network
     * record.
     */
    private String netLineId;//当前划线对应的网络ID
    private boolean isInspiration;
    private String netInspirationId;
    /**
     * Kept apart from the boolean isInspiration. Neither setter updates the other field, so
     * callers must keep the two consistent.
     */
    private int isInspirationNum;

    public int getIsInspirationNum() {
        return isInspirationNum;
    }

    public void setIsInspirationNum(int isInspirationNum) {
        this.isInspirationNum = isInspirationNum;
    }



    private Typeface typeface;//字库

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    private float lineMargin;//行间距

    public float getLineMargin() {
        return lineMargin;
    }

    public void setLineMargin(float lineMargin) {
        this.lineMargin = lineMargin;
    }

    /**
     * The ids stay 0 and contentStr, relatedLinePart, typeface and the network ids stay null. Only
     * the underline and selection flags are assigned here.
     */
    public BibleReadContentModel() {
        isSelected = false;
        isUnderLine = false;
    }


    /**
     * Sets only the text and two flags. Chapter, verse and bible ids stay 0 and the other
     * references stay null until their setters are called.
     */
    public BibleReadContentModel(String contentStr, boolean isUnderLine, boolean isSelected) {
        this.contentStr = contentStr;
        this.isUnderLine = isUnderLine;
        this.isSelected = isSelected;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public boolean isUnderLine() {
        return isUnderLine;
    }

    public void setUnderLine(boolean underLine) {
        isUnderLine = underLine;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public boolean isCurrentBible() {
        return isCurrentBible;
    }

    public void setCurrentBible(boolean currentBible) {
        isCurrentBible = currentBible;
    }


    public int getBibleId() {
        return bibleId;
    }

    public void setBibleId(int bibleId) {
        this.bibleId = bibleId;
    }

    public String getBibleName() {
        return bibleName;
    }

    public void setBibleName(String bibleName) {
        this.bibleName = bibleName;
    }

    public List<String> getRelatedLinePart() {
        return relatedLinePart;
    }

    public void setRelatedLinePart(List<String> relatedLinePart) {
        this.relatedLinePart = relatedLinePart;
    }

    public boolean isInspiration() {
        return isInspiration;
    }

    public void setInspiration(boolean inspiration) {
        isInspiration = inspiration;
    }

    public String getNetLineId() {
        return netLineId;
    }

    public void setNetLineId(String netLineId) {
        this.netLineId = netLineId;
    }

    public String getNetInspirationId() {
        return netInspirationId;
    }

    public void setNetInspirationId(String netInspirationId) {
        this.netInspirationId = netInspirationId;
    }

    /**
     * Lists the text, flags, ids and related parts. It leaves out the typeface, line spacing,
     * network ids and isInspirationNum, so changes to those do not show in log output.
     */
    @Override
    public String toString() {
        return "BibleReadContentModel{" +
                "contentStr='" + contentStr + '\'' +
                ", isUnderLine=" + isUnderLine +
                ", sectionId=" + sectionId +
                ", partId=" + partId +
                ", isCurrentBible=" + isCurrentBible +
                ", bibleName='" + bibleName + '\'' +
                ", bibleId=" + bibleId +
                ", isSelected=" + isSelected +
                ", relatedLinePart=" + relatedLinePart +
                ", isInspiration=" + isInspiration +
                '}';
    }
}
