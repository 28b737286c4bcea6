/*
 * Connects ReadCommentaryFragment's view fields to views in an inflated layout and clears them
 * again on unbind. The constructor looks up each field's view by id and type, and unbind nulls the
 * same fields after dropping its own reference to the fragment.
 */
package com.belrivel.bible.activity.commentary.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ReadCommentaryFragment_ViewBinding implements Unbinder {
  private ReadCommentaryFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type; the quoted
   * field name goes into that error message.
   */
  @UiThread
  public ReadCommentaryFragment_ViewBinding(ReadCommentaryFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mLayoutDrag = Utils.findRequiredViewAsType(source, R.id.layout_drag, "field 'mLayoutDrag'", ViewGroup.class);
    target.mVpCommentaryContent = Utils.findRequiredViewAsType(source, R.id.vp_commentary_content, "field 'mVpCommentaryContent'", ViewPager.class);
    target.mLayoutDragRoot = Utils.findRequiredViewAsType(source, R.id.layout_drag_root, "field 'mLayoutDragRoot'", LinearLayout.class);
    target.mRecyclerOriginBible = Utils.findRequiredViewAsType(source, R.id.recycler_origin_bible, "field 'mRecyclerOriginBible'", RecyclerView.class);
    target.mTvGuideRead = Utils.findRequiredViewAsType(source, R.id.tv_guide_read, "field 'mTvGuideRead'", TextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before nulling the fields makes a second unbind call fail with
    // IllegalStateException instead of running twice.
    ReadCommentaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mLayoutDrag = null;
    target.mVpCommentaryContent = null;
    target.mLayoutDragRoot = null;
    target.mRecyclerOriginBible = null;
    target.mTvGuideRead = null;
    target.mLayoutRoot = null;
  }
}
