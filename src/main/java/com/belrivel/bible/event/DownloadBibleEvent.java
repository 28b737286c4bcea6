/*
 * Holds one int download state code set at construction; no codes are defined here to interpret
 * it.
 */
package com.belrivel.bible.event;

/**
 * @description: 下载圣经结果
 */
public class DownloadBibleEvent {

    private int downloadState;

    public DownloadBibleEvent(int downloadState){
        this.downloadState = downloadState;
    }

    public int getDownloadState(){
        return  downloadState;
    }
}
