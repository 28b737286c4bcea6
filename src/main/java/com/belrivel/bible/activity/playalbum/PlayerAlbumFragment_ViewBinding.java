/*
 * Binds the fragment's view fields to views in the inflated layout and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type; if a view is
 * missing or has the wrong type, this fails at that point, and the description string names the
 * field. unbind nulls every field the constructor set and can succeed only once for each binding.
 */
package com.belrivel.bible.activity.playalbum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.belrivel.bible.view.NoClickSeekBar;

public class PlayerAlbumFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the binding as cleared.
   */
  private PlayerAlbumFragment target;

  @UiThread
  public PlayerAlbumFragment_ViewBinding(PlayerAlbumFragment target, View source) {
    this.target = target;

    // Each field is assigned directly, so these fields must stay non-private in the fragment; the
    // lookups are independent, and their order does not matter.
    target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'mTvAlbumName'", TextView.class);
    target.mPlayVoiceSeekbar = Utils.findRequiredViewAsType(source, R.id.play_voice_seekbar, "field 'mPlayVoiceSeekbar'", NoClickSeekBar.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.startTime_tv, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.endTime_tv, "field 'mEndTimeTv'", TextView.class);
    target.mPreviousImg = Utils.findRequiredViewAsType(source, R.id.previous_img, "field 'mPreviousImg'", ImageView.class);
    target.mPlayImg = Utils.findRequiredViewAsType(source, R.id.play_img, "field 'mPlayImg'", ImageView.class);
    target.mNextImg = Utils.findRequiredViewAsType(source, R.id.next_img, "field 'mNextImg'", ImageView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mTvAlbumMediaName = Utils.findRequiredViewAsType(source, R.id.tv_album_media_name, "field 'mTvAlbumMediaName'", TextView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIvPlayMode = Utils.findRequiredViewAsType(source, R.id.play_random, "field 'mIvPlayMode'", ImageView.class);
    target.mTvPlaySpeed = Utils.findRequiredViewAsType(source, R.id.tv_play_speed, "field 'mTvPlaySpeed'", ImageView.class);
    target.mPlayLl = Utils.findRequiredViewAsType(source, R.id.play_ll, "field 'mPlayLl'", RelativeLayout.class);
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerAlbumFragment target = this.target;
    // A second call throws instead of passing silently, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call finds null and
    // throws.
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment object itself may still be
    // referenced; any later use of these fields in the fragment would see null.
    target.mTvAlbumName = null;
    target.mPlayVoiceSeekbar = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.mPreviousImg = null;
    target.mPlayImg = null;
    target.mNextImg = null;
    target.mIvBg = null;
    target.mTvAlbumMediaName = null;
    target.mIvCover = null;
    target.mIvPlayMode = null;
    target.mTvPlaySpeed = null;
    target.mPlayLl = null;
    target.mFlRoot = null;
  }
}
