/*
 * Supplies the images the playlist notification and remote views ask for, and every getter
 * resolves to the same app mipmap icon. The two bitmap getters decode that resource again on each
 * call rather than keeping a copy. A Glide target stores a loaded cover bitmap and then tells the
 * listener given at construction, which MediaService uses to refresh the media controls.
 */
package com.belrivel.bible.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.devbrackets.android.playlistcore.components.image.ImageProvider;
import com.belrivel.bible.player.bean.MediaItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MediaImageProvider implements ImageProvider<MediaItem> {

    /**
     * Callback that runs after the Glide target has stored a new cover bitmap in coverBitmap.
     */
    public interface OnImageUpdateListener {
        /**
         * Called when the cover bitmap has been loaded
         */
        void update();
    }

    private final Context context;
    private final OnImageUpdateListener listener;
    private Bitmap coverBitmap;

    public MediaImageProvider(Context context, OnImageUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Nullable
    @Override
    public Bitmap getLargeNotificationImage() {
        // BitmapFactory.decodeResource returns a newly decoded bitmap each time, so every call
        // pays the decode cost again.
        return BitmapFactory.decodeResource(context.getResources(), com.belrivel.bible.R.mipmap.icon_bible_notification);
    }

    @Nullable
    @Override
    public Bitmap getRemoteViewArtwork() {
        return BitmapFactory.decodeResource(context.getResources(), com.belrivel.bible.R.mipmap.icon_bible_notification);
    }

    @Override
    public void updateImages(@NotNull MediaItem info) {
    }

    @Override
    public int getNotificationIconRes() {
        return com.belrivel.bible.R.mipmap.icon_bible_notification;
    }

    @Override
    public int getRemoteViewIconRes() {
        return com.belrivel.bible.R.mipmap.icon_bible_notification;
    }

    /**
     * Stores the delivered bitmap before notifying, so a listener that reads coverBitmap sees the
     * new image.
     */
    private SimpleTarget<Bitmap> mCoverTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
            coverBitmap = resource;
            listener.update();
        }
    };

}
