/*
 * Inflater factory that builds RecyclerView and NestedScrollView tags itself, giving them 60dp of
 * bottom padding with clipToPadding off so their last content can scroll clear of a bottom bar.
 * Every other tag, and these two when the padding is skipped, goes to the AppCompat delegate's
 * createView. The padding is skipped when the tag's first AppLayoutInflater styleable attribute is
 * true and the context does not report a shown bottom bar.
 */
package com.belrivel.bible.view.inflater;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.LayoutInflaterFactory;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.MyActivity;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;

public class AppLayoutInflater implements LayoutInflaterFactory {
    /**
     * Its AppCompat delegate creates every view this factory does not build itself.
     */
    private AppCompatActivity activity;

    public AppLayoutInflater(AppCompatActivity activity) {
        this.activity = activity;

    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // 60dp converted to pixels for the context's density.
        int paddingBottom = DisplayUtil.dp2px(context, 60);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppLayoutInflater);
        boolean isShowWhenBottomBar = a.getBoolean(0, false);

        // Contexts that are neither of the two activity types count as having no bar shown.
        boolean isShow = false;
        if (context instanceof NewBaseActivity) {
            isShow = ((NewBaseActivity) context).isShowPlayBottomBar();
        } else if (context instanceof MyActivity) {
            isShow = ((MyActivity) context).isShowBottomBar();
        }
        // True only when the attribute is set and no bar is shown, e.g. attribute true with bar
        // shown still gets the padding.
        boolean isRemind = isShowWhenBottomBar && !isShow;
        a.recycle();
        View view = null;
        // 为列表类控件留出底部空间，避免被底部栏遮挡
        if (!isRemind) {
            if ("android.support.v7.widget.RecyclerView".equals(name)) {
                // Built from attrs so XML attributes still apply, but the bottom padding set next
                // replaces any bottom padding from XML.
                RecyclerView recyclerView = new RecyclerView(context, attrs);
                view = recyclerView;
                recyclerView.setPadding(recyclerView.getPaddingLeft(),
                        recyclerView.getPaddingTop(),
                        recyclerView.getPaddingRight(),
                        paddingBottom);
                // clipToPadding false lets children draw across the padded strip while scrolling,
                // while the padding still lets the last item scroll fully into view.
                recyclerView.setClipToPadding(false);
            }
            if ("android.support.v4.widget.NestedScrollView".equals(name)) {
                NestedScrollView nestedScrollView = new NestedScrollView(context, attrs);
                view = nestedScrollView;
                nestedScrollView.setPadding(nestedScrollView.getPaddingLeft(),
                        nestedScrollView.getPaddingTop(),
                        nestedScrollView.getPaddingRight(),
                        paddingBottom);
                nestedScrollView.setClipToPadding(false);
            }
        }

        // Falls back to the AppCompat delegate for all other names or when the padding was
        // skipped.
        return view == null ? activity.getDelegate().createView(parent, name, context, attrs) : view;
    }
}
