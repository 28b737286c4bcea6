/*
 * ButterKnife-style binder for PlayerMediaFragment. The constructor looks up each view by id in
 * the inflated layout, casts it and assigns it to the fragment's matching field. unbind reverses
 * this by clearing those fields, so the fragment drops its view references. It can run only once
 * per binder.
 */
package com.belrivel.bible.activity.playmedia.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.belrivel.bible.view.NoClickSeekBar;

public class PlayerMediaFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind uses it as the marker of whether bindings are
   * still in place.
   */
  private PlayerMediaFragment target;

  @UiThread
  public PlayerMediaFragment_ViewBinding(PlayerMediaFragment target, View source) {
    this.target = target;

    target.rollTitle = Utils.findRequiredViewAsType(source, R.id.roll_title, "field 'rollTitle'", TextView.class);
    target.sectionTitleTv = Utils.findRequiredViewAsType(source, R.id.section_title_tv, "field 'sectionTitleTv'", TextView.class);
    target.playVoiceSeekBar = Utils.findRequiredViewAsType(source, R.id.play_voice_seekbar, "field 'playVoiceSeekBar'", NoClickSeekBar.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTime_tv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTime_tv, "field 'endTimeTv'", TextView.class);
    target.previousImg = Utils.findRequiredViewAsType(source, R.id.previous_img, "field 'previousImg'", ImageView.class);
    target.playImg = Utils.findRequiredViewAsType(source, R.id.play_img, "field 'playImg'", ImageView.class);
    target.nextImg = Utils.findRequiredViewAsType(source, R.id.next_img, "field 'nextImg'", ImageView.class);
    target.playLl = Utils.findRequiredViewAsType(source, R.id.play_ll, "field 'playLl'", RelativeLayout.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mRoot'", ViewGroup.class);
    target.mIvPlayMode = Utils.findRequiredViewAsType(source, R.id.iv_play_mode, "field 'mIvPlayMode'", ImageView.class);
    target.mTvPlaySpeed = Utils.findRequiredViewAsType(source, R.id.tv_play_speed, "field 'mTvPlaySpeed'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerMediaFragment target = this.target;
    // A second unbind finds target already null and throws, instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder no longer holds the fragment even though the fields
    // are reset through the local copy.
    this.target = null;

    target.rollTitle = null;
    target.sectionTitleTv = null;
    target.playVoiceSeekBar = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.previousImg = null;
    target.playImg = null;
    target.nextImg = null;
    target.playLl = null;
    target.mIvBg = null;
    target.mIvCover = null;
    target.mRoot = null;
    target.mIvPlayMode = null;
    target.mTvPlaySpeed = null;
  }
}
