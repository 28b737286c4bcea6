/*
 * Adds a fragment to a container only when the fragment manager holds none with the given tag, so
 * the tag works as that fragment's unique key.
 */
package com.dalletia.security_mechanism.utils;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentHelper {

    /**
     * 通过tag进行查找
     * @param fm 宿主管理
     * @param frameId 宿主位置
     * @param fragment 碎片
     * @param tag 标签，唯一
     *
     */
    public static void add(@NonNull FragmentManager fm, @IdRes int frameId, @NonNull Fragment fragment, @NonNull String tag) {
        Fragment retainableFragment = fm.findFragmentByTag(tag);
        if (retainableFragment != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(frameId, fragment, tag);
        // commit schedules the transaction to run later on the main thread rather than executing
        // it at once.
        transaction.commit();
    }
}
