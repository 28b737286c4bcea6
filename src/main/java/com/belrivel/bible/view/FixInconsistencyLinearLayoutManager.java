package com.belrivel.bible.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belrivel.bible.utils.LogUtils;

/**
 * A LinearLayoutManager that survives RecyclerView's "Inconsistency detected" error, raised when
 * the adapter's data changed without a matching notify: the layout pass is dropped and logged.
 */
public class FixInconsistencyLinearLayoutManager extends LinearLayoutManager {

    public FixInconsistencyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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
