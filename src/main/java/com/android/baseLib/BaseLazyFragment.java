/*
 * Defers a fragment's loading until it is actually seen, whether visibility is signalled by
 * setUserVisibleHint or by hide and show. onResume, setUserVisibleHint and onHiddenChanged each
 * call loadIfVisible, which runs lazyInit at most once per created view. Views are bound with
 * ButterKnife on creation; onDestroyView unbinds them and clears the loaded flag, and onDestroy
 * cancels collected requests.
 */
package com.android.baseLib;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.baseLib.manager.CallManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment that loads its content the first time it is seen. onCreateView runs initData, inflates
 * getLayoutId(), binds the views and runs setInitData; lazyInit runs once the view is resumed,
 * visible to the user and not hidden, after which isLoaded() is true until the view is destroyed.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected View mRootLayout;

    private Unbinder mUnbinder;
    /**
     * Reset in onDestroyView, so a recreated view runs lazyInit again.
     */
    private boolean mLoaded;
    @Nullable
    private CallManager mCallManager;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void setInitData();

    protected abstract void lazyInit();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData runs before inflation and binding, so it cannot use bound views; setInitData
        // runs after binding.
        initData();
        mRootLayout = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootLayout);
        setInitData();
        return mRootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May arrive before the view exists; isResumed() is then false and loading waits for
        // onResume.
        loadIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadIfVisible();
    }

    private void loadIfVisible() {
        // Example: a page hinted visible before it resumes waits; at onResume all checks pass and
        // lazyInit runs; a later onHiddenChanged(false) finds mLoaded true and does nothing.
        if (!mLoaded && isResumed() && getUserVisibleHint() && !isHidden()) {
            mLoaded = true;
            lazyInit();
        }
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoaded = false;
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
}
