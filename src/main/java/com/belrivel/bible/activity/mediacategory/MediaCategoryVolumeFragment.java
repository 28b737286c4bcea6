/*
 * Shows a Bible's volumes as a sectioned list that can switch between a four-column staggered grid
 * and a single-column list, and marks the volume whose audio is playing. initView reads the id and
 * name from the arguments and installs the grid adapter, and initData requests the volume list;
 * the response is flattened into one shared list, with a title row before each testament. Both
 * adapters wrap that same list, so a notify on either one shows the new rows. While the fragment
 * is resumed it listens to the playlist, so the playing flag follows the current track, and taps
 * on volume rows are passed to the host activity.
 */
package com.belrivel.bible.activity.mediacategory;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.data.PlaylistItemChange;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.playmedia.volume.MediaVolumePageBean;
import com.belrivel.bible.activity.playmedia.volume.grid.GridVolumeAdapter;
import com.belrivel.bible.activity.playmedia.volume.linear.LinearVolumeAdapter;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.model.BibleBook.BibleRollModel;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class MediaCategoryVolumeFragment extends NewBaseFragment implements PlaylistListener<MediaItem> {

    private static final int GRID = 0x0B;
    private static final int LINEAR = 0x0C;

    /**
     * Filled by the binding class, and it must be set before initRecyclerView adds the decoration
     * and the adapter.
     */
    @BindView(R.id.recycler_media_category_volume)
    RecyclerView mRecyclerMediaCategoryVolume;

    private String mBibleId;
    private String mBibleName;

    /**
     * Backing list shared by both adapters; the shown code only appends to it and never replaces
     * it, so both adapters keep seeing the same object.
     */
    private List<MediaVolumePageBean> mVolumeList = new ArrayList<>();
    private BibleRemoteDataSource mDataSource = BibleRemoteDataSourceImp.getInstance();
    private LinearVolumeAdapter mLinearVolumeAdapter;
    private GridVolumeAdapter mGridVolumeAdapter;
    private int mCurrentShowType = GRID;
    /**
     * Set only when attached to MediaCategoryActivity and cleared on detach, so every use checks
     * for null first.
     */
    private @Nullable
    VolumeUpdateListener mVolumeUpdateListener;

    /**
     * Keeps the id and name in the arguments bundle so they survive re-creation of the fragment;
     * initArguments reads them back under the same keys.
     */
    public static MediaCategoryVolumeFragment newInstance(String bible_id, String bible_name) {
        Bundle args = new Bundle();
        args.putString("bible_id", bible_id);
        args.putString("bible_name", bible_name);
        MediaCategoryVolumeFragment fragment = new MediaCategoryVolumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast relies on MediaCategoryActivity implementing VolumeUpdateListener; with any
        // other host the listener stays null and taps on rows do nothing.
        if (context instanceof MediaCategoryActivity) {
            mVolumeUpdateListener = (VolumeUpdateListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mVolumeUpdateListener = null;
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_media_category_volume;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The mBibleId read here is the id that getVoiceVolumeList later sends to the server.
        initArguments();
        initRecyclerView();
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBibleId = bundle.getString("bible_id");
            mBibleName = bundle.getString("bible_name");
        }
    }

    private void initRecyclerView() {
        PinnedHeaderItemDecoration pinnedHeaderItemDecoration = new PinnedHeaderItemDecoration
                .Builder(17)
                .create();

        mRecyclerMediaCategoryVolume.addItemDecoration(pinnedHeaderItemDecoration);
        // Grid is the starting layout, which matches the initial GRID value of mCurrentShowType.
        showGridType();
    }

    @Override
    protected void initData() {
        getVoiceVolumeList();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only between resume and pause means updates arrive only while the fragment is
        // in front, so updateQuicklyUi catches up on any track change missed while paused.
        MediaPlayManager.getInstance().registerPlaylistListener(this);
        updateQuicklyUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
    }

    private void getVoiceVolumeList() {
        mDataSource.getVoiceVolumeList(mBibleId, new ResponseCallback<BibleRollModel>() {
            @Override
            public void onSuccess(BibleRollModel result) {
                // A null result leaves the list empty, and no notify happens.
                if (result != null) {
                    convertServerData(result);
                }
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetError(String netError) {

            }
        });
    }

    private void convertServerData(BibleRollModel data) {
        // The host receives the first Old Testament volume as its initial volume, but only when
        // that list is non-empty.
        if (mVolumeUpdateListener != null && !data.getOldTestaments().isEmpty()) {
            mVolumeUpdateListener.initVolume(data.getOldTestaments().get(0));
        }
        if (data != null) {
            // 解析旧约
            List<BibleRollModel.TestamentsBean> old_testaments = data.getOldTestaments();
            // Each section gets one title row that carries the section name and its full volume
            // list, followed by one row per volume; for example, 2 old and 3 new volumes give 7
            // rows: title, 2 volumes, title, 3 volumes.
            MediaVolumePageBean titleBean = new MediaVolumePageBean(new MediaVolumePageBean.MediaVolumeTypeBean("旧约", old_testaments));
            mVolumeList.add(titleBean);
            for (BibleRollModel.TestamentsBean testamentsBean : old_testaments) {
                mVolumeList.add(new MediaVolumePageBean(testamentsBean));
            }

            // 解析新约
            List<BibleRollModel.TestamentsBean> new_testaments = data.getNewTestaments();
            MediaVolumePageBean titleBean2 = new MediaVolumePageBean(new MediaVolumePageBean.MediaVolumeTypeBean("新约", new_testaments));
            mVolumeList.add(titleBean2);
            for (BibleRollModel.TestamentsBean testamentsBean : new_testaments) {
                mVolumeList.add(new MediaVolumePageBean(testamentsBean));
            }
        }

        // Only the adapter that is currently attached is notified; the other one shows the new
        // rows when it is set again, because it wraps the same list.
        RecyclerView.Adapter adapter = mRecyclerMediaCategoryVolume.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showLinearType() {
        // The adapter is created once and reused, so switching layouts back and forth keeps its
        // data and click listener, while the layout manager is new on every switch.
        if (mLinearVolumeAdapter == null) {
            mLinearVolumeAdapter = new LinearVolumeAdapter(mVolumeList);
            mLinearVolumeAdapter.setOnItemClickListener((adapter, view, position) -> {
                MediaVolumePageBean testamentsBean = mLinearVolumeAdapter.getData().get(position);
                // Only rows of item type 18 reach the host; taps on rows of any other type are
                // ignored.
                if (testamentsBean.getItemType() == 18 && mVolumeUpdateListener != null) {
                    mVolumeUpdateListener.updateVolume(testamentsBean.getVolumeModel());
                }
            });
        }
        mRecyclerMediaCategoryVolume.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerMediaCategoryVolume.setAdapter(mLinearVolumeAdapter);
    }

    public void showGridType() {
        if (mGridVolumeAdapter == null) {
            mGridVolumeAdapter = new GridVolumeAdapter(mVolumeList);
            mGridVolumeAdapter.setOnItemClickListener((adapter, view, position) -> {
                MediaVolumePageBean testamentsBean = mGridVolumeAdapter.getData().get(position);
                if (testamentsBean.getItemType() == 18 && mVolumeUpdateListener != null) {
                    mVolumeUpdateListener.updateVolume(testamentsBean.getVolumeModel());
                }
            });
        }
        // Uses four spans with vertical scrolling.
        mRecyclerMediaCategoryVolume.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerMediaCategoryVolume.setAdapter(mGridVolumeAdapter);
    }

    private void updateQuicklyUi() {
        // Applies the playlist's current item right away instead of waiting for the next change
        // event.
        PlaylistItemChange<MediaItem> itemChange = MediaPlayManager.getInstance().getCurrentItemChange();
        if (itemChange != null) {
            onPlaylistItemChanged(itemChange.getCurrentItem(), itemChange.getHasNext(), itemChange.getHasNext());
        }
    }

    @Override
    public boolean onPlaylistItemChanged(@Nullable MediaItem currentItem, boolean hasNext, boolean hasPrevious) {

        // A row's flag becomes true only when its id equals the playing item's volume_id, and
        // false otherwise; rows without a volume model are skipped, and when there is no current
        // audio all flags keep their old values.
        if (currentItem != null && currentItem.getBibleAudio() != null) {
            for (MediaVolumePageBean volumePageBean : mVolumeList) {
                BibleRollModel.TestamentsBean volumeModel = volumePageBean.getVolumeModel();
                if (volumeModel != null) {
                    if (currentItem.getBibleAudio().getVolume_id().equals(volumeModel.getId())) {
                        volumeModel.setVoicePlay(true);
                    } else {
                        volumeModel.setVoicePlay(false);
                    }
                }
            }
        }

        // Both adapters are notified because they share the flags and either one may be shown
        // later.
        if (mLinearVolumeAdapter != null) {
            mLinearVolumeAdapter.notifyDataSetChanged();
        }

        if (mGridVolumeAdapter != null) {
            mGridVolumeAdapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        return false;
    }

    /**
     * Callbacks the host implements: updateVolume when a volume row is tapped, and initVolume with
     * the first Old Testament volume after each load.
     */
    protected interface VolumeUpdateListener {
        void updateVolume(BibleRollModel.TestamentsBean testamentsBean);

        void initVolume(BibleRollModel.TestamentsBean testamentsBean);
    }
}
