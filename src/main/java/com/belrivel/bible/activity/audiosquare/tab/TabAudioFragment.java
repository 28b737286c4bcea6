/*
 * Shows the audio home tab as a pull-to-refresh list fed by the presenter, with a disc view that
 * spins while audio is playing. initView builds the list and refresh layout, registers the
 * fragment as a playlist listener and sets the disc's first state. initData then auto-refreshes,
 * which calls presenter.refresh, and the results come back through refreshAudioHomeData or
 * refreshRecentPlayerData. Every playback state change also reloads recent-play info and updates
 * the disc. Row clicks lead to recent-play, continue-play, category-list or playback screens, with
 * tracking events.
 */
package com.belrivel.bible.activity.audiosquare.tab;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import butterknife.BindView;

import com.android.baseLib.util.ScreenUtil;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.MyActivity;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.audio_collect.bean.AudioBean;
import com.belrivel.bible.activity.audiosquare.AudioCateListActivity;
import com.belrivel.bible.activity.audiosquare.TabAudioSquareAdapter;
import com.belrivel.bible.activity.audiosquare.bean.AudioAlbumCategory;
import com.belrivel.bible.activity.recent_play.AudioRecentPlayActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.base.mvp.NewMvpBaseFragment;
import com.belrivel.bible.manager.audio.PlayAudioListDelegate;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.newlands.model.other.BibleAudioWrapperBean;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.IMediaBottomBarManager;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.belrivel.bible.player.manager.MusicPlayerBarDelegate;
import com.belrivel.bible.player.manager.MusicPlayerBarManager;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtils;
import com.belrivel.bible.view.MySmartRefreshLayout;
import com.belrivel.bible.view.RotatePlayerDiscView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 有声圣经目录Fragment
 */

public class TabAudioFragment extends NewMvpBaseFragment<TabAudioContract.View, TabAudioContract.Presenter> implements PlaylistListener<MediaItem>, TabAudioContract.View {
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.title_bar)
    ViewGroup mTitleBar;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.discView)
    RotatePlayerDiscView mPlayerDiscView;

    /**
     * Holds the rows pushed by the presenter; positions in click callbacks index into its data.
     */
    private TabAudioSquareAdapter mAdapter;
    /**
     * Created in initView from the host activity; onAudioPlay taps hand the tapped AudioBean to
     * its playAudioList.
     */
    private PlayAudioListDelegate mPlayAudioListDelegate;

    @Override
    protected int contentView() {
        return R.layout.frg_tab_audio;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Pads the title bar by the status bar height so its content sits below the status bar.
        ScreenUtil.addStatusBarHeightTopPaddingToView(getContext(), mTitleBar);

        initRecyclerView();
        initSmartRefreshLayout();

        //监听音乐播放的状态
        MediaPlayManager.getInstance().registerPlaylistListener(this);
        // Seeds the disc from the current playback state so it is right before any state change
        // arrives.
        mPlayerDiscView.setState(MediaPlayManager.getInstance().getCurrentPlaybackState() == PlaybackState.PLAYING);
        // The disc observes the activity lifecycle; the matching removeObserver is in
        // onDestroyView, behind the same null-activity check.
        if (getActivity() != null)
            getActivity().getLifecycle().addObserver(mPlayerDiscView);

        mPlayAudioListDelegate = new PlayAudioListDelegate(getActivity());
    }

    private void initSmartRefreshLayout() {
        // Only pull-to-refresh is used; onLoadMore is left empty because loading more is turned
        // off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts both presenter loads; the spinner stops once the merged list reaches
                // refreshAudioHomeData below.
                mPresenter.refresh();
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new TabAudioSquareAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(mAdapter);
        // Child clicks are routed by view id; a position with no item is ignored.
        mAdapter.setOnItemChildClickListener((adapter1, view, position) -> {

            BibleAudioWrapperBean bean = mAdapter.getItem(position);
            if (bean == null)
                return;

            switch (view.getId()) {

                case R.id.tv_recent_look_all:
                    TrackHelper.track(getContext(), "tab_audio_recently_play_click");

                    NewBaseActivity.startActivity(getActivity(), AudioRecentPlayActivity.class);
                    break;
                case R.id.rl_recent_play_audio:
                    TrackHelper.track(getContext(), "tab_audio_continue_play_click");

                    // Continue-play doesn't read the row data; it opens the play page through the
                    // host's bottom bar.
                    playAudio();
                    break;
                case R.id.tv_look_all:
                    AudioAlbumCategory audioAlbumCategory = bean.getAudioAlbumCategory();
                    // Opens the category list with the category's title and id; a row without a
                    // category does nothing.
                    if (audioAlbumCategory != null)
                        AudioCateListActivity.start(getActivity(), audioAlbumCategory.getTitle(), audioAlbumCategory.getId());
                    break;
            }
        });
        mAdapter.setOnItemClickCallback(new TabAudioSquareAdapter.OnItemClickCallback() {
            @Override
            public void onAlbumClick(AudioAlbumBean audioBean) {
                // Album taps are tracked with the album's category id and false, while onAudioPlay
                // passes an empty id and true.
                TrackUtils.audioAlbumClick(getActivity(), audioBean.getCategoryId(), false);
                Log.d("onAlbumClick", "onAlbumClick: "+audioBean.getCategoryId());
                MusicPlayerBarManager.getInstance().jump2AudioPlay(getActivity(), audioBean);
            }

            @Override
            public void onAudioPlay(AudioBean audioBean) {
                TrackUtils.audioAlbumClick(getActivity(), "", true);
                mPlayAudioListDelegate.playAudioList(audioBean);
            }
        });
    }


    /**
     * Does nothing unless the host is MyActivity and its bottom bar manager is a
     * MusicPlayerBarDelegate; otherwise the tap is dropped.
     */
    private void playAudio() {
        if (getActivity() instanceof MyActivity) {
            IMediaBottomBarManager bottomBarManager = ((MyActivity) getActivity()).getBottomBarManager();
            if (bottomBarManager instanceof MusicPlayerBarDelegate)
                ((MusicPlayerBarDelegate) bottomBarManager).jump2PlayPage();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // autoRefresh shows the refresh header and fires onRefresh, so the first load takes the
        // same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        statisticsPageOpen();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        statisticsPageOpen();
    }

    /**
     * onResume and onHiddenChanged both call this; a page view is counted only while the fragment
     * is both shown and resumed, e.g. on switching to this tab after resume, or on resume while
     * already shown.
     */
    private void statisticsPageOpen() {
        if (!isHidden() && isResumed()) {
            TrackHelper.track(getContext(), "home_tab_audio_square_click");
        }
    }

    @Override
    public void onDestroyView() {
        // Unhooks the disc from the activity lifecycle before the views are torn down, so the
        // activity no longer holds the view.
        if (getActivity() != null)
            getActivity().getLifecycle().removeObserver(mPlayerDiscView);

        super.onDestroyView();
        // Removes the playlist listener added in initView so playback changes stop reaching this
        // fragment.
        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
    }

    @Override
    protected TabAudioContract.Presenter createPresenter() {
        return new TabAudioPresenter();
    }

    @Override
    public boolean onPlaylistItemChanged(@Nullable MediaItem item, boolean hasNext, boolean hasPrevious) {
        return false;
    }

    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        // Each playback state change reloads recent-play info so the recent row follows what was
        // last played; the presenter may not exist yet, hence the null check.
        if (mPresenter != null)
            mPresenter.getNewestAudioPlayMsg();

        // The disc spins only for PLAYING; any other state stops it.
        changeMusicPlayDiscViewState(playbackState == PlaybackState.PLAYING);
        return false;
    }

    /**
     * 改变播放唱片视图的旋转状态
     */
    private void changeMusicPlayDiscViewState(boolean playing) {
        // Guards against a callback arriving when the bound view field is no longer set.
        if (mPlayerDiscView == null)
            return;

        mPlayerDiscView.setState(playing);

    }

    @Override
    public void refreshRecentPlayerData(int position) {
        // Redraws only the row the presenter updated in place; the presenter passes 0, its
        // recent-play row.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void refreshAudioHomeData(List<BibleAudioWrapperBean> data) {
        // Replaces the whole adapter list with the presenter's list.
        mAdapter.setNewData(data);

        // Ends the refresh animation; the last argument tells the layout whether the new list is
        // empty.
        mRefreshLayout.finish(0, true, data.isEmpty());
    }
}
