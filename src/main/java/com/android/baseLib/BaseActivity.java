/*
 * Keeps the shared live-activity list current, fills @FindViewId fields by reflection after a
 * layout is set, and owns a per-screen request holder and loading dialog. onCreate adds the
 * activity to MyActivityManager; onDestroy removes it, closes the loading dialog and cancels the
 * requests collected through getCallManager. The static findViews is also used by BaseDialog and
 * BaseFragment for their own views.
 */
package com.android.baseLib;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.baseLib.dialog.MyLoadingDialog;
import com.android.baseLib.manager.CallManager;
import com.android.baseLib.manager.MyActivityManager;
import com.android.baseLib.view.FindViewId;

import java.lang.reflect.Field;

/**
 * Base activity: registers with MyActivityManager while it lives, fills the @FindViewId fields
 * when the content view is set, and owns the screen's requests and loading dialog.
 */
public class BaseActivity extends AppCompatActivity {

    protected BaseActivity mActivity;

    /**
     * Created on the first getCallManager call; onDestroy cancels and nulls it, so a later call
     * starts an empty one.
     */
    @Nullable
    private CallManager mCallManager;
    private MyLoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        MyActivityManager.getActivity().add(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Only this layout-id overload is overridden, so setContentView(View) leaves annotated
        // fields unset.
        findViews(this, getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivityManager.getActivity().remove(this);
        dismissLoading();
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

    public void showLoading(String text) {
        // Closes any dialog still shown first, so repeated calls leave only one on screen.
        dismissLoading();
        mLoadingDialog = new MyLoadingDialog(this, text);
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Sets every @FindViewId field of the target's class and its superclasses to the view with that
     * id under root (null when root has none).
     */
    static void findViews(Object target, View root) {
        // Walks up to Object so fields declared in base screen classes are filled too;
        // getDeclaredFields includes private fields, hence setAccessible.
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                FindViewId findViewId = field.getAnnotation(FindViewId.class);
                if (findViewId == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    // A missing id stores null; a field type that cannot hold the view makes
                    // Field.set throw IllegalArgumentException, which is not caught here.
                    field.set(target, root.findViewById(findViewId.id()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
