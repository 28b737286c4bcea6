/*
 * Connects WikiMannaDetailActivity to its layout. The constructor looks up six views by id into
 * the activity's fields and sets listeners on five clickable views that forward to the activity's
 * onClick. Each clickable view is also kept in a field here so unbind can detach its listener.
 * unbind clears the target reference, nulls the six view fields and removes the five listeners.
 */
package com.belrivel.bible.activity.biblewiki;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class WikiMannaDetailActivity_ViewBinding implements Unbinder {
    private WikiMannaDetailActivity target;

    private View view2131361878;
    private View view2131361891;
    private View view2131361893;
    private View view2131362176;
    private View view2131361886;

    @UiThread
    public WikiMannaDetailActivity_ViewBinding(WikiMannaDetailActivity target) {
        // Lookups start from the window's decor view, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WikiMannaDetailActivity_ViewBinding(final WikiMannaDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the quoted text names the field in the error.
        target.mTvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_manna_title, "field 'mTvContentTitle'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // The collect button is both a field and a click source. It is found once as a plain View,
        // cast to ImageView for the field, and kept uncast for the listener.
        view = Utils.findRequiredView(source, R.id.btn_collect, "field 'mIvCollect' and method 'onClick'");
        target.mIvCollect = Utils.castView(view, R.id.btn_collect, "field 'mIvCollect'", ImageView.class);
        view2131361878 = view;
        // The debouncing listener ignores a further click until the main thread has handled the
        // previous one, so a burst of taps on collect is filtered before reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollView'", NestedScrollView.class);
        // The back arrow, share, previous and next buttons are bound only for clicks, with no
        // activity field, so they are kept solely in this class.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131362176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
        view2131361893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pre, "method 'onClick'");
        view2131361891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        view2131361886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WikiMannaDetailActivity target = this.target;
        // Calling unbind a second time throws instead of failing later on null fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped first, so this binding no longer holds the activity even
        // if a later step fails.
        this.target = null;

        target.mTvContentTitle = null;
        target.mTvTime = null;
        target.mTvAuthor = null;
        target.mTvContent = null;
        target.mIvCollect = null;
        target.mScrollView = null;

        // Listeners are removed because each anonymous listener holds the activity as its target.
        view2131361878.setOnClickListener(null);
        view2131361878 = null;
        view2131362176.setOnClickListener(null);
        view2131362176 = null;
        view2131361893.setOnClickListener(null);
        view2131361893 = null;
        view2131361891.setOnClickListener(null);
        view2131361891 = null;
        view2131361886.setOnClickListener(null);
        view2131361886 = null;
    }
}
