package com.belrivel.bible.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Starts an activity for a result and hands the result to a callback instead of the caller's
 * onActivityResult. The request goes through a headless AvoidResultFragment kept on the activity.
 */
public class AvoidResultManager {

    private static final String TAG = "AvoidResultManager";

    private final AvoidResultFragment mAvoidResultFragment;

    /**
     * The activity must be a FragmentActivity, which holds the headless fragment.
     */
    public AvoidResultManager(Activity activity) {
        mAvoidResultFragment = getAvoidResultFragment(((FragmentActivity) activity).getSupportFragmentManager());
    }

    public AvoidResultManager(Fragment fragment) {
        this(fragment.requireActivity());
    }

    private AvoidResultFragment getAvoidResultFragment(FragmentManager fragmentManager) {
        AvoidResultFragment fragment = (AvoidResultFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AvoidResultFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    public void startForResult(Intent intent, int requestCode, OnResultCallback callback) {
        mAvoidResultFragment.startForResult(intent, requestCode, callback);
    }

    public interface OnResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
