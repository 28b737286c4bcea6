// Stand-in for PlaylistCore 2.0.x (not served): the playlist (items, position), its listeners and its last state; it reaches the service by Intents (see send).
package com.devbrackets.android.playlistcore.manager;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.components.playlisthandler.PlaylistHandler;
import com.devbrackets.android.playlistcore.data.MediaProgress;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.data.PlaylistItemChange;
import com.devbrackets.android.playlistcore.listener.PlaybackStatusListener;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.devbrackets.android.playlistcore.listener.ProgressListener;
import com.devbrackets.android.playlistcore.service.BasePlaylistService;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items and the current position; the service's playlist handler plays them. The
 * controls (play, invokePausePlay, invokeNext, ...) are Intents for the service class: while a
 * service instance runs (it registers itself in onCreate) the Intent goes straight to its
 * onStartCommand, as Android would deliver it; otherwise it starts the service with startService,
 * and the Intent reaches onStartCommand once the service is created. Under Robolectric that is
 * the test's step: Robolectric.buildService(serviceClass, startedIntent).create().startCommand(0, 1).
 */
public class ListPlaylistManager<I extends PlaylistItem> {
    public static final int INVALID_POSITION = -1;

    protected final Application application;
    protected final Class<? extends Service> mediaServiceClass;

    private List<I> items = new ArrayList<>();
    private int currentPosition = INVALID_POSITION;
    private final List<MediaPlayerApi<I>> mediaPlayers = new ArrayList<>();
    private final List<PlaylistListener<? super I>> playlistListeners = new ArrayList<>();
    private final List<ProgressListener> progressListeners = new ArrayList<>();
    private PlaybackStatusListener<I> playbackStatusListener;
    private BasePlaylistService<I, ?> playlistService;

    private PlaybackState currentPlaybackState = PlaybackState.STOPPED;
    private MediaProgress currentProgress;
    private PlaylistItemChange<I> currentItemChange;

    public ListPlaylistManager(Application application, Class<? extends Service> mediaServiceClass) {
        this.application = application;
        this.mediaServiceClass = mediaServiceClass;
    }

    public List<I> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * A position outside the items is kept as given: getCurrentItem() is then null, which the
     * handler takes as the end of the playlist.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public I getCurrentItem() {
        return currentPosition >= 0 && currentPosition < items.size() ? items.get(currentPosition) : null;
    }

    public boolean isNextAvailable() {
        return currentPosition + 1 < items.size();
    }

    public boolean isPreviousAvailable() {
        return currentPosition > 0;
    }

    /** Moves to the following item; null past the last one. */
    public I next() {
        setCurrentPosition(Math.min(currentPosition + 1, items.size()));
        return getCurrentItem();
    }

    public I previous() {
        setCurrentPosition(Math.max(currentPosition - 1, 0));
        return getCurrentItem();
    }

    public void play(List<I> items, int startIndex, long seekPosition, boolean startPaused) {
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<>();
        setCurrentPosition(startIndex);
        play(seekPosition, startPaused);
    }

    /** Plays the current item from seekPosition (ms); startPaused prepares it without starting. */
    public void play(long seekPosition, boolean startPaused) {
        Intent intent = new Intent(application, mediaServiceClass).setAction(BasePlaylistService.ACTION_START);
        intent.putExtra(BasePlaylistService.EXTRA_POSITION, seekPosition);
        intent.putExtra(BasePlaylistService.EXTRA_START_PAUSED, startPaused);
        send(intent);
    }

    /** Stops playback and empties the playlist. */
    public void reset() {
        PlaylistHandler<I> handler = getPlaylistHandler();
        if (handler != null) {
            handler.stop();
        }
        items = new ArrayList<>();
        currentPosition = INVALID_POSITION;
        currentItemChange = null;
        currentProgress = null;
    }

    public List<MediaPlayerApi<I>> getMediaPlayers() {
        return mediaPlayers;
    }

    public void setPlaybackStatusListener(PlaybackStatusListener<I> listener) {
        playbackStatusListener = listener;
    }

    public PlaybackStatusListener<I> getPlaybackStatusListener() {
        return playbackStatusListener;
    }

    public void registerPlaylistListener(PlaylistListener<? super I> listener) {
        if (!playlistListeners.contains(listener)) {
            playlistListeners.add(listener);
        }
    }

    public void unRegisterPlaylistListener(PlaylistListener<? super I> listener) {
        playlistListeners.remove(listener);
    }

    public void registerProgressListener(ProgressListener listener) {
        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    public void unRegisterProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    public void invokePausePlay() {
        send(new Intent(application, mediaServiceClass).setAction(BasePlaylistService.ACTION_PLAY_PAUSE));
    }

    public void invokeNext() {
        send(new Intent(application, mediaServiceClass).setAction(BasePlaylistService.ACTION_NEXT));
    }

    public void invokePrevious() {
        send(new Intent(application, mediaServiceClass).setAction(BasePlaylistService.ACTION_PREVIOUS));
    }

    public void invokeSeekStarted() {
        send(new Intent(application, mediaServiceClass).setAction(BasePlaylistService.ACTION_SEEK_STARTED));
    }

    public void invokeSeekEnded(long seekPosition) {
        send(new Intent(application, mediaServiceClass).setAction(BasePlaylistService.ACTION_SEEK_ENDED)
                .putExtra(BasePlaylistService.EXTRA_POSITION, seekPosition));
    }

    public PlaybackState getCurrentPlaybackState() {
        return currentPlaybackState;
    }

    public MediaProgress getCurrentProgress() {
        return currentProgress;
    }

    public PlaylistItemChange<I> getCurrentItemChange() {
        return currentItemChange;
    }

    /** Called by the handler when it starts an item; true when a listener consumed the change. */
    public boolean onPlaylistItemChanged(I currentItem, boolean hasNext, boolean hasPrevious) {
        currentItemChange = new PlaylistItemChange<>(currentItem, hasNext, hasPrevious);
        for (PlaylistListener<? super I> listener : new ArrayList<>(playlistListeners)) {
            if (listener.onPlaylistItemChanged(currentItem, hasNext, hasPrevious)) {
                return true;
            }
        }
        return false;
    }

    /** Called by the handler on each state change; true when a listener consumed it. */
    public boolean onPlaybackStateChanged(PlaybackState playbackState) {
        currentPlaybackState = playbackState;
        for (PlaylistListener<? super I> listener : new ArrayList<>(playlistListeners)) {
            if (listener.onPlaybackStateChanged(playbackState)) {
                return true;
            }
        }
        return false;
    }

    /** Called by the handler on each progress tick; true when a listener consumed it. */
    public boolean onProgressUpdated(MediaProgress progress) {
        currentProgress = progress;
        for (ProgressListener listener : new ArrayList<>(progressListeners)) {
            if (listener.onProgressUpdated(progress)) {
                return true;
            }
        }
        return false;
    }

    /** The running service registers itself here on create and clears itself on destroy. */
    public void setPlaylistService(BasePlaylistService<I, ?> service) {
        playlistService = service;
    }

    public PlaylistHandler<I> getPlaylistHandler() {
        return playlistService != null ? playlistService.getPlaylistHandler() : null;
    }

    private void send(Intent intent) {
        if (playlistService != null) {
            playlistService.onStartCommand(intent, 0, 0);
        } else {
            application.startService(intent);
        }
    }
}
