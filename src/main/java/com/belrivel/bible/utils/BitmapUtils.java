package com.belrivel.bible.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.android.baseLib.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps for the share posters, covers and OCR captures: taken from views and drawables, cut,
 * turned, and written to files or the photo album.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Draws the view as it is now. A view that has not been laid out yet is measured and laid out
     * at its wrap-content size first.
     */
    public static Bitmap view2Bitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            layoutUnattached(view);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A view that is not in a window (such as an inflated badge) drawn at its wrap-content size,
     * for use inside text as an image span.
     */
    public static BitmapDrawable viewConversionBitmap(Context context, View view) {
        layoutUnattached(view);
        return new BitmapDrawable(context.getResources(), view2Bitmap(view));
    }

    private static void layoutUnattached(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable is drawn at its intrinsic size
     * (1x1 when it has none, as a plain colour).
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return drawable2Bitmap(drawable);
    }

    /**
     * The bitmap turned clockwise by degrees; with recycle, the source is recycled when a new
     * bitmap was made.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degrees, boolean recycle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (recycle && rotated != source) {
            source.recycle();
        }
        return rotated;
    }

    /**
     * The part of the bitmap at (x, y) of the given size; with recycle, the source is recycled when
     * a new bitmap was made.
     */
    public static Bitmap cropBitmap(Bitmap source, int x, int y, int width, int height, boolean recycle) {
        Bitmap cropped = Bitmap.createBitmap(source, x, y, width, height);
        if (recycle && cropped != source) {
            source.recycle();
        }
        return cropped;
    }

    /**
     * Writes the bitmap as a JPEG to the path, creating its folder.
     */
    public static void saveToCache(String path, Bitmap bitmap) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        boolean saved;
        try (FileOutputStream output = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        } catch (IOException e) {
            saved = false;
            LogUtils.e(e.getMessage());
        }
        if (!saved) {
            file.delete();
        }
    }

    /**
     * Writes the bitmap to a new file in the image cache, to be shared.
     */
    public static File bitmap2File(Context context, Bitmap bitmap) {
        String path = FileUtils.getImageCachePath(context);
        saveToCache(path, bitmap);
        return new File(path);
    }

    /**
     * Adds the bitmap to the photo album and tells the user whether it was saved.
     */
    public static void saveToAlbum(Activity activity, Bitmap bitmap) {
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                "bible_" + System.currentTimeMillis(), null);
        Toast.makeText(activity, uri != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
