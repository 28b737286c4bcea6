/*
 * Attaches the title, list and cancel views of MediaVersionDialogFragment by id when it is
 * constructed, and clears them on unbind. No click listeners are wired here, because the fragment
 * sets its own in onViewCreated.
 */
package com.belrivel.bible.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class MediaVersionDialogFragment_ViewBinding implements Unbinder {
  private MediaVersionDialogFragment target;

  @UiThread
  public MediaVersionDialogFragment_ViewBinding(MediaVersionDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerSelectMediaVersion = Utils.findRequiredViewAsType(source, R.id.recycler_select_media_version, "field 'recyclerSelectMediaVersion'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaVersionDialogFragment target = this.target;
    // unbind works only once; a second call throws instead of touching a fragment that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerSelectMediaVersion = null;
    target.tvCancel = null;
  }
}
