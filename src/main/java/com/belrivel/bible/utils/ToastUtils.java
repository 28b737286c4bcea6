/*
 * Shows a message in a centered toast inflated from a custom layout, at most once per 2000 ms
 * across the app, using the application context so that no Activity is needed.
 */
package com.belrivel.bible.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.baseLib.BaseApplication;
import com.belrivel.bible.R;

public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * Time of the last toast actually shown. Rejected calls leave it unchanged, so the 2000 ms
     * window counts from the last toast that was shown.
     */
    private static long preTime = 0;
    private static final long DUR_TIME = 2000l;
    private static Toast mToastNormal;

    public static void toast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        long currentTime = System.currentTimeMillis();
        // Example: a toast shown at 1000 ms sets preTime. A call at 2500 ms returns here, and a
        // call at 3000 ms passes.
        if (currentTime - preTime < DUR_TIME) return;
        cancel();
        if (mToastNormal == null && currentTime - preTime >= DUR_TIME) {
            preTime = currentTime;
            mToastNormal = new Toast(BaseApplication.getContext());
            View toastRoot = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.toast_center_layout, null);
            TextView voiceIv = (TextView) (toastRoot.findViewById(R.id.dialog_points_title_iv));
            voiceIv.setText(msg);
            mToastNormal.setView(toastRoot);
            mToastNormal.setGravity(Gravity.CENTER, 0, 0);
            mToastNormal.setDuration(Toast.LENGTH_SHORT);
            mToastNormal.show();
        }
    }

    public static void cancel() {
        if (mToastNormal != null) {
            mToastNormal.cancel();
            mToastNormal = null;
        }
    }

}
