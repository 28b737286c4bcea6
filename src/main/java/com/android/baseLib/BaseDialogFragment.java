/*
 * Gives dialog fragments no title, inflates the subclass layout and binds it with ButterKnife,
 * unbinding when the view is destroyed. Requests collected through getCallManager are cancelled in
 * onDestroy, and a listener set with setOnDismissListener hears each dismissal after the
 * fragment's own handling.
 */
package com.android.baseLib;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.baseLib.manager.CallManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog fragment without a title whose content is getLayoutRes(), with the subclass's views bound.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder mUnbinder;
    @Nullable
    private CallManager mCallManager;
    @Nullable
    private DialogInterface.OnDismissListener mOnDismissListener;

    protected abstract int getLayoutRes();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created; theme 0 lets the style pick its default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder comes from onCreateView; unbinding clears the bound fields so they do not keep
        // destroyed views.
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

    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Super runs first so the fragment finishes its own dismissal before the listener is told.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public CallManager getCallManager() {
        if (mCallManager == null) {
            mCallManager = new CallManager();
        }
        return mCallManager;
    }
}
