/*
 * Binds EventPartFragment's eight view fields from its layout by id, throwing if a view is missing
 * or of a different type, and sets all eight back to null on unbind so the fragment keeps no views
 * after its view is gone. The text views inside the ViewStub content are not bound here; the
 * fragment looks them up itself after inflating the stub.
 */
package com.belrivel.bible.activity.easterevent.part;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.belrivel.bible.view.NestedScrollViewExt;

public class EventPartFragment_ViewBinding implements Unbinder {
  private EventPartFragment target;

  @UiThread
  public EventPartFragment_ViewBinding(EventPartFragment target, View source) {
    this.target = target;

    target.mTvMediaName = Utils.findRequiredViewAsType(source, R.id.tv_media_name, "field 'mTvMediaName'", TextView.class);
    target.mImgMediaPlayState = Utils.findRequiredViewAsType(source, R.id.img_media_play_state, "field 'mImgMediaPlayState'", ImageView.class);
    target.mLlBottomPlayer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_player, "field 'mLlBottomPlayer'", ViewGroup.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ViewGroup.class);
    target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
    target.mNestedScrollViewExt = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNestedScrollViewExt'", NestedScrollViewExt.class);
    // Only the stub itself is bound; its content does not exist until the fragment inflates it.
    target.mVsContent = Utils.findRequiredViewAsType(source, R.id.vs_content, "field 'mVsContent'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventPartFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a later unbind call is detected above.
    this.target = null;

    target.mTvMediaName = null;
    target.mImgMediaPlayState = null;
    target.mLlBottomPlayer = null;
    target.mTvDuration = null;
    target.mRootView = null;
    target.mTvFeedback = null;
    target.mNestedScrollViewExt = null;
    target.mVsContent = null;
  }
}
