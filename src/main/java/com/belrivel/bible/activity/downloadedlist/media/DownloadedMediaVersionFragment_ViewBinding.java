/*
 * Binds the fragment's RecyclerView field to the view with id recycler_media_version, and clears
 * it again on unbind.
 */
package com.belrivel.bible.activity.downloadedlist.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class DownloadedMediaVersionFragment_ViewBinding implements Unbinder {
    private DownloadedMediaVersionFragment target;

    @UiThread
    public DownloadedMediaVersionFragment_ViewBinding(DownloadedMediaVersionFragment target, View source) {
        this.target = target;

        target.recyclerMediaVersion = Utils.findRequiredViewAsType(source, R.id.recycler_media_version, "field 'recyclerMediaVersion'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadedMediaVersionFragment target = this.target;
        // A second unbind throws here because the first call nulled target; after unbind the
        // fragment's field is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerMediaVersion = null;
    }
}
