/*
 * Keeps the share configuration available. The constructor loads the last saved ShareConfig JSON
 * from its own preferences file. initServerConfig fetches the server copy, saves it when its tag
 * differs from the current one, and then uses it in memory. Callers read the current value through
 * getShareConfig.
 */
package com.belrivel.bible.manager.commentguide;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.newlands.model.system.SystemDataSourceImp;
import com.belrivel.bible.newlands.model.system.bean.GetShareConfigBean;
import com.google.gson.Gson;

public class ShareConfigManager {
    private static final String KEY_JSON_SHARE_CONFIG = "json_share_config";

    private static final String SP_NAME = "share_config";
    /**
     * Declared volatile for the double-checked locking in getInstance.
     */
    private static volatile ShareConfigManager instance;

    private GetShareConfigBean.ShareConfig mConfig;
    private Gson mGson = new Gson();

    /**
     * The constructor is public, so calling new directly builds a separate instance whose mConfig
     * is loaded from the same file.
     */
    public ShareConfigManager() {
        initLocalShareConfig();
    }

    public static ShareConfigManager getInstance() {
        if (instance == null) {
            synchronized (ShareConfigManager.class) {
                if (instance == null) {
                    instance = new ShareConfigManager();
                }
            }
        }
        return instance;
    }


    private void initLocalShareConfig() {
        String jsonStr = getSP().getString(KEY_JSON_SHARE_CONFIG, "");
        if (EmptyUtils.assertNotEmpty(jsonStr)) {
            mConfig = mGson.fromJson(jsonStr, GetShareConfigBean.ShareConfig.class);
        }
        // Missing JSON, or JSON that parses to null, leaves an empty ShareConfig, so
        // getShareConfig does not return null before the server answers.
        if (mConfig == null) {
            mConfig = new GetShareConfigBean.ShareConfig();
        }
    }

    /**
     * 初始化server配置
     */
    public void initServerConfig() {
        SystemDataSourceImp.getInstance().getShareConfig(bean -> {
            // 更新配置
            if (!mConfig.getTag().equals(bean.getTag())) {
                updateLocalConfig(bean);
            }

            mConfig = bean;
        });
    }


    public GetShareConfigBean.ShareConfig getShareConfig() {
        return mConfig;
    }

    private void updateLocalConfig(GetShareConfigBean.ShareConfig config) {
        String jsonStr = mGson.toJson(config);
        getSP().edit().putString(KEY_JSON_SHARE_CONFIG, jsonStr).apply();
    }

    //=========================================sp===========================================

    private SharedPreferences getSP() {
        return BaseApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
