/*
 * Presenter base class that holds its view between attach and detach and lazily creates an Rx
 * CompositeDisposable and a CallManager; detach releases both and drops the view, so later getter
 * calls build fresh instances.
 */
package com.belrivel.bible.base.mvp;

import android.support.annotation.Nullable;

import com.android.baseLib.manager.CallManager;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V extends BaseView> {

    /**
     * Null before attach and after detach.
     */
    protected V mView;

    private CompositeDisposable mDisposable;

    @Nullable
    private CallManager mCallManager;

    protected void attach(V view) {
        this.mView = view;
    }

    public void detach() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }

        if (mCallManager != null) {
            mCallManager.cancelAll();
            mCallManager = null;
        }

        mView = null;
    }

    /**
     * Created on first request; once detach has disposed and cleared it, the next call returns a
     * new, empty composite.
     */
    public CompositeDisposable getDisposable() {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        return mDisposable;
    }

    protected CallManager getCallManager() {
        if (mCallManager == null) {
            mCallManager = new CallManager();
        }
        return mCallManager;
    }
}
