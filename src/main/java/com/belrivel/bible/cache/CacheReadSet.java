/*
 * Persists reader display settings through IntCache (font level, paper mode, brightness level,
 * background type, line margin) and the chosen font through SPUtil, and turns stored values into
 * usable results such as a text size or a Typeface.
 */
package com.belrivel.bible.cache;

import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;

import com.android.baseLib.cache.IntCache;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;
import com.belrivel.bible.manager.FontManager;
import com.belrivel.bible.view.TextMarginSettingDialog;

public class CacheReadSet {
    private static final String READ_FONT_SIZE = "read_font_size";
    private static final String READ_TYPE = "read_type";
    private static final String READ_IS_PAPER = "read_is_paper";
    private static final String READ_LIGHT_PROGRESS = "read_light_progress";
    private static final String READ_VIEW_BG_COLOR = "read_view_bg_color";
    private static final String READ_LINE_MARGIN = "read_line_size_margin";
    public static final String KEY_FONT_TYPEFACE_TYPE = "key_font_typeface";

    public static void saveReadFontLevel(int index) {
        IntCache.putInt(READ_FONT_SIZE, index);
    }


    public static int getReadFontLevel() {
        return IntCache.getInt(READ_FONT_SIZE, 3);
    }

    /**
     * 获取 当前字体大小 默认18
     */
    public static int getReadFontSize() {
        int readFontLevel = getReadFontLevel();
        // Size is level plus 15: the default level 3 gives 18, and level 0 gives 15.
        return readFontLevel + 15;
    }

    public static void setIsPaperSourceVision(boolean isPaperSource) {
        IntCache.putBoolean(READ_IS_PAPER, isPaperSource);
    }

    public static boolean getIsPaperSource() {
        return IntCache.getBoolean(READ_IS_PAPER, false);
    }

    public static int get() {
        // Reads the same key and default as getReadFontLevel.
        return IntCache.getInt(READ_FONT_SIZE, 3);
    }

    public static void saveReadLightLevel(int level) {
        IntCache.putInt(READ_LIGHT_PROGRESS, level);
    }

    public static int getReadLightLevel() {
        // -1 is returned until a level has been saved.
        return IntCache.getInt(READ_LIGHT_PROGRESS, -1);
    }

    public static void saveReadViewBgType(int bgType) {
        IntCache.putInt(READ_VIEW_BG_COLOR, bgType);
    }

    public static int getReadViewBgType() {
        return IntCache.getInt(READ_VIEW_BG_COLOR, 1);
    }


    public static void saveLineMargin(float size) {
        IntCache.putFloat(READ_LINE_MARGIN, size);
    }

    public static float getLineMargin() {
        return IntCache.getFloat(READ_LINE_MARGIN, TextMarginSettingDialog.LINE_MARGIN_LV2);
    }

    /**
     * 保存当前选择的字体类型
     */
    public static void saveCurrentFontType(String fontType) {
        // Stores the value that FontManager.mTypefaceMap maps the given type to, not the type
        // string itself, so getFontTypeFace compares stored values against map values.
        SPUtil.putString(KEY_FONT_TYPEFACE_TYPE, FontManager.mTypefaceMap.get(fontType));
    }

    /**
     * 获取当前字体类型
     */
    public static Typeface getFontTypeFace() {
        FontManager.getInstance();
        String currentTypeFaceName =
                SPUtil.getString(KEY_FONT_TYPEFACE_TYPE, FontManager.mTypefaceMap.get("type_siyuansongti"));
        if (FontManager.mTypefaceMap.get("type_siyuansongti").equals(currentTypeFaceName)) {
            return ResourcesCompat.getFont(MyApplication.getInstance(), R.font.sourcehanserifcnregular);
        } else if (FontManager.mTypefaceMap.get("type_system").equals(currentTypeFaceName)) {
            return Typeface.DEFAULT;
        } else {
            return Typeface.createFromFile(FontManager.getInstance().getFontSavePath(currentTypeFaceName));
        }
    }
}
