package com.belrivel.bible.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Defers work until the main thread has nothing else to do.
 */
public class IdleHandlerUtils {

    private IdleHandlerUtils() {
    }

    /**
     * Runs the task once, on the main thread, the next time its message queue is idle.
     */
    public static void run(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addIdleHandler(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> addIdleHandler(runnable));
        }
    }

    private static void addIdleHandler(final Runnable runnable) {
        Looper.myQueue().addIdleHandler(() -> {
            runnable.run();
            return false;
        });
    }
}
