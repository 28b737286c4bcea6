/*
 * Resolves cache directory paths, preferring external cache storage when it is mounted and falling
 * back to the internal cache directory. It also copies file or stream contents through in-memory
 * buffers. Read and write failures are printed rather than thrown, so callers detect them through
 * a null array or a false result.
 */
package com.android.baseLib.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /**
     * 获取缓存目录路径，优先使用外部缓存目录
     */
    public static String getFileDirPath(Context context) {
        // Falls back to the internal cache directory when storage is not mounted,
        // getExternalCacheDir returns null, or mkdirs could not create the directory.
        File file = null;
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            file = context.getExternalCacheDir();
            if (file != null) {
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        }
        if (file != null && file.exists()) {
            return file.getAbsolutePath();
        } else {
            return context.getCacheDir().getAbsolutePath();
        }
    }

    /**
     * Builds a path named "cacheImg" plus the current millisecond timestamp and ".jpeg". Only the
     * parent directory is created, not the file, and two calls in the same millisecond return the
     * same path.
     */
    public static String getImageCachePath(Context context) {
        String filePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                filePath = cacheDir.getAbsolutePath();
            } else {
                filePath = context.getCacheDir().getAbsolutePath();
            }
        } else {
            filePath = context.getCacheDir().getAbsolutePath();
        }

        filePath = filePath + File.separator + "cacheImg" + System.currentTimeMillis() + ".jpeg";
        File posterFile = new File(filePath);
        if (!posterFile.getParentFile().exists()) {
            posterFile.getParentFile().mkdirs();
        }
        return filePath;
    }


    /**
     * 将文件转为字节
     */
    public static byte[] file2byte(String filePath) {
        // Returns null if the file is missing or a read fails. Otherwise the whole file is
        // buffered in memory, 1024 bytes per read.
        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // Closes the input on the exception path as well.
            closeQuietly(fis);
        }
        return buffer;
    }

    /**
     * Reads the whole stream into memory before opening the output, so the file is not created if
     * reading fails. Returns true only after the write completes; the input stream is left open
     * for the caller to close.
     */
    public static boolean saveContentToFile(String filenameTmp, InputStream inputStream) {
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        boolean isSuccess = false;
        try {
            byte[] buff = new byte[1024];
            int read;
            while ((read = inputStream.read(buff, 0, buff.length)) != -1) {
                b.write(buff, 0, read);
            }
            fileOutputStream = new FileOutputStream(filenameTmp);
            fileOutputStream.write(b.toByteArray());
            isSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileOutputStream);
            closeQuietly(b);
        }
        return isSuccess;
    }

    /**
     * Ignores null and prints, rather than throws, any IOException from close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
