package com.belrivel.bible.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Swaps the fragment shown in a container.
 */
public class FragmentUtil {

    private FragmentUtil() {
    }

    /**
     * Replaces whatever the container shows with the fragment; with addToBackStack, back returns
     * to the previous one. State loss is allowed, so a swap after onSaveInstanceState does not
     * throw.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, @IdRes int containerId, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }
}
