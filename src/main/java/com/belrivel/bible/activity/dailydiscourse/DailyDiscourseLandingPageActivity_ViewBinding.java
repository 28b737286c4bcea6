/*
 * Assigns the activity's view fields from its window's decor view, failing if a required view is
 * missing or has the wrong type, and routes clicks on the share text to share() through a
 * debouncing listener. The one-argument constructor uses the decor view as the lookup source.
 * unbind nulls every field, removes the click listener, and throws if it is called twice.
 */
package com.belrivel.bible.activity.dailydiscourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;

public class DailyDiscourseLandingPageActivity_ViewBinding implements Unbinder {
  private DailyDiscourseLandingPageActivity target;

  /**
   * Kept so that unbind can detach the click listener from the share view.
   */
  private View viewTvShare;

  @UiThread
  public DailyDiscourseLandingPageActivity_ViewBinding(DailyDiscourseLandingPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyDiscourseLandingPageActivity_ViewBinding(final DailyDiscourseLandingPageActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mIvPostTopBg = Utils.findRequiredViewAsType(source, R.id.iv_post_top_bg, "field 'mIvPostTopBg'", ImageView.class);
    // The mask and the divider line are fetched as plain Views, since their fields are declared as
    // View.
    target.mViewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'mViewMask'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvAppDescription = Utils.findRequiredViewAsType(source, R.id.tv_app_description, "field 'mTvAppDescription'", TextView.class);
    target.mIvAppQrCode = Utils.findRequiredViewAsType(source, R.id.iv_app_qr_code, "field 'mIvAppQrCode'", ImageView.class);
    target.mClPoster = Utils.findRequiredViewAsType(source, R.id.cl_poster, "field 'mClPoster'", ConstraintLayout.class);
    // The error text names both the field and the method, because this one view serves both.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'share'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
    viewTvShare = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the share
    // dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyDiscourseLandingPageActivity target = this.target;
    // Guards against a second unbind, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIvPostTopBg = null;
    target.mViewMask = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mLine = null;
    target.mIvIcon = null;
    target.mTvAppName = null;
    target.mTvAppDescription = null;
    target.mIvAppQrCode = null;
    target.mClPoster = null;
    target.mTvShare = null;

    // Removing the listener stops a later click from calling share() on an activity whose fields
    // are now null.
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
