// Stand-in for Alibaba's feedback SDK (not served): set up with the application, it keeps this device's conversation with the app team on the feedback service's host (the stand-in server), opens its own FeedbackActivity and counts the replies not yet shown there.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FeedbackAPI {
    private static final String SERVICE = "http://www.feedback-service.example/feedback/";
    /** One call at a time, so that messages reach the service in the order sent. */
    private static final ExecutorService CALLS = Executors.newSingleThreadExecutor();

    private static Application application;
    /** This device's id with the service, kept in the app's preferences. */
    private static String device;

    /** The service's answer (the data of its envelope) or failure, on the main thread. */
    interface Answer {
        void onAnswer(Object data);

        void onError(int code, String message);
    }

    public static void init(Application app) {
        application = app;
        SharedPreferences preferences = app.getSharedPreferences("feedback_service", Context.MODE_PRIVATE);
        device = preferences.getString("device", null);
        if (device == null) {
            device = UUID.randomUUID().toString();
            preferences.edit().putString("device", device).apply();
        }
    }

    public static void openFeedbackActivity() {
        application.startActivity(new Intent(application, FeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The team's replies to this device that its feedback screen has not shown yet. */
    public static void getFeedbackUnreadCount(final IUnreadCountCallback callback) {
        call("unread", null, new Answer() {
            @Override
            public void onAnswer(Object data) {
                callback.onSuccess(((Number) data).intValue());
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /** Posts this device, and the message if there is one, to the service's path on the calls' thread. */
    static void call(final String path, final String message, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String from = device;
        CALLS.execute(() -> {
            try {
                String form = "device=" + URLEncoder.encode(from, "UTF-8") + (message == null ? "" : "&content=" + URLEncoder.encode(message, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) new URL(SERVICE + path).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
                final JSONObject envelope = new JSONObject(body.toString("UTF-8"));
                main.post(() -> {
                    if (envelope.optInt("code") == 0) {
                        answer.onAnswer(envelope.opt("data"));
                    } else {
                        answer.onError(envelope.optInt("code"), envelope.optString("msg"));
                    }
                });
            } catch (final Exception e) {
                main.post(() -> answer.onError(-1, String.valueOf(e)));
            }
        });
    }
}
