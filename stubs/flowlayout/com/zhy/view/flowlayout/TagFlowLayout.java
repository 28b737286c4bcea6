// Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout): shows the adapter's tags in rows, selects up to the max count (0: none, -1: any), and reports tag taps.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * No max_select attribute is read from attrs, so the limit stays -1 (any) until
     * setMaxSelectCount is called. The library's TagFlowLayout reads the limit from max_select in
     * its constructor.
     */
    private int mMaxSelectCount = -1;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            @SuppressWarnings("unchecked")
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(v -> {
                toggleSelection(v);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    private void toggleSelection(View tag) {
        if (tag.isSelected()) {
            tag.setSelected(false);
            return;
        }
        if (mMaxSelectCount == 0) {
            return;
        }
        int selected = 0;
        for (int i = 0; i < getChildCount(); i++) {
            selected += getChildAt(i).isSelected() ? 1 : 0;
        }
        if (mMaxSelectCount == 1 && selected == 1) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
            selected = 0;
        }
        if (mMaxSelectCount < 0 || selected < mMaxSelectCount) {
            tag.setSelected(true);
        }
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }
}
