/*
 * Binds a PlayMediaActivity's layout views to its fields and click handlers, and later undoes that
 * binding. The constructor finds each required view by resource id under a root view, casts it to
 * the expected widget type and stores it in a field on the target. Fourteen of those views also
 * get a debounced click listener that forwards to the activity: onCollectedStateChange for the
 * collect icon and onViewClicked for the rest. Each of those fourteen views is also kept in a
 * private field here so unbind can detach its listener. unbind clears the target's fields and
 * these references, and only one call is allowed.
 */
package com.belrivel.bible.activity.playmedia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PlayMediaActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings are already
   * cleared and acts as the guard against a second unbind.
   */
  private PlayMediaActivity target;

  /**
   * This field and the thirteen below keep the clickable views so unbind can remove their
   * listeners without going through the target's fields, which unbind nulls first.
   */
  private View imgTopPlayTimeView;

  private View tvTopPlaySpeedView;

  private View imgTopDownloadView;

  private View imgBottomPlayTimeView;

  private View imgBottomDownloadView;

  private View imgVolumeTypeLinearView;

  private View imgVolumeTypeGridView;

  private View tvCloseDownloadView;

  private View tvDownloadView;

  private View tvSelectAllView;

  private View imgBackView;

  private View ivCollectedView;

  private View ivExitView;

  private View ivGoTextView;

  @UiThread
  public PlayMediaActivity_ViewBinding(PlayMediaActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window;
    // the content view must already be set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayMediaActivity_ViewBinding(final PlayMediaActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the error raised when no view has this id, naming the
    // field and handler that needed it.
    view = Utils.findRequiredView(source, R.id.img_top_play_time, "field 'imgTopPlayTime' and method 'onViewClicked'");
    // castView checks the found view against ImageView and fails with the field description if the
    // layout holds another widget type under this id.
    target.imgTopPlayTime = Utils.castView(view, R.id.img_top_play_time, "field 'imgTopPlayTime'", ImageView.class);
    // Stored here as well as in the target, because unbind later needs the view to detach the
    // listener.
    imgTopPlayTimeView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before it re-enables itself on the
    // main thread, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view, so one activity method can serve every button wired this way.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_play_speed, "field 'tvTopPlaySpeed' and method 'onViewClicked'");
    target.tvTopPlaySpeed = Utils.castView(view, R.id.tv_top_play_speed, "field 'tvTopPlaySpeed'", TextView.class);
    tvTopPlaySpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_top_download, "field 'imgTopDownload' and method 'onViewClicked'");
    target.imgTopDownload = Utils.castView(view, R.id.img_top_download, "field 'imgTopDownload'", ImageView.class);
    imgTopDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bottom_play_time, "field 'imgBottomPlayTime' and method 'onViewClicked'");
    target.imgBottomPlayTime = Utils.castView(view, R.id.img_bottom_play_time, "field 'imgBottomPlayTime'", ImageView.class);
    imgBottomPlayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bottom_download, "field 'imgBottomDownload' and method 'onViewClicked'");
    target.imgBottomDownload = Utils.castView(view, R.id.img_bottom_download, "field 'imgBottomDownload'", ImageView.class);
    imgBottomDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound without a listener; findRequiredViewAsType does the lookup and the
    // type check in one call.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_media, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.img_volume_type_linear, "field 'imgVolumeTypeLinear' and method 'onViewClicked'");
    target.imgVolumeTypeLinear = Utils.castView(view, R.id.img_volume_type_linear, "field 'imgVolumeTypeLinear'", ImageView.class);
    imgVolumeTypeLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_volume_type_grid, "field 'imgVolumeTypeGrid' and method 'onViewClicked'");
    target.imgVolumeTypeGrid = Utils.castView(view, R.id.img_volume_type_grid, "field 'imgVolumeTypeGrid'", ImageView.class);
    imgVolumeTypeGridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llVolumeShowType = Utils.findRequiredViewAsType(source, R.id.ll_switch_volume_type, "field 'llVolumeShowType'", LinearLayout.class);
    target.llBehavior = Utils.findRequiredViewAsType(source, R.id.ll_behavior, "field 'llBehavior'", LinearLayout.class);
    // Declared as ViewGroup, so any container type in the layout satisfies the cast.
    target.layoutBottomAction = Utils.findRequiredViewAsType(source, R.id.layout_bottom_action, "field 'layoutBottomAction'", ViewGroup.class);
    target.rlTopAction = Utils.findRequiredViewAsType(source, R.id.rl_top_action, "field 'rlTopAction'", RelativeLayout.class);
    target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_close_download, "field 'tvCloseDownload' and method 'onViewClicked'");
    target.tvCloseDownload = Utils.castView(view, R.id.tv_close_download, "field 'tvCloseDownload'", TextView.class);
    tvCloseDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottomDownload = Utils.findRequiredViewAsType(source, R.id.ll_bottom_download, "field 'llBottomDownload'", LinearLayout.class);
    // Both countdown labels, bottom and top, are bound separately and each must exist in the
    // layout.
    target.tvBottomLastCountdown = Utils.findRequiredViewAsType(source, R.id.tv_bottom_last_countdown, "field 'tvBottomLastCountdown'", TextView.class);
    target.tvTopLastCountdown = Utils.findRequiredViewAsType(source, R.id.tv_top_last_countdown, "field 'tvTopLastCountdown'", TextView.class);
    target.llTopPlayer = Utils.findRequiredViewAsType(source, R.id.ll_top_player, "field 'llTopPlayer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVersionTitle = Utils.findRequiredViewAsType(source, R.id.tv_media_version_title, "field 'tvVersionTitle'", TextView.class);
    target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    // The id and the field name differ here; the lookup depends only on the id img_back.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.img_back, "field 'mIvBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlBottomSheetTop = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sheet_top, "field 'mLlBottomSheetTop'", ViewGroup.class);
    // This view's listener calls onCollectedStateChange with no argument, unlike the others, which
    // pass the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_collected, "field 'mIvCollected' and method 'onCollectedStateChange'");
    target.mIvCollected = Utils.castView(view, R.id.iv_collected, "field 'mIvCollected'", ImageView.class);
    ivCollectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollectedStateChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'mDownloadExit' and method 'onViewClicked'");
    // The id starts with iv_, but the cast requires a TextView, so the layout element under
    // iv_exit must be a TextView.
    target.mDownloadExit = Utils.castView(view, R.id.iv_exit, "field 'mDownloadExit'", TextView.class);
    ivExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is attached and no target field is set, so ivGoTextView is the only
    // reference to this view and the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_go_text, "method 'onViewClicked'");
    ivGoTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayMediaActivity target = this.target;
    // A second call finds target null and throws instead of releasing the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the release work, so a second call hits the guard above even if the first
    // call fails partway.
    this.target = null;

    // Nulls each bound field on the activity so it no longer holds the views after unbinding;
    // touching these fields afterwards gives null.
    target.imgTopPlayTime = null;
    target.tvTopPlaySpeed = null;
    target.imgTopDownload = null;
    target.imgBottomPlayTime = null;
    target.imgBottomDownload = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.imgVolumeTypeLinear = null;
    target.imgVolumeTypeGrid = null;
    target.llVolumeShowType = null;
    target.llBehavior = null;
    target.layoutBottomAction = null;
    target.rlTopAction = null;
    target.flTitleBar = null;
    target.tvCloseDownload = null;
    target.tvDownload = null;
    target.llBottomDownload = null;
    target.tvBottomLastCountdown = null;
    target.tvTopLastCountdown = null;
    target.llTopPlayer = null;
    target.tvSelectAll = null;
    target.tvVersionTitle = null;
    target.mImgShare = null;
    target.mIvBack = null;
    target.mLlBottomSheetTop = null;
    target.mIvCollected = null;
    target.mDownloadExit = null;

    // Each anonymous listener holds a reference to the activity, so removing it stops the view
    // from keeping the activity reachable; the stored view reference is then dropped.
    imgTopPlayTimeView.setOnClickListener(null);
    imgTopPlayTimeView = null;
    tvTopPlaySpeedView.setOnClickListener(null);
    tvTopPlaySpeedView = null;
    imgTopDownloadView.setOnClickListener(null);
    imgTopDownloadView = null;
    imgBottomPlayTimeView.setOnClickListener(null);
    imgBottomPlayTimeView = null;
    imgBottomDownloadView.setOnClickListener(null);
    imgBottomDownloadView = null;
    imgVolumeTypeLinearView.setOnClickListener(null);
    imgVolumeTypeLinearView = null;
    imgVolumeTypeGridView.setOnClickListener(null);
    imgVolumeTypeGridView = null;
    tvCloseDownloadView.setOnClickListener(null);
    tvCloseDownloadView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    // The collect icon's listener is removed the same way, although its handler is
    // onCollectedStateChange rather than onViewClicked.
    ivCollectedView.setOnClickListener(null);
    ivCollectedView = null;
    ivExitView.setOnClickListener(null);
    ivExitView = null;
    // This view has no field on the activity, so clearing it here is the only release step it
    // gets.
    ivGoTextView.setOnClickListener(null);
    ivGoTextView = null;
  }
}
