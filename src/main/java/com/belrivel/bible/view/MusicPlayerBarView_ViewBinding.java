/*
 * Wires the bar's eight view fields to children found by id in a source view, and clears them
 * again on unbind. The single-argument constructor searches the bar itself. Unbind can run only
 * once, because it drops the target and a second call finds it null and throws.
 */
package com.belrivel.bible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class MusicPlayerBarView_ViewBinding implements Unbinder {
  private MusicPlayerBarView target;

  @UiThread
  public MusicPlayerBarView_ViewBinding(MusicPlayerBarView target) {
    this(target, target);
  }

  @UiThread
  public MusicPlayerBarView_ViewBinding(MusicPlayerBarView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so a
    // layout missing any of these ids breaks construction.
    target.mIvShrink = Utils.findRequiredViewAsType(source, R.id.iv_shrink, "field 'mIvShrink'", ImageView.class);
    target.mIvPlayOrPause = Utils.findRequiredViewAsType(source, R.id.iv_play_or_pause, "field 'mIvPlayOrPause'", ImageView.class);
    target.mIvCatalog = Utils.findRequiredViewAsType(source, R.id.iv_catalog, "field 'mIvCatalog'", ImageView.class);
    target.mIvReadLocation = Utils.findRequiredViewAsType(source, R.id.iv_read_location, "field 'mIvReadLocation'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mLlPlayerMenu = Utils.findRequiredViewAsType(source, R.id.ll_player_menu, "field 'mLlPlayerMenu'", ViewGroup.class);
    target.mIvShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'mIvShadow'", ImageView.class);
    target.mPlayDiscView = Utils.findRequiredViewAsType(source, R.id.playDiscView, "field 'mPlayDiscView'", PlayDiscView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlayerBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeat call hits the check above.
    this.target = null;

    target.mIvShrink = null;
    target.mIvPlayOrPause = null;
    target.mIvCatalog = null;
    target.mIvReadLocation = null;
    target.mIvClose = null;
    target.mLlPlayerMenu = null;
    target.mIvShadow = null;
    target.mPlayDiscView = null;
  }
}
