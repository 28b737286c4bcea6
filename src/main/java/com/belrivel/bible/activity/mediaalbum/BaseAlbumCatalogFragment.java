/*
 * Base for album catalog fragments. It holds the album id, name and media lists, and it reacts to
 * row clicks, playlist item changes and download events. onCreate reads the single-catalog flag
 * and registers with DownloadAlbumManager and EventBus; onDestroy undoes both and clears the
 * pre-select list. The playlist listener on MediaPlayManager is active only between onResume and
 * onPause. A click toggles download pre-selection, opens PlayAlbumActivity or plays at once,
 * depending on choose-download mode and isSingleCatalog.
 */
package com.belrivel.bible.activity.mediaalbum;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.activity.playalbum.PlayAlbumActivity;
import com.belrivel.bible.activity.playmedia.DownloadAlbumManager;
import com.belrivel.bible.activity.playmedia.MediaDownloadEvent;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.database.table.DownloadedAlbumMediaEntity;
import com.belrivel.bible.event.CatalogyTypeOldClickEvent;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 播单目录
 */
public abstract class BaseAlbumCatalogFragment extends NewBaseFragment implements PlaylistListener<MediaItem>,
        DownloadAlbumManager.PreSelectListChangedListener {

    public static final String TAG = "BaseAlbumCatalogFragment";
    public static final String KEY_IS_SINGLE_CATALOG = "key_is_single_catalog";

    protected String albumId;
    protected String albumName;
    /**
     * The list the rows show. In AlbumCatalogFragment it is the same list object as mOriginalList.
     */
    protected ArrayList<AlbumMediaBean> mMediaList = new ArrayList<>();

    /**
     * The list handed to the player and PlayAlbumActivity and updated by download events. Click
     * positions are matched against it by object identity.
     */
    protected ArrayList<AlbumMediaBean> mOriginalList = new ArrayList<>();
    public boolean isSingleCatalog;
    protected BaseQuickAdapter<AlbumMediaBean, BaseViewHolder> mAlbumMediaAdapter;
    private AlbumMediaBean mCurrentAlbumBean;
    private DownloadAlbumManager mDownloadAlbumManager;
    /**
     * 是否打开可选下载
     */
    protected boolean isOpenChooseDownloadMode;

    /**
     * Always set together with isOpenChooseDownloadMode in setOpenChooseDownloadMode. Row
     * rendering reads it to decide whether to show the download checkbox.
     */
    protected boolean enableCheck;//用于控制下载显示和添加删除显示

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSingleCatalog = getArguments().getBoolean(KEY_IS_SINGLE_CATALOG);
        }

        mDownloadAlbumManager = DownloadAlbumManager.getInstance();
        mDownloadAlbumManager.registerPreSelectChangeListener(this);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onResume() {
        super.onResume();
        MediaPlayManager.getInstance().registerPlaylistListener(this);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
    }


    @Override
    public void onPause() {
        super.onPause();
        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
    }

    /**
     * A null list is stored as it is. getRealPosInOriginList then returns 0, and
     * receiveDownloadEvent returns early.
     */
    public void setAlbumData(String albumId, String albumName, ArrayList<AlbumMediaBean> mediaList) {
        this.albumId = albumId;
        this.albumName = albumName;

        this.mOriginalList = mediaList;
        if (mediaList == null) {
            return;
        }
    }

    /**
     * 在之前的集合的位置
     */
    private int getRealPosInOriginList(AlbumMediaBean albumBean) {
        if (mOriginalList == null) {
            return 0;
        }
        for (int i = 0; i < mOriginalList.size(); i++) {
            if (mOriginalList.get(i) == albumBean) {
                return i;
            }
        }

        return 0;
    }

    /**
     * 播单详情
     */
    public void onMediaItemClicked(int position) {
        // Records the player's current bean before the click is handled, because the
        // single-catalog branch compares it with the clicked item.
        if (MediaPlayManager.getInstance().getCurrentItem() != null) {
            if (MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio() != null) {
                mCurrentAlbumBean = MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio();
            }
        }

        AlbumMediaBean clickEntity = mAlbumMediaAdapter.getItem(position);
        if (clickEntity == null) {
            return;
        }
        // 1: not downloaded, 4: download error
        if (isOpenChooseDownloadMode && (clickEntity.getDownloadState() == 1
                || clickEntity.getDownloadState() == 4)) {
            clickEntity.setSelect(!clickEntity.isSelect());
            // The click position counts data items only, so the header count is added to get the
            // adapter position that notifyItemChanged needs.
            mAlbumMediaAdapter.notifyItemChanged(position + mAlbumMediaAdapter.getHeaderLayoutCount());
            if (clickEntity.isSelect()) {
                //加入到预选列表
                mDownloadAlbumManager.putPreSelect(clickEntity);
            } else {
                //移出预选列表
                mDownloadAlbumManager.removePreSelect(clickEntity);
            }
        } else if (isSingleCatalog) {
            // If the clicked item is the one already playing, the player screen opens without
            // restarting. Otherwise the player screen starts on the full list at the clicked
            // position.
            if (mCurrentAlbumBean != null && mCurrentAlbumBean.getId().equals(clickEntity.getId())) {
                PlayAlbumActivity.start(getActivity());
            } else {
                PlayAlbumActivity.start(getActivity(), albumId, albumName, mOriginalList, position);
            }
        } else {
            // Plays from mOriginalList at the clicked bean's identity index, then posts
            // CatalogyTypeOldClickEvent.
            mCurrentAlbumBean = clickEntity;
            //直接播放
            MediaPlayManager.getInstance().playAlbumAudio(mOriginalList, getRealPosInOriginList(clickEntity));
            EventBus.getDefault().post(new CatalogyTypeOldClickEvent());
        }
    }


    /**
     * 根据albumId 判断结果目录的页面类型
     */
    public static BaseAlbumCatalogFragment getInstance(String albumId, boolean isSingleCatalog) {
        BaseAlbumCatalogFragment fragment;
        if (albumId == null && MediaPlayManager.getInstance().getCurrentItem() != null
                && MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio() != null
                && MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio().getId() != null
                && MediaPlayManager.getInstance().getCurrentItem().getAlbumAudio().getId().equals("8")

        ) {
            fragment = SpiritualityAlbumCatalogFragment.newInstance(isSingleCatalog);
        } else if (TextUtils.equals(albumId, "8")) {
            fragment = SpiritualityAlbumCatalogFragment.newInstance(isSingleCatalog);
        } else {
            fragment = AlbumCatalogFragment.newInstance(isSingleCatalog);
        }
        return fragment;
    }

    @Override
    public boolean onPlaylistItemChanged(@org.jetbrains.annotations.Nullable MediaItem item, boolean hasNext, boolean hasPrevious) {
        // Sets the playing flag on every bean in mMediaList, true only where the id equals the new
        // item's id. A null item or album audio leaves the flags as they are. It always returns
        // false.
        if (item != null) {
            AlbumMediaBean bean = item.getAlbumAudio();
            if (bean != null) {
                //adapter 哪个是选中的，高亮 显示
                for (AlbumMediaBean mediaBean : mMediaList) {
                    if (mediaBean.getId().equals(bean.getId())) {
                        mediaBean.setPlaying(true);
                    } else {
                        mediaBean.setPlaying(false);
                    }
                }

                mAlbumMediaAdapter.notifyDataSetChanged();
            }
        }

        return false;
    }

    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        return false;
    }


    /**
     * The adapter must already exist, because it is refreshed here without a null check.
     */
    public void setOpenChooseDownloadMode(boolean openChooseDownloadMode) {
        isOpenChooseDownloadMode = openChooseDownloadMode;
        enableCheck = openChooseDownloadMode;
        mAlbumMediaAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty here. receiveDownloadEvent calls it with the current pre-select list after each
     * download event.
     */
    @Override
    public void onSelectListChanged(List<AlbumMediaBean> selectList) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDownloadAlbumManager.unRegisterPreSelectChangeListener(this);
        mDownloadAlbumManager.clearPreSelectList();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 收到下载改变，修改下载状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(MediaDownloadEvent event) {
        if (mOriginalList == null) {
            return;
        }

        List<AlbumMediaBean> mediaList = mOriginalList;
        List<DownloadedAlbumMediaEntity> downloadList = BibleLocalDataSourceImp.getInstance().getDownloadAlbumList(albumId);
        for (AlbumMediaBean mediaBean : mediaList) {
            if (event.downloadState == 3) {
                for (DownloadedAlbumMediaEntity entity : downloadList) {
                    if (entity.getId().equals(mediaBean.getId())) {
                        mediaBean.setDownloadState(3);
                        mDownloadAlbumManager.removePreSelect(mediaBean);
                        mediaBean.setUrl(entity.getLocalPath());
                        break;
                    }
                }
            } else if (event.downloadState == 2) {
                for (AlbumMediaBean media : mDownloadAlbumManager.getDownloadingList()) {
                    if (media.getId().equals(mediaBean.getId())) {
                        mediaBean.setDownloadState(2);
                        break;
                    }
                }
                // This runs for every bean on a state-2 event, not only the matched ones, so all
                // selections are cleared.
                mediaBean.setSelect(false);
            } else if (event.downloadState == 4) {
                for (AlbumMediaBean entity : mDownloadAlbumManager.getDownloadErrorList()) {
                    if (entity.getId().equals(mediaBean.getId())) {
                        mediaBean.setDownloadState(4);
                        break;
                    }
                }
            }
        }
        mAlbumMediaAdapter.notifyDataSetChanged();
        //刷新预选
        onSelectListChanged(mDownloadAlbumManager.getPreSelectList());
    }

    /**
     * 全选，就是刷新
     */
    public void selectAllChapter() {
        if (mAlbumMediaAdapter != null) {
            mAlbumMediaAdapter.notifyDataSetChanged();
        }
    }

}
