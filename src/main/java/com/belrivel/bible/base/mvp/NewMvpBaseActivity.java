package com.belrivel.bible.base.mvp;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.belrivel.bible.base.NewBaseActivity;

/**
 * The activity is its own view V; the cast in onCreate relies on the subclass implementing V. The
 * presenter is created and attached before NewBaseActivity.onCreate runs initView, initListener
 * and initData, so those can already use it; onDestroy detaches it.
 */
public abstract class NewMvpBaseActivity<V extends BaseView, P extends BasePresenter<V>>
        extends NewBaseActivity
        implements BaseView {
    protected P mPresenter;

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A presenter is created only if none exists, so an existing one is kept.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.attach((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    protected abstract P createPresenter();
}
