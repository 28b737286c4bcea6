/*
 * Assigns the activity's title bar and recycler fields to views found by id under the given root,
 * failing if either view is missing or has another type, and sets both fields back to null on
 * unbind.
 */
package com.belrivel.bible.activity.annotationbiblelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;

public class AnnotationBibleListActivity_ViewBinding implements Unbinder {
    private AnnotationBibleListActivity target;

    @UiThread
    public AnnotationBibleListActivity_ViewBinding(AnnotationBibleListActivity target) {
        // Without an explicit root, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnnotationBibleListActivity_ViewBinding(AnnotationBibleListActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerBible = Utils.findRequiredViewAsType(source, R.id.recycler_bible, "field 'mRecyclerBible'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnnotationBibleListActivity target = this.target;
        // unbind may run only once, because a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecyclerBible = null;
    }
}
