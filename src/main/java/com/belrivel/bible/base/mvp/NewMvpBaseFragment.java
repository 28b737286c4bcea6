/*
 * Fragment base that ties a presenter to the fragment: arguments are read and the presenter is
 * created once in onCreate, the fragment attaches itself as the view whenever its view is created,
 * and the presenter is detached when the view is destroyed.
 */
package com.belrivel.bible.base.mvp;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrivel.bible.base.NewBaseFragment;

public abstract class NewMvpBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends NewBaseFragment
        implements BaseView {
    protected P mPresenter;

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments go to obtainIntentExtra before createPresenter runs, so values read there are
        // already set when the presenter is built.
        if (bundle != null) {
            obtainIntentExtra(bundle);
        }
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mPresenter != null) {
            // The cast is unchecked, so the subclass must itself implement V; otherwise the error
            // surfaces only when the presenter uses mView.
            mPresenter.attach((V) this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    protected abstract P createPresenter();

    protected void obtainIntentExtra(Bundle bundle) {

    }
}
