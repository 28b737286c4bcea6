/*
 * Connects WikiMannaFragment's annotated view fields and its onClick handler to an inflated
 * layout, and undoes that connection in unbind. The constructor finds each required view by id,
 * casts it to the field's type, and on five views installs a debouncing listener that forwards the
 * click to target.onClick. Those five views are kept in fields so that unbind can remove their
 * listeners. unbind can run only once: a second call throws, because the first call clears the
 * target reference.
 */
package com.belrivel.bible.activity.biblewiki;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.belrivel.bible.view.MySmartRefreshLayout;

public class WikiMannaFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private WikiMannaFragment target;

  /**
   * Views that carry click listeners, held only so that unbind can detach them.
   */
  private View btnOpenNotifyView;
  private View btnTodayLoveView;
  private View btnMoreListView;
  private View ivNotifyCloseTipView;
  private View layoutTodayContentView;

  @UiThread
  public WikiMannaFragment_ViewBinding(final WikiMannaFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the id is missing from the layout, instead of leaving a
    // null field behind.
    view = Utils.findRequiredView(source, R.id.btn_open_notify, "field 'mBtnOpenNotify' and method 'onClick'");
    // btn_open_notify is both a bound field and a click source; castView checks that it really is
    // a TextView.
    target.mBtnOpenNotify = Utils.castView(view, R.id.btn_open_notify, "field 'mBtnOpenNotify'", TextView.class);
    btnOpenNotifyView = view;
    // The debouncing listener filters out rapid repeated taps before forwarding, so a double tap
    // does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlNotify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'mRlNotify'", RelativeLayout.class);
    target.mTvTodayContent = Utils.findRequiredViewAsType(source, R.id.tv_today_content, "field 'mTvTodayContent'", TextView.class);
    target.mTvTodayTime = Utils.findRequiredViewAsType(source, R.id.tv_today_time, "field 'mTvTodayTime'", TextView.class);
    target.mTvTodayAuthor = Utils.findRequiredViewAsType(source, R.id.tv_today_author, "field 'mTvTodayAuthor'", TextView.class);
    target.mIvTodayLove = Utils.findRequiredViewAsType(source, R.id.iv_today_love, "field 'mIvTodayLove'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // btn_today_love and the views after it are click-only: the fragment has no field for them,
    // and only the listener is installed.
    view = Utils.findRequiredView(source, R.id.btn_today_love, "method 'onClick'");
    btnTodayLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_list, "method 'onClick'");
    btnMoreListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notify_close_tip, "method 'onClick'");
    ivNotifyCloseTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_today_content, "method 'onClick'");
    layoutTodayContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WikiMannaFragment target = this.target;
    // Guards against a second unbind after the target reference has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields is what makes its null checks, as in loadFinish and
    // setCollectStatus, skip work after teardown.
    target.mBtnOpenNotify = null;
    target.mRlNotify = null;
    target.mTvTodayContent = null;
    target.mTvTodayTime = null;
    target.mTvTodayAuthor = null;
    target.mIvTodayLove = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Removing the listeners stops the views from keeping a reference back to the fragment.
    btnOpenNotifyView.setOnClickListener(null);
    btnOpenNotifyView = null;
    btnTodayLoveView.setOnClickListener(null);
    btnTodayLoveView = null;
    btnMoreListView.setOnClickListener(null);
    btnMoreListView = null;
    ivNotifyCloseTipView.setOnClickListener(null);
    ivNotifyCloseTipView = null;
    layoutTodayContentView.setOnClickListener(null);
    layoutTodayContentView = null;
  }
}
