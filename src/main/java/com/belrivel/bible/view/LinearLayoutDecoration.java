/*
 * Item decoration for linear lists that puts a fixed gap before every item except the first. The
 * gap goes above the item in vertical mode and to its left in horizontal mode.
 */
package com.belrivel.bible.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutDecoration extends RecyclerView.ItemDecoration {

    private final int dimension;
    private final int orientation;

    public LinearLayoutDecoration(int orientation, int dimension) {
        this.dimension = dimension;
        this.orientation = orientation;
    }

    /**
     * Defaults to vertical spacing.
     */
    public LinearLayoutDecoration(int dimension) {
        this(LinearLayoutManager.VERTICAL, dimension);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // A view with no adapter position gets -1, which is not 0, so it still receives the gap.
        final int itemPosition = parent.getChildAdapterPosition(view);
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, itemPosition == 0 ? 0 : dimension, 0, 0);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Any orientation value other than the two constants leaves outRect unchanged.
            outRect.set(itemPosition == 0 ? 0 : dimension, 0, 0, 0);
        }
    }
}
