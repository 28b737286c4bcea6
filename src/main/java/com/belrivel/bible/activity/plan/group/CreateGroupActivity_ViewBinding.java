/*
 * Connects CreateGroupActivity's annotated fields to views in its layout and sends taps on the
 * invite button to onViewClicked. The one-argument constructor looks the views up in the
 * activity's decor view. A missing or wrongly typed id throws, with a message naming the field.
 * unbind clears the fields and the listener, and it may run only once.
 */
package com.belrivel.bible.activity.plan.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.belrivel.bible.view.HorizontalselectedView;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View view7f0a046d;

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    target.mViewSelectTime = Utils.findRequiredViewAsType(source, R.id.view_select_time, "field 'mViewSelectTime'", HorizontalselectedView.class);
    target.mTvPlanStartTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_start_time, "field 'mTvPlanStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_friend, "field 'mTvInviteFriend' and method 'onViewClicked'");
    target.mTvInviteFriend = Utils.castView(view, R.id.tv_invite_friend, "field 'mTvInviteFriend'", TextView.class);
    view7f0a046d = view;
    // Taps pass through the debouncing listener before they reach onViewClicked, which starts the
    // create request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupActivity target = this.target;
    // Clearing target below makes a second unbind fail here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewSelectTime = null;
    target.mTvPlanStartTime = null;
    target.mTvInviteFriend = null;

    view7f0a046d.setOnClickListener(null);
    view7f0a046d = null;
  }
}
