/*
 * Pairs a verse number with its text; both are set once in the constructor and only read
 * afterwards.
 */
package com.belrivel.bible.model;

/**
 * 章中的一节：节号(从 1 开始)与经文
 */
public class BiblePartContentBean {

    private int partNum;
    private String content;

    public BiblePartContentBean(int partNum, String content) {
        this.partNum = partNum;
        this.content = content;
    }

    public int getPartNum() {
        return partNum;
    }

    public String getContent() {
        return content;
    }
}
