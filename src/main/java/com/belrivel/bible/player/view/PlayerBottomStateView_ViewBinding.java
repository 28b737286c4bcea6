/*
 * Binds and releases the six view fields of the bottom player bar. The constructor looks each one
 * up by id in the source view and casts it to its type. unbind nulls them so the view hierarchy
 * can be released.
 */
package com.belrivel.bible.player.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class PlayerBottomStateView_ViewBinding implements Unbinder {
  private PlayerBottomStateView target;

  @UiThread
  public PlayerBottomStateView_ViewBinding(PlayerBottomStateView target) {
    // Uses the bar itself as the view to search, since its layout is attached to it.
    this(target, target);
  }

  @UiThread
  public PlayerBottomStateView_ViewBinding(PlayerBottomStateView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another type, so a layout change surfaces at
    // construction.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTvMainTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    target.mImgPlayState = Utils.findRequiredViewAsType(source, R.id.img_play_state, "field 'mImgPlayState'", ImageView.class);
    target.mFlPlayState = Utils.findRequiredViewAsType(source, R.id.fl_play_state, "field 'mFlPlayState'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerBottomStateView target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBar = null;
    target.mImgCover = null;
    target.mTvMainTitle = null;
    target.mTvSubTitle = null;
    target.mImgPlayState = null;
    target.mFlPlayState = null;
  }
}
