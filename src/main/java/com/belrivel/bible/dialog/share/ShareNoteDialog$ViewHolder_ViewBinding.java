/*
 * Binds the eleven views of the note-share poster to the holder's fields and releases them again.
 * Binding runs on the UI thread when the holder is built. unbind may be called only once.
 */
package com.belrivel.bible.dialog.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class ShareNoteDialog$ViewHolder_ViewBinding implements Unbinder {
    private ShareNoteDialog.ViewHolder target;

    @UiThread
    public ShareNoteDialog$ViewHolder_ViewBinding(ShareNoteDialog.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the layout lacks the id or the view has another type, so
        // the poster layout must keep all eleven ids.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // This section and share_record are switched by the holder so that only one of them is
        // visible at a time.
        target.shareContent = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'shareContent'", LinearLayout.class);
        target.tvMynote = Utils.findRequiredViewAsType(source, R.id.tv_mynote, "field 'tvMynote'", TextView.class);
        target.tvInspTitle = Utils.findRequiredViewAsType(source, R.id.tv_insp_title, "field 'tvInspTitle'", TextView.class);
        target.tvInspContent = Utils.findRequiredViewAsType(source, R.id.tv_insp_content, "field 'tvInspContent'", TextView.class);
        target.shareRecord = Utils.findRequiredViewAsType(source, R.id.share_record, "field 'shareRecord'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is read and cleared first, so a second call finds null and throws instead of
        // clearing the fields twice.
        ShareNoteDialog.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field is nulled so the holder no longer keeps the destroyed view tree
        // reachable.
        target.tvTitle = null;
        target.tvContent = null;
        target.shareContent = null;
        target.tvMynote = null;
        target.tvInspTitle = null;
        target.tvInspContent = null;
        target.shareRecord = null;
        target.llContent = null;
        target.imgQrCode = null;
        target.tvAppName = null;
        target.tvDesc = null;
    }
}
