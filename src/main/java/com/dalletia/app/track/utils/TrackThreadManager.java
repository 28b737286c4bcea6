package com.dalletia.app.track.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, and posts back to it.
 */
public class TrackThreadManager {

    private static volatile TrackThreadManager sInstance;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService workExecutor = Executors.newCachedThreadPool();

    private TrackThreadManager() {
    }

    public static TrackThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (TrackThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new TrackThreadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Always posted, even from the main thread, so it runs after the caller's current work.
     */
    public void runOnUIThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public void runOnWorkThread(Runnable runnable) {
        workExecutor.execute(runnable);
    }
}
