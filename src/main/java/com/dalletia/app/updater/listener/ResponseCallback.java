package com.dalletia.app.updater.listener;

import com.dalletia.app.updater.http.bean.ResponseThrowable;
import com.dalletia.app.updater.utils.base.LogUtils;

/**
 * The answer of an update request, on the main thread: onResponse or onFailure, then onFinish.
 */
public abstract class ResponseCallback<T> {

    public abstract void onResponse(T t);

    public void onFailure(ResponseThrowable throwable) {
        LogUtils.e("request failed: " + throwable.code + " " + throwable.getMessage());
    }

    public void onFinish() {
    }
}
