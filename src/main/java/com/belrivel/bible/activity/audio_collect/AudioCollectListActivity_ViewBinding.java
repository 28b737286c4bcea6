/*
 * Connects the four annotated view fields of AudioCollectListActivity to their views by id, and
 * clears them again. The one-argument constructor searches the activity window's decor view.
 * unbind nulls every field and throws if the bindings were already cleared.
 */
package com.belrivel.bible.activity.audio_collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.view.MySmartRefreshLayout;

public class AudioCollectListActivity_ViewBinding implements Unbinder {
  private AudioCollectListActivity target;

  @UiThread
  public AudioCollectListActivity_ViewBinding(AudioCollectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioCollectListActivity_ViewBinding(AudioCollectListActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type. The quoted text
    // names the field in that failure.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mIvPlayAnim = Utils.findRequiredViewAsType(source, R.id.iv_play_anim, "field 'mIvPlayAnim'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioCollectListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call reach the IllegalStateException above.
    this.target = null;

    target.mTitleBar = null;
    target.mIvPlayAnim = null;
    target.mRv = null;
    target.mRefreshLayout = null;
  }
}
