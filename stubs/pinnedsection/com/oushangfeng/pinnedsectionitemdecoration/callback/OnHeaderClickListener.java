// Stand-in for PinnedSectionItemDecoration's OnHeaderClickListener (com.oushangfeng.pinnedsectionitemdecoration.callback): taps on the pinned header, with its adapter position.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public interface OnHeaderClickListener {
    void onHeaderClick(View view, int id, int position);

    void onHeaderLongClick(View view, int id, int position);
}
