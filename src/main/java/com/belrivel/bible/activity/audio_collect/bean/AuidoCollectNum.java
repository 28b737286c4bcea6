package com.belrivel.bible.activity.audio_collect.bean;

/**
 * Number of collected audio items, from the server or counted in the local table.
 */
public class AuidoCollectNum {

    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
