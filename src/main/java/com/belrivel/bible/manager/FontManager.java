/*
 * Manages optional display fonts, each named by a FontType key. mFontPathMap gives the remote file
 * name used to build the download URL, and mTypefaceMap gives the local file name under FONT_DIR,
 * which is the app's external downloads directory. hasFontAtLocal checks for that local file.
 * downloadFont saves to the same path through FileDownloader and reports the outcome to
 * DownLoadCallback. FONT_DIR is static and shared, and getInstance caches an instance only once
 * FONT_DIR has been set.
 */
package com.belrivel.bible.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;

import com.belrivel.bible.MyApplication;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 字体文件管理类
 */
public class FontManager {
    /**
     * This is public and static, and each constructor call replaces it with a new map, so every
     * instance shares whichever map was built last.
     */
    public static Map<String, String> mTypefaceMap;
    private static volatile FontManager sFontManager;
    /**
     * The remote names differ from the local names in mTypefaceMap. For example, TYPE_YOUYUAN
     * downloads "YouYuan.ttf" but is saved as "幼圆.ttf".
     */
    private Map<String, String> mFontPathMap;    //存储字体远程地址
    private Typeface mDefaultTypeface;
    /**
     * This stays null when no context or external downloads directory is available. Paths built
     * from it then begin with the text "null".
     */
    private static String FONT_DIR;

    /**
     * If no external downloads directory is available, the constructor fills both maps but
     * leaves FONT_DIR unset.
     */
    private FontManager() {
        Context context = MyApplication.getInstance();
        mFontPathMap = new HashMap<>();
        mTypefaceMap = new HashMap<>();
        mFontPathMap.put(FontType.TYPE_FANGZHENGKAITI, "FZKTJW--GB1-0.ttf");
        mFontPathMap.put(FontType.TYPE_YOUYUAN, "YouYuan.ttf");
        mFontPathMap.put(FontType.TYPE_WEIRUAN_JIANLISHU, "CTLiShuSJ.ttf");
        mFontPathMap.put(FontType.TYPE_SIYUANSONGTI, "SourceHanSerifCN-Bold.otf");
        mTypefaceMap.put(FontType.TYPE_SYSTEM, FontType.TYPE_SYSTEM);
        mTypefaceMap.put(FontType.TYPE_FANGZHENGKAITI, "方正楷体.ttf");
        mTypefaceMap.put(FontType.TYPE_YOUYUAN, "幼圆.ttf");
        mTypefaceMap.put(FontType.TYPE_WEIRUAN_JIANLISHU, "微软简隶书.ttf");
        mTypefaceMap.put(FontType.TYPE_SIYUANSONGTI, "思源宋体.otf");
        // getExternalFilesDir is called twice, first to test it for null and then to read it.
        if (context != null && context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null) {
            FONT_DIR = Objects.requireNonNull(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).getAbsolutePath();
        } else {
            return;
        }
        if (FONT_DIR == null) {
            return;
        }
    }

    /**
     * If FONT_DIR is still null, a new uncached instance is returned, so every call builds another
     * one until storage is available. Only after that is the instance stored and reused.
     */
    public static FontManager getInstance() {
        if (sFontManager == null) {
            synchronized (FontManager.class) {
                if (sFontManager == null) {
                    FontManager manager = new FontManager();
                    if (FONT_DIR == null) {
                        return manager;
                    }
                    sFontManager = manager;
                }
            }
        }
        return sFontManager;
    }

    /**
     * 是否已经下载字体
     */
    public boolean hasFontAtLocal(String type) {
        // The system font never needs a file, so it counts as present. It is checked before the
        // empty check.
        if (TextUtils.equals(type, FontType.TYPE_SYSTEM)) {
            return true;
        }
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        String fontFileName = getFontRelativePath(type);
        // For example, TYPE_YOUYUAN resolves to FONT_DIR + "/幼圆.ttf", and true is returned only if
        // that file exists.
        String mapKey = FONT_DIR + File.separator + fontFileName;
        File file = new File(mapKey);
        return file.exists();
    }

    /**
     * 根据字体type返回文件路径
     *
     * @param type 字体类型
     * @return 文件路径
     */
    public String getFontRelativePath(String type) {
        return mTypefaceMap.get(type);
    }

    /**
     * 下载远程字体文件到sdcard
     *
     * @param type     文件类型
     * @param callback 字体文件下在回调
     */
    public void downloadFont(String type, final DownLoadCallback callback) {
        final FileDownloader fileDownloader;
        String FONT_BASE_URL = "https://fonts.example/file/";
        String name = mFontPathMap.get(type);
        String url = FONT_BASE_URL + name;
        fileDownloader = FileDownloader.getImpl();
        // The save path uses the same local name as hasFontAtLocal, so a completed download makes
        // that method return true. The tag is the remote name.
        BaseDownloadTask downloadTask = fileDownloader.create(url)
                .setPath(FONT_DIR + File.separator + getFontRelativePath(type))
                .setTag(name);
        // Only pending, completed and error reach the callback, as onStart, onSuccess and
        // onFailed. Progress, pause and warn events are dropped, and a null callback is allowed.
        downloadTask.setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });
        downloadTask.start();
    }

    /**
     * The path is joined under FONT_DIR as given, with no lookup in either map.
     */
    public String getFontSavePath(String path) {
        return FONT_DIR + File.separator + path;
    }

    /**
     * These keys index both maps. TYPE_SYSTEM has no remote entry and maps to itself in
     * mTypefaceMap.
     */
    public interface FontType {
        String TYPE_SYSTEM = "type_system";
        String TYPE_FANGZHENGKAITI = "type_fangzhengkaiti";
        String TYPE_YOUYUAN = "type_youyuan";
        String TYPE_WEIRUAN_JIANLISHU = "type_weiruan_jianlishu";
        String TYPE_SIYUANSONGTI = "type_siyuansongti";
    }

    public interface DownLoadCallback {
        void onSuccess();

        void onFailed();

        void onStart();
    }
}
