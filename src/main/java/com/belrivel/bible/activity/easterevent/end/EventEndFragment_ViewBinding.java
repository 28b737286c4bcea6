/*
 * Fills the end page's six annotated text views from the given root view and clears them on
 * unbind. There is no single-argument form, so the caller must pass the inflated root, and a
 * missing view or one of another type fails while binding.
 */
package com.belrivel.bible.activity.easterevent.end;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class EventEndFragment_ViewBinding implements Unbinder {
  private EventEndFragment target;

  @UiThread
  public EventEndFragment_ViewBinding(EventEndFragment target, View source) {
    this.target = target;

    target.mTvCurrentStep = Utils.findRequiredViewAsType(source, R.id.tv_current_step, "field 'mTvCurrentStep'", TextView.class);
    target.mTvStepType = Utils.findRequiredViewAsType(source, R.id.tv_step_type, "field 'mTvStepType'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvAgain = Utils.findRequiredViewAsType(source, R.id.tv_again, "field 'mTvAgain'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventEndFragment target = this.target;
    // Unbinding works only once; target is nulled below, so a later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the bound views.
    target.mTvCurrentStep = null;
    target.mTvStepType = null;
    target.mTvContent = null;
    target.mTvAgain = null;
    target.mTvShare = null;
    target.mTvFeedback = null;
  }
}
