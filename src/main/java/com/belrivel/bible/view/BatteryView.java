/*
 * Draws a small battery icon in raw pixel units: a rounded outline, a cap on its right side and a
 * fill bar whose length follows a power level from 0 to 1. The bar is red below 0.3 and green
 * otherwise. All sizes are fixed field values and do not come from the measured size. setmPower
 * rebuilds the fill paint and rectangle, and the new level appears when the view is next drawn.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;

/**
 * 电量view
 * **/

public class BatteryView extends View {

    public BatteryView(Context context) {
        super(context);
        initView();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    //边框宽度
    private float mBatteryStroke = 2;
    //边框高度
    private float mBatteryHeight = 30;
    //边框宽度
    private float mBatteryWidth = 60;
    //电池头部高度
    private float mCapHeight = 15;
    //电池头部宽度
    private float mCapWidth = 5;
    //电池内间距
    private float mPowerPadding = 5;
    //电池内高度
    private float mPowerHeight = mBatteryHeight - mBatteryStroke - mPowerPadding;
    //电池内宽度
    private float mPowerWidth = mBatteryWidth - mPowerPadding;
    //电量 0-1
    private float mPower = 1;



    private RectF mBatteryRectF;
    private RectF mCapRectF;
    private RectF mPowerRectF;
    private Paint mBatteryPait;
    private Paint mPowerPaint;

    public void setmPower(float mPower) {
        this.mPower = mPower;
        initProwerRect(mPower);

    }

    /**
     * Each constructor calls this after the field initializers have run, so the sizes declared
     * above are already set.
     */
    private void initView() {
        mBatteryPait = new Paint();
        mBatteryPait.setColor(MyApplication.getContext().getResources().getColor(R.color.fontgray999));
        mBatteryPait.setStyle(Paint.Style.STROKE);
        mBatteryPait.setAntiAlias(true);
        //矩形即（左边，上面，右边，下面）
        mBatteryRectF = new RectF(0,0,0+mBatteryWidth,0+mBatteryHeight);
        // The cap spans x from 60 to 67 (outline width plus cap width plus stroke) and y from 7.5
        // to 22.5, centered on the 30 px outline.
        mCapRectF = new RectF(mBatteryWidth,mBatteryHeight/2f-mCapHeight/2f,mBatteryWidth + mCapWidth + mBatteryStroke,mBatteryHeight/2f + mCapHeight/2f);
        //初始化电池量
        initProwerRect(mPower);
    }

    private void initProwerRect(float power){
        int color;
        // Threshold example: a power of 0.29 draws red, and 0.3 draws green.
        if (power < 0.3f){
            color = Color.RED;
        }else {
            color = Color.GREEN;
        }
        mPowerPaint = new Paint();
        mPowerPaint.setColor(color);
        mPowerPaint.setStyle(Paint.Style.FILL);
        mPowerPaint.setStrokeWidth(mBatteryStroke);
        mPowerPaint.setAntiAlias(true);
        //矩形即（左边，上面，右边，下面）
        mPowerRectF = new RectF(mPowerPadding,mPowerPadding,mPowerWidth * power,mBatteryHeight - mPowerPadding);
    }

    private int measureHeight;
    private int measureWidth;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度
        measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        //宽度
        measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(widthMeasureSpec,heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(0,0);
        //绘制外框
        canvas.drawRoundRect(mBatteryRectF,2,2,mBatteryPait);
        //绘制外框头部
        canvas.drawRoundRect(mCapRectF,2,2,mBatteryPait);
        //绘制电量
        canvas.drawRect(mPowerRectF,mPowerPaint);
        canvas.restore();
    }
}
