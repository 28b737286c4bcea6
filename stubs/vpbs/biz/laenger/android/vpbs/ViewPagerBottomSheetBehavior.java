// Stand-in for ViewPagerBottomSheetBehavior (biz.laenger.android.vpbs): the support library's BottomSheetBehavior, plus the app's switches for when a drag may move the sheet instead of the list in it.
package biz.laenger.android.vpbs;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** Extends the support library's callback, so either kind (or null) may be set. */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }

    private boolean mEnableInterceptScroll = true;
    private boolean mCurrentScrollViewOnTop = true;
    private boolean mCurrentScrollViewBottom = true;

    public ViewPagerBottomSheetBehavior() {
    }

    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)
                || !(((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof ViewPagerBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not a CoordinatorLayout child with a ViewPagerBottomSheetBehavior");
        }
        return (ViewPagerBottomSheetBehavior<V>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
    }

    /** false: touches never move the sheet. */
    public void setEnableInterceptScroll(boolean enable) {
        mEnableInterceptScroll = enable;
    }

    /** The list in the current page is at its top, so an expanded sheet may be dragged down. */
    public void setCurrentScrollViewOnTop(boolean onTop) {
        mCurrentScrollViewOnTop = onTop;
    }

    /** The list in the current page is at its bottom, so a collapsed sheet may be dragged up. */
    public void setCurrentScrollViewBottom(boolean bottom) {
        mCurrentScrollViewBottom = bottom;
    }

    private boolean mayMoveSheet() {
        if (!mEnableInterceptScroll) {
            return false;
        }
        int state = getState();
        return (state != STATE_EXPANDED || mCurrentScrollViewOnTop) && (state != STATE_COLLAPSED || mCurrentScrollViewBottom);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return mayMoveSheet() && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        return mayMoveSheet() && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
