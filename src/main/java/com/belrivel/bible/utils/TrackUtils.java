/*
 * Builds one-entry analytics maps with a "type" value and sends them through TrackHelper.
 * Reading-page events take the type from the cached paper-source flag, and audio events map a
 * numeric album id string to a fixed label.
 */
package com.belrivel.bible.utils;

import android.content.Context;

import com.belrivel.bible.cache.CacheReadSet;

import java.util.HashMap;
import java.util.Map;

public class TrackUtils {

    /**
     * 阅读页面展示事件
     * @param context
     */
    public static void readOpenTrack(Context context) {
        Map<String, Object> event = new HashMap<>(1);
        event.put("type", CacheReadSet.getIsPaperSource()?"paper":"contrast");
        TrackHelper.track(context, "read_open", event);
    }

    /**
     * 阅读页面切换事件
     * @param context
     */
    public static void changeOpenTrack(Context context) {
        Map<String, Object> event = new HashMap<>(1);
        // Reports the opposite of readOpenTrack for the same flag, under the same "read_open"
        // event name, so a set flag sends "contrast" here.
        event.put("type", CacheReadSet.getIsPaperSource()?"contrast":"paper");
        TrackHelper.track(context, "read_open", event);
    }

    public static void audioAlbumClick(Context context, String albumId, boolean isRecently) {
        // Clicks on recently played albums are tagged "recently" whatever the albumId is. Other
        // clicks go through the album-id mapping.
        if (isRecently){
            Map<String, Object> event = new HashMap<>(1);
            event.put("type", "recently");
            TrackHelper.track(context, "audio_album_click", event);
        }else {
            audioType(context, albumId, "audio_album_click");
        }
    }

    public static void audioPlayOpen(Context context, String albumId) {
        audioType(context, albumId, "audio_play_open");
    }
    public static void audioPlayOpenPlay(Context context, String albumId) {
        audioType(context, albumId, "audio_play_open_play");
    }

    private static void audioType(Context context, String albumId, String eventName){
        Map<String, Object> event = new HashMap<>(1);
        event.put("type", getAlbumTitle(albumId));
        TrackHelper.track(context, eventName, event);
    }
    private static String getAlbumTitle(String albumId){
        // albumId must not be null, because a switch on a null String throws NullPointerException.
        // Ids other than "1" to "4" map to "other".
        switch (albumId) {
            case "1":
                return "duben";
            case "2":
                return "gushi";
            case "3":
                return "lingxiu";
            case "4":
                return "zanmei";
            default:
                return "other";
        }
    }
}
