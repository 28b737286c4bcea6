/*
 * Receives how a share ended: cancelled, failed with a cause, or succeeded.
 */
package com.belrivel.foundation.library.platform.callback;

/**
 * 分享回调
 */
public interface ShareCallback {

    void onCancel();

    void onFailed(Throwable throwable);

    void onSuccess();

}
