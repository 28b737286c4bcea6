package com.belrivel.http.remote.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The id of this install's device, sent as "machine" with every request: ANDROID_ID, or a random
 * id where the device has none, made once and kept in the app's preferences so it stays the same.
 */
public class GetDeviceId {

    private static final String PREFERENCES = "device_id";
    private static final String KEY_ID = "machine";

    private final Context context;

    public GetDeviceId(Context context) {
        this.context = context;
    }

    public String getId() {
        synchronized (GetDeviceId.class) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String id = preferences.getString(KEY_ID, null);
            if (TextUtils.isEmpty(id)) {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (TextUtils.isEmpty(id)) {
                    id = UUID.randomUUID().toString().replace("-", "");
                }
                preferences.edit().putString(KEY_ID, id).apply();
            }
            return id;
        }
    }
}
