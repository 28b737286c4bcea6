package com.belrivel.bible.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belrivel.bible.utils.LogUtils;

/**
 * A GridLayoutManager that survives RecyclerView's "Inconsistency detected" error, raised when the
 * adapter's data changed without a matching notify: the layout pass is dropped and logged.
 */
public class FixInconsistencyGridLayoutManager extends GridLayoutManager {

    public FixInconsistencyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e(e.getMessage());
        }
    }
}
