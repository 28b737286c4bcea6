/*
 * Immutable value pairing a bible id with an int state code, both set once in the constructor and
 * only read afterwards.
 */
package com.belrivel.bible.event;

/**
 * 反序列化圣经结果
 */
public class AnalyzeBibleEvent {

    /**
     * State codes for the state field; the constructor accepts any int, so callers must pass one
     * of these.
     */
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;
    public static final int START = 3;

    private String bibleId;
    private int state;

    public AnalyzeBibleEvent(String bibleId, int state){
        this.bibleId = bibleId;
        this.state = state;
    }

    public String getBibleId(){
        return bibleId;
    }

    public int getState(){
        return state;
    }
}
