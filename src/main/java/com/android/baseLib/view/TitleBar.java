/*
 * Builds a title bar in code: a 48dp RelativeLayout holding a left image, a centred single-line
 * title and a right-aligned row of actions, then a 1px divider below. Only android:src and
 * android:title come from XML; everything else is fixed here and changed through setters.
 * addAction turns each Action into an image or text view, tags the view with that Action and sends
 * clicks to performAction, which is how getViewByAction finds it later. setImmersive pads the
 * whole bar down by the status bar height.
 */
package com.android.baseLib.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baseLib.util.DisplayUtil;
import com.android.baseLib.util.ScreenUtil;

import testdemo.com.baselib.R;

/**
 * Title bar: a left image (android:src) that goes back by default, a centred title
 * (android:title), actions on the right, and a divider line under it.
 */
public class TitleBar extends LinearLayout {

    private final ImageView mLeftImage;
    private final TextView mTitleView;
    private final LinearLayout mActionLayout;
    private final View mDivider;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Sizes are dp converted to pixels for this context; at density 2 the bar is 96 px tall.
        int barHeight = DisplayUtil.dp2px(context, 48);
        int padding = DisplayUtil.dp2px(context, 12);
        RelativeLayout bar = new RelativeLayout(context);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        mLeftImage = new ImageView(context);
        // Horizontal padding only widens the touch area; the height already fills the bar through
        // MATCH_PARENT.
        mLeftImage.setPadding(padding, 0, padding, 0);
        mLeftImage.setOnClickListener(v -> {
            // The default back action works only when the context is the Activity itself; with a
            // wrapped context a click does nothing. setLeftClickListener replaces this listener.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(mLeftImage, leftParams);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, not on the space between the left image and the actions, so a
        // long title can lie over them.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(mTitleView, titleParams);

        mActionLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(mActionLayout, actionParams);

        mDivider = new View(context);
        mDivider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Height 1 is one raw pixel, not 1dp; setDividerHeight changes it and 0 hides the line.
        addView(mDivider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // Without android:src the id is 0 and the left image stays empty but keeps its padding and
        // back click.
        mLeftImage.setImageResource(a.getResourceId(R.styleable.TitleBar_android_src, 0));
        mTitleView.setText(a.getText(R.styleable.TitleBar_android_title));
        a.recycle();
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        mTitleView.setOnClickListener(listener);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
    }

    public void setLeftImageResource(@DrawableRes int resId) {
        mLeftImage.setImageResource(resId);
    }

    /**
     * Immersive: the bar lies under a translucent status bar, so its content moves down by the
     * status bar height.
     */
    public void setImmersive(boolean immersive) {
        // Replaces the top padding instead of adding to it, so repeated calls do not stack; the
        // other sides are set to 0.
        setPadding(0, immersive ? ScreenUtil.getStatusBarHeight(getContext()) : 0, 0, 0);
    }

    public void setDividerHeight(int height) {
        // Editing the params in place does not trigger a layout pass, hence requestLayout.
        mDivider.getLayoutParams().height = height;
        mDivider.requestLayout();
    }

    /**
     * Adds the action at the right end: its image if it has one, else its text. Returns its view.
     */
    public View addAction(final Action action) {
        View view;
        // A non-zero drawable wins, so an action with both an image and text shows only the image.
        if (action.getDrawable() != 0) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(action.getDrawable());
            view = imageView;
        } else {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setText(action.getText());
            textView.setTextColor(action.getTextColor());
            view = textView;
        }
        int padding = DisplayUtil.dp2px(getContext(), 12);
        view.setPadding(padding, 0, padding, 0);
        // The Action itself is the tag; getViewByAction matches it with findViewWithTag, which
        // compares by equals.
        view.setTag(action);
        view.setOnClickListener(action::performAction);
        // Actions are appended, so the first one added sits leftmost in the right-hand row.
        mActionLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeAllActions() {
        // Afterwards getViewByAction returns null for every earlier action.
        mActionLayout.removeAllViews();
    }

    /**
     * The view of an added action, or null when it was not added.
     */
    public View getViewByAction(Action action) {
        return mActionLayout.findViewWithTag(action);
    }

    /**
     * A non-zero getDrawable() selects an image view; otherwise getText() and getTextColor() build
     * a text view.
     */
    public interface Action {
        String getText();

        @DrawableRes
        int getDrawable();

        int getTextColor();

        void performAction(View view);
    }

    public static abstract class TextAction implements Action {
        private final String mText;
        private final int mTextColor;

        /**
         * textColor is a colour value passed straight to setTextColor, not a resource id.
         */
        public TextAction(String text, int textColor) {
            mText = text;
            mTextColor = textColor;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public int getTextColor() {
            return mTextColor;
        }
    }

    public static abstract class ImageAction implements Action {
        private final int mDrawable;

        /**
         * With drawable 0 addAction takes the text branch and shows an empty label, since
         * getText() is null.
         */
        public ImageAction(@DrawableRes int drawable) {
            mDrawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public int getTextColor() {
            return 0;
        }
    }
}
