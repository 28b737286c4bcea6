/*
 * Holds shared default identifiers and names. The three default-Bible values come from
 * StringUtil.getString with R.string ids, and are evaluated once when the class is first
 * initialised, not on each read.
 */
package com.belrivel.bible.manager;

import com.belrivel.bible.R;
import com.belrivel.bible.picSelcted.StringUtil;

public class Constants {
    // 默认媒体圣经ID
    public static final String MEDIA_BIBLE_DEFAULT_ID = "782";
    // 默认媒体圣经名称
    public static final String MEDIA_BIBLE_DEFAULT_NAME = "圣经音频校正版";
    // 默认圣经的ID、名称
    public static final String BIBLE_DEFAULT_ID = StringUtil.getString(R.string.default_bible_id);
    public static final String BIBLE_DEFAULT_NAME = StringUtil.getString(R.string.default_bible_name);
    public static final String BIBLE_DEFAULT_SIMPLE_NAME = StringUtil.getString(R.string.default_bible_simple_name);

}
