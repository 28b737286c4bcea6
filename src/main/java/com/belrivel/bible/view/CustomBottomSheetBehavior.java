package com.belrivel.bible.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.belrivel.bible.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * A BottomSheetBehavior whose inner scrolling list can be named. The stock behaviour takes the
 * first scrolling child it finds on each layout; a sheet holding several lists (such as a pager)
 * names the one on screen with setNestedScrollingChildRef, and the choice is kept across layouts.
 */
public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private WeakReference<View> mScrollingChildRef;

    public CustomBottomSheetBehavior() {
        super();
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedScrollingChildRef(View scrollingChild) {
        mScrollingChildRef = new WeakReference<>(scrollingChild);
        applyScrollingChild();
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        applyScrollingChild();
        return handled;
    }

    /**
     * The stock behaviour keeps its scrolling child in a package-private field, so it is set
     * through reflection.
     */
    private void applyScrollingChild() {
        if (mScrollingChildRef == null || mScrollingChildRef.get() == null) {
            return;
        }
        try {
            Field field = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
            field.setAccessible(true);
            field.set(this, new WeakReference<>(mScrollingChildRef.get()));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LogUtils.e(e.getMessage());
        }
    }
}
