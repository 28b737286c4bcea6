/*
 * Makes a tap on the playback notification open MainActivity.
 */
package com.belrivel.bible.player.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.devbrackets.android.playlistcore.components.notification.DefaultPlaylistNotificationProvider;
import com.belrivel.bible.activity.MainActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CustomPlaylistNotificationProvider extends DefaultPlaylistNotificationProvider {
    public CustomPlaylistNotificationProvider(@NotNull Context context) {
        super(context);
    }

    @Nullable
    @Override
    protected PendingIntent getClickPendingIntent() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        // A new task is needed because the notification starts the activity from outside any
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 together with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates
        // its extras each time this is called.
        return PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
