// Stand-in for PictureSelector 2.2 (com.luck.picture.lib): opens the system's image picker for a result and reads the picked file paths back from the result Intent.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The extra in which a result may already carry the picked files. */
    public static final String EXTRA_RESULT_MEDIA = "extra_result_media";

    private static Context sContext;
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
        sContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity);
    }

    /** The picked files: from EXTRA_RESULT_MEDIA if present, else from the result's uri(s). */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        Serializable carried = data.getSerializableExtra(EXTRA_RESULT_MEDIA);
        if (carried instanceof List) {
            result.addAll((List<LocalMedia>) carried);
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                result.add(new LocalMedia(toPath(clip.getItemAt(i).getUri())));
            }
        } else if (data.getData() != null) {
            result.add(new LocalMedia(toPath(data.getData())));
        }
        return result;
    }

    /** A file uri's path, or a media uri's file path when the provider tells it. */
    private static String toPath(Uri uri) {
        if ("content".equals(uri.getScheme()) && sContext != null) {
            try (Cursor cursor = sContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
                // The provider has no file path for it: the uri itself is returned.
            }
        }
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }
}
