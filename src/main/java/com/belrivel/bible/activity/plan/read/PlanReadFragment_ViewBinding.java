/*
 * Connects the fragment's verse list field to the RecyclerView in its layout and clears that field
 * again on unbind. The lookup fails if the layout lacks that id, and a second unbind throws
 * because the target has already been cleared.
 */
package com.belrivel.bible.activity.plan.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;

public class PlanReadFragment_ViewBinding implements Unbinder {
  private PlanReadFragment target;

  @UiThread
  public PlanReadFragment_ViewBinding(PlanReadFragment target, View source) {
    this.target = target;

    target.mRecyclerPartContent = Utils.findRequiredViewAsType(source, R.id.recycler_part_content, "field 'mRecyclerPartContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerPartContent = null;
  }
}
