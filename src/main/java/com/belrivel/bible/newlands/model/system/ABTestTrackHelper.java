/*
 * Sends tracking events tagged with the variant of an A/B experiment, read from the config
 * currently held by ABTestConfigManager. Both methods return without tracking when that config is
 * null.
 */
package com.belrivel.bible.newlands.model.system;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.belrivel.bible.newlands.model.system.bean.GetABTestConfigBean;
import com.belrivel.bible.utils.TrackHelper;

public class ABTestTrackHelper {
    /**
     * Tags the caller's event with the OCR variant; the manager fills in a default OCR config at
     * construction and after each result, so one is present.
     */
    public static void trackOcrABTest(Context context, String eventName) {
        GetABTestConfigBean getABTestConfigBean = ABTestConfigManager.getInstance().getABTestConfig();
        if (getABTestConfigBean == null) {
            return;
        }
        GetABTestConfigBean.Config ocrVersionConfig = getABTestConfigBean.getOcrVersionConfig();
        TrackHelper.track(context, eventName, new ArrayMap<String, Object>() {
            {
                put("version", ocrVersionConfig.getVariable());
            }
        });
    }

    public static void trackOpenABTest(Context context) {
        GetABTestConfigBean getABTestConfigBean = ABTestConfigManager.getInstance().getABTestConfig();
        if (getABTestConfigBean == null) {
            return;
        }
        GetABTestConfigBean.Config openAppConfig = getABTestConfigBean.getOpenAppConfig();
        // Skips tracking when the config has no open-app experiment.
        if (openAppConfig == null) {
            return;
        }

        TrackHelper.track(context, "abtest_open_app", new ArrayMap<String, Object>() {
            {
                put("version", openAppConfig.getVariable());
            }
        });
    }
}
