/*
 * Callback contract through which a download reports its progress, speed, final state and weak or
 * missing network conditions to a listener.
 */
package com.dalletia.app.updater.service;

import android.support.annotation.Nullable;

/**
 * 更新状态的监听器
 */
public interface DownloadStateListener {

    void onDownloading(long progress, long total);

    void onFinish(@Nullable String downloadUrl, int state, int errorCode);

    boolean onDownloadWeakNetworkState(int type);

    boolean onDownloadNoNetworkState(int type);

    void onDownloadSpeed(long speed);
}
