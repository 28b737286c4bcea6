package com.belrivel.bible.player.api;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.components.image.ImageProvider;
import com.devbrackets.android.playlistcore.components.playlisthandler.DefaultPlaylistHandler;
import com.devbrackets.android.playlistcore.manager.ListPlaylistManager;

/**
 * The playlist handler of the media service, which can also be closed when the user closes the
 * mini player.
 */
public class CustomDefaultPlaylistHandler<I extends PlaylistItem, M extends ListPlaylistManager<I>> extends DefaultPlaylistHandler<I, M> {

    protected CustomDefaultPlaylistHandler(CustomBuilder<I, M> builder) {
        super(builder);
    }

    /**
     * Stops playback and removes the playback notification, whether it was shown in the
     * foreground or left after a pause.
     */
    public void close() {
        stop();
        if (service != null) {
            service.stopForeground(true);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    public static class CustomBuilder<I extends PlaylistItem, M extends ListPlaylistManager<I>> extends DefaultPlaylistHandler.Builder<I, M> {

        public CustomBuilder(Context context, Class<? extends Service> serviceClass, M playlistManager, ImageProvider<I> imageProvider) {
            super(context, serviceClass, playlistManager, imageProvider);
        }

        public CustomDefaultPlaylistHandler<I, M> buildCustom() {
            return new CustomDefaultPlaylistHandler<>(this);
        }
    }
}
