/*
 * Binds ReadContentFragment's view fields to views in a source layout and clears them again. The
 * constructor looks up each view by resource id and assigns it to the matching field, casting it
 * to the expected widget type where one is given. unbind nulls every field so the fragment stops
 * holding the views. unbind may run only once per binding; the constructor must run on the UI
 * thread.
 */
package com.belrivel.bible.activity.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class ReadContentFragment_ViewBinding implements Unbinder {
    private ReadContentFragment target;

    @UiThread
    public ReadContentFragment_ViewBinding(ReadContentFragment target, View source) {
        this.target = target;

        // bottomEmptyView and mNavEditor are kept as plain View, so their ids may point at any
        // widget type.
        target.bottomEmptyView = Utils.findRequiredView(source, R.id.empty_bottom, "field 'bottomEmptyView'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.bibleBookTvLayout = Utils.findRequiredViewAsType(source, R.id.book_name_tv_layout, "field 'bibleBookTvLayout'", LinearLayout.class);
        target.paperContent = Utils.findRequiredViewAsType(source, R.id.paper_content, "field 'paperContent'", TextView.class);
        target.mPaperScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mPaperScrollView'", NestedScrollView.class);
        target.rollTitleTv = Utils.findRequiredViewAsType(source, R.id.section_name_tv, "field 'rollTitleTv'", TextView.class);
        target.bibleBookTv = Utils.findRequiredViewAsType(source, R.id.book_name_tv, "field 'bibleBookTv'", TextView.class);
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        target.llEditView = Utils.findRequiredViewAsType(source, R.id.ll_edit_view, "field 'llEditView'", LinearLayout.class);
        target.closeTv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'closeTv'", TextView.class);
        target.copyTv = Utils.findRequiredViewAsType(source, R.id.copy_tv, "field 'copyTv'", TextView.class);
        target.lineTv = Utils.findRequiredViewAsType(source, R.id.line_tv, "field 'lineTv'", TextView.class);
        target.inspirationTv = Utils.findRequiredViewAsType(source, R.id.inspiration_tv, "field 'inspirationTv'", TextView.class);
        target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
        target.mNavEditor = Utils.findRequiredView(source, R.id.nav_editor_title, "field 'mNavEditor'");
        target.mTvEditorTitle = Utils.findRequiredViewAsType(source, R.id.tv_editor_title, "field 'mTvEditorTitle'", TextView.class);
        target.mTvCorrection = Utils.findRequiredViewAsType(source, R.id.tv_correction, "field 'mTvCorrection'", TextView.class);
        target.mTvConfirmEditor = Utils.findRequiredViewAsType(source, R.id.tv_confirm_editor, "field 'mTvConfirmEditor'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is read into a local first so the fields can still be cleared after
        // this.target is nulled.
        ReadContentFragment target = this.target;
        // A second call finds target null and throws, which makes double unbinding an error rather
        // than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the binding no longer refers to the fragment.
        this.target = null;

        target.bottomEmptyView = null;
        target.recyclerView = null;
        target.bibleBookTvLayout = null;
        target.paperContent = null;
        target.mPaperScrollView = null;
        target.rollTitleTv = null;
        target.bibleBookTv = null;
        target.mRlTop = null;
        target.llEditView = null;
        target.closeTv = null;
        target.copyTv = null;
        target.lineTv = null;
        target.inspirationTv = null;
        target.shareTv = null;
        target.mNavEditor = null;
        target.mTvEditorTitle = null;
        target.mTvCorrection = null;
        target.mTvConfirmEditor = null;
    }
}
