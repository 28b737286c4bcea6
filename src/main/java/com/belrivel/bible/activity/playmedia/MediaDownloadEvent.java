/*
 * Carries a download state code posted by the managers on EventBus.
 */
package com.belrivel.bible.activity.playmedia;

public class MediaDownloadEvent {

    public MediaDownloadEvent(int downloadState) {
        this.downloadState = downloadState;
    }

    public int downloadState;
}
