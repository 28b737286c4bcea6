// Stand-in for PlaylistCore 2.0.x (not served): plays the manager's current item through its first MediaPlayerApi that handles it.
package com.devbrackets.android.playlistcore.components.playlisthandler;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.components.audiofocus.DefaultAudioFocusProvider;
import com.devbrackets.android.playlistcore.components.image.ImageProvider;
import com.devbrackets.android.playlistcore.components.notification.DefaultPlaylistNotificationProvider;
import com.devbrackets.android.playlistcore.data.MediaProgress;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.MediaStatusListener;
import com.devbrackets.android.playlistcore.listener.PlaybackStatusListener;
import com.devbrackets.android.playlistcore.manager.ListPlaylistManager;
import com.devbrackets.android.playlistcore.service.BasePlaylistService;

/**
 * Reports the item change and RETRIEVING, prepares the item, then plays it (or stays PAUSED when
 * asked to start paused) and reports the progress to the manager once a second while playing. On
 * completion it tells the playback status listener, moves on with the manager's next() and plays
 * that item; a null next item ends the playlist (STOPPED, then onPlaylistEnded). The notification
 * follows each state change; audio focus is requested before each start unless the player
 * handles its own.
 */
public class DefaultPlaylistHandler<I extends PlaylistItem, M extends ListPlaylistManager<I>>
        implements PlaylistHandler<I>, MediaStatusListener<I> {
    public static final int NOTIFICATION_ID = 1564;
    private static final long PROGRESS_INTERVAL_MS = 1000;

    protected final Context context;
    protected final Class<? extends Service> serviceClass;
    protected final M playlistManager;
    protected final ImageProvider<I> imageProvider;
    protected final DefaultPlaylistNotificationProvider notificationProvider;
    protected final DefaultAudioFocusProvider<I> audioFocusProvider;
    protected Service service;

    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (currentMediaPlayer != null) {
                playlistManager.onProgressUpdated(new MediaProgress(currentMediaPlayer.getCurrentPosition(), currentMediaPlayer.getDuration()));
            }
            progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private MediaPlayerApi<I> currentMediaPlayer;
    private I currentItem;
    private PlaybackState currentState = PlaybackState.STOPPED;
    private long seekOnPrepared;
    private boolean startPaused;

    protected DefaultPlaylistHandler(Builder<I, M> builder) {
        context = builder.context;
        serviceClass = builder.serviceClass;
        playlistManager = builder.playlistManager;
        imageProvider = builder.imageProvider;
        notificationProvider = builder.notificationProvider != null ? builder.notificationProvider : new DefaultPlaylistNotificationProvider(context);
        audioFocusProvider = builder.audioFocusProvider != null ? builder.audioFocusProvider : new DefaultAudioFocusProvider<I>(context);
    }

    @Override
    public void setup(Service service) {
        this.service = service;
        audioFocusProvider.setPlaylistHandler(this);
    }

    @Override
    public void tearDown() {
        progressHandler.removeCallbacks(progressTick);
        audioFocusProvider.abandonFocus();
        service.stopForeground(true);
        service = null;
    }

    @Override
    public void onRemoteActionReceived(Intent intent) {
        String action = intent.getAction();
        if (BasePlaylistService.ACTION_START.equals(action)) {
            startItemPlayback(intent.getLongExtra(BasePlaylistService.EXTRA_POSITION, 0), intent.getBooleanExtra(BasePlaylistService.EXTRA_START_PAUSED, false));
        } else if (BasePlaylistService.ACTION_PLAY_PAUSE.equals(action)) {
            togglePlayback();
        } else if (BasePlaylistService.ACTION_NEXT.equals(action)) {
            playlistManager.next();
            startItemPlayback(0, false);
        } else if (BasePlaylistService.ACTION_PREVIOUS.equals(action)) {
            playlistManager.previous();
            startItemPlayback(0, false);
        } else if (BasePlaylistService.ACTION_SEEK_STARTED.equals(action)) {
            progressHandler.removeCallbacks(progressTick);
        } else if (BasePlaylistService.ACTION_SEEK_ENDED.equals(action) && currentMediaPlayer != null) {
            currentMediaPlayer.seekTo(intent.getLongExtra(BasePlaylistService.EXTRA_POSITION, 0));
        }
    }

    @Override
    public void startItemPlayback(long seekPosition, boolean startPaused) {
        progressHandler.removeCallbacks(progressTick);
        currentItem = playlistManager.getCurrentItem();
        MediaPlayerApi<I> player = null;
        if (currentItem != null) {
            for (MediaPlayerApi<I> candidate : playlistManager.getMediaPlayers()) {
                if (candidate.handlesItem(currentItem)) {
                    player = candidate;
                    break;
                }
            }
        }
        if (currentMediaPlayer != null && currentMediaPlayer != player) {
            currentMediaPlayer.stop();
        }
        currentMediaPlayer = player;
        if (player == null) {
            setState(PlaybackState.STOPPED);
            return;
        }

        seekOnPrepared = seekPosition;
        this.startPaused = startPaused;
        player.setMediaStatusListener(this);
        imageProvider.updateImages(currentItem);
        playlistManager.onPlaylistItemChanged(currentItem, playlistManager.isNextAvailable(), playlistManager.isPreviousAvailable());
        setState(PlaybackState.RETRIEVING);
        player.playItem(currentItem);
    }

    /** Starts the current item when nothing is loaded, else pauses or resumes it. */
    public void togglePlayback() {
        if (currentState == PlaybackState.PLAYING) {
            pause();
        } else if (currentState == PlaybackState.PAUSED) {
            play();
        } else if (currentState == PlaybackState.RETRIEVING) {
            startPaused = !startPaused;
        } else {
            startItemPlayback(0, false);
        }
    }

    @Override
    public void play() {
        if (currentMediaPlayer == null) {
            return;
        }
        if (!currentMediaPlayer.getHandlesOwnAudioFocus()) {
            audioFocusProvider.requestFocus();
        }
        currentMediaPlayer.play();
        setState(PlaybackState.PLAYING);
        progressHandler.removeCallbacks(progressTick);
        progressHandler.post(progressTick);
    }

    @Override
    public void pause() {
        progressHandler.removeCallbacks(progressTick);
        if (currentMediaPlayer != null) {
            currentMediaPlayer.pause();
        }
        setState(PlaybackState.PAUSED);
    }

    @Override
    public void stop() {
        progressHandler.removeCallbacks(progressTick);
        if (currentMediaPlayer != null) {
            currentMediaPlayer.stop();
        }
        audioFocusProvider.abandonFocus();
        setState(PlaybackState.STOPPED);
    }

    @Override
    public MediaPlayerApi<I> getCurrentMediaPlayer() {
        return currentMediaPlayer;
    }

    /** Shows the playback notification: foreground while playing, removed once stopped. */
    @Override
    public void updateMediaControls() {
        if (service == null) {
            return;
        }
        if (currentState == PlaybackState.STOPPED || currentItem == null) {
            service.stopForeground(true);
            return;
        }
        Notification notification = notificationProvider.buildNotification(currentItem, currentState == PlaybackState.PLAYING,
                imageProvider.getLargeNotificationImage(), imageProvider.getNotificationIconRes(), serviceClass);
        if (currentState == PlaybackState.PLAYING) {
            service.startForeground(NOTIFICATION_ID, notification);
        } else {
            service.stopForeground(false);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public void onPrepared(MediaPlayerApi<I> mediaPlayer) {
        if (seekOnPrepared > 0) {
            mediaPlayer.seekTo(seekOnPrepared);
            seekOnPrepared = 0;
        }
        if (startPaused) {
            setState(PlaybackState.PAUSED);
            return;
        }
        play();
        PlaybackStatusListener<I> listener = playlistManager.getPlaybackStatusListener();
        if (listener != null) {
            listener.onMediaPlaybackStarted(currentItem, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
        }
    }

    /**
     * This stub drops buffering percentages, unlike PlaylistCore's handler, which passes them on
     * in its progress reports.
     */
    @Override
    public void onBufferingUpdate(MediaPlayerApi<I> mediaPlayer, int percent) {
    }

    @Override
    public void onSeekComplete(MediaPlayerApi<I> mediaPlayer) {
        playlistManager.onProgressUpdated(new MediaProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration()));
        if (currentState == PlaybackState.PLAYING) {
            progressHandler.removeCallbacks(progressTick);
            progressHandler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
        }
    }

    @Override
    public void onCompletion(MediaPlayerApi<I> mediaPlayer) {
        progressHandler.removeCallbacks(progressTick);
        PlaybackStatusListener<I> listener = playlistManager.getPlaybackStatusListener();
        if (listener != null) {
            listener.onItemPlaybackEnded(currentItem);
        }
        if (playlistManager.next() != null) {
            startItemPlayback(0, false);
            return;
        }
        setState(PlaybackState.STOPPED);
        if (listener != null) {
            listener.onPlaylistEnded();
        }
    }

    @Override
    public boolean onError(MediaPlayerApi<I> mediaPlayer) {
        progressHandler.removeCallbacks(progressTick);
        // This stub reports an error as STOPPED, unlike PlaylistCore, whose handler reports an
        // ERROR playback state.
        setState(PlaybackState.STOPPED);
        return false;
    }

    private void setState(PlaybackState state) {
        currentState = state;
        playlistManager.onPlaybackStateChanged(state);
        updateMediaControls();
    }

    /** Collects what the handler is built from; a subclass of the handler extends it to build itself. */
    public static class Builder<I extends PlaylistItem, M extends ListPlaylistManager<I>> {
        protected final Context context;
        protected final Class<? extends Service> serviceClass;
        protected final M playlistManager;
        protected final ImageProvider<I> imageProvider;
        protected DefaultPlaylistNotificationProvider notificationProvider;
        protected DefaultAudioFocusProvider<I> audioFocusProvider;

        public Builder(Context context, Class<? extends Service> serviceClass, M playlistManager, ImageProvider<I> imageProvider) {
            this.context = context;
            this.serviceClass = serviceClass;
            this.playlistManager = playlistManager;
            this.imageProvider = imageProvider;
        }

        public void setNotificationProvider(DefaultPlaylistNotificationProvider notificationProvider) {
            this.notificationProvider = notificationProvider;
        }

        public void setAudioFocusProvider(DefaultAudioFocusProvider<I> audioFocusProvider) {
            this.audioFocusProvider = audioFocusProvider;
        }
    }
}
