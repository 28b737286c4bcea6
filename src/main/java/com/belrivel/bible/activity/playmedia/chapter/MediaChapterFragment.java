/*
 * Shows the chapters of one volume in a four-column grid. The list is fetched remotely, then
 * merged with local download records and with the download manager's downloading, failed and
 * pre-selected lists before it is displayed. A tap either toggles pre-selection for download in
 * choose-download mode, or hands the whole list to the play manager with the tapped chapter's id.
 * Download events from EventBus and item changes from the player update the shared
 * BibleSectionModel flags in place, then redraw the adapter. initData fetches at most once, and
 * after that each changeVolumeId call fetches again.
 */
package com.belrivel.bible.activity.playmedia.chapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.android.baseLib.util.EmptyUtils;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.data.PlaylistItemChange;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.playmedia.DownloadMediaManager;
import com.belrivel.bible.activity.playmedia.MediaDownloadEvent;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntity;
import com.belrivel.bible.model.BibleBook.BibleRollModel;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSource;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

/**
 * 章节列表
 * 没有带ChapterId的，就不自动播放，手动点一下再播放
 */
public class MediaChapterFragment extends NewBaseFragment implements PlaylistListener<MediaItem> {
    /**
     * Argument keys for the bundle built by newInstance, read back in initView and
     * playCurrentVersionPos.
     */
    private static final String CHAPTER_ID = "chapter_id";
    private static final String BIBLE_ID = "bible_id";
    private static final String BIBLE_NAME = "bible_name";
    @BindView(R.id.recycler_media_chapter)
    RecyclerView mRecyclerMediaChapter;
    
    private ChapterAdapter mChapterMediaAdapter;
    private BibleRemoteDataSource mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();
    private BibleLocalDataSource mBibleLocalDataSource = BibleLocalDataSourceImp.getInstance();

    /**
     * The volume whose chapters are listed. It is null until changeVolumeId runs, and
     * getChapterList returns early while it is null.
     */
    private BibleRollModel.TestamentsBean mCurrentVolumeModel = null;
    private DownloadMediaManager mDownloadManager = DownloadMediaManager.getInstance();
    /**
     * Set by updateDownloadEditState, copied onto each model's editing flag, and read by
     * selectMediaItem to decide between toggling and playing.
     */
    private boolean isOpenChooseDownloadMode = false;
    private MediaPlayManager mediaPlayManager = MediaPlayManager.getInstance();
    /**
     * Becomes true on the first initData even when no volume is set yet, so that call runs only
     * once and later volume changes are loaded directly by changeVolumeId.
     */
    private boolean isInit = false;
    private String mBibleId;
    private String mBibleName;
    /**
     * Cleared after the argument chapter has been played once, so lists loaded by later volume
     * changes do not start playback again.
     */
    private boolean isAutoPlay = true;

    public static MediaChapterFragment newInstance(String bibleId, String bibleName, String ChapterId) {
        Bundle args = new Bundle();
        args.putString(CHAPTER_ID, ChapterId);
        args.putString(BIBLE_ID, bibleId);
        args.putString(BIBLE_NAME, bibleName);
        MediaChapterFragment fragment = new MediaChapterFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_voice_chapter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mBibleId = getArguments().getString(BIBLE_ID);
            mBibleName = getArguments().getString(BIBLE_NAME);
        }

        mRecyclerMediaChapter.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mChapterMediaAdapter = new ChapterAdapter();
        mChapterMediaAdapter.bindToRecyclerView(mRecyclerMediaChapter);
        // Item clicks are routed to selectMediaItem with the adapter position.
        mChapterMediaAdapter.setOnItemClickListener((adapter, view, i) -> selectMediaItem(i));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (!isInit) {
            getChapterList();
            isInit = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so download events arrive only while
        // the view and adapter exist.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens to the player only between onResume and onPause.
        mediaPlayManager.registerPlaylistListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaPlayManager.unRegisterPlaylistListener(this);
    }

    /**
     * 下载状态有 未下载，下载中，已下载，下载失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(MediaDownloadEvent event) {
        List<BibleSectionModel> audioList = mChapterMediaAdapter.getData();
        List<DownloadedBibleMediaEntity> downloadChapterList = mBibleLocalDataSource.getDownloadMediaList(mBibleId);

        // Each chapter is rechecked against the source that matches the event's state. State 3
        // uses local records, state 2 the manager's downloading list, and state 4 its error list.
        // Other event states change no model but still trigger a redraw.
        for (BibleSectionModel audio : audioList) {
            if (event.downloadState == 3) {
                for (DownloadedBibleMediaEntity entity : downloadChapterList) {
                    if (entity.getId().equals(audio.getId())) {
                        audio.setDownloadState(3);
                        audio.setAudioUrl(entity.getLocalPath());
                        break;
                    }
                }
            } else if (event.downloadState == 2) {
                List<BibleSectionModel> downloadingList = DownloadMediaManager.getInstance().getDownloadingList();

                for (BibleSectionModel downloadingAudio : downloadingList) {
                    if (downloadingAudio.getId().equals(audio.getId())) {
                        audio.setDownloadState(2);
                        break;
                    }
                }
                // Runs for every chapter on a state-2 event, whether matched or not, so all
                // selections are cleared once a download starts.
                audio.setSelected(false);
            } else if (event.downloadState == 4) {
                List<BibleSectionModel> downloadErrorList = DownloadMediaManager.getInstance().getDownloadErrorList();

                for (BibleSectionModel downloadError : downloadErrorList) {
                    if (downloadError.getId().equals(audio.getId())) {
                        audio.setDownloadState(4);
                        break;
                    }
                }
            }
        }

        mChapterMediaAdapter.notifyDataSetChanged();
    }

    private void selectMediaItem(int position) {
        BibleSectionModel mediaItem = mChapterMediaAdapter.getData().get(position);

        // In choose mode, only chapters in state 1 toggle. Any other tap starts playback,
        // including a tap on a downloaded chapter while choose mode is on.
        if (isOpenChooseDownloadMode && mediaItem.getDownloadState() == 1) {
            mediaItem.setSelected(!mediaItem.isSelected());
            mChapterMediaAdapter.notifyItemChanged(position);

            // The manager's pre-select list is the shared record; localizationSelectedChapter
            // reads it back to restore the checks after a reload.
            if (mediaItem.isSelected()) {
                mDownloadManager.putPreSelect(mediaItem);
            } else {
                mDownloadManager.removePreSelect(mediaItem);
            }
        } else {
            // Passes the full chapter list and the tapped chapter's id to the play manager.
            MediaPlayManager.getInstance().playChapterMedia(mChapterMediaAdapter.getData(), mediaItem.getId());
        }
    }

    //获取章节列表
    private void getChapterList() {
        if (mCurrentVolumeModel == null) {
            return;
        }
        // onStart registers the call with the base fragment's call manager. Network errors and
        // finish are ignored, so the grid keeps its previous data when a fetch fails.
        mBibleRemoteDataSource.getVolumeChapterList(mCurrentVolumeModel.getId(), new ResponseCallback<List<BibleSectionModel>>() {
            @Override
            public void onSuccess(List<BibleSectionModel> modelList) {
                for (BibleSectionModel bibleSectionModel : modelList) {
                    // Tags each chapter with the bible id and name taken from the arguments before
                    // merging.
                    bibleSectionModel.setBibleId(mBibleId);
                    bibleSectionModel.setBibleName(mBibleName);
                }
                localizationSelectedChapter(modelList);
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetError(String msg) {

            }
        });
    }

    /**
     * 本地和预选的章节匹配
     * 下载状态的章节匹配
     */
    private void localizationSelectedChapter(List<BibleSectionModel> modelList) {
        List<BibleSectionModel> preSelect = DownloadMediaManager.getInstance().getPreSelectList();
        //匹配本地下载成功的媒体文件的章节
        List<DownloadedBibleMediaEntity> downloadChapterList = mBibleLocalDataSource.getDownloadMediaList(mBibleId);

        //遍历出所有章节列表，和本地下载的章节列表匹配
        for (BibleSectionModel bibleSectionModel : modelList) {
            // Each chapter starts as not downloaded (1), and the checks below run in order, so a
            // later match wins. Downloading (2) overrides a local record (3), and failure (4)
            // overrides both. For example, a chapter found both on disk and in the error list ends
            // as 4.
            bibleSectionModel.setDownloadState(1);
            bibleSectionModel.setEditing(isOpenChooseDownloadMode);
            bibleSectionModel.setVolumeName(mCurrentVolumeModel.getTitle());
            bibleSectionModel.setVolumeIndex(String.valueOf(mCurrentVolumeModel.getNumber()));

            for (DownloadedBibleMediaEntity entity : downloadChapterList) {
                if (entity.getId().equals(bibleSectionModel.getId())) {
                    bibleSectionModel.setAudioUrl(entity.getLocalPath());
                    bibleSectionModel.setDownloadState(3);
                    break;
                }
            }

            List<BibleSectionModel> downloadingList = DownloadMediaManager.getInstance().getDownloadingList();

            for (BibleSectionModel downloadingAudio : downloadingList) {
                if (downloadingAudio.getId().equals(bibleSectionModel.getId())) {
                    bibleSectionModel.setDownloadState(2);
                    break;
                }
            }

            List<BibleSectionModel> downloadErrorList = DownloadMediaManager.getInstance().getDownloadErrorList();

            for (BibleSectionModel downloadError : downloadErrorList) {
                if (downloadError.getId().equals(bibleSectionModel.getId())) {
                    bibleSectionModel.setDownloadState(4);
                    break;
                }
            }

            // A pre-select id match sets selected to true and stops the loop. Each non-matching
            // entry before it sets false. Example: with pre-select [A, B], chapter B is set false
            // by A, then true by B.
            for (BibleSectionModel preSelectModel : preSelect) {
                if (bibleSectionModel.getId().equals(preSelectModel.getId())) {
                    bibleSectionModel.setSelected(true);
                    break;
                } else {
                    bibleSectionModel.setSelected(false);
                }
            }
        }
        // The data is replaced before auto-play and before the playing highlight, so both act on
        // the new list.
        mChapterMediaAdapter.setNewData(modelList);
        //自动播放参数中指定的章节
        playCurrentVersionPos(modelList);
        updateQuicklyUi();
    }

    /**
     * 播放参数中指定的章节，只自动播放一次
     */
    private void playCurrentVersionPos(List<BibleSectionModel> modelList) {
        // The chapter id is read from the arguments on each load; isAutoPlay limits playback to
        // the first list loaded.
        String chapterId = getArguments().getString(CHAPTER_ID);
        if (EmptyUtils.assertNotEmpty(chapterId) && isAutoPlay) {
            MediaPlayManager.getInstance().playChapterMedia(modelList, chapterId);
            isAutoPlay = false;
        }
    }

    /**
     * Before the first initData this only stores the volume, which initData then loads. Afterwards
     * it fetches the new volume's chapters at once.
     */
    public void changeVolumeId(BibleRollModel.TestamentsBean volumeModel) {
        mCurrentVolumeModel = volumeModel;
        if (isInit) {
            getChapterList();
            isInit = true;
        }
    }

    /**
     * Only state-1 chapters change, both the model flag and the manager's pre-select list;
     * downloaded, downloading and failed chapters keep their flags. The method does nothing before
     * initView creates the adapter.
     */
    public void selectAllChapter(boolean isSelectAll) {
        if (mChapterMediaAdapter == null) {
            return;
        }

        List<BibleSectionModel> modelList = mChapterMediaAdapter.getData();
        for (BibleSectionModel bibleSectionModel : modelList) {
            if (bibleSectionModel.getDownloadState() == 1) {
                bibleSectionModel.setSelected(isSelectAll);

                if (isSelectAll) {
                    mDownloadManager.putPreSelect(bibleSectionModel);
                } else {
                    mDownloadManager.removePreSelect(bibleSectionModel);
                }
            }
        }

        mChapterMediaAdapter.notifyDataSetChanged();
    }

    /**
     * The mode flag is stored even before the adapter exists, so chapters loaded later receive it
     * in localizationSelectedChapter.
     */
    public void updateDownloadEditState(boolean isMode) {
        isOpenChooseDownloadMode = isMode;
        if (mChapterMediaAdapter != null) {
            List<BibleSectionModel> modelList = mChapterMediaAdapter.getData();
            for (BibleSectionModel bibleSectionModel : modelList) {
                bibleSectionModel.setEditing(isMode);
            }

            mChapterMediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the playing chapter right after a load, because the player may already be on an item
     * from before this list existed.
     */
    private void updateQuicklyUi() {
        PlaylistItemChange<MediaItem> itemChange = mediaPlayManager.getCurrentItemChange();
        if (itemChange != null) {
            onPlaylistItemChanged(itemChange.getCurrentItem(), itemChange.getHasNext(), itemChange.getHasNext());
        }
    }

    @Override
    public boolean onPlaylistItemChanged(@Nullable MediaItem currentItem, boolean hasNext, boolean hasPrevious) {
        // Every chapter whose id equals the current audio's id is flagged as playing and all
        // others are cleared. An item without a BibleSectionModel, or a call before the adapter
        // exists, changes nothing.
        if (currentItem != null) {
            BibleSectionModel audio = currentItem.getBibleAudio();

            if (mChapterMediaAdapter != null && audio != null) {
                List<BibleSectionModel> data = mChapterMediaAdapter.getData();
                for (BibleSectionModel viewObject : data) {
                    if (viewObject.getId().equals(audio.getId())) {
                        viewObject.setPlaying(true);
                    } else {
                        viewObject.setPlaying(false);
                    }
                }
                mChapterMediaAdapter.notifyDataSetChanged();
            }
        }
        return false;
    }

    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        return false;
    }
}
