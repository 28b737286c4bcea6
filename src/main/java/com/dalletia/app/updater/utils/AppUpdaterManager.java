/*
 * Singleton that decides when to show the upgrade screen. init prepares storage and the HTTP
 * client. requestCheckUpdate then fetches an AppUpdaterBean and caches it in shared preferences.
 * checkUpdate and pushCheckUpdate both pass through isRepeatDisplay, which checks time-of-day,
 * server interval and local interval rules against the stored last display time and count; only
 * then does executeUpgrade start UpdateVersionActivity. isCheckUpdating blocks new checks until
 * onDestroy clears it. A check made before the request completes is deferred and replayed in
 * onFinish.
 */
package com.dalletia.app.updater.utils;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.annotation.Nullable;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.bean.DebugModeBean;
import com.dalletia.app.updater.bean.UpgradeTimeIntervalConfig;
import com.dalletia.app.updater.broadcast.NetworkStateReceiver;
import com.dalletia.app.updater.http.HttpClient;
import com.dalletia.app.updater.http.HttpTask;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.http.bean.ResponseThrowable;
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.listener.ResponseCallback;
import com.dalletia.app.updater.ui.UpdateVersionActivity;
import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.base.LogUtils;
import com.dalletia.app.updater.utils.download.FileUtil;
import com.dalletia.app.updater.utils.impl.SPUtilsImpl;
import com.dalletia.app.updater.utils.msconfig.ThreadManager;
import com.dalletia.app.updater.utils.storage.SPUtils;
import com.dalletia.app.updater.utils.view.ToastUtil;

import retrofit2.Retrofit;

public class AppUpdaterManager {

    private static AppUpdaterManager instance;
    /**
     * Set just before executeUpgrade and cleared in onDestroy; while it is true, checkUpdate,
     * pushCheckUpdate and checkUpgrade return at once.
     */
    private boolean isCheckUpdating = false;
    /**
     * Stays false while a server request is outstanding; during that time checkUpdate defers
     * instead of deciding.
     */
    private boolean isCheckUpdateRequestCompleted = false;
    /**
     * Marks a check that arrived before the request finished, so that onFinish can replay it with
     * the saved isManually value.
     */
    private boolean isCheckUpdateRequestCompletedToCheckUpdate;
    /**
     * Whether the current check was user-triggered; resetCheckUpdating reads it to decide whether
     * to persist the display time and count.
     */
    private boolean isManually;
    private boolean isLatestVersion; // 当前是否已经是最新版本的标志
    private AppUpdaterBean appUpdaterBean;
    /**
     * When non-null, takes priority in getAppUpdaterBean and makes the SPUtilsImpl time and count
     * calls receive true.
     */
    private AppUpdaterBean pushUpdateBean;
    private Context context;
    private boolean isRequestFailureNoneNetwork = false; // 这是判断当前请求更新服务器是网络异常引发的
    private int currentRequestRetryCount = 0; // 当前请求重试的次数

    /**
     * Checks again inside the class lock, so that concurrent first calls end up sharing one
     * object.
     */
    public static AppUpdaterManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdaterManager.class) {
                if (instance == null) {
                    instance = new AppUpdaterManager();
                }
            }
        }
        return instance;
    }

    protected void init(Context context) {
        // The application context is kept for startActivity and for receiver registration later
        // on.
        this.context = context.getApplicationContext();

        ContextKeep.init(this.context);
        SPUtils.init();
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                FileUtil.init();
            }
        });

        ThreadManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                AppUpdaterManager.this.requestNetworkState();
                HttpClient.getInstance().init(ContextKeep.getContext());
                // The update request is sent from the Retrofit observer, so it only runs once
                // HttpClient supplies a Retrofit instance.
                HttpClient.getInstance().observerRetrofit(new Observer<Retrofit>() {
                    @Override
                    public void onChanged(@Nullable Retrofit retrofit) {
                        requestCheckUpdate(); // 请求更新检查
                    }
                });
            }
        });
    }

    /**
     * 请求检查更新
     */
    protected void requestCheckUpdate() {
        HttpTask.getInstance().checkUpdate(new ResponseCallback<AppUpdaterBean>() {
            @Override
            public void onResponse(AppUpdaterBean bean) {
                // A non-null body is held and cached; a null body is taken to mean that no newer
                // version exists.
                if (bean != null) {
                    AppUpdaterManager.this.appUpdaterBean = bean;
                    SPUtilsImpl.saveAppUpdaterBean(bean);
                } else {
                    AppUpdaterManager.this.isLatestVersion = true; // 已经是最新版本了
                }
            }

            @Override
            public void onFailure(ResponseThrowable throwable) {
                super.onFailure(throwable);
                // If the spec allows it, the bean cached by an earlier successful response stands
                // in after a failure.
                if (AppUpgradeSpec.getInstance().isUseCacheAppUpdaterBean) {
                    AppUpdaterManager.this.appUpdaterBean = SPUtilsImpl.getAppUpdaterBean();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isCheckUpdateRequestCompleted = true;
                // With no bean held, this records whether the device had no network; checkUpdate
                // uses that for broken-network retries.
                if (appUpdaterBean == null) {
                    AppUpdaterManager.this.isRequestFailureNoneNetwork = NetworkStateReceiver.isNoneNetwork();
                }
                // 发现当前的更新服务器AppUpdateBean对象没有请求返回, 同时用户又需要检测更新
                // 那么这里要将优先级进行提升
                if (isCheckUpdateRequestCompletedToCheckUpdate) {
                    // Replays the check that checkUpdate deferred, using the isManually value
                    // saved at that time.
                    checkUpgrade(AppUpdaterManager.this.isManually);
                    isCheckUpdateRequestCompletedToCheckUpdate = false;
                }
            }
        });
    }

    /**
     * 接收到服务器主动推送更新
     */
    protected synchronized void pushCheckUpdate(AppUpdaterBean pushUpdateBean) {
        if (isCheckUpdating) {
            // 当前已经出于更新检查中了, 所以要拒绝
            return;
        }
        // Set before isRepeatDisplay so that the push-specific time and count are read; on a
        // repeat it is cleared again, so later checks fall back to appUpdaterBean.
        this.pushUpdateBean = pushUpdateBean;
        boolean repeatDisplay = isRepeatDisplay(pushUpdateBean, false);
        if (repeatDisplay) {
            this.pushUpdateBean = null;
            return;
        }
        isCheckUpdating = true;
        executeUpgrade();
    }

    /**
     * 用户调用检查更新检查
     */
    protected synchronized void checkUpdate(boolean isManually) {
        if (isCheckUpdating) {
            // 当前已经出于更新检查中了, 所以要拒绝
            return;
        }

        {
            // 这里进行调试模式检查, 用于调试阶段返回的AppUpdateBean对象
            AppUpdaterManager instance = this;
            DebugModeBean debugModeBeanWhenDebug = instance.getDebugModeBeanWhenDebug();
            // An enabled debug bean skips the server data, the deferral and the retries, and goes
            // straight to the repeat-display check.
            if (debugModeBeanWhenDebug != null) {
                boolean repeatDisplay = isRepeatDisplay(debugModeBeanWhenDebug.getAppUpdaterBean(), isManually);
                if (repeatDisplay) {
                    return;
                }
                isCheckUpdating = true;
                executeUpgrade();
                return;
            }
        }
        if (!isCheckUpdateRequestCompleted) {
            // Only the first early call records isManually; later calls made before completion are
            // dropped, and onFinish replays that first one.
            if (!isCheckUpdateRequestCompletedToCheckUpdate) {
                isCheckUpdateRequestCompletedToCheckUpdate = true;
                this.isManually = isManually;
            }
            LogUtils.e("appUpdaterBean is not yet request complete");
            return;
        }

        // 当前数据 AppUpdaterBean对象为空, 同时当前已经不是最新版本
        if (appUpdaterBean == null && !isLatestVersion) {
            // With no bean and no confirmed latest version, automatic checks only re-request
            // within the retry budget. isRetryWhenFailure counts any failure; otherwise
            // isRetryWhenBrokenNetwork counts only failures that happened with no network. Both
            // paths share one counter.
            boolean isRequest = false;
            if (!isManually) {
                AppUpgradeSpec instance = AppUpgradeSpec.getInstance();
                if (instance.isRetryWhenFailure) {
                    // 判断是否允许后台请求重试操作
                    if (currentRequestRetryCount < instance.failureRetryCount) {
                        currentRequestRetryCount++;
                        isRequest = true;
                    }
                } else {
                    if (instance.isRetryWhenBrokenNetwork) {
                        // 判断是否允许因为网络异常请求重试操作
                        if (isRequestFailureNoneNetwork) {
                            if (currentRequestRetryCount < instance.brokenNetworkRetryCount) {
                                currentRequestRetryCount++;
                                isRequest = true;
                            }
                        }
                    }
                }
            } else {
                // 手动请求一定要判断服务器更新
                isRequest = true;
            }

            if (isRequest) {
                // 进行更新服务器接口请求
                isCheckUpdateRequestCompleted = false;
                isCheckUpdateRequestCompletedToCheckUpdate = true;
                this.isManually = isManually;
                requestCheckUpdate();
                return;
            }
        }

        checkUpgrade(isManually);
    }

    /**
     * 进行升级检查
     *
     * @param isManually 当前是否是手动触发更新检查
     */
    private void checkUpgrade(boolean isManually) {
        // With no bean, a confirmed latest version shows a toast only on a manual check; a failed
        // request just logs.
        if (appUpdaterBean == null) {
            if (isLatestVersion) {
                // 手动操作, 这里需要提示
                if (isManually) {
                    ToastUtil.showShort(R.string.app_updater_this_is_the_latest_version);
                }
                LogUtils.e("It is currently the latest version");
            } else {
                // 当前服务器接口请求失败, 那么本地更新逻辑走不通了
                LogUtils.e("appUpdaterBean is null");
            }
            return;
        }
        if (isCheckUpdating) {
            // 当前已经处于更新检查中了, 所以要拒绝
            return;
        }

        boolean repeatDisplay = isRepeatDisplay(appUpdaterBean, isManually);
        if (repeatDisplay) {
            return;
        }

        isCheckUpdating = true;
        executeUpgrade();
    }

    /**
     * 是否重复触发弹窗
     */
    public boolean isRepeatDisplay(AppUpdaterBean appUpdaterBean, boolean isManually) {
        // The last display time and the display count come from the push records when a push bean
        // is pending, and from the normal records otherwise.
        long lastTime = SPUtilsImpl.getLastUpdaterTime(pushUpdateBean != null);
        int count = SPUtilsImpl.getCurrentUpdaterCount(pushUpdateBean != null);
        // 这里进行第一阶段的时间段控制
        if (!isManually && !UpgradeTimeIntervalConfig.checkAllowDisplayByAppropriateTime(appUpdaterBean.getPopupPointTime())) {
            LogUtils.e("arousal at a 00:00 to " + appUpdaterBean.getPopupPointTime() + " specified time interval");
            return true;
        }

        // 弹窗策略: 服务器连续间隔控制
        int continuous = appUpdaterBean.getContinuous();
        int continuousInterval = appUpdaterBean.getContinuousInterval();
        // 如果当前触发的次数尚未达到连续次数, 那么要进行服务器连续间隔控制
        if (continuous > 0 && continuousInterval > 0 && ((continuous / continuousInterval) > count) && !isManually) {
            boolean isAllowDisplayByServiceInterval = checkAllowDisplayByServiceInterval(lastTime, continuousInterval);
            if (!isAllowDisplayByServiceInterval) {
                return true;
            }
        } else {
            // Fallback order: subsequentInterval when it is positive, otherwise the local
            // UpgradeTimeIntervalConfig rule, which also receives whether the update is forced.
            int subsequentInterval = appUpdaterBean.getSubsequentInterval();
            if (!isManually && subsequentInterval > 0) {
                // 弹窗策略: 服务器逐次间隔控制
                boolean isAllowDisplayByServiceInterval = checkAllowDisplayByServiceInterval(lastTime, subsequentInterval);
                if (!isAllowDisplayByServiceInterval) {
                    return true;
                }
            } else {
                if (!isManually && !UpgradeTimeIntervalConfig.checkAllowDisplayDialog(appUpdaterBean.isForcedUpdate(), lastTime)) {
                    LogUtils.e("Repeat the arousal at a specified time interval");
                    // 这里同样的判断创建这个UpgradeDialog的时间, 如果间隔时间都小于间隔时间, 就拒绝弹窗
                    return true;
                }
            }
        }
        // Remembered for resetCheckUpdating whenever the display is allowed.
        this.isManually = isManually;
        return false;
    }

    private boolean checkAllowDisplayByServiceInterval(long lastTime, int serviceInterval) {
        // Only reached for automatic checks, so writing false to isManually matches the value
        // isRepeatDisplay stores before it returns false.
        boolean isAllowDisplayByServiceInterval = UpgradeTimeIntervalConfig.checkAllowDisplayByServiceInterval(lastTime, serviceInterval);
        if (!isAllowDisplayByServiceInterval) {
            LogUtils.e("Repeat the arousal at a service specified time interval");
            return false;
        } else {
            this.isManually = false;
            return true;
        }
    }

    public AppUpdaterBean getAppUpdaterBean() {
        DebugModeBean debugModeBeanWhenDebug = getDebugModeBeanWhenDebug();
        // Priority order: an enabled debug bean, then the push bean, then the server or cached
        // bean.
        return debugModeBeanWhenDebug != null ? debugModeBeanWhenDebug.getAppUpdaterBean() :
                pushUpdateBean != null ? pushUpdateBean : appUpdaterBean;
    }

    public DebugModeBean getDebugModeBeanWhenDebug() {
        DebugModeBean debugModeBean = AppUpgradeSpec.getInstance().debugModeBean;
        if (debugModeBean != null && debugModeBean.isDebug()) {
            return debugModeBean;
        }
        return null;
    }

    public void setAppUpdaterBean(AppUpdaterBean appUpdaterBean) {
        this.appUpdaterBean = appUpdaterBean;
    }

    public void onDestroy() {
        // Clears the busy flag and the push bean, so the next check can run and uses the normal
        // records again.
        isCheckUpdating = false;
        pushUpdateBean = null;
    }

    /**
     * 执行升级操作
     */
    private void executeUpgrade() {
        // 这里唯一的方式就是通过拉起UpdateVersionActivity来进行更新操作了
        Intent intent = new Intent(context, UpdateVersionActivity.class);
        // NEW_TASK is required because context is the application context rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void resetCheckUpdating() {
        // Saves the time and count in the push or normal records. This is skipped for manual
        // checks when isSaveLastUpdaterTimeWhenManually is false, so those displays do not push
        // back later automatic ones.
        if (isManually && !AppUpgradeSpec.getInstance().isSaveLastUpdaterTimeWhenManually) {
            // 这个判断的意义在于: 如果当前是手动调用检查更新的, 同时又配置了手动更新不需要保存更新时间
        } else {
            SPUtilsImpl.saveLastUpdaterTime(pushUpdateBean != null);
            int count = SPUtilsImpl.saveCurrentUpdaterCount(pushUpdateBean != null);
            LogUtils.e("current count= " + count + " 次");
        }
    }

    public void requestNetworkState() {
        // Below Android N, a CONNECTIVITY_ACTION receiver is registered at runtime; on N and
        // later, NetworkStateReceiver.requestNetworkState is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(new NetworkStateReceiver(), intentFilter);
        } else {
            NetworkStateReceiver.requestNetworkState(context);
        }
    }
}
