// Stand-in for PlaylistCore 2.0.x (not served): builds the playback notification with previous, play/pause and next buttons.
package com.devbrackets.android.playlistcore.components.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.service.BasePlaylistService;

public class DefaultPlaylistNotificationProvider {
    private static final String CHANNEL_ID = "PlaylistCoreMediaNotificationChannel";

    private final Context context;

    public DefaultPlaylistNotificationProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** What a tap on the notification opens; none by default. */
    protected PendingIntent getClickPendingIntent() {
        return null;
    }

    public Notification buildNotification(PlaylistItem item, boolean playing, Bitmap largeImage, int smallIconRes,
                                          Class<? extends Service> serviceClass) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_LOW));
        }
        // Actions get no icon (0) and fixed English titles in this stub, and no media style is
        // set, unlike PlaylistCore's provider, which gives each action its own icon and builds a
        // media-style notification.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIconRes)
                .setLargeIcon(largeImage)
                .setContentTitle(item.getTitle())
                .setContentText(item.getAlbum())
                .setContentIntent(getClickPendingIntent())
                .setOngoing(playing)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(0, "Previous", action(BasePlaylistService.ACTION_PREVIOUS, serviceClass))
                .addAction(0, playing ? "Pause" : "Play", action(BasePlaylistService.ACTION_PLAY_PAUSE, serviceClass))
                .addAction(0, "Next", action(BasePlaylistService.ACTION_NEXT, serviceClass))
                .build();
    }

    private PendingIntent action(String action, Class<? extends Service> serviceClass) {
        Intent intent = new Intent(context, serviceClass).setAction(action);
        return PendingIntent.getService(context, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
