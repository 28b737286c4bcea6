/*
 * A ViewPager whose swiping setNoScroll can switch off, and whose touch handlers treat an
 * IllegalArgumentException from ViewPager as an unhandled event instead of letting it propagate.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ReadViewpager extends ViewPager {

    private boolean isEditor = false;

    public ReadViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean isNo){
        this.isEditor = isNo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When both handlers return false the pager neither consumes nor intercepts touches, so
        // the page stays put and children still get the events.
        if (isEditor) {//disables touchscreen
            return false;
        }else{
            try {
                return super.onTouchEvent(event);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isEditor) {//disables all swipes
            return false;
        }else{
            try {
                return super.onInterceptTouchEvent(ev);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
                return false;
            }

        }
    }
}
