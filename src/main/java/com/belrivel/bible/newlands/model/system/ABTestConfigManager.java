/*
 * Holds the app's A/B test configuration and refreshes it from SystemDataSourceImp.
 * updateABTestConfig replaces the stored GetABTestConfigBean on each cached or network result and
 * fills in a default OCR config when one is missing. It reports to an optional listener once per
 * finish cycle. getABTestShowTabType sets the static isShowOldAudioTabType flag from a separate
 * experiment. ABTestService drives the periodic refreshes.
 */
package com.belrivel.bible.newlands.model.system;

import com.android.baseLib.BaseApplication;
import com.belrivel.bible.model.AbTestTabShowTypeBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.system.bean.GetABTestConfigBean;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.http.remote.bean.ServerResponse;
import com.belrivel.http.remote.cache.CacheCallback;

import retrofit2.Call;

public class ABTestConfigManager {

    private static volatile ABTestConfigManager instance;
    /**
     * True until the first cached result arrives, so the open-app experiment is tracked at most
     * once per manager instance.
     */
    private boolean isInit = true;

    /**
     * Shared default OCR config, set at construction and whenever a response lacks OCR settings.
     */
    private static GetABTestConfigBean.Config ocrDefaultConfig = new GetABTestConfigBean.Config(Config.OCR_NORMAL); // ocr 默认策略
    private GetABTestConfigBean testConfig = new GetABTestConfigBean();
    /**
     * Static and read directly by other code; stays false until getABTestShowTabType gets a result
     * or an error.
     */
    public static boolean isShowOldAudioTabType = false;

    private ABTestConfigManager() {
        testConfig.setOcrVersionConfig(ocrDefaultConfig);
    }

    public void updateABTestConfig(OnGetAbTestConfigCallback callback) {
        SystemDataSourceImp.getInstance().getABTestConfig(new CacheCallback<GetABTestConfigBean>() {

            // A per-request guard: the listener's onSuccess fires once until onFinish clears it,
            // even if both a cached and a network result arrive before then.
            boolean isSuccessCallback = false;

            @Override
            public void onCacheSuccess(GetABTestConfigBean response) {
                testConfig = response;
                if (testConfig.getOcrVersionConfig() == null) {
                    testConfig.setOcrVersionConfig(ocrDefaultConfig);
                }

                // Tracking runs after testConfig is replaced, so trackOpenABTest reads the new
                // config through getInstance.
                if (isInit) {
                    ABTestTrackHelper.trackOpenABTest(BaseApplication.getContext());
                }

                isInit = false;
                LogUtils.e("updateABTestConfig + onCacheSuccess =====>" + response.getOcrVersionConfig().toString());

                if (callback != null && isSuccessCallback == false) {
                    callback.onSuccess(testConfig);
                    isSuccessCallback = true;
                }
            }

            @Override
            public void onNetSuccess(GetABTestConfigBean response) {
                // A network result replaces whatever config was stored before, whether cached or
                // default.
                testConfig = response;
                if (testConfig.getOcrVersionConfig() == null) {
                    testConfig.setOcrVersionConfig(ocrDefaultConfig);
                }
                LogUtils.e("updateABTestConfig + onNetSuccess =====>" + response.getOcrVersionConfig().toString());
                if (callback != null && isSuccessCallback == false) {
                    isSuccessCallback = true;
                    callback.onSuccess(testConfig);
                }
                // Tracks the network outcome: 1 after success here, 0 in onNetError.
                TrackHelper.track(BaseApplication.getContext(), "dev_ab_splashAd_got_v2", "get", "1");
            }

            @Override
            public void onNetError(String error) {
                // Errors reach the listener every time, with no once-only guard, and the stored
                // config is left as it was.
                if (callback != null) {
                    callback.onFailed(error);
                }
                TrackHelper.track(BaseApplication.getContext(), "dev_ab_splashAd_got_v2", "get", "0");
            }

            @Override
            public void onFinish() {
                isSuccessCallback = false;
            }

            @Override
            public void onStart(Call<ServerResponse<GetABTestConfigBean>> call) {

            }
        });
    }


    /**
     * 获取列表界面样式
     */
    public void getABTestShowTabType(OnGetAbTestTabShowTypeCallback callback) {
        SystemDataSourceImp.getInstance().getABTestTabShowType(new NoCacheCallback<AbTestTabShowTypeBean>() {
            @Override
            public void onNetSuccess(AbTestTabShowTypeBean response) {

                // A null response returns early: the listener is not called and the flag keeps its
                // previous value.
                if (response == null) {
                    return;
                }

                // A null experiment variable becomes the empty string, so only exactly "b" selects
                // the new tab type; anything else, including a missing value, selects the old one.
                String abTestType = response.getExperiment_variable() != null ? response.getExperiment_variable() : "";

                if ("b".equals(abTestType)) {
                    isShowOldAudioTabType = false;
                } else {
                    isShowOldAudioTabType = true;
                }

                LogUtils.e("updateABTestConfig + isShowOldAudioTabType =====>" + isShowOldAudioTabType);

                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onNetError(String error) {
                LogUtils.e("updateABTestConfig + onNetError =====>" + error);
                // The listener hears of the failure before the flag is set, so code reading
                // isShowOldAudioTabType inside onFailed still sees the previous value.
                if (callback != null) {
                    callback.onFailed(error);
                }
                isShowOldAudioTabType = true;

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart(Call<ServerResponse<AbTestTabShowTypeBean>> call) {
            }
        });
    }


    public static ABTestConfigManager getInstance() {
        if (instance == null) {
            synchronized (ABTestConfigManager.class) {
                if (instance == null) {
                    instance = new ABTestConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Before any result arrives, this is the empty bean holding only the default OCR config.
     */
    public GetABTestConfigBean getABTestConfig() {
        return testConfig;
    }


    /**
     * Holds the string values the OCR config may carry, with OCR_NORMAL used as the default, plus
     * two integer constants for read tracking.
     */
    public interface Config {
        String OCR_NEW = "new";
        String OCR_OLD = "old";
        String OCR_NORMAL = "old_normal";

        // 阅读埋点
        int TRACK_READ_TIME = 6;
        // 阅读埋点
        int TRACK_READ_COMMENTARY_TIME = 15;
    }

    public interface OnGetAbTestConfigCallback {
        void onSuccess(GetABTestConfigBean config);

        void onFailed(String error);
    }

    public interface OnGetAbTestTabShowTypeCallback {
        void onSuccess(boolean isShowTabType);

        void onFailed(String error);
    }

}
