/*
 * Connects the four views the activity annotates with @BindView to their layout ids, looking each
 * one up in the given root view and casting it to the field's type. The one-argument constructor
 * uses the window's decor view as that root. unbind clears the fields and can run only once.
 */
package com.belrivel.bible.activity.recent_play;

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

public class AudioRecentPlayActivity_ViewBinding implements Unbinder {
  private AudioRecentPlayActivity target;

  @UiThread
  public AudioRecentPlayActivity_ViewBinding(AudioRecentPlayActivity target) {
    // Uses the activity's whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioRecentPlayActivity_ViewBinding(AudioRecentPlayActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and be of the stated type; the quoted field name
    // appears in the error if it is not.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mIvPlayAnim = Utils.findRequiredViewAsType(source, R.id.iv_play_anim, "field 'mIvPlayAnim'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecentPlayActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIvPlayAnim = null;
    target.mRv = null;
    target.mRefreshLayout = null;
  }
}
