/*
 * Binds TabAudioFragment's four view fields to views found in the given source view at
 * construction, and clears them on unbind. findRequiredViewAsType looks each view up by id and
 * casts it to the field's type; the description string names the field in the error raised when
 * the view is missing or has the wrong type.
 */
package com.belrivel.bible.activity.audiosquare.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.belrivel.bible.view.MySmartRefreshLayout;
import com.belrivel.bible.view.RotatePlayerDiscView;

public class TabAudioFragment_ViewBinding implements Unbinder {
    private TabAudioFragment target;

    @UiThread
    public TabAudioFragment_ViewBinding(TabAudioFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ViewGroup.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.mPlayerDiscView = Utils.findRequiredViewAsType(source, R.id.discView, "field 'mPlayerDiscView'", RotatePlayerDiscView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabAudioFragment target = this.target;
        // A second unbind throws instead of passing silently, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing fields is what lets the check above detect a
        // repeated call.
        this.target = null;

        target.mRv = null;
        target.mTitleBar = null;
        target.mRefreshLayout = null;
        target.mPlayerDiscView = null;
    }
}
