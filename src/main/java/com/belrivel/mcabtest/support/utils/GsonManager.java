/*
 * Gives every caller of instance() the same lazily built holder, and so the same Gson.
 */
package com.belrivel.mcabtest.support.utils;

import com.google.gson.Gson;

/**
 * The one Gson of the A/B-test SDK.
 */
public class GsonManager {

    private static volatile GsonManager sInstance;

    private final Gson gson = new Gson();

    private GsonManager() {
    }

    public static GsonManager instance() {
        if (sInstance == null) {
            synchronized (GsonManager.class) {
                // Rechecked under the lock, so threads that both saw null build only one holder.
                if (sInstance == null) {
                    sInstance = new GsonManager();
                }
            }
        }
        return sInstance;
    }

    public Gson getGson() {
        return gson;
    }
}
