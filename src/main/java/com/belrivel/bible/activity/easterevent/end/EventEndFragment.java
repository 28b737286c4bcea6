/*
 * Last page of the event flow. When its view is set up it reports the end through the remote data
 * source. It offers two actions: going back to the start through the hosting activity's restart,
 * and sharing a web page through a share dialog created on first use. Of its six bound views, only
 * the again and share buttons get listeners here.
 */
package com.belrivel.bible.activity.easterevent.end;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.belrivel.bible.R;
import com.belrivel.bible.activity.easterevent.EasterEventActivity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.dialog.share.BaseShareDialog;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtil;
import com.belrivel.foundation.library.platform.BelrivelShare;

public class EventEndFragment extends NewBaseFragment {
  Unbinder unbinder;
  @BindView(R.id.tv_current_step)
  TextView mTvCurrentStep;
  @BindView(R.id.tv_step_type)
  TextView mTvStepType;
  @BindView(R.id.tv_content)
  TextView mTvContent;
  @BindView(R.id.tv_again)
  TextView mTvAgain;
  @BindView(R.id.tv_share)
  TextView mTvShare;
  @BindView(R.id.tv_feedback)
  TextView mTvFeedback;

  @Override
  protected int contentView() {
    return R.layout.fragment_event_end;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Runs during view setup rather than in the empty initData.
    BibleRemoteDataSourceImp.getInstance().endActivity();
  }

  @Override
  protected void initListener() {
    mTvAgain.setOnClickListener(v -> {
      restart();
      // Tracked after the page has already been switched back to the intro.
      TrackHelper.track(getActivity(), "MCBiOSActivityListenAgain");
    });
    mTvShare.setOnClickListener(v -> share());
  }


  /**
   * Kept across clicks, so one dialog and its listener are reused.
   */
  private BaseShareDialog mShareDialog;

  private void share() {

    TrackUtil.trackShareClick("gospel", "botton");
    TrackUtil.trackContentShareClick("activity");

    if (mShareDialog == null) {
      mShareDialog = new BaseShareDialog();
      mShareDialog.setShareItemClickListener(new BaseShareDialog.ShareItemClickListener() {
        @Override
        public void onClickShare(int position) {
          // position is the target picked in the dialog and is passed straight through, with fixed
          // title, description, an empty image value and the page link.
          BelrivelShare.getInstance().shareWeb(position, "「十架七言」网络默想祷告", "弟兄姐妹一起来敬拜神", "",
              "http://www.share-host.example/m/activity/sjqy", null);
        }

        @Override
        public void onClickCancel() {

        }
      });
    }
    // A second tap while the dialog is attached does nothing, because showing a fragment that is
    // already added would throw.
    if (mShareDialog.isAdded()) {
      return;
    }
    mShareDialog.show(getChildFragmentManager(), "ShareDialog");
    // Runs the show transaction at once, so isAdded is already true if a quick second tap arrives.
    getChildFragmentManager().executePendingTransactions();
  }

  private void restart() {
    FragmentActivity activity = getActivity();
    // Acts only when hosted by EasterEventActivity; under any other host the again button just
    // tracks.
    if (activity instanceof EasterEventActivity) {
      ((EasterEventActivity) activity).restart();
    }
  }

}
