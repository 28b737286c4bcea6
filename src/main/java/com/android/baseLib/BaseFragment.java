/*
 * Lets subclasses inflate a layout and fill @FindViewId fields in one call, switches child
 * fragments by hide and show, and ties requests and Rx subscriptions to the fragment's lifetime.
 * getCallManager and useRxjava create their holders on first use, and onDestroy cancels or
 * disposes whichever exist.
 */
package com.android.baseLib;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.baseLib.manager.CallManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base fragment: subclasses inflate their layout in onCreateView through setContentView, which
 * fills the @FindViewId fields. Requests and Rx subscriptions end with the fragment.
 */
public class BaseFragment extends Fragment {

    /**
     * Set in onAttach from getActivity(); null before the fragment is attached.
     */
    protected Activity mActivity;

    @Nullable
    private CallManager mCallManager;
    @Nullable
    private CompositeDisposable mDisposable;
    /**
     * The child last shown, null until setDefaultFragment; switchFragment hides it and records the
     * new one.
     */
    private Fragment mCurrentFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    public View setContentView(LayoutInflater inflater, @LayoutRes int layoutId, ViewGroup container, boolean attachToRoot) {
        View view = inflater.inflate(layoutId, container, attachToRoot);
        // When attachToRoot is true, inflate returns the container, so fields are searched under
        // the whole container.
        BaseActivity.findViews(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The composite is not nulled, so anything added through useRxjava after this is disposed
        // at once.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mCallManager != null) {
            mCallManager.cancelAll();
            mCallManager = null;
        }
    }

    public CallManager getCallManager() {
        if (mCallManager == null) {
            mCallManager = new CallManager();
        }
        return mCallManager;
    }

    protected CompositeDisposable useRxjava() {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        return mDisposable;
    }

    /**
     * Child fragments: the same hide/show switching as BaseFragmentActivity.
     */
    public void setDefaultFragment(Fragment fragment, @IdRes int containerId) {
        // Uses the child fragment manager, so these fragments live inside this fragment's view.
        mCurrentFragment = BaseFragmentActivity.setDefaultFragment(getChildFragmentManager(), fragment, containerId);
    }

    public void switchFragment(Fragment fragment, @IdRes int containerId) {
        mCurrentFragment = BaseFragmentActivity.switchFragment(getChildFragmentManager(), mCurrentFragment, fragment, containerId);
    }
}
