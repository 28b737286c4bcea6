/*
 * Fragment counterpart of the base activity. onCreateView inflates contentView() into the
 * container without attaching it and binds ButterKnife views. onViewCreated then calls initView,
 * initListener and initData in that order. The loading dialog, CompositeDisposable and CallManager
 * are created on first use and released in onDestroyView, so each lasts one view lifecycle rather
 * than the fragment's whole life.
 */
package com.belrivel.bible.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.baseLib.dialog.WaitDialog;
import com.android.baseLib.manager.CallManager;
import com.android.baseLib.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

public abstract class NewBaseFragment extends Fragment {
    protected View mRootLayout;
    private Unbinder unbinder;
    private WaitDialog mLoadingDialog;
    private CompositeDisposable mDisposable;

    @Nullable
    private CallManager mCallManager;

    protected abstract int contentView();

    /**
     * 初始化View控件
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化点击监听事件
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; passing the container still applies its layout params.
        mRootLayout = inflater.inflate(contentView(), container, false);
        unbinder = ButterKnife.bind(this, mRootLayout);
        return mRootLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here drops view references while the fragment instance itself may survive, for
        // example on the back stack.
        unbinder.unbind();
        dismissLoading();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            // Nulling lets getDisposable create a fresh container when the view is recreated; a
            // disposed CompositeDisposable would dispose anything added to it at once.
            mDisposable = null;
        }

        if (mCallManager != null) {
            mCallManager.cancelAll();
            mCallManager = null;
        }
    }


    protected final void showLoading(String msg) {
        dismissLoading();
        if (mLoadingDialog == null) {
            // The dialog uses the host activity, so showLoading must be called while the fragment
            // is attached; getActivity returns null otherwise.
            mLoadingDialog = new WaitDialog(getActivity());
        }
        mLoadingDialog.show();
    }

    protected final void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected final void toast(String msg) {
        ToastUtil.toast(msg);
    }

    public CompositeDisposable getDisposable() {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        return mDisposable;
    }

    public CallManager getCallManager() {
        if (mCallManager == null) {
            mCallManager = new CallManager();
        }
        return mCallManager;
    }

}
