package com.belrivel.bible.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app's cache as the "clear cache" row shows and clears it: the internal and the external
 * cache directories. The downloaded Bibles and audio (the bible, media and album folders that the
 * download managers fill and the database lists) are kept.
 */
public class DataCleanManager {

    private static final List<String> DOWNLOAD_FOLDERS = Arrays.asList("bible", "media", "album");

    private DataCleanManager() {
    }

    /**
     * The size as "0K" (under one kilobyte), "12.5KB", "3.2MB" or "1.1GB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir, true);
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            delete(dir, true);
        }
    }

    private static File[] cacheDirs(Context context) {
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir() : null;
        return external != null ? new File[]{context.getCacheDir(), external} : new File[]{context.getCacheDir()};
    }

    private static boolean isKept(File file, boolean topLevel) {
        return topLevel && file.isDirectory() && DOWNLOAD_FOLDERS.contains(file.getName());
    }

    private static long sizeOf(File dir, boolean topLevel) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (File file : files) {
            if (isKept(file, topLevel)) {
                continue;
            }
            size += file.isDirectory() ? sizeOf(file, false) : file.length();
        }
        return size;
    }

    /**
     * Deletes what the directory holds; the directory itself stays.
     */
    private static void delete(File dir, boolean topLevel) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (isKept(file, topLevel)) {
                continue;
            }
            if (file.isDirectory()) {
                delete(file, false);
            }
            file.delete();
        }
    }

    private static String formatSize(long size) {
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024d;
        if (megaByte < 1) {
            return String.format(Locale.US, "%.1fKB", kiloByte);
        }
        double gigaByte = megaByte / 1024d;
        if (gigaByte < 1) {
            return String.format(Locale.US, "%.1fMB", megaByte);
        }
        return String.format(Locale.US, "%.1fGB", gigaByte);
    }
}
