package com.belrivel.bible.utils;

import android.content.Context;

import java.io.File;

/**
 * Where Bible text files are kept.
 */
public class BibleFileUtils {

    private BibleFileUtils() {
    }

    /**
     * The path earlier versions of the app saved a downloaded Bible to: the file named after the
     * Bible in the bible folder of the app's files directory.
     */
    public static String getOldBibleDownloadPath(Context context, String bibleName) {
        return new File(new File(context.getFilesDir(), "bible"), bibleName).getAbsolutePath();
    }
}
