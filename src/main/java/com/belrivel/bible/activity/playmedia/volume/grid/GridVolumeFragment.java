/*
 * Shows the volume list as a four-column grid with pinned testament headers, forwards volume taps
 * to the listener and highlights the volume now playing. initData reads the serialized list from
 * the arguments and flattens it into header and volume rows. It then applies the player's current
 * item once. While resumed, the fragment listens to the MediaPlayManager playlist, so later track
 * changes move the highlight. createLayoutManager and createVolumeAdapter are protected, so
 * subclasses can replace layout and row binding while reusing the rest.
 */
package com.belrivel.bible.activity.playmedia.volume.grid;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.data.PlaylistItemChange;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.playmedia.volume.MediaVolumeFragment;
import com.belrivel.bible.activity.playmedia.volume.MediaVolumePageBean;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.model.BibleBook.BibleRollModel;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 九宫格选集
 */

public class GridVolumeFragment extends NewBaseFragment implements PlaylistListener<MediaItem> {

    /**
     * Arguments key for the serialized BibleRollModel given to newInstance.
     */
    protected static final String VOLUME_MEDIA = "volume_media";

    @BindView(R.id.recycler_grid_volume)
    RecyclerView recyclerGridVolume;

    /**
     * Flat rows built by showVolumeModels; onPlaylistItemChanged walks this list, so it must be
     * set before the first playlist callback.
     */
    private List<MediaVolumePageBean> mVolumeList;

    private BaseMultiItemQuickAdapter<MediaVolumePageBean, BaseViewHolder> mVolumeAdapter;

    /**
     * Set by the parent right after newInstance and not kept in the arguments. A child recreated
     * by the framework therefore has none and ignores taps.
     */
    private MediaVolumeFragment.OnVolumeChangedListener volumeChangedListener;

    public GridVolumeFragment() {
    }

    public static GridVolumeFragment newInstance(BibleRollModel volumeMedia) {
        Bundle args = new Bundle();
        args.putSerializable(VOLUME_MEDIA,volumeMedia);
        GridVolumeFragment fragment = new GridVolumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerGridVolume.setLayoutManager(createLayoutManager());
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(
                MediaVolumePageBean.TYPE_VOLUME_TYPE).create();
        recyclerGridVolume.addItemDecoration(decoration);

        mVolumeAdapter = createVolumeAdapter();
        mVolumeAdapter.bindToRecyclerView(recyclerGridVolume);
        mVolumeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (volumeChangedListener != null) {
                    // Header rows carry no volume model, so tapping one does nothing, and volume
                    // taps pass isFromUser true.
                    MediaVolumePageBean item = mVolumeAdapter.getData().get(position);
                    BibleRollModel.TestamentsBean volumeModel = item.getVolumeModel();
                    if(volumeModel != null) {
                        volumeChangedListener.onVolumeChanged(volumeModel, true);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens only while resumed; updateQuicklyUi covers the player state at creation.
        MediaPlayManager.getInstance().registerPlaylistListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
    }

    @Override
    protected void initData() {
        // Needs the arguments set by newInstance; a null list under the key just gives empty rows.
        BibleRollModel volumeMedia = (BibleRollModel)getArguments().getSerializable(VOLUME_MEDIA);
        showVolumeModels(volumeMedia);
        // Runs after the rows exist, so the current item's highlight is applied before any
        // playlist callback.
        updateQuicklyUi();
    }

    /**
     * Four columns, with header rows spanning all four (see the adapter). LinearVolumeFragment
     * lays the same rows out one to a line.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        //竖向排列4列
        return new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
    }

    protected BaseMultiItemQuickAdapter<MediaVolumePageBean, BaseViewHolder> createVolumeAdapter() {
        return new GridVolumeAdapter();
    }

    /**
     * Rows come out as header, volumes, header, volumes. For example, 2 old and 1 new volume give
     * old header, v1, v2, new header, v3 at positions 0 to 4. A null model gives an empty list,
     * which is still handed to the adapter.
     */
    public void showVolumeModels(BibleRollModel volumeMedia) {
        mVolumeList = new ArrayList<>();
        if (volumeMedia != null) {
            List<BibleRollModel.TestamentsBean> oldTestaments = volumeMedia.getOldTestaments();
            MediaVolumePageBean oldHeaderModel = new MediaVolumePageBean(new MediaVolumePageBean.MediaVolumeTypeBean("旧约", oldTestaments));
            mVolumeList.add(oldHeaderModel);
            for (BibleRollModel.TestamentsBean testamentsBean : oldTestaments) {
                mVolumeList.add(new MediaVolumePageBean(testamentsBean));
            }

            List<BibleRollModel.TestamentsBean> newTestaments = volumeMedia.getNewTestaments();
            MediaVolumePageBean newHeaderModel = new MediaVolumePageBean(new MediaVolumePageBean.MediaVolumeTypeBean("新约", newTestaments));
            mVolumeList.add(newHeaderModel);
            for (BibleRollModel.TestamentsBean testamentsBean : newTestaments) {
                mVolumeList.add(new MediaVolumePageBean(testamentsBean));
            }
        }

        // Replaces the adapter's data with this new list, dropping the previous rows.
        mVolumeAdapter.setNewData(mVolumeList);
    }


    public void setVolumeChangedListener(MediaVolumeFragment.OnVolumeChangedListener volumeChangedListener) {
        this.volumeChangedListener = volumeChangedListener;
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_grid_volume;
    }

    @Override
    protected void initListener() {

    }

    // 界面初始化时更新一次ui
    private void updateQuicklyUi() {
        // When the manager has no current item change, the rows keep the flags they arrived with.
        PlaylistItemChange<MediaItem> currentItemChange = MediaPlayManager.getInstance().getCurrentItemChange();
        if (currentItemChange != null) {
            onPlaylistItemChanged(currentItemChange.getCurrentItem(), currentItemChange.getHasNext(), currentItemChange.getHasNext());
        }
    }

    @Override
    public boolean onPlaylistItemChanged(@Nullable MediaItem currentItem, boolean hasNext, boolean hasPrevious) {
        // Marks as playing each volume whose id equals the audio's volume id and clears the rest,
        // skipping header rows. With no item or no audio, the flags stay and only the redraw runs.
        if (currentItem != null && currentItem.getBibleAudio() != null) {
            for (MediaVolumePageBean pageBean : mVolumeList) {
                BibleRollModel.TestamentsBean volumeModel = pageBean.getVolumeModel();
                if (volumeModel != null) {
                    if (currentItem.getBibleAudio().getVolume_id().equals(volumeModel.getId())) {
                        volumeModel.setVoicePlay(true);
                    } else {
                        volumeModel.setVoicePlay(false);
                    }
                }
            }
        }

        // Redraws every row, since any number of flags may have flipped.
        mVolumeAdapter.notifyDataSetChanged();

        return false;
    }

    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState currentState) {
        return false;
    }
}
