/*
 * Shows a view as a draggable overlay window through WindowManager and reports taps on it. show
 * makes this object the view's touch listener, builds fresh window parameters and adds the view if
 * it is not already attached. Touch events then go to a GestureDetector, whose callbacks record
 * the touch offset on down, move the window on scroll and notify the click listener on a single
 * tap. Only the most recently shown WindowInfo is tracked, and both dragging and removal act on
 * it.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class FloatWindow implements View.OnTouchListener {
    private Context context;
    private WindowInfo windowInfo;
    private WindowManager windowManager;
    private GestureDetector gestureDetector;


    /**
     * The touch point inside the view at finger-down, subtracted while dragging so the view keeps
     * the same spot under the finger.
     */
    private float mLastDownX;
    private float mLastDownY;

    private WindowClickListener clickListener;

    public FloatWindow(Context context) {
        this.context = context;
        gestureDetector = new GestureDetector(context, new GestureDetectorListener());
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show(WindowInfo windowInfo, int x, int y) {
        if (windowInfo == null) return;
        if (!windowInfo.haveView()) {
            return;
        }
        // This replaces any earlier WindowInfo, so removeFloatView and dragging then act only on
        // this one.
        this.windowInfo = windowInfo;
        windowInfo.view.setOnTouchListener(this);
        // The parameters are always rebuilt here, overwriting any passed to the WindowInfo
        // constructor.
        windowInfo.params = createLayoutParams(x, y);
        // A view that already has a parent is not added again, and its new position takes effect
        // only when a drag calls updateViewLayout.
        if (!windowInfo.haveParent()) {
            windowManager.addView(windowInfo.view, windowInfo.params);
        }
    }

    public void removeFloatView() {
        if (windowInfo != null) {
            try {
                // removeView throws IllegalArgumentException for a view that is not attached;
                // swallowing it makes repeat calls harmless. windowInfo itself is not cleared.
                windowManager.removeView(windowInfo.view);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    private WindowManager.LayoutParams createLayoutParams(int x, int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // Not focusable, so key input stays with the app underneath; not touch modal, so touches
        // outside the view pass through to it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

        // 设置window type
        params.type = Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

        // 设置图片格式，效果为背景透明
        params.format = PixelFormat.RGBA_8888;

        // 调整悬浮窗显示的停靠位置为左侧置顶
        params.gravity = Gravity.START | Gravity.TOP;
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        params.x = x;
        // With START and TOP gravity, x and y are pixel offsets from the top-left corner.
        params.y = y;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return params;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true claims the whole touch stream, so the detector sees every event of the
        // gesture.
        return true;
    }

    public void setClickListener(WindowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void onActionDown(MotionEvent event) {
        mLastDownX = event.getX();
        mLastDownY = event.getY();
    }

    private void onActionMove(MotionEvent event) {
        if (windowInfo != null) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();

            // For example, if the finger went down at (30, 20) inside the view and is now at raw
            // screen point (200, 500), the window moves to (170, 480).
            windowInfo.params.x = (int) (rawX - mLastDownX);
            windowInfo.params.y = (int) (rawY - mLastDownY);
            windowManager.updateViewLayout(windowInfo.view, windowInfo.params);
        }
    }

    private class GestureDetectorListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            onActionDown(e);
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (clickListener != null) {
                // This passes whichever WindowInfo was shown last.
                clickListener.onWindowClick(windowInfo);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            onActionMove(e2);
            // Each scroll step repositions the window to follow the latest event, not the
            // accumulated distance.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    public static class WindowInfo {
        /**
         * Both fields are read and written directly by FloatWindow; params stays null until show
         * or the two-argument constructor sets it.
         */
        private View view;
        private WindowManager.LayoutParams params;

        public WindowInfo(View view) {
            this.view = view;
        }

        public WindowInfo(View view, WindowManager.LayoutParams params) {
            this.view = view;
            this.params = params;
        }

        public boolean haveView() {
            return view != null;
        }

        public boolean haveParent() {
            return haveView() && view.getParent() != null;
        }

    }

    public interface WindowClickListener {
        void onWindowClick(WindowInfo windowInfo);
    }

}
