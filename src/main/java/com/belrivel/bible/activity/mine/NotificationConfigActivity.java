package com.belrivel.bible.activity.mine;

import android.content.Context;
import android.content.Intent;

import com.belrivel.bible.activity.biblewiki.WikiNotifyConfigActivity;

/**
 * The notification settings opened from the mine page: the manna and prayer reminder switches of
 * WikiNotifyConfigActivity.
 */
public class NotificationConfigActivity extends WikiNotifyConfigActivity {

    public static void startNotificationConfigActivity(Context context) {
        context.startActivity(new Intent(context, NotificationConfigActivity.class));
    }
}
