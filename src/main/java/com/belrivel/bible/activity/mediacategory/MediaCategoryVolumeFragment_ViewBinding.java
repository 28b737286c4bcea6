/*
 * Binds the fragment's RecyclerView field from the inflated view and clears it again on unbind,
 * which can succeed only once per binding.
 */
package com.belrivel.bible.activity.mediacategory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class MediaCategoryVolumeFragment_ViewBinding implements Unbinder {
    private MediaCategoryVolumeFragment target;

    @UiThread
    public MediaCategoryVolumeFragment_ViewBinding(MediaCategoryVolumeFragment target, View source) {
        this.target = target;

        // Throws if the view with this id is missing or is not a RecyclerView.
        target.mRecyclerMediaCategoryVolume = Utils.findRequiredViewAsType(source, R.id.recycler_media_category_volume, "field 'mRecyclerMediaCategoryVolume'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaCategoryVolumeFragment target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerMediaCategoryVolume = null;
    }
}
