/*
 * Static shortcuts that forward analytics events and page start/end markers to the XCSUEvent
 * singleton, passing a null label where none is given.
 */
package com.belrivel.bible.utils;

import com.dalletia.app.track.XCSUEvent;

import java.util.Map;

public class XCSUTrackHelper {

    public static void track(String eventId) {
        XCSUEvent.getInstance().track(eventId, null);
    }

    public static void track(String eventId, String label) {
        XCSUEvent.getInstance().track(eventId, label);
    }

    /**
     * XCSUEvent takes the label before the key and value, so this overload passes null in that
     * slot.
     */
    public static void track(String eventId, String key, String value) {
        XCSUEvent.getInstance().track(eventId, null, key, value);
    }

    /**
     * Arguments are reordered here: the trailing label moves ahead of the key and value.
     */
    public static void track(String eventId, String key, String value, String label) {
        XCSUEvent.getInstance().track(eventId, label, key, value);
    }

    public static void track(String eventId, Map<String, Object> event) {
        XCSUEvent.getInstance().track(eventId, null, event);
    }

    public static void track(String eventId, Map<String, Object> event, String label) {
        XCSUEvent.getInstance().track(eventId, label, event);
    }

    public static void onPageStart(String eventId) {
        XCSUEvent.getInstance().pageStart(eventId);
    }

    public static void onPageEnd(String eventId) {
        XCSUEvent.getInstance().pageEnd(eventId);
    }
}
