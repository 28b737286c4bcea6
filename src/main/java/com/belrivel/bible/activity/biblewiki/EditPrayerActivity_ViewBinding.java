/*
 * Connects EditPrayerActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view under the source view, stores it in the activity, and attaches debounced
 * listeners that all call target.onClick. unbind later clears those fields and listeners, and it
 * may run only once per binding.
 */
package com.belrivel.bible.activity.biblewiki;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class EditPrayerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private EditPrayerActivity target;

  /**
   * The four view fields below keep the clickable views so unbind can detach their listeners; this
   * one is the release button.
   */
  private View view2131363008;

  /**
   * Public button, kept so its listener can be detached.
   */
  private View view2131362997;

  /**
   * Private button, kept so its listener can be detached.
   */
  private View view2131362995;

  /**
   * Back button; it has no activity field because only its click is bound.
   */
  private View view2131361851;

  @UiThread
  public EditPrayerActivity_ViewBinding(EditPrayerActivity target) {
    // Binds against the window's decor view, so every id must be somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPrayerActivity_ViewBinding(final EditPrayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or is of another type, so layout changes
    // must keep these ids and types.
    target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);
    target.mClBottomContainer = Utils.findRequiredViewAsType(source, R.id.cl_bottom_container, "field 'mClBottomContainer'", ConstraintLayout.class);
    target.mInputPrayEdit = Utils.findRequiredViewAsType(source, R.id.input_pray_text, "field 'mInputPrayEdit'", EditText.class);
    target.mFontCountText = Utils.findRequiredViewAsType(source, R.id.tv_font_cont, "field 'mFontCountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ready_to_release, "field 'mTvReadyToReleaseText' and method 'onClick'");
    target.mTvReadyToReleaseText = Utils.castView(view, R.id.tv_ready_to_release, "field 'mTvReadyToReleaseText'", TextView.class);
    view2131363008 = view;
    // Debounced so that rapid repeated taps result in a single onClick, which prevents a double
    // release or a double finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_public, "field 'mTvPublicText' and method 'onClick'");
    target.mTvPublicText = Utils.castView(view, R.id.tv_public, "field 'mTvPublicText'", TextView.class);
    view2131362997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'mTvPrivateText' and method 'onClick'");
    target.mTvPrivateText = Utils.castView(view, R.id.tv_private, "field 'mTvPrivateText'", TextView.class);
    view2131362995 = view;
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
    EditPrayerActivity target = this.target;
    // Calling unbind twice throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClContainer = null;
    target.mClBottomContainer = null;
    target.mInputPrayEdit = null;
    target.mFontCountText = null;
    target.mTvReadyToReleaseText = null;
    target.mTvPublicText = null;
    target.mTvPrivateText = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view2131363008.setOnClickListener(null);
    view2131363008 = null;
    view2131362997.setOnClickListener(null);
    view2131362997 = null;
    view2131362995.setOnClickListener(null);
    view2131362995 = null;
    view2131361851.setOnClickListener(null);
    view2131361851 = null;
  }
}
