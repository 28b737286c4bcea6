/*
 * Decides whether to show a review-prompt dialog by counting read, underline, inspiration,
 * annotation and share actions in a private SharedPreferences file and comparing the counts with a
 * GuideCommentConfig. The constructor loads the last saved config from that file. initServerConfig
 * later swaps in the server's config and wipes all counters when its tag differs. Each count
 * method increments one counter and returns isShowDialog, which also weighs the stored
 * high-opinion flag and the time of the last "maybe later" click. State is split between mConfig
 * in memory and the preferences file.
 */
package com.belrivel.bible.manager.commentguide;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.newlands.model.system.SystemDataSourceImp;
import com.belrivel.bible.newlands.model.system.bean.GetShareConfigBean;
import com.belrivel.bible.utils.LogUtils;
import com.google.gson.Gson;

/**
 * 评论引导：先读取本地配置，服务器配置返回后替换；
 * 服务器配置的标签与本地不同时清除本地统计并保存新配置
 */
public class CommentGuideManager {
    private static final String SP_NAME = "comment_guide";
    private static final String KEY_ANNOTATION_COUNT = "annotation_count";
    private static final String KEY_SHARE_COUNT = "share_count";
    private static final String KEY_INSPIRATION_COUNT = "inspiration_count";
    private static final String KEY_LINE_COUNT = "line_count";
    private static final String KEY_READ_COUNT = "read_count";
    private static final String KEY_CLICK_THINK_TIME = "click_think_time";

    private static final String KEY_CONFIG_JSON_DATA = "json_config";
    private static final String KEY_IS_HIGH_OPINION = "is_high_opinion";

    // 一天的毫秒数
    private static final long DURATION_A_MONTH = 1000 * 60 * 60 * 24 * 1;
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile CommentGuideManager instance;
    private GetShareConfigBean.GuideCommentConfig mConfig;
    private Gson mGson = new Gson();

    private CommentGuideManager() {
        // Starts with an empty config so mConfig is non-null even when no JSON was saved.
        mConfig = new GetShareConfigBean.GuideCommentConfig();
        initLocalConfig();
    }

    public static CommentGuideManager getInstance() {
        if (instance == null) {
            synchronized (CommentGuideManager.class) {
                if (instance == null) {
                    instance = new CommentGuideManager();
                }
            }
        }
        return instance;
    }

    private void initLocalConfig() {
        String jsonStr = getSP().getString(KEY_CONFIG_JSON_DATA, "");
        // An empty stored string skips parsing, and if parsing yields null the fallback below
        // restores an empty config, so mConfig is never null afterwards.
        if (EmptyUtils.assertNotEmpty(jsonStr)) {
            mConfig = mGson.fromJson(jsonStr, GetShareConfigBean.GuideCommentConfig.class);
        }

        if (mConfig == null) {
            mConfig = new GetShareConfigBean.GuideCommentConfig();
        }
    }

    /**
     * 初始化server配置
     */
    public void initServerConfig() {
        SystemDataSourceImp.getInstance().getCommentGuideConfig(bean -> {
            // 更新配置(假如服务器的标签跟本地不同的话，本地配置更新 并 更新本地存储数据)
            if (!mConfig.getTag().equals(bean.getTag())) {
                updateLocalConfig(bean);
            }

            mConfig = bean;
        });
    }

    private void updateLocalConfig(GetShareConfigBean.GuideCommentConfig config) {
        // The clear runs before the put, so the new JSON is written after the wipe and survives
        // it; swapping the two would erase the config just saved.
        clearLocalSpData();

        String jsonStr = mGson.toJson(config);
        getSP().edit().putString(KEY_CONFIG_JSON_DATA, jsonStr).apply();
    }

    /**
     * 阅读 统计
     */
    public boolean countReadCount() {
        // Each counter is a read-increment-write with no lock. apply() updates the in-memory
        // preferences at once, so the isShowDialog call right after already sees the new count.
        int count = getSP().getInt(KEY_READ_COUNT, 0);
        count++;
        getSP().edit().putInt(KEY_READ_COUNT, count).apply();
        return isShowDialog();
    }

    /**
     * 划线 统计
     */
    public boolean countLineCount() {
        int count = getSP().getInt(KEY_LINE_COUNT, 0);
        count++;
        getSP().edit().putInt(KEY_LINE_COUNT, count).apply();
        return isShowDialog();
    }

    /**
     * 灵感 统计
     */
    public boolean countInspirationCount() {
        int count = getSP().getInt(KEY_INSPIRATION_COUNT, 0);
        count++;
        getSP().edit().putInt(KEY_INSPIRATION_COUNT, count).apply();
        return isShowDialog();
    }

    /**
     * 注释 统计
     */
    public boolean countAnnotationCount() {
        int count = getSP().getInt(KEY_ANNOTATION_COUNT, 0);
        count++;
        getSP().edit().putInt(KEY_ANNOTATION_COUNT, count).apply();
        return isShowDialog();
    }

    /**
     * 分享 统计
     */
    public boolean countShareCount() {
        int count = getSP().getInt(KEY_SHARE_COUNT, 0);
        count++;
        getSP().edit().putInt(KEY_SHARE_COUNT, count).apply();
        return isShowDialog();
    }

    /**
     * 设置(跳转应用商店) 统计
     */
    public boolean putJumpMarket() {
        // Sets the high-opinion flag, after which isShowDialog returns false until the preferences
        // file is cleared.
        getSP().edit().putBoolean(KEY_IS_HIGH_OPINION, true).apply();
        return isShowDialog();
    }

    /**
     * 是否显示dialog 此处用来外部判断
     */
    public boolean isShowDialog() {
        int readCount = getSP().getInt(KEY_READ_COUNT, 0);
        int lineCount = getSP().getInt(KEY_LINE_COUNT, 0);
        int inspirationCount = getSP().getInt(KEY_INSPIRATION_COUNT, 0);
        int annotationCount = getSP().getInt(KEY_ANNOTATION_COUNT, 0);
        int shareCount = getSP().getInt(KEY_SHARE_COUNT, 0);

        // ac below becomes true once any one counter reaches its configured threshold, or once
        // shares reach the fixed value of 2. With a read threshold of 10 and readCount 10,
        // readCount < 10 is false, so the whole conjunction fails and ac is true.
        LogUtils.d("阅读次数" + readCount);
        LogUtils.d("划线次数" + lineCount);
        LogUtils.d("灵感次数" + inspirationCount);
        LogUtils.d("注释次数" + annotationCount);

        // 任一统计达到配置次数
        boolean ac = !(readCount < mConfig.getReadCount()
                && lineCount < mConfig.getLineCount()
                && inspirationCount < mConfig.getInspirationCount()
                && annotationCount < mConfig.getAnnotationCount() && shareCount < 2);

        // The high-opinion flag is checked before the other two conditions and overrides both of
        // them.
        boolean isHighOpinion = getSP().getBoolean(KEY_IS_HIGH_OPINION, false);
        long thinkClickTime = getSP().getLong(KEY_CLICK_THINK_TIME, 0);
        // bd is true when "maybe later" was never clicked (stored 0) or when at least getDay()
        // days have passed since the click. With day 7 and a click 3 days ago, bd is false.
        boolean bd = thinkClickTime == 0 || System.currentTimeMillis() - thinkClickTime >= mConfig.getDay() * DURATION_A_MONTH;
        //有好评返回false
        if (isHighOpinion) return false;
        //点击下次再说经过日期后调起值
        return bd && ac;
    }

    /**
     * 点击"下次再说" 统计
     */
    public boolean putClickThinkTime() {
        // Stores the current time as the "maybe later" click, so the returned check is false
        // whenever getDay() is positive.
        getSP().edit().putLong(KEY_CLICK_THINK_TIME, System.currentTimeMillis()).apply();
        return isShowDialog();
    }


    public GetShareConfigBean.GuideCommentConfig getConfig() {
        return mConfig;
    }

    /**
     * 清除本地sp数据 ，同时清除本地配置
     */
    public void clearLocalSpData() {
        // Clears the whole file: all counters, the high-opinion flag, the click time and the saved
        // config JSON. The in-memory mConfig is left as it is.
        getSP().edit().clear().apply();
    }

    //=========================================sp===========================================

    private SharedPreferences getSP() {
        // Opens the same named file on each call, so all methods share one store.
        return BaseApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
