/*
 * Holds a single collected flag for an audio item.
 */
package com.belrivel.bible.activity.audio_collect.bean;

public class AudioCollectState {


    /**
     * Defaults to false until set.
     */
    boolean collected;

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
