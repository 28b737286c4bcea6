package com.dalletia.app.updater.utils.download;

import com.dalletia.app.updater.utils.base.ContextKeep;

import java.io.File;

/**
 * The updater's folders, one per file type under the app's external files folder (or its files
 * folder when there is no external storage).
 */
public class FileUtil {

    public static void init() {
        root().mkdirs();
    }

    /**
     * @return the folder's path with a trailing separator, so that a file name can be appended
     */
    public static String getFileTypePath(String type) {
        File folder = new File(root(), type);
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }

    private static File root() {
        File external = ContextKeep.getContext().getExternalFilesDir(null);
        return external != null ? external : ContextKeep.getContext().getFilesDir();
    }
}
