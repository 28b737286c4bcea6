package com.android.baseLib;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Base activity for screens that show one of several fragments in a container at a time.
 */
public class BaseFragmentActivity extends BaseActivity {

    protected FragmentManager mFManager;
    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFManager = getSupportFragmentManager();
    }

    /**
     * Adds the first fragment to the container; later ones come through switchFragment.
     */
    public void setDefaultFragment(Fragment fragment, @IdRes int containerId) {
        mCurrentFragment = setDefaultFragment(mFManager, fragment, containerId);
    }

    public void switchFragment(Fragment fragment, @IdRes int containerId) {
        mCurrentFragment = switchFragment(mFManager, mCurrentFragment, fragment, containerId);
    }

    static Fragment setDefaultFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Hides the current fragment and shows the next one, adding it the first time, so each keeps
     * its views and state while hidden. Returns the fragment now shown.
     */
    static Fragment switchFragment(FragmentManager manager, Fragment current, Fragment next, int containerId) {
        if (next == current) {
            return current;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            transaction.add(containerId, next);
        }
        transaction.commitAllowingStateLoss();
        return next;
    }
}
