/*
 * Connects PrayerDisplayPageActivity to its layout. The constructor finds three views by id,
 * stores them in the activity's fields, and sets listeners on three clickable views that forward
 * to the activity's onClick. The clickable views are kept in fields here so unbind can detach
 * their listeners and drop every reference.
 */
package com.belrivel.bible.activity.biblewiki;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class PrayerDisplayPageActivity_ViewBinding implements Unbinder {
    private PrayerDisplayPageActivity target;

    private View view2131361894;
    private View view2131361851;
    private View view2131362828;

    @UiThread
    public PrayerDisplayPageActivity_ViewBinding(PrayerDisplayPageActivity target) {
        // Uses the window's decor view as the root for all id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrayerDisplayPageActivity_ViewBinding(final PrayerDisplayPageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and its message names the field and
        // method. This one view serves as both a field and a click source.
        view = Utils.findRequiredView(source, R.id.btn_success_pray_wiki, "field 'mBtnSuccessPrayWiki' and method 'onClick'");
        target.mBtnSuccessPrayWiki = view;
        view2131361894 = view;
        // The debouncing listener ignores a further click until the main thread has handled the
        // previous one, so rapid repeat taps are filtered before reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvDisplayContentText = Utils.findRequiredViewAsType(source, R.id.display_content, "field 'mTvDisplayContentText'", TextView.class);
        target.mTvUserTimeText = Utils.findRequiredViewAsType(source, R.id.tv_username_and_time, "field 'mTvUserTimeText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_back_edit, "method 'onClick'");
        view2131362828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2131361851 = view;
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
        PrayerDisplayPageActivity target = this.target;
        // A second unbind fails fast instead of clearing fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnSuccessPrayWiki = null;
        target.mTvDisplayContentText = null;
        target.mTvUserTimeText = null;

        // Listeners are removed because each one holds the activity as its target.
        view2131361894.setOnClickListener(null);
        view2131361894 = null;
        view2131362828.setOnClickListener(null);
        view2131362828 = null;
        view2131361851.setOnClickListener(null);
        view2131361851 = null;
    }
}
