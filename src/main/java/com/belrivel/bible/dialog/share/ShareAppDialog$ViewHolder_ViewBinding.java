/*
 * Binds the app-share poster's background ImageView to the holder when it is constructed, and
 * clears it in unbind, which can run only once.
 */
package com.belrivel.bible.dialog.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class ShareAppDialog$ViewHolder_ViewBinding implements Unbinder {
    private ShareAppDialog.ViewHolder target;

    @UiThread
    public ShareAppDialog$ViewHolder_ViewBinding(ShareAppDialog.ViewHolder target, View source) {
        this.target = target;

        // Fails at bind time if the inflated layout has no view with this id or that view is not
        // an ImageView.
        target.mImgAppBackground = Utils.findRequiredViewAsType(source, R.id.img_app_background, "field 'mImgAppBackground'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShareAppDialog.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgAppBackground = null;
    }
}
