/*
 * Adapts ShareSDK's PlatformActionListener events to this library's ShareCallback, handing the
 * platform's Throwable through to onFailed unchanged.
 */
package com.belrivel.foundation.library.platform.callback;

import android.support.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * mob分享的回调
 */
public class MobShareListener implements PlatformActionListener {

    /**
     * May be null. Every handler checks it, so with a null callback each event is ignored.
     */
    @Nullable
    private ShareCallback callback;

    public MobShareListener(@Nullable ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (callback != null) {
            callback.onFailed(throwable);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
