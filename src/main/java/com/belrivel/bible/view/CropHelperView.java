/*
 * Draws a dark overlay with a cleared rectangular viewfinder and red corner marks. Until the user
 * first drags, it also draws a guide image and two lines of text beneath the frame. The viewfinder
 * rect is built once on the first measure. updatePath then derives the slightly larger corner rect
 * and the corner paths from it, and it must run again whenever the rect changes. A drag that
 * starts on the bottom band of the frame moves only the bottom edge, and the height is kept within
 * fixed bounds. The rect is null until the first measure, so drawing, touch handling and
 * getAreaRect all depend on onMeasure having run.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.R;

public class CropHelperView extends View {

    /**
     * 画取景框区域的画笔
     */
    private Paint mAreaPaint;

    /**
     * 画边角的画笔
     */
    private Paint mCornerPaint;

    /**
     * 画拖拽区域的文字
     */
    private TextPaint mGuideTextPaint;

    /**
     * 画拖拽区域的图片
     */
    private Paint mGuideImgPaint;

    /**
     * 画遮罩层的画笔
     */
    private Paint mMaskPaint;

    //四个边角的路径----------------------

    private Path mPathLT;
    private Path mPathRT;
    private Path mPathLB;
    private Path mPathRB;

    /**
     * 边角长度
     */
    private int cornerLength;

    /**
     * 边角粗细
     */
    private int cornerWidth;

    /**
     * 边角的范围
     */
    private Rect rectCorner;

    /**
     * 取景框范围
     */
    private Rect rectArea;

    /**
     * 边角离父布局顶部距离
     */
    private int cornerTopMargin;
    /**
     * 边角离父布局左边距离
     */
    private int cornerLeftMargin;
    /**
     * 边角离父布局右边距离
     */
    private int cornerRightMargin;

    /**
     * 控制测量一次
     */
    private boolean isFirstMeasure;

    /**
     * 上一个Y位置
     */
    private float lastTouchY;

    /**
     * 控制是否能拖拽（和取景框事件互斥）
     */
    private boolean canControllArea;

    /**
     * 底部箭头资源
     */
    private Bitmap bitmapGuide;

    /**
     * 取景框最小高度
     */
    private int rectMinHeight;

    /**
     * 取景框默认高度
     */
    private int rectDefaultHeight;

    /**
     * 取景框拉伸的最大高度
     */
    private int rectMaxHeight;

    /**
     * Controls whether onDraw paints the guide image and text; the first accepted drag clears it,
     * and setShowGuide sets it.
     */
    private boolean showGuide;

    public CropHelperView(Context context) {
        this(context, null);
    }

    public CropHelperView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropHelperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All sizes are fixed dp values converted to pixels once here. Because the default height
        // equals the minimum height, the frame starts at its smallest size.
        cornerLength = DisplayUtil.dp2px(BaseApplication.getContext(),50);
        cornerWidth = DisplayUtil.dp2px(BaseApplication.getContext(),4);

        //初始化定义的尺寸------------
        cornerTopMargin = DisplayUtil.dp2px(BaseApplication.getContext(),115);
        cornerLeftMargin = DisplayUtil.dp2px(BaseApplication.getContext(),24);
        cornerRightMargin = DisplayUtil.dp2px(BaseApplication.getContext(),24);
        isFirstMeasure = false;

        //向上拉伸最小高度
        rectMinHeight = DisplayUtil.dp2px(BaseApplication.getContext(),130);
        //默认取景框高度
        rectDefaultHeight =  DisplayUtil.dp2px(BaseApplication.getContext(),130);
        //取景框最大拉伸高度
        rectMaxHeight = DisplayUtil.dp2px(BaseApplication.getContext(),450);
        showGuide = true;

        initPaint();
        initView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded on every down, so each move measures its step from the previous event.
            lastTouchY = event.getY();
            // 判断是否再有效范围内
            if(judgeInEffectiveArea(event.getX(), event.getY())) {
                canControllArea = true;
                return true;
            } else {
                canControllArea = false;
            }
        }

        if(event.getAction() == MotionEvent.ACTION_MOVE && canControllArea) {
            float deltaY = event.getY() - lastTouchY;
            // Updated even when the step is rejected, so a blocked step is dropped rather than
            // added to the next one.
            lastTouchY = event.getY();
            if(judgeAreaEdge(deltaY)) {
                showGuide = false;
                // The cast drops the fractional part of each step. Only the bottom edge moves; the
                // top and sides stay fixed.
                rectArea.bottom = (int) (rectArea.bottom + deltaY);
                updatePath();
                invalidate();
                return true;
            }
        }

        if(event.getAction() == MotionEvent.ACTION_UP) {
            canControllArea = false;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 判断取景框是否到达边缘
     * @param deltaY
     * @return
     */
    private boolean judgeAreaEdge(float deltaY) {
        // Accepts a step only if the new height stays strictly between the minimum and the
        // maximum. Example: top 357, bottom 747, minimum 390 px. A step of +10 gives a height of
        // 400 and is accepted, while -5 gives 385 and is rejected. Because the default height
        // equals the minimum, the first accepted step must move the edge down.
        int temp = (int) (rectArea.bottom + deltaY);
        if(temp - rectArea.top > rectMinHeight && temp - rectArea.top < rectMaxHeight) {
            return true;
        }
        return false;
    }

    /**
     * 判断点击范围是否再有效范围
     * @param x
     * @param y
     * @return
     */
    private boolean judgeInEffectiveArea(float x, float y) {
        // The band spans the corner rect's width and the cornerLength pixels above its bottom
        // edge.
        if(x >= rectCorner.left && x <= rectCorner.right
                && y <= rectCorner.bottom && y >= rectCorner.bottom - cornerLength) {
            return true;
        }
        return false;
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Decoded once here and reused by every guide draw.
        bitmapGuide =  BitmapFactory.decodeResource(getResources(), R.mipmap.qcr_size_btn);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        //画边角的画笔
        mCornerPaint = new Paint();
        mCornerPaint.setColor(Color.parseColor("#EE4A4A"));
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(cornerWidth);

        //画外面黑色阴影的画笔
        mMaskPaint = new Paint();
        mMaskPaint.setColor(Color.parseColor("#CC333333"));
        mMaskPaint.setStyle(Paint.Style.FILL);

        //取景框区域的画笔
        mAreaPaint = new Paint();
        // Alpha 0 with DST_IN keeps the existing pixels scaled by zero alpha, so drawing the frame
        // clears the mask inside it.
        mAreaPaint.setAlpha(0);
        mAreaPaint.setStyle(Paint.Style.FILL);
        mAreaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        //画拖拽位置的画笔----------
        mGuideImgPaint = new Paint();
        mGuideImgPaint.setTextAlign(Paint.Align.CENTER);

        mGuideTextPaint = new TextPaint();
        mGuideTextPaint.setTextSize(DisplayUtil.sp2px(getContext(),16));
        mGuideTextPaint.setColor(Color.parseColor("#FFFFFF"));
        mGuideTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 重新设置Path路径
     */
    private void updatePath() {
        // Widened by half the stroke width on every side. The corner strokes are centered on this
        // rect, so their inner edge lies on the frame and the stroke sits just outside it.
        rectCorner = new Rect(rectArea.left - cornerWidth / 2,
                rectArea.top - cornerWidth / 2,
                rectArea.right + cornerWidth/2, rectArea.bottom + cornerWidth/2);
        // 左上角
        mPathLT = new Path();
        // Each corner path is an L shape: a cornerLength arm along the horizontal edge meets a
        // cornerLength arm along the vertical edge.
        mPathLT.moveTo(rectCorner.left + cornerLength, rectCorner.top);
        mPathLT.lineTo(rectCorner.left, rectCorner.top);
        mPathLT.lineTo(rectCorner.left, rectCorner.top + cornerLength);


        // 右上角
        mPathRT = new Path();
        mPathRT.moveTo(rectCorner.right - cornerLength, rectCorner.top);
        mPathRT.lineTo(rectCorner.right, rectCorner.top);
        mPathRT.lineTo(rectCorner.right, rectCorner.top + cornerLength);

        // 左下角
        mPathLB = new Path();
        mPathLB.moveTo(rectCorner.left + cornerLength, rectCorner.bottom);
        mPathLB.lineTo(rectCorner.left, rectCorner.bottom);
        mPathLB.lineTo(rectCorner.left, rectCorner.bottom - cornerLength);

        // 右下角
        mPathRB = new Path();
        mPathRT.moveTo(rectCorner.right - cornerLength, rectCorner.bottom);
        mPathRT.lineTo(rectCorner.right, rectCorner.bottom);
        mPathRT.lineTo(rectCorner.right, rectCorner.bottom - cornerLength);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only once, so later measure passes don't reset a dragged frame. Example at 3 px per
        // dp on a 1080 px wide view: the margins are 72 and the stroke is 12, giving left 84,
        // right 996, top 357 and bottom 747.
        if(!isFirstMeasure) {
            // 这里处理控制只进行一次
            rectArea = new Rect(cornerLeftMargin + cornerWidth ,cornerTopMargin+ cornerWidth , getMeasuredWidth() - cornerRightMargin - cornerWidth,
                    cornerTopMargin + cornerWidth + rectDefaultHeight);

            // Must follow the rect, so that the corner rect and the paths exist before the first
            // draw or touch.
            updatePath();
            isFirstMeasure = true;

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters. The mask is drawn first so the frame's DST_IN paint has pixels to clear,
        // and the corners come after the frame so they are not cleared.
        drawTransparentMask(canvas);

        // 先画取景框区域
        drawHighLightArea(canvas);

        // 再画4个角
        drawCorner(canvas);

        if(showGuide) {
            // 画底部箭头和文字
            drawGuideArea(canvas);
        }



    }

    /**
     * 画拖拽区域
     * @param canvas
     */
    private void drawGuideArea(Canvas canvas) {
        // 画箭头图片
        canvas.drawBitmap(bitmapGuide,getMeasuredWidth()/2-bitmapGuide.getWidth()/2, rectCorner.bottom + DisplayUtil.dp2px(getContext(),48),
                mGuideImgPaint);

        // 画文字
        StaticLayout staticLayout = new StaticLayout("将检索的文字置于取景框内\n可通过拖拽控制取景框长度", mGuideTextPaint, 600, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        // The arrow image above is centered 48dp below the corner rect. The translate moves the
        // text layout's origin to the horizontal center, 100dp below the corner rect, and save and
        // restore keep that shift from affecting later drawing.
        canvas.save();
        canvas.translate(getMeasuredWidth()/2, rectCorner.bottom + DisplayUtil.dp2px(getContext(),100));
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * 先画取景框区域
     * @param canvas
     */
    private void drawHighLightArea(Canvas canvas) {
        canvas.drawRect(rectArea, mAreaPaint);
    }

    /**
     * 画透明蒙层
     * @param canvas
     */
    private void drawTransparentMask(Canvas canvas) {
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mMaskPaint);
    }

    /**
     * 画取景框的4个边角
     * @param canvas
     */
    private void drawCorner(Canvas canvas) {
        canvas.drawPath(mPathLT, mCornerPaint);
        canvas.drawPath(mPathRT, mCornerPaint);
        canvas.drawPath(mPathLB, mCornerPaint);
        canvas.drawPath(mPathRB, mCornerPaint);
    }

    /**
     * Returns the view's own rect in view pixels, so changes made by the caller move the frame
     * too; it is null until the first measure.
     */
    public Rect getAreaRect() {
        return rectArea;
    }

    public void setShowGuide(boolean showGuide) {
        // Stores the flag and redraws; a later accepted drag hides the guide again.
        this.showGuide = showGuide;
        invalidate();
    }
}
