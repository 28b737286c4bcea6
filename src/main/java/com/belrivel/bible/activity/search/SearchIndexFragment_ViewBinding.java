/*
 * Finds the FlexLayout under the given root view, assigns it to the fragment's field, and clears
 * it on unbind. Only the two-argument constructor exists, so the caller must supply the root view.
 */
package com.belrivel.bible.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.belrivel.bible.view.FlexLayout;

public class SearchIndexFragment_ViewBinding implements Unbinder {
    private SearchIndexFragment target;

    @UiThread
    public SearchIndexFragment_ViewBinding(SearchIndexFragment target, View source) {
        this.target = target;

        target.mFlexLayout = Utils.findRequiredViewAsType(source, R.id.flex_layout, "field 'mFlexLayout'", FlexLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchIndexFragment target = this.target;
        // A null target means unbind already ran; a repeat call throws rather than silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFlexLayout = null;
    }
}
