/*
 * Connects BibleVersionActivity's recyclerBibleVersion field to the view with id
 * recycler_bible_version. It finds the view either in the activity's decor view or in a given
 * source view, and unbind sets the field back to null.
 */
package com.belrivel.bible.activity.bibleversion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class BibleVersionActivity_ViewBinding implements Unbinder {
    private BibleVersionActivity target;

    @UiThread
    public BibleVersionActivity_ViewBinding(BibleVersionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BibleVersionActivity_ViewBinding(BibleVersionActivity target, View source) {
        this.target = target;

        target.recyclerBibleVersion = Utils.findRequiredViewAsType(source, R.id.recycler_bible_version, "field 'recyclerBibleVersion'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BibleVersionActivity target = this.target;
        // A second unbind call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerBibleVersion = null;
    }
}
