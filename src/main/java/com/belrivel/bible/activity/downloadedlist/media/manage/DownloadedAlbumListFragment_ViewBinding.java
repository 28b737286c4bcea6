/*
 * Connects DownloadedAlbumListFragment's annotated fields to views in its layout and routes taps
 * on four of them to onViewClicked. The constructor looks up each required view by id. For the
 * four clickable views it keeps a reference in a field of its own, so unbind can later detach
 * their listeners. unbind must run once: it nulls the fragment's seven view fields and the four
 * kept views.
 */
package com.belrivel.bible.activity.downloadedlist.media.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class DownloadedAlbumListFragment_ViewBinding implements Unbinder {
    private DownloadedAlbumListFragment target;

    /**
     * Held only so unbind can remove the listener from the back button.
     */
    private View view2131362119;

    private View view2131363023;

    private View view2131362875;

    private View view2131362899;

    @UiThread
    public DownloadedAlbumListFragment_ViewBinding(final DownloadedAlbumListFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the inflated layout lacks the id, so every id bound here
        // must exist in the fragment's layout.
        target.recyclerDownloadMedia = Utils.findRequiredViewAsType(source, R.id.recycler_download_media, "field 'recyclerDownloadMedia'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131362119 = view;
        // The debouncing listener passes one click on and then ignores clicks on all such
        // listeners until the main thread re-enables them, so a fast double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMediaVersionTitle = Utils.findRequiredViewAsType(source, R.id.tv_media_version_title, "field 'tvMediaVersionTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
        target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        view2131363023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        view2131362875 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound without a listener; the fragment only toggles its visibility.
        target.llBottomEditor = Utils.findRequiredViewAsType(source, R.id.ll_bottom_editor, "field 'llBottomEditor'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_editor_state, "field 'tvEditorState' and method 'onViewClicked'");
        target.tvEditorState = Utils.castView(view, R.id.tv_editor_state, "field 'tvEditorState'", TextView.class);
        view2131362899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadedAlbumListFragment target = this.target;
        // Calling unbind twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerDownloadMedia = null;
        target.imgBack = null;
        target.tvMediaVersionTitle = null;
        target.tvSelectAll = null;
        target.tvDelete = null;
        target.llBottomEditor = null;
        target.tvEditorState = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into the fragment.
        view2131362119.setOnClickListener(null);
        view2131362119 = null;
        view2131363023.setOnClickListener(null);
        view2131363023 = null;
        view2131362875.setOnClickListener(null);
        view2131362875 = null;
        view2131362899.setOnClickListener(null);
        view2131362899 = null;
    }
}
