// Stand-in for NewbieGuide's GuidePage (com.app.hubert.guide.model): one page of a guide: backdrop colour, highlights with their tips, and an optional full layout.
package com.app.hubert.guide.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<HighLight> mHighLights = new ArrayList<>();
    private int mBackgroundColor = 0xb2000000;
    private int mLayoutRes;
    private int[] mClickToNextIds = new int[0];

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** round (the corner of a rounded highlight) is not drawn: the highlight is a circle or a rectangle. */
    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, int round, int padding, HighlightOptions options) {
        HighLight highLight = new HighLight(view, shape, padding, options);
        if (options != null && options.relativeGuide != null) {
            options.relativeGuide.highLight = highLight;
        }
        mHighLights.add(highLight);
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    /** The layout fills the page; a tap on a view with one of the ids goes to the next page. */
    public GuidePage setLayoutRes(int layoutRes, int... clickToNextIds) {
        mLayoutRes = layoutRes;
        mClickToNextIds = clickToNextIds;
        return this;
    }

    /** The page's overlay; a tap on a highlight runs its listener, a tap elsewhere calls next. */
    public FrameLayout createLayout(Activity activity, Runnable next) {
        return new GuideLayout(activity, next);
    }

    private class GuideLayout extends FrameLayout {
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Runnable mNext;
        private boolean mLaidOut;

        GuideLayout(Context context, Runnable next) {
            super(context);
            mNext = next;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            setClickable(true);
            mClearPaint.setColor(Color.TRANSPARENT);
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (mLayoutRes != 0) {
                View content = LayoutInflater.from(context).inflate(mLayoutRes, this, false);
                addView(content);
                for (int id : mClickToNextIds) {
                    View button = content.findViewById(id);
                    if (button != null) {
                        button.setOnClickListener(v -> mNext.run());
                    }
                }
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (!mLaidOut) {
                // The tips are placed once this overlay has its size.
                mLaidOut = true;
                for (HighLight highLight : mHighLights) {
                    if (highLight.options != null && highLight.options.relativeGuide != null) {
                        addView(highLight.options.relativeGuide.inflate(this));
                    }
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(mBackgroundColor);
            for (HighLight highLight : mHighLights) {
                RectF rect = highLight.getRectF(this);
                // Every shape but CIRCLE falls through to a plain rectangle here, so an OVAL
                // highlight is cut out as a rectangle. NewbieGuide itself draws ovals and rounded
                // rectangles in their own shapes.
                if (highLight.shape == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, mClearPaint);
                } else {
                    canvas.drawRect(rect, mClearPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                for (HighLight highLight : mHighLights) {
                    if (highLight.options != null && highLight.options.onClickListener != null
                            && highLight.getRectF(this).contains(event.getX(), event.getY())) {
                        highLight.options.onClickListener.onClick(highLight.view);
                        return true;
                    }
                }
                mNext.run();
            }
            return true;
        }
    }
}
