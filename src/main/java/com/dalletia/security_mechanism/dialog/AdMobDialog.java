/*
 * Dialog whose show() is skipped when the activity behind its context is finishing or destroyed,
 * as judged by ActivityHelper.isActivityRunning.
 */
package com.dalletia.security_mechanism.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;

import com.dalletia.security_mechanism.utils.ActivityHelper;

public class AdMobDialog extends Dialog {
    public AdMobDialog(@NonNull Context context) {
        super(context);
    }

    public AdMobDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AdMobDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {

        Context context = getContext();
        // 取出包裹的activity，若该activity已不在运行则不显示
        if (context instanceof ContextThemeWrapper) {
            if (!(context instanceof Activity)) {
                // A themed wrapper around an activity is unwrapped one level, so new
                // ContextThemeWrapper(activity, theme) yields the activity; deeper nesting is not
                // followed.
                context = ((ContextThemeWrapper) getContext()).getBaseContext();
            }
            if (context instanceof Activity && !ActivityHelper.isActivityRunning((Activity) context)) {
                return;
            }
        }
        // Also reached for any context that is not a ContextThemeWrapper and for a wrapper whose
        // base is not an Activity, so those always show.
        super.show();
    }
}
