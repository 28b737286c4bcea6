// Stand-in for NewbieGuide's HighLight (com.app.hubert.guide.model): a highlighted view with its shape, padding and options.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE
    }

    final View view;
    final Shape shape;
    final int padding;
    final HighlightOptions options;

    HighLight(View view, Shape shape, int padding, HighlightOptions options) {
        this.view = view;
        this.shape = shape;
        this.padding = padding;
        this.options = options;
    }

    /** The highlighted view's bounds, widened by the padding, in the coordinates of the given view. */
    public RectF getRectF(View target) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int[] origin = new int[2];
        target.getLocationInWindow(origin);
        float left = location[0] - origin[0] - padding;
        float top = location[1] - origin[1] - padding;
        return new RectF(left, top, left + view.getWidth() + 2 * padding, top + view.getHeight() + 2 * padding);
    }
}
