/*
 * Fans download events out to listeners that register here, and remembers whether a download is
 * under way. It implements DownloadStateListener itself, so it can stand wherever one listener is
 * expected and pass each callback on. Listeners are held through WeakReference: a listener that is
 * garbage-collected simply stops hearing events, and register and unregister prune such cleared
 * entries. isDownloading turns true on the first progress event and false again on onFinish.
 */
package com.dalletia.app.updater.service;

import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the download's events on to every registered listener (held weakly), on the main thread
 * where DownloadService delivers them.
 */
public class DownloadManager implements DownloadStateListener {

    private static volatile DownloadManager INSTANCE;

    private final List<WeakReference<DownloadStateListener>> listeners = new ArrayList<>();
    private boolean isDownloading;

    public static DownloadManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadManager.class) {
                if (INSTANCE == null) {
                    // Double-checked locking: volatile makes a thread that sees a non-null
                    // INSTANCE also see it fully built, and the second check keeps two racing
                    // threads from each creating one.
                    INSTANCE = new DownloadManager();
                }
            }
        }
        return INSTANCE;
    }

    public void registerWeakReference(DownloadStateListener listener) {
        // Removing first means registering the same listener twice still leaves one entry, so it
        // is never called twice for one event.
        unRegisterWeakReference(listener);
        listeners.add(new WeakReference<>(listener));
    }

    public void unRegisterWeakReference(DownloadStateListener listener) {
        // Walks backwards so that removing index i does not shift the entries still to be visited.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            DownloadStateListener registered = listeners.get(i).get();
            if (registered == null || registered == listener) {
                listeners.remove(i);
            }
        }
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Callbacks iterate over this copy rather than over listeners, so a listener that unregisters
     * inside its callback cannot disturb the loop.
     */
    private List<DownloadStateListener> current() {
        List<DownloadStateListener> current = new ArrayList<>();
        for (WeakReference<DownloadStateListener> reference : listeners) {
            DownloadStateListener listener = reference.get();
            if (listener != null) {
                current.add(listener);
            }
        }
        return current;
    }

    @Override
    public void onDownloading(long progress, long total) {
        // Only progress sets the flag, so between the start of a download and its first progress
        // event isDownloading still reads false.
        isDownloading = true;
        for (DownloadStateListener listener : current()) {
            listener.onDownloading(progress, total);
        }
    }

    @Override
    public void onFinish(@Nullable String downloadUrl, int state, int errorCode) {
        isDownloading = false;
        for (DownloadStateListener listener : current()) {
            listener.onFinish(downloadUrl, state, errorCode);
        }
    }

    /**
     * @return true when a listener asks for the download to stop
     */
    @Override
    public boolean onDownloadWeakNetworkState(int type) {
        boolean stop = false;
        for (DownloadStateListener listener : current()) {
            // Uses |= rather than ||, so every listener still hears the event after one has asked
            // to stop; with no listeners the answer is false.
            stop |= listener.onDownloadWeakNetworkState(type);
        }
        return stop;
    }

    /**
     * @return true when a listener asks for the download to stop
     */
    @Override
    public boolean onDownloadNoNetworkState(int type) {
        boolean stop = false;
        for (DownloadStateListener listener : current()) {
            stop |= listener.onDownloadNoNetworkState(type);
        }
        return stop;
    }

    @Override
    public void onDownloadSpeed(long speed) {
        for (DownloadStateListener listener : current()) {
            listener.onDownloadSpeed(speed);
        }
    }
}
