// Stand-in for Alibaba's feedback SDK (not served): the answer to an unread-count request.
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int count);

    void onError(int code, String message);
}
