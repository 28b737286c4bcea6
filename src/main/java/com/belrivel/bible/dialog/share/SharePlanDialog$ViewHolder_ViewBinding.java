/*
 * Binds the poster views of SharePlanDialog.ViewHolder. The constructor looks up each of the
 * eleven views by id in the inflated poster and stores it in the holder's field of the same name,
 * and unbind later sets all of them back to null. Utils.findRequiredViewAsType fails when an id is
 * absent or the view has another type, so the poster layout must contain every one of these views.
 * unbind works once per binding, and a second call throws.
 */
package com.belrivel.bible.dialog.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.CircleImageView;
import com.belrivel.bible.R;

public class SharePlanDialog$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, and that null also marks the binding as already
     * cleared.
     */
    private SharePlanDialog.ViewHolder target;

    @UiThread
    public SharePlanDialog$ViewHolder_ViewBinding(SharePlanDialog.ViewHolder target, View source) {
        this.target = target;

        // The quoted field name is only used in the error message when the view is missing or has
        // the wrong type.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
        target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
        target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'tvCurrentDate'", TextView.class);
        target.tvShareBottomDesc = Utils.findRequiredViewAsType(source, R.id.tv_share_bottom_desc, "field 'tvShareBottomDesc'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
        target.tvVolumeName = Utils.findRequiredViewAsType(source, R.id.tv_volume_name, "field 'tvVolumeName'", TextView.class);
        target.tvBibleContent = Utils.findRequiredViewAsType(source, R.id.tv_bible_content, "field 'tvBibleContent'", TextView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ConstraintLayout.class);
        target.mImgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'mImgQrCode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SharePlanDialog.ViewHolder target = this.target;
        // A second unbind on the same binding reaches this throw because the first call set target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references keeps the holder from holding on to the poster view tree
        // after the dialog's view is destroyed.
        target.imgAvatar = null;
        target.tvShareTitle = null;
        target.tvCurrentDate = null;
        target.tvShareBottomDesc = null;
        target.tvUserName = null;
        target.tvVolumeName = null;
        target.tvBibleContent = null;
        target.tvAppName = null;
        target.tvDesc = null;
        target.layoutContent = null;
        target.mImgQrCode = null;
    }
}
