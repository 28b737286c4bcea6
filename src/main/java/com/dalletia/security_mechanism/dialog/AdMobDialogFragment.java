/*
 * Dialog fragment that ignores show requests made within two seconds of its own last successful
 * show. The timestamp lives in each instance, so separate instances do not throttle each other.
 */
package com.dalletia.security_mechanism.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 为了避免短时间出现多个同类弹窗，需要通过该封装，进行是否可弹窗的控制
 */
public class AdMobDialogFragment extends DialogFragment {

    private long lastShowTime;

    private final static long SHOW_DELAY = 2 * 1000;


    @Override
    public void show(FragmentManager fm, String tag) {

        // Also skipped silently when a fragment with the same tag is already in the manager;
        // nothing reports the skip to the caller.
        if (canShow() && fm.findFragmentByTag(tag) == null) {
            super.show(fm, tag);
            updateShowTime();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (!canShow()) {
            // -1 signals a throttled call; unlike the other overload, this path does not check the
            // tag.
            return -1;
        }
        int id = super.show(transaction, tag);
        updateShowTime();
        return id;
    }

    private boolean canShow() {
        long currentTime = System.currentTimeMillis();
        return currentTime - lastShowTime >= SHOW_DELAY;
    }

    private void updateShowTime() {
        lastShowTime = System.currentTimeMillis();
    }
}
