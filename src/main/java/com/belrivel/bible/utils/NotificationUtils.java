package com.belrivel.bible.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.belrivel.bible.cache.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's notifications: whether the user allows them, the system page to allow them, the
 * channel they arrive on, and the push tags of the wiki reminders.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "bible_notify";
    private static final String CHANNEL_NAME = "读经提醒";

    /**
     * The settings WikiNotifyConfigActivity stores (WikiMannaFragment.KEY_NOTIFY_MANNA and
     * KEY_NOTIFY_PRAY): manna on or off (default on), and the prayer reminders as 0 none, 1 the
     * first, 2 the second, 3 both (default 3).
     */
    private static final String KEY_NOTIFY_MANNA = "key_notify_manna";
    private static final String KEY_NOTIFY_PRAY = "key_notify_pray";
    /**
     * The push tags this install is subscribed to, comma-joined. No push SDK is in the project, so
     * the subscription is kept here for a push registration to read.
     */
    private static final String KEY_WIKI_PUSH_TAGS = "key_wiki_push_tags";
    /** The tags of the two prayer reminders and of the manna (types 1, 2 and 3 of the report). */
    private static final String TAG_PRAY_1 = "bible_gospel_push_type_1";
    private static final String TAG_PRAY_2 = "bible_gospel_push_type_2";
    private static final String TAG_MANNA = "bible_gospel_push_type_3";

    private NotificationUtils() {
    }

    public static boolean isNotificationOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page of this app's notifications (its details page before Android 8).
     */
    public static void jump2NotificationSetting(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Creates the channel the reminders arrive on (Android 8 on; creating it again changes
     * nothing).
     */
    public static void notifyChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    /**
     * Subscribes to the tags of the reminders the user has switched on, and only those.
     */
    public static void updateWikiTags() {
        List<String> tags = new ArrayList<>();
        int pray = SPUtil.getInt(KEY_NOTIFY_PRAY, 3);
        if ((pray & 1) != 0) {
            tags.add(TAG_PRAY_1);
        }
        if ((pray & 2) != 0) {
            tags.add(TAG_PRAY_2);
        }
        if (SPUtil.getBoolean(KEY_NOTIFY_MANNA, true)) {
            tags.add(TAG_MANNA);
        }
        SPUtil.putString(KEY_WIKI_PUSH_TAGS, ArrayUtil.listToString(tags));
    }

    /**
     * Drops every wiki tag (the old wiki has no reminders).
     */
    public static void deleteAllWikiTags() {
        SPUtil.putString(KEY_WIKI_PUSH_TAGS, "");
    }
}
