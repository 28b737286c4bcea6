/*
 * Draws a bottom tab background with four parts: a gray outlined arc bulging above the bar, the
 * same arc filled with the background color, a gray horizontal line on each side of it, and a
 * filled rectangle below. The arc's box is derived from the view size with 50 pixels of height
 * held back. The gap left in the side lines comes from the fixed angle cycleRadius. The fill color
 * is set through setBgColor.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomTabCustomLine extends LinearLayout {

    private Path mPath;

    private Paint mPaint;
    private Paint mPaintBg;
    private Paint mPaintLine;
    private Paint mPaintCycle;

    private int mBgColor;
    private static float cycleRadius=50;
    public BottomTabCustomLine(Context context) {
        super(context);
        initView();
    }

    public BottomTabCustomLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomTabCustomLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomTabCustomLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // LinearLayout skips onDraw by default, so without this call nothing here would render.
        setWillNotDraw(false);
        mPath=new Path();
        mPaint=new Paint();
        mPaintBg=new Paint();
        mPaintLine=new Paint();
        mPaintCycle=new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(0xffdddddd);
        // For example, a 400 by 150 view gives a height of 100 and a left of 150, so the box spans
        // 150 to 250, centered horizontally.
        float height = getHeight()-50;
        float left = (getWidth()-height)/2;
        //画扇形需要偏移一像素，避免直线扇形残影
        RectF rect = new RectF(left,1,getWidth()-left,height-1);

        //计算那条直线与圆扇形的交点，求线与底部中点的距离
        double cos = Math.sin(cycleRadius);
        //变为弧度
        double arc=cos* (float) (cycleRadius*(Math.PI/180))+1;
        //高度
        float h=(height/2)*(float)arc;
        //底部1像素点与中心距离
        float h1=(height/2)-h;
        //勾股定理求半弦长
        float arcLen=(float) Math.sqrt((height/2)*(height/2)-h*h);
        //直线距离
        float lineLen=(height/2)-arcLen;
        //扫过角度=-(90-cycleRadius)*2
        canvas.drawArc(rect,-cycleRadius,-(90-cycleRadius)*2,false,mPaint);

        mPaintCycle.setAntiAlias(true);
        mPaintCycle.setStyle(Paint.Style.FILL);
        mPaintCycle.setColor(mBgColor);
        // This is the outline's arc, starting at -50 degrees and sweeping -80 degrees to -130, so
        // it is symmetric about straight up; its box starts one pixel lower so the gray edge stays
        // visible.
        canvas.drawArc(new RectF(left,2,getWidth()-left,height-1),-cycleRadius,-(90-cycleRadius)*2,false,mPaintCycle);

        mPaintLine.setAntiAlias(true);
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setStrokeWidth(1);
        mPaintLine.setColor(0xffdddddd);
        //添加线
        mPath.moveTo(0, h1+1);
        // The left line stops where the arc's gap begins, at left plus lineLen.
        mPath.lineTo((getWidth()-height)/2+lineLen, h1+1);

        // The right line resumes after a gap of twice the half-chord arcLen plus one pixel.
        mPath.moveTo((getWidth()-height)/2+lineLen+arcLen*2+1, h1+1);
        mPath.lineTo(getWidth(), h1+1);
        canvas.drawPath(mPath,mPaintLine);

        //减一像素点，画扇形最好不左右移出一格像素。
        RectF bgRect=new RectF(0,h1+2,getWidth(),getHeight()-1);
        //画矩形
        mPaintBg.setStyle(Paint.Style.FILL);
        mPaintBg.setColor(mBgColor);
        // The rectangle starts one pixel under the side lines and ends one pixel above the bottom
        // edge.
        canvas.drawRect(bgRect,mPaintBg);

    }

    /**
     * Stores the color that both the arc fill and the bottom rectangle use when onDraw next runs.
     */
    public void setBgColor(int color) {
        this.mBgColor = color;
        requestLayout();
    }
}
