/*
 * Wraps a non-cancelable ModernDialog that asks the user to log in. The negative button only
 * notifies the registered callback. The positive button starts login through LoginManager with the
 * constructor's context and then notifies the callback. The callback field is read at click time,
 * so it can be set after construction or even after show.
 */
package com.belrivel.bible.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.belrivel.bible.R;
import com.belrivel.bible.manager.LoginManager;
import com.belrivel.bible.utils.AvoidResultManager;

import java.lang.ref.WeakReference;

public class CheckLoginDialog {

    private ModernDialog mDialog;
    private WeakReference<FragmentActivity> mActivity;
    private Class mJumpClazz;
    private OnItemClickCallback mOnItemClickCallback;
    private AvoidResultManager mAvoidResultManager;

    public CheckLoginDialog(Context context) {
        mDialog = new ModernDialog.Builder(context)
                .setTitle(context.getString(R.string.need_login))
                .setContent("")
                .setCancelable(false)
                .setNegativeText(context.getString(R.string.no_login), () -> {
                    if (mOnItemClickCallback != null) {
                        mOnItemClickCallback.onNegative();
                    }
                })
                .setPositiveText(context.getString(R.string.go_login), () -> {
                    // Login is started before onPositive, so the callback runs after the login
                    // call returns.
                    LoginManager.getInstance().login(context);
                    if (mOnItemClickCallback != null) {
                        mOnItemClickCallback.onPositive();
                    }
                }).build();
    }

    public void show() {
        mDialog.show();
    }

    private void jump2WantOpenActivity() {
        Intent intent = new Intent(mActivity.get(), mJumpClazz);
        mActivity.get().startActivity(intent);
    }

    /**
     * Null is accepted; both buttons then skip notification.
     */
    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        mOnItemClickCallback = onItemClickCallback;
    }

    public interface OnItemClickCallback {
        void onNegative();

        void onPositive();
    }
}
