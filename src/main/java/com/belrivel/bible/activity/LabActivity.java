/*
 * Debug screen with three controls. A switch reads and writes the ad debug mode held by
 * DefaultAdConfigManager. One text clears the comment-guide data kept by CommentGuideManager and
 * confirms it with a toast. Another text opens the system settings page for this app.
 */
package com.belrivel.bible.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.manager.commentguide.CommentGuideManager;
import com.belrivel.bible.newlands.model.system.DefaultAdConfigManager;

public class LabActivity extends NewBaseActivity {


  @BindView(R.id.switch_open_ad)
  Switch switchOpenAd;
  @BindView(R.id.tv_clear_guide_comment)
  TextView mTvClearGuideComment;
  @BindView(R.id.tv_jump_detail)
  TextView mTvJumpDetail;

  @Override
  protected int contentView() {
    return R.layout.activity_lab;
  }


  public static void start(Context context) {
    context.startActivity(new Intent(context, LabActivity.class));
  }

  @Override
  protected void initData() {


  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Shows the current debug flag; changes are written back by the listener set in initListener.
    switchOpenAd.setChecked(DefaultAdConfigManager.getInstance().isOpenDebug());
  }

  @Override
  protected void initListener() {
    switchOpenAd.setOnCheckedChangeListener((buttonView, isChecked) -> DefaultAdConfigManager.getInstance().changeDebugMode(isChecked));
    mTvClearGuideComment.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CommentGuideManager.getInstance().clearLocalSpData();
        ToastUtil.toast("已清除引导评论数据");
      }
    });

    mTvJumpDetail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI from this app's package name, which
        // ACTION_APPLICATION_DETAILS_SETTINGS needs to open this app's own details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
      }
    });
  }

}
