/*
 * Handler tied to a FragmentActivity's lifecycle, which it observes while holding the activity
 * only through a weak reference. Once the activity is destroyed or garbage-collected, every
 * message it would dispatch is dropped. Destruction also clears its queue and unregisters the
 * observer.
 */
package com.dalletia.security_mechanism.utils;

import android.arch.lifecycle.LifecycleObserver;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.dalletia.security_mechanism.support.Constants;
import com.dalletia.security_mechanism.support.ILifecycle;
import com.dalletia.security_mechanism.support.utils.Logger;

import java.lang.ref.WeakReference;

public class LifecycleHandler extends Handler implements LifecycleObserver, ILifecycle {
    private static final String TAG = "LifecycleHandler";

    private WeakReference<FragmentActivity> mActivity;
    private boolean isDestroy;

    /**
     * @param activity 只能传递fragmentActivity FragmentActivity是实现Lifecycle.Owner常见的类
     */
    public LifecycleHandler(@NonNull FragmentActivity activity) {
        mActivity = new WeakReference<>(activity);
        // Registering makes the lifecycle replay events up to its current state, so an activity
        // that is already created still triggers onActivityCreate.
        activity.getLifecycle().addObserver(this);
    }


    public void onActivityCreate() {
        this.isDestroy = false;
    }

    public void onActivityResume() {

    }

    public void onActivityPause() {

    }

    public void onActivityOnStart() {

    }

    public void onActivityStop() {

    }


    /**
     * activity真正销毁的时机，此时销毁所有消息
     */
    public void onActivityDestroy() {
        // A null token removes every pending callback and message posted to this handler.
        this.removeCallbacksAndMessages(null);
        if (mActivity.get() != null) {
            mActivity.get().getLifecycle().removeObserver(this);
        }
        this.isDestroy = true;
    }

    @Override
    public final void dispatchMessage(@NonNull Message msg) {
        // activity销毁后或activity被回收后，丢弃该消息
        if (isDestroy || mActivity.get() == null) {
            Logger.e(TAG, Constants.ERROR_MSG);
            return;
        }
        super.dispatchMessage(msg);
    }
}
