package com.android.baseLib;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.LayoutRes;
import android.view.Window;

/**
 * Dialog without a title that fills its @FindViewId fields when the content view is set.
 */
public class BaseDialog extends Dialog {

    protected Activity mActivity;

    public BaseDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        BaseActivity.findViews(this, getWindow().getDecorView());
    }

    /**
     * Width and height are pixels, or MATCH_PARENT (-1) / WRAP_CONTENT (-2).
     */
    public void setContentView(@LayoutRes int layoutResID, int width, int height) {
        setContentView(layoutResID);
        getWindow().setLayout(width, height);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }
}
