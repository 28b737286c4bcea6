// Stand-in for NewbieGuide's RelativeGuide (com.app.hubert.guide.model): inflates a tip layout and places it on one side of its highlight.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RelativeGuide {

    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    protected HighLight highLight;
    private final int mLayout;
    private final int mGravity;
    private final int mPadding;

    public RelativeGuide(int layout, int gravity) {
        this(layout, gravity, 0);
    }

    /** gravity: the side of the highlight (Gravity.LEFT, TOP, RIGHT or BOTTOM); padding: the gap to it. */
    public RelativeGuide(int layout, int gravity, int padding) {
        mLayout = layout;
        mGravity = gravity;
        mPadding = padding;
    }

    /** Called with the inflated tip before it is placed; margins set on its layout params here add to the placement. */
    protected void onLayoutInflated(View view) {
    }

    /** Lets a subclass change where the tip goes. */
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }

    View inflate(FrameLayout guideLayout) {
        View view = LayoutInflater.from(guideLayout.getContext()).inflate(mLayout, guideLayout, false);
        onLayoutInflated(view);
        RectF rect = highLight.getRectF(guideLayout);
        MarginInfo info = new MarginInfo();
        switch (mGravity) {
            case Gravity.LEFT:
                info.gravity = Gravity.RIGHT;
                info.rightMargin = (int) (guideLayout.getWidth() - rect.left + mPadding);
                info.topMargin = (int) rect.top;
                break;
            case Gravity.TOP:
                info.gravity = Gravity.BOTTOM;
                info.bottomMargin = (int) (guideLayout.getHeight() - rect.top + mPadding);
                info.leftMargin = (int) rect.left;
                break;
            case Gravity.RIGHT:
                info.leftMargin = (int) (rect.right + mPadding);
                info.topMargin = (int) rect.top;
                break;
            default:
                info.topMargin = (int) (rect.bottom + mPadding);
                info.leftMargin = (int) rect.left;
                break;
        }
        offsetMargin(info, guideLayout, view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = info.gravity;
        params.leftMargin += info.leftMargin;
        params.topMargin += info.topMargin;
        params.rightMargin += info.rightMargin;
        params.bottomMargin += info.bottomMargin;
        view.setLayoutParams(params);
        return view;
    }
}
