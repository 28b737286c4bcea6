/*
 * Fills NotificationActivity's view fields by looking up each view id under a root view and
 * casting it to the field's type, then clears them again on unbind. A missing id or a view of the
 * wrong type makes the lookup throw, with the quoted field name in the message.
 */
package com.belrivel.bible.activity.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.view.MySmartRefreshLayout;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run when this is
   * constructed.
   */
  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutOpenNotification = Utils.findRequiredViewAsType(source, R.id.layout_open_notification, "field 'mLayoutOpenNotification'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    target.mImgClose = Utils.findRequiredViewAsType(source, R.id.img_close_notification_notify, "field 'mImgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means the activity is no longer reachable from this binder once
    // unbind returns.
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mLayoutOpenNotification = null;
    target.mSmartRefreshLayout = null;
    target.mImgClose = null;
  }
}
