/*
 * Runs playlist playback as a BasePlaylistService whose playlist manager is the process-wide
 * MediaPlayManager singleton. On create it adds an AudioApi to that manager's player list, and on
 * destroy it releases and clears the list. newPlaylistHandler builds the custom handler with the
 * image, notification and audio-focus providers. onStartCommand records a next or previous action
 * in a static flag before passing the intent to the base class.
 */
package com.belrivel.bible.player;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.devbrackets.android.playlistcore.components.playlisthandler.PlaylistHandler;
import com.devbrackets.android.playlistcore.service.BasePlaylistService;
import com.belrivel.bible.player.api.AudioApi;
import com.belrivel.bible.player.api.CustomAudioFocusProvider;
import com.belrivel.bible.player.api.CustomDefaultPlaylistHandler;
import com.belrivel.bible.player.api.CustomPlaylistNotificationProvider;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MediaService extends BasePlaylistService<MediaItem, MediaPlayManager> {
    /**
     * 是否手动切换音频
     */
    public static boolean isManualChangeAudio = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager is a singleton, so this list outlives the service instance, and onDestroy
        // must clear it to stop players piling up across restarts.
        getPlaylistManager().getMediaPlayers().add(new AudioApi(this));

        Log.e("MediaService===>>", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases every player in the shared manager's list and empties it, so the next instance
        // of this service plays through the player it adds.
        for (MediaPlayerApi<MediaItem> api : getPlaylistManager().getMediaPlayers()) {
            api.release();
        }
        getPlaylistManager().getMediaPlayers().clear();

        Log.e("MediaService===>>", "onDestroy");
    }

    @NotNull
    @Override
    protected MediaPlayManager getPlaylistManager() {
        // Returning the singleton makes the service and the rest of the app work on one shared
        // playlist and player list.
        return MediaPlayManager.getInstance();
    }

    @NotNull
    @Override
    public PlaylistHandler<MediaItem> newPlaylistHandler() {
        // The lambda calls getPlaylistHandler() only when a cover bitmap arrives, so it reaches
        // the handler built here instead of needing it during construction.
        MediaImageProvider imageProvider = new MediaImageProvider(getApplicationContext(), () -> getPlaylistHandler().updateMediaControls());
        CustomDefaultPlaylistHandler.CustomBuilder handlerBuilder = new CustomDefaultPlaylistHandler.CustomBuilder<>(getApplicationContext(), MediaService.class, getPlaylistManager(), imageProvider);

        handlerBuilder.setNotificationProvider(new CustomPlaylistNotificationProvider(getApplicationContext()));
        handlerBuilder.setAudioFocusProvider(new CustomAudioFocusProvider(getApplicationContext()));

        CustomDefaultPlaylistHandler defaultPlaylistHandler = handlerBuilder.buildCustom();
        return defaultPlaylistHandler;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // TextUtils.equals accepts a null action, so an intent without an action leaves the flag
        // unchanged.
        if (intent != null && (TextUtils.equals(intent.getAction(), "com.devbrackets.android.playlistcore.next") || TextUtils.equals(intent.getAction(), "com.devbrackets.android.playlistcore.previous"))) {
            isManualChangeAudio = true;
        }
        // Every command, flagged or not, still goes to the base class, which carries out the
        // actual skip.
        return super.onStartCommand(intent, flags, startId);
    }
}
