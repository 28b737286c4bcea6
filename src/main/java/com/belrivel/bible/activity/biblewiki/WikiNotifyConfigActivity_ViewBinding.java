/*
 * Binds WikiNotifyConfigActivity's view fields to views looked up by id under a root view, and
 * sends clicks on the two switches, the two pray radio buttons and the open-notify button to the
 * activity's single onClick(View). The constructor does all lookups at once, so any missing or
 * wrongly typed view fails at bind time, not at first use. It keeps its own references to the
 * clickable views, so unbind() can detach their listeners after clearing the activity's fields.
 * unbind() may run once per binding; a second call throws.
 */
package com.belrivel.bible.activity.biblewiki;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;

public class WikiNotifyConfigActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null, which is how a repeated unbind is detected.
   */
  private WikiNotifyConfigActivity target;

  /**
   * Held apart from the activity's fields because unbind() nulls those first and still needs these
   * views to remove their click listeners.
   */
  private View mPraySwitchView;

  private View mRbPrayLeftView;

  private View mRbPrayRightView;

  private View mMannaSwitchView;

  private View mBtnOpenNotifyView;

  @UiThread
  public WikiNotifyConfigActivity_ViewBinding(WikiNotifyConfigActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WikiNotifyConfigActivity_ViewBinding(final WikiNotifyConfigActivity target,
      View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    View view;
    // The lookup and the cast are done as two steps because the same untyped view also receives
    // the click listener; the description string appears in the exception if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_switch_pray, "field 'mPraySwitch' and method 'onClick'");
    target.mPraySwitch = Utils.castView(view, R.id.btn_switch_pray, "field 'mPraySwitch'", ImageView.class);
    mPraySwitchView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so onClick sees one
    // call per burst; p0 lets onClick tell the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field-only bindings such as this one and mRlNotify get no listener and have no saved view to
    // clean up.
    target.mRGPray = Utils.findRequiredViewAsType(source, R.id.pray_radio_button, "field 'mRGPray'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pray_rb_left, "field 'mRbPrayLeft' and method 'onClick'");
    target.mRbPrayLeft = Utils.castView(view, R.id.pray_rb_left, "field 'mRbPrayLeft'", RadioButton.class);
    mRbPrayLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pray_rb_right, "field 'mRbPrayRight' and method 'onClick'");
    target.mRbPrayRight = Utils.castView(view, R.id.pray_rb_right, "field 'mRbPrayRight'", RadioButton.class);
    mRbPrayRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_manna, "field 'mMannaSwitch' and method 'onClick'");
    target.mMannaSwitch = Utils.castView(view, R.id.btn_switch_manna, "field 'mMannaSwitch'", ImageView.class);
    mMannaSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_notify, "field 'mBtnOpenNotify' and method 'onClick'");
    target.mBtnOpenNotify = Utils.castView(view, R.id.btn_open_notify, "field 'mBtnOpenNotify'", TextView.class);
    mBtnOpenNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlNotify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'mRlNotify'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WikiNotifyConfigActivity target = this.target;
    // Guards against double unbind; the field is cleared before the activity's fields so the state
    // reads as unbound from here on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPraySwitch = null;
    target.mRGPray = null;
    target.mRbPrayLeft = null;
    target.mRbPrayRight = null;
    target.mMannaSwitch = null;
    target.mBtnOpenNotify = null;
    target.mRlNotify = null;

    // Removing listeners drops the anonymous listeners' hold on the activity, which would
    // otherwise live as long as the views.
    mPraySwitchView.setOnClickListener(null);
    mPraySwitchView = null;
    mRbPrayLeftView.setOnClickListener(null);
    mRbPrayLeftView = null;
    mRbPrayRightView.setOnClickListener(null);
    mRbPrayRightView = null;
    mMannaSwitchView.setOnClickListener(null);
    mMannaSwitchView = null;
    mBtnOpenNotifyView.setOnClickListener(null);
    mBtnOpenNotifyView = null;
  }
}
