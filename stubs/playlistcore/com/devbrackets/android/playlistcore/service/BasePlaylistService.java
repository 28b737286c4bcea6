// Stand-in for PlaylistCore 2.0.x (not served): the playback Service; it owns the playlist handler and hands it the manager's Intents.
package com.devbrackets.android.playlistcore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.components.playlisthandler.PlaylistHandler;
import com.devbrackets.android.playlistcore.manager.ListPlaylistManager;

/**
 * onCreate builds the handler (newPlaylistHandler) and registers this service with the manager,
 * which from then on hands its Intents to onStartCommand directly; onStartCommand passes each
 * action (start, play/pause, next, previous, seek; the notification's buttons send the same) to
 * the handler. onDestroy tears the handler down and unregisters.
 */
public abstract class BasePlaylistService<I extends PlaylistItem, M extends ListPlaylistManager<I>> extends Service {
    private static final String PREFIX = "com.devbrackets.android.playlistcore.";
    public static final String ACTION_START = PREFIX + "start";
    public static final String ACTION_PLAY_PAUSE = PREFIX + "play_pause";
    public static final String ACTION_NEXT = PREFIX + "next";
    public static final String ACTION_PREVIOUS = PREFIX + "previous";
    public static final String ACTION_SEEK_STARTED = PREFIX + "seek_started";
    public static final String ACTION_SEEK_ENDED = PREFIX + "seek_ended";
    public static final String EXTRA_POSITION = PREFIX + "position";
    public static final String EXTRA_START_PAUSED = PREFIX + "start_paused";

    private PlaylistHandler<I> playlistHandler;

    protected abstract M getPlaylistManager();

    public abstract PlaylistHandler<I> newPlaylistHandler();

    public PlaylistHandler<I> getPlaylistHandler() {
        return playlistHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playlistHandler = newPlaylistHandler();
        playlistHandler.setup(this);
        getPlaylistManager().setPlaylistService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            playlistHandler.onRemoteActionReceived(intent);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPlaylistManager().setPlaylistService(null);
        playlistHandler.tearDown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
