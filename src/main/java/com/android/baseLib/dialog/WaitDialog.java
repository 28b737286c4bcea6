/*
 * Wait dialog built on BaseDialog, with helpers that show it at once or show it and dismiss it
 * after a delay.
 */
package com.android.baseLib.dialog;

import android.app.Activity;
import android.os.Handler;

import com.android.baseLib.BaseDialog;

import testdemo.com.baselib.R;

public class WaitDialog extends BaseDialog {
    public WaitDialog(Activity context) {
        super(context);
        setContentView(R.layout.dialog_wait);
    }


    public static WaitDialog show(Activity activity) {
        WaitDialog waitDialog = new WaitDialog(activity);
        waitDialog.show();
        return waitDialog;
    }

    public void show(long millisecond) {
        // The Handler binds to the calling thread's Looper; for example, show(2000) dismisses the
        // dialog about two seconds after showing it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, millisecond);
        show();
    }
}
