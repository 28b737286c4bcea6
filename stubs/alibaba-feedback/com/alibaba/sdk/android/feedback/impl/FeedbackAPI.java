// Stand-in for Alibaba's feedback SDK (not served): opens no feedback screen; the unread count is whatever a test or run sets (0 by default).
package com.alibaba.sdk.android.feedback.impl;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {
    private static int unreadCount;

    /** The feedback screen is the SDK's own and is not rebuilt: nothing opens. */
    public static void openFeedbackActivity() {
    }

    public static void setUnreadCount(int count) {
        unreadCount = count;
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        callback.onSuccess(unreadCount);
    }
}
