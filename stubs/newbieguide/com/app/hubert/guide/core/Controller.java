// Stand-in for NewbieGuide's Controller (com.app.hubert.guide.core): shows the pages one after another as an overlay on the activity's decor view, and removes it.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder mBuilder;
    private final FrameLayout mDecorView;
    private FrameLayout mCurrentLayout;
    private int mPageIndex = -1;
    private boolean mRemoved;

    Controller(Builder builder) {
        mBuilder = builder;
        mDecorView = (FrameLayout) builder.activity.getWindow().getDecorView();
    }

    void show() {
        final SharedPreferences prefs = mBuilder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // This stub marks a shown guide with a boolean under its label; NewbieGuide stores a count
        // of showings and compares it with the count set on the builder.
        if (mBuilder.pages.isEmpty() || (!mBuilder.alwaysShow && prefs.getBoolean(mBuilder.label, false))) {
            return;
        }
        // After layout, so the highlighted views have their positions.
        mDecorView.post(() -> {
            if (mRemoved || mBuilder.activity.isFinishing()) {
                return;
            }
            prefs.edit().putBoolean(mBuilder.label, true).apply();
            showPage(0);
            if (mBuilder.onGuideChangedListener != null) {
                mBuilder.onGuideChangedListener.onShowed(this);
            }
        });
    }

    private void showPage(int index) {
        if (mCurrentLayout != null) {
            mDecorView.removeView(mCurrentLayout);
        }
        mPageIndex = index;
        GuidePage page = mBuilder.pages.get(index);
        mCurrentLayout = page.createLayout(mBuilder.activity, this::showNextPage);
        mDecorView.addView(mCurrentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mBuilder.onPageChangedListener != null) {
            mBuilder.onPageChangedListener.onPageChanged(index);
        }
    }

    /** Shows the next page, or removes the guide after the last one. */
    private void showNextPage() {
        if (mPageIndex + 1 < mBuilder.pages.size()) {
            showPage(mPageIndex + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        mRemoved = true;
        if (mCurrentLayout == null) {
            return;
        }
        mDecorView.removeView(mCurrentLayout);
        mCurrentLayout = null;
        if (mBuilder.onGuideChangedListener != null) {
            mBuilder.onGuideChangedListener.onRemoved(this);
        }
    }
}
