package com.belrivel.foundation.library.platform.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * content:// Uris for sharing a local file with another app (file:// Uris are refused from
 * Android N on): the media store's Uri when the file is in the media store, else one of the
 * module's ShareFileProvider ("&lt;package&gt;.share.fileprovider").
 */
public class FileContentUtils {

    public static Uri getImageContentUri(Context context, File file) {
        return getContentUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
    }

    public static Uri getVideoContentUri(Context context, File file) {
        return getContentUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file);
    }

    public static Uri getAudioContentUri(Context context, File file) {
        return getContentUri(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file);
    }

    private static Uri getContentUri(Context context, Uri mediaCollection, File file) {
        try (Cursor cursor = context.getContentResolver().query(mediaCollection,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(mediaCollection, String.valueOf(cursor.getLong(0)));
            }
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".share.fileprovider", file);
    }
}
