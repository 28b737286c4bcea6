/*
 * Shows centred toasts inflated from a custom TextView layout with the application context. toast
 * drops any message that arrives within 2000 ms of the last one it showed. toastShort instead
 * cancels its previous toast and shows the new one at once.
 */
package com.android.baseLib.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.android.baseLib.BaseApplication;

import testdemo.com.baselib.R;

public class ToastUtil {

    private static final long DUR_TIME = 2000;
    private static long preTime = 0;
    public static Toast mToast;

    private ToastUtil() {

    }

    public static void toast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Rejected calls leave preTime unchanged, so the window is measured from the last toast
        // actually shown. For example, calls at 0, 1500 and 2100 ms show the first and third.
        if (currentTime - preTime < DUR_TIME) {
            return;
        }
        preTime = currentTime;

        Toast toast = new Toast(BaseApplication.getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);

        LayoutInflater inflater = (LayoutInflater) BaseApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, and the layout's root must be a TextView for this cast.
        TextView toastTextView = (TextView) inflater.inflate(R.layout.layout_default_toast, null);
        toastTextView.setText(msg);
        toast.setView(toastTextView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void toastShort(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) BaseApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView toastTextView = (TextView) inflater.inflate(R.layout.layout_default_toast, null);

        // Cancels the earlier toastShort toast so it is hidden rather than left showing next to
        // the new one.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = new Toast(BaseApplication.getContext());
        mToast.setGravity(Gravity.CENTER, 0, 0);

        toastTextView.setText(msg);
        mToast.setView(toastTextView);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

}
