/*
 * Shows the chapters of one volume as a four-column grid, fetches them from the remote data source
 * when updateVolume is called, and opens the player for a tapped chapter. While resumed, it
 * listens to the shared MediaPlayManager and marks the chapter whose id matches the current
 * playing item. updateQuicklyUi replays the manager's last item change, so the mark is correct on
 * resume and after each load. mRequestedVolume and mCurrentVolume together drop replies to
 * superseded requests and tie clicks to the volume whose chapters are shown.
 */
package com.belrivel.bible.activity.mediacategory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.data.PlaylistItemChange;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.playmedia.PlayMediaActivity;
import com.belrivel.bible.activity.playmedia.chapter.ChapterAdapter;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.model.BibleBook.BibleRollModel;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class MediaCategoryChapterFragment extends NewBaseFragment implements PlaylistListener<MediaItem> {

    @BindView(R.id.recycler_media_category_chapter)
    RecyclerView mRecyclerMediaCategoryChapter;

    //绑定媒体id
    private String mBibleId;
    //绑定媒体名字
    private String mBibleName;
    //网络请求数据源
    private BibleRemoteDataSource mDataSource = BibleRemoteDataSourceImp.getInstance();
    //章列表
    private List<BibleSectionModel> mChapterList = new ArrayList<>();
    /**
     * The adapter is given mChapterList itself, so a load clears and refills that list in place
     * and then hands the same list to the adapter again.
     */
    private ChapterAdapter mChapterMediaAdapter;


    /**
     * The volume whose chapters are shown. It is set only when a reply for the latest request
     * arrives, and its id is passed to the player.
     */
    private @Nullable
    BibleRollModel.TestamentsBean mCurrentVolume;
    //最近一次请求章列表的卷
    private @Nullable
    BibleRollModel.TestamentsBean mRequestedVolume;

    /**
     * These argument keys match the strings read back in initArguments.
     */
    public static MediaCategoryChapterFragment newInstance(String bibleId, String bibleName) {
        Bundle args = new Bundle();
        args.putString("bible_id", bibleId);
        args.putString("bible_name", bibleName);
        MediaCategoryChapterFragment fragment = new MediaCategoryChapterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_media_category_chapter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initArguments();
        // initRecyclerView must run before initListener, because initListener attaches to
        // mChapterMediaAdapter.
        initRecyclerView();

    }

    private void initArguments() {
        Bundle arguments = getArguments();
        // Without arguments both fields stay null and are passed on as null when the player opens.
        if (arguments != null) {
            mBibleId = arguments.getString("bible_id");
            mBibleName = arguments.getString("bible_name");
        }
    }

    private void initRecyclerView() {
        mRecyclerMediaCategoryChapter.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mChapterMediaAdapter = new ChapterAdapter();
        //设置内容
        mChapterMediaAdapter.setNewData(mChapterList);
        //设置适配器
        mRecyclerMediaCategoryChapter.setAdapter(mChapterMediaAdapter);
    }

    /**
     * The chapter is looked up in the adapter's data at click time, so it reflects the most recent
     * load.
     */
    @Override
    protected void initListener() {
        //音频item 被点击的
        mChapterMediaAdapter.setOnItemClickListener((adapter, view, position) -> onChapterMediaItemClick(mChapterMediaAdapter.getData().get(position)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only between onResume and onPause limits playlist events to while the fragment
        // is resumed; updateQuicklyUi then catches up on any change missed while paused.
        MediaPlayManager.getInstance().registerPlaylistListener(this);
        updateQuicklyUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
    }

    /**
     * manager向listener发出的当前播放的音频
     *
     * @param item
     * @param hasNext
     * @param hasPrevious
     * @return
     */
    @Override
    public boolean onPlaylistItemChanged(@org.jetbrains.annotations.Nullable MediaItem item, boolean hasNext, boolean hasPrevious) {
        // A null item, or one without a chapter, leaves the marks as they are. Otherwise every row
        // is set: if chapter 7 is playing, the row with id 7 is marked and any row marked earlier
        // is cleared.
        if (item != null) {
            BibleSectionModel currentItem = item.getBibleAudio();
            if (mChapterMediaAdapter != null && currentItem != null) {
                for (BibleSectionModel item1 : mChapterMediaAdapter.getData()) {
                    if (item1.getId().equals(currentItem.getId())) {
                        item1.setPlaying(true);
                    } else {
                        item1.setPlaying(false);
                    }
                }
                // The whole list is refreshed because any row's mark may have changed.
                mChapterMediaAdapter.notifyDataSetChanged();
            }
        }
        return false;
    }

    /**
     * 卷更新
     *
     * @param currentVolume
     */
    public void updateVolume(BibleRollModel.TestamentsBean currentVolume) {
        // A null volume is ignored, leaving the previous request and the list in place.
        if (currentVolume != null) {
            // Recorded before the request so that a reply for an older volume can be recognised
            // and dropped.
            mRequestedVolume = currentVolume;
            getChapterList(currentVolume.getId());
        }
    }

    /**
     * 拿到章
     * @param volumeId
     */
    private void getChapterList(String volumeId) {
        // Captured for each call and compared by identity in onSuccess. Example: updateVolume(A)
        // then updateVolume(B); if A's reply arrives last, requestedVolume is A while
        // mRequestedVolume is B, so the reply returns without touching the list.
        final BibleRollModel.TestamentsBean requestedVolume = mRequestedVolume;
        mDataSource.getVolumeChapterList(volumeId, new ResponseCallback<List<BibleSectionModel>>() {
            @Override
            public void onStart(Call call) {
            }
            @Override
            public void onSuccess(List<BibleSectionModel> t) {
                // Clears and refills the shared list. On a network error this callback does not
                // run, so the old list and its volume stay.
                if (requestedVolume != mRequestedVolume) {
                    return;
                }
                // From here on, clicks open the player with this volume's id.
                mCurrentVolume = requestedVolume;
                mChapterList.clear();
                mChapterList.addAll(t);

                // A reply can arrive before initRecyclerView has created the adapter; the list is
                // still filled, and initRecyclerView passes it to the adapter when it runs.
                if (mChapterMediaAdapter != null) {
                    mChapterMediaAdapter.setNewData(mChapterList);
                    updateQuicklyUi();
                }
            }

            @Override
            public void onNetError(String message) {
            }

            @Override
            public void onFinish() {
            }
        });
    }
    //点击章，打开播放页
    private void onChapterMediaItemClick(BibleSectionModel item) {
        // Clicks do nothing until the chapters of a volume set through updateVolume have loaded.
        if (mCurrentVolume != null) {
            PlayMediaActivity.start(requireContext(), mBibleId, mBibleName, mCurrentVolume.getId(), item.getId());
        }
    }

    private void updateQuicklyUi() {
        //用当前播放项刷新列表的播放状态
        PlaylistItemChange<MediaItem> currentItemChange = MediaPlayManager.getInstance().getCurrentItemChange();
        // With no recorded change, the marks are left as they are.
        if (currentItemChange != null) {
            onPlaylistItemChanged(currentItemChange.getCurrentItem(), currentItemChange.getHasNext(), currentItemChange.getHasNext());
        }
    }

    @Override
    protected void initData() {

    }
    /**
     * 回调告诉你状态已经改变了
     */
    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        // Playback state changes are ignored; only the current item drives the marks.
        return false;
    }


}
