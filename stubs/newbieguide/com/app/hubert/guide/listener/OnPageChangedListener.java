// Stand-in for NewbieGuide's OnPageChangedListener (com.app.hubert.guide.listener): told the index of each page shown.
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
