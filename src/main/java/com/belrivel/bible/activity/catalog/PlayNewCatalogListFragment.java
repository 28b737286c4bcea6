/*
 * Shows an audio catalog as two linked lists, volumes on the left and a three-column grid of
 * chapters on the right, and drives playback and batch downloads from them. The volume list is
 * fetched first, and the chosen volume's chapters are fetched next. Each chapter is tagged with
 * its download state before the grid is bound. The selected index, the displayed and playing
 * volume ids, the playing chapter id and the edit flag are shared by both adapters and by the
 * EventBus handlers, which redraw the lists after playback or download changes. Scroll listeners
 * pass nested scrolling between the two lists and the hosting PlayMediaActivity's behaviors.
 */
package com.belrivel.bible.activity.catalog;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.playmedia.DownloadMediaManager;
import com.belrivel.bible.activity.playmedia.MediaDownloadEvent;
import com.belrivel.bible.activity.playmedia.PlayMediaActivity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntity;
import com.belrivel.bible.dialog.LoadingDialog;
import com.belrivel.bible.event.CatalogRefreshEvent;
import com.belrivel.bible.event.CatalogyTypeNewClickEvent;
import com.belrivel.bible.event.CatalogyTypeOldClickEvent;
import com.belrivel.bible.event.MediaItemUpdate;
import com.belrivel.bible.event.MediaVolumnClickEvent;
import com.belrivel.bible.model.BibleBook.BibleRollModel;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.belrivel.bible.view.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 章节、节目目录列表（声音）
 */
public class PlayNewCatalogListFragment extends NewBaseFragment {

    /**
     * Bundle keys written by newInstance and read back in initData; both must use the same
     * constants.
     */
    private final static String BIBLE_ID = "bible_id";
    private final static String BIBLE_NAME = "bible_name";
    private final static String CHAPTER_ID = "chapter_id";

    private final static String VOLUME_ID = "volume_id";
    private final static String TYPE = "type";
    /**
     * The volume list; initView gives it a LinearLayoutManager, which the
     * scrollToPositionWithOffset casts rely on.
     */
    @BindView(R.id.roll_recycle)
    RecyclerView rollRecycleView;
    /**
     * The chapter grid; setSecAdapter replaces its layout manager and adapter on every chapter
     * load.
     */
    @BindView(R.id.section_recycle)
    RecyclerView secRecycleView;

    private DividerGridItemDecoration dividerGridItemDecoration;

    private LoadingDialog loadingDialog;
    /**
     * Volumes shown in the left list, taken from getNewTestaments() of the fetched roll model;
     * every volume index in this class points into this list.
     */
    private List<BibleRollModel.TestamentsBean> oldRollList = new ArrayList<>();
    private List<BibleRollModel.TestamentsBean> newRollList = new ArrayList<>();

    /**
     * Chapters of the displayed volume; this list is replaced on each load and handed to the new
     * grid adapter and to MediaPlayManager when a chapter is tapped.
     */
    private List<BibleSectionModel> mediaList = new ArrayList<>();
    private BaseQuickAdapter<BibleRollModel.TestamentsBean, BaseViewHolder> mRollAdapter;
    private BaseQuickAdapter<BibleSectionModel, BaseViewHolder> mSecAdapter;
    private BibleRollModel mVolumeMediaList;
    /**
     * Index in oldRollList of the volume being displayed, which is the one painted white in the
     * volume list.
     */
    private int selected = 0;
    /**
     * Third condition for painting a chapter red in the grid; set true whenever a chapter is
     * tapped or the playing item is refreshed.
     */
    private boolean isOldCovenant = false;
    private String mBibleId = "";
    private String mBibleName = "";
    /**
     * Id of the volume that holds the playing or passed-in chapter, painted red in the volume
     * list; empty means no volume is highlighted.
     */
    private String mVolumeId = "";
    /**
     * Id of the volume whose chapters are in the grid; it differs from mVolumeId while the user
     * browses another volume.
     */
    private String mCurrentVolumeId = "";
    /**
     * Id of the playing chapter, compared as a string with each section id to pick the red grid
     * cell.
     */
    private String mChapterId = "";
    /**
     * Download edit mode: the grid shows checkboxes for choosing chapters instead of download
     * labels.
     */
    private boolean isEdit = false;
    private DownloadMediaManager mDownloadManager = DownloadMediaManager.getInstance();


    /**
     * Packs the starting bible, volume, chapter and the isOldCovenant flag into arguments, so the
     * fragment rebuilds the same state after the system recreates it.
     */
    public static PlayNewCatalogListFragment newInstance(String bibleId, String bibleName, String volumeId, String chapterId, boolean isOldCovenant) {
        Bundle args = new Bundle();
        args.putString(CHAPTER_ID, chapterId);
        args.putString(BIBLE_ID, bibleId);
        args.putString(BIBLE_NAME, bibleName);
        args.putString(VOLUME_ID, volumeId);
        args.putBoolean(TYPE, isOldCovenant);
        PlayNewCatalogListFragment fragment = new PlayNewCatalogListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_play_new_catalog_list;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers for the @Subscribe handlers below; onDestroy unregisters, so events can arrive
        // after the view is gone.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(getActivity());
        dividerGridItemDecoration = new DividerGridItemDecoration(getContext());
        rollRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The scroll coordination needs the host's mBehavior and llBehavior, so it is attached
        // only when the fragment sits in PlayMediaActivity.
        if (getActivity() instanceof PlayMediaActivity) {
            final PlayMediaActivity activity = (PlayMediaActivity) getActivity();

            secRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Without the host behavior there is nothing to notify, so every callback is
                    // skipped until the activity sets it.
                    if (activity.mBehavior == null) {
                        return;
                    }
                    // Skips the zero-delta onScrolled calls that RecyclerView makes after a layout
                    // pass, so only real scrolling changes nested-scroll ownership.
                    if (dy != 0) {
                        // At the top, or moving up, the outer container stops nested scrolling and
                        // both lists take it back; otherwise the outer container gets it.
                        if ((!recyclerView.canScrollVertically(-1) || dy < 0)) {
                            // View.setNestedScrollingEnabled exists only from API 21, hence the
                            // version checks around every llBehavior call.
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(false);
                            }
                            secRecycleView.setNestedScrollingEnabled(true);
                            rollRecycleView.setNestedScrollingEnabled(true);
                            // 顶部了
                            activity.mBehavior.setCurrentScrollViewOnTop(true);
                        } else {
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(true);
                            }
                        }
                        // 检查内容滚动视图是否处于底部。
                        if (!recyclerView.canScrollVertically(1)) {
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(true);
                            }
                            secRecycleView.setNestedScrollingEnabled(false);
                            rollRecycleView.setNestedScrollingEnabled(false);
                            // 底部了
                            activity.mBehavior.setCurrentScrollViewBottom(true);
                        } else {
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(false);
                            }
                        }
                    }
                }
            });

            // Same top and bottom hand-off as for the grid, but it changes only the outer
            // container and the behavior flags, never the lists' own nested scrolling.
            rollRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (activity.mBehavior == null) {
                        return;
                    }
                    if (dy != 0) {
                        if ((!recyclerView.canScrollVertically(-1) || dy < 0)) {
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(false);
                            }
                            // 顶部了
                            activity.mBehavior.setCurrentScrollViewOnTop(true);
                        } else {
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(true);
                            }
                        }
                        // 检查屏幕滚动视图是否处于底部。
                        if (!recyclerView.canScrollVertically(1)) {
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(true);
                            }

                            // 底部了
                            activity.mBehavior.setCurrentScrollViewBottom(true);
                        } else {
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(false);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Arguments take priority; without them the cached bible is used with no volume and
        // chapter "0", so the playing-item fallback below is skipped.
        if (this.getArguments() != null) {
            mBibleId = getArguments().getString(BIBLE_ID);
            mBibleName = getArguments().getString(BIBLE_NAME);
            mVolumeId = getArguments().getString(VOLUME_ID);
            mChapterId = getArguments().getString(CHAPTER_ID);
            isOldCovenant = getArguments().getBoolean(TYPE);
        } else {
            mBibleId = CacheBibleVersion.getBibleId();
            mBibleName = CacheBibleVersion.getBibleName();
            mVolumeId = "";
            mChapterId = "0";
        }
        // At start the displayed volume is the highlighted one, so a passed-in chapter can match
        // in the grid.
        mCurrentVolumeId = mVolumeId;
        // When no chapter id came in, the playing item supplies it. Its volume index is parsed as
        // a decimal integer: 39 or more clears isOldCovenant, and anything lower sets it.
        if (TextUtils.isEmpty(mChapterId) &&
                MediaPlayManager.getInstance().getCurrentItem() != null &&
                MediaPlayManager.getInstance().getCurrentItem().getBibleAudio() != null) {
            mChapterId = String.valueOf(MediaPlayManager.getInstance().getCurrentItem().getBibleAudio().getId());
            if (Integer.parseInt(MediaPlayManager.getInstance().getCurrentItem().getBibleAudio().getVolumeIndex()) >= 39) {
                isOldCovenant = false;
            } else {
                isOldCovenant = true;
            }
        }

        // Starts the chain: fetch the volumes, then select one, then fetch its chapters.
        getVoiceVolumeList(mBibleId);
    }

    /**
     * Builds a new volume adapter over the current oldRollList; it is called on each successful
     * volume fetch.
     */
    private void setRollAdapter() {
        mRollAdapter = new BaseQuickAdapter<BibleRollModel.TestamentsBean, BaseViewHolder>(R.layout.item_audio_catalog_new_roll, oldRollList) {
            @Override
            protected void convert(BaseViewHolder holder, BibleRollModel.TestamentsBean bean) {
                int position = holder.getAdapterPosition();
                TextView titleTv = holder.getView(R.id.title_tv);
                LinearLayout rootView = holder.getView(R.id.root_view);
                titleTv.setText(bean.getTitle());
                // Neighbours of the selected row get their own rounded shapes. For example, with
                // selected = 2, row 2 is white, row 1 gets the bottom shape, row 3 gets the roll
                // shape, and every other row gets the plain light background.
                if (position == selected) {
                    holder.setBackgroundColor(R.id.root_view, getResources().getColor(R.color.white));
                } else if (selected - 1 >= 0 && selected - 1 == position) {
                    rootView.setBackground(getResources().getDrawable(R.drawable.shape_new_catalog_bottom_bg));
                } else if (selected + 1 < oldRollList.size() && selected + 1 == position) {
                    rootView.setBackground(getResources().getDrawable(R.drawable.shape_new_catalog_roll_bg));
                } else {
                    holder.setBackgroundColor(R.id.root_view, getResources().getColor(R.color.readlightbg));
                }

                // Red marks the volume holding the playing chapter, and it outranks the dark text
                // of the selected row.
                if (bean.getId().equals(mVolumeId)) {
                    titleTv.setTextColor(getResources().getColor(R.color.fontrede4a));
                } else if (position == selected) {
                    titleTv.setTextColor(Color.parseColor("#FF222222"));
                } else {
                    titleTv.setTextColor(Color.parseColor("#FF555555"));
                }
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int positions) {
                super.onBindViewHolder(holder, positions);
            }
        };
        rollRecycleView.setAdapter(mRollAdapter);

        mRollAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the displayed volume changes here; mVolumeId and the red highlight stay
                // with the playing chapter until a chapter is tapped.
                selected = position;
                mCurrentVolumeId = oldRollList.get(position).getId();
                // The chapter fetch is async, so the grid fills in later; the volume list is
                // redrawn at once to move the white row.
                getChapterList(selected);
                mRollAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new MediaVolumnClickEvent());
            }
        });
    }

    /**
     * The decoration is removed before it is re-added because this runs for each chapter load;
     * without that, dividers would stack up on the same grid.
     */
    private void setSecAdapter() {
        secRecycleView.removeItemDecoration(dividerGridItemDecoration);
        secRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        secRecycleView.addItemDecoration(dividerGridItemDecoration);

        mSecAdapter = new BaseQuickAdapter<BibleSectionModel, BaseViewHolder>(R.layout.item_new_catalog_section, mediaList) {
            @Override
            protected void convert(BaseViewHolder holder, BibleSectionModel section) {
                TextView titleTv = holder.getView(R.id.title_tv);
                TextView downloadIv = holder.getView(R.id.download_iv);
                CheckBox checkBox = holder.getView(R.id.checkbox);
                checkBox.setChecked(section.isSelected());
                // Edit mode: a checkbox appears for each chapter, drawn as not choosable when
                // already downloaded (state 3), swapped for a "downloading" label when in progress
                // (2), and drawn as a normal radio button otherwise.
                if (isEdit) {
                    downloadIv.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);

                    if (section.getDownloadState() == 3) {
                        downloadIv.setVisibility(View.GONE);
                        checkBox.setBackground(getResources().getDrawable(R.mipmap.list_choose_not));
                    } else if (section.getDownloadState() == 2) {
                        checkBox.setVisibility(View.GONE);
                        downloadIv.setVisibility(View.VISIBLE);
                        downloadIv.setText("下载中");
                    } else {
                        checkBox.setBackground(getResources().getDrawable(R.drawable.selector_radiobutton_bg));
                    }
                } else {
                    // Normal mode: downloaded chapters show the checkbox graphic instead of the
                    // label, in-progress ones read "downloading", and states 1 and 4 keep the
                    // "download" label.
                    downloadIv.setVisibility(View.VISIBLE);
                    downloadIv.setText("下载");

                    if (section.getDownloadState() == 2) {
                        checkBox.setVisibility(View.GONE);
                        downloadIv.setVisibility(View.VISIBLE);
                        downloadIv.setText("下载中");
                    } else if (section.getDownloadState() == 3) {
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setBackground(getResources().getDrawable(R.mipmap.list_choose_not));
                        downloadIv.setVisibility(View.GONE);
                    }
                    if (section.getDownloadState() != 3) {
                        checkBox.setVisibility(View.GONE);
                    }
                }

                titleTv.setText("" + section.getNumber());
                // Red only when the ids match and the displayed volume is the playing one, so the
                // same chapter number in another volume stays black.
                if (mChapterId.equals(String.valueOf(section.getId())) && mVolumeId.equals(mCurrentVolumeId) && isOldCovenant) {
                    titleTv.setTextColor(getResources().getColor(R.color.fontrede4a));
                } else {
                    titleTv.setTextColor(getResources().getColor(R.color.fontBlack555));
                }

            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int positions) {
                super.onBindViewHolder(holder, positions);
            }
        };
        secRecycleView.setAdapter(mSecAdapter);


        mSecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BibleSectionModel model = mediaList.get(position);
                // In edit mode a tap toggles the chapter's pre-selection; downloaded chapters are
                // never added, so deselecting or tapping a downloaded one removes it.
                if (isEdit) {
                    model.setSelected(!model.isSelected());
                    if (model.isSelected() && model.getDownloadState() != 3) {
                        mDownloadManager.putPreSelect(model);
                    } else {
                        mDownloadManager.removePreSelect(model);
                    }
                } else {
                    // A normal tap makes this chapter the playing one: its volume becomes the
                    // highlighted volume before playback of the whole list starts at the tapped id
                    // and the player screen is opened.
                    isOldCovenant = true;
                    mChapterId = String.valueOf(mediaList.get(position).getId());
                    mVolumeId = mCurrentVolumeId;

                    mRollAdapter.notifyDataSetChanged();
                    MediaPlayManager.getInstance().playChapterMedia(mediaList, model.getId());
                    PlayMediaActivity.start(requireContext(), mBibleId, mBibleName, mVolumeId, model.getId());
                }
                mSecAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new CatalogyTypeNewClickEvent());
            }
        });
    }


    /**
     * Switches the grid between download labels and checkboxes; it is safe before the first
     * chapter load because the adapter may still be null.
     */
    public void updateDownloadEditState(boolean isEdit) {
        this.isEdit = isEdit;
        if (mSecAdapter != null)
            mSecAdapter.notifyDataSetChanged();
    }

    /**
     * Only chapters in state 1 (not downloaded) are checked or unchecked, so downloading,
     * downloaded and failed ones keep their state. Unchecking also empties the whole pre-select
     * list, including entries from other volumes, and posts MediaVolumnClickEvent.
     */
    public void selectAllChapter(boolean isCheck) {
        if (mSecAdapter == null)
            return;
        for (BibleSectionModel section : mSecAdapter.getData()) {
            if (section.getDownloadState() == 1) {
                section.setSelected(isCheck);
                if (isCheck) {
                    mDownloadManager.putPreSelect(section);
                } else {
                    mDownloadManager.removePreSelect(section);
                }
            }
        }
        if (!isCheck) {
            mDownloadManager.clearPreSelectList();
            EventBus.getDefault().post(new MediaVolumnClickEvent());
        }

        mSecAdapter.notifyDataSetChanged();
    }

    /**
     * An index past the end of oldRollList ends the call without a request; with three volumes,
     * index 3 returns at once.
     */
    private void getChapterList(int volumn) {
        if (oldRollList != null && oldRollList.size() <= volumn)
            return;
        RepositoryFactory.getBibleDataSource()
                .getVolumeChapterList(oldRollList.get(volumn).getId(), new ResponseCallback<List<BibleSectionModel>>() {
                    @Override
                    public void onSuccess(List<BibleSectionModel> mediaList) {
                        // Drops responses for a volume that is no longer selected, so a slow reply
                        // cannot overwrite the grid after the user taps another volume.
                        if (volumn != selected) {
                            return;
                        }
                        for (BibleSectionModel sectionModel : mediaList) {
                            // Each chapter is stamped with the bible id and name before it goes to
                            // the player or download manager.
                            sectionModel.setBibleId(mBibleId);
                            sectionModel.setBibleName(mBibleName);
                        }
                        localizationSelectedChapter(mediaList, volumn);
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
     * 下载状态：1 未下载，2 下载中，3 已下载，4 下载失败
     *
     * @param volumChapter 章节数据
     * @param volumn       卷位置下标
     */
    private void localizationSelectedChapter(List<BibleSectionModel> volumChapter, int volumn) {
        // Works out each chapter's state from the fetched list and the download manager's lists,
        // then rebuilds the grid adapter around the result.
        List<BibleSectionModel> preSelectList = DownloadMediaManager.getInstance().getPreSelectList();
        List<DownloadedBibleMediaEntity> downloadedList = BibleLocalDataSourceImp.getInstance().getDownloadMediaList(mBibleId);
        for (BibleSectionModel model : volumChapter) {
            // The checks below run in a fixed order and the last match wins. A chapter starts at 1
            // and becomes 3 if it is stored locally, then 2 if downloading, then 4 if it failed;
            // one found both stored and failed ends as 4.
            model.setDownloadState(1);
            model.setEditing(isEdit);
            model.setVolumeName(oldRollList.get(volumn).getTitle());
            model.setVolumeIndex(String.valueOf(oldRollList.get(volumn).getNumber()));
            for (DownloadedBibleMediaEntity downloadedMedia : downloadedList) {
                if (downloadedMedia.getId().equals(model.getId())) {
                    // A downloaded chapter's audio url is replaced by its local file path, so
                    // playback uses the stored file.
                    model.setAudioUrl(downloadedMedia.getLocalPath());
                    model.setDownloadState(3);
                    break;
                }
            }

            for (BibleSectionModel downloadingSection : DownloadMediaManager.getInstance().getDownloadingList()) {
                if (downloadingSection.getId().equals(model.getId())) {
                    model.setDownloadState(2);
                    break;
                }
            }

            for (BibleSectionModel downloadErrorSection : DownloadMediaManager.getInstance().getDownloadErrorList()) {
                if (downloadErrorSection.getId().equals(model.getId())) {
                    model.setDownloadState(4);
                    break;
                }
            }

            // Each pass overwrites the flag, so this loop alone keeps only the comparison with the
            // last pre-selected entry; isSelect below sets it back to true for a match anywhere,
            // and an empty list leaves the flag as fetched.
            for (BibleSectionModel preIeSelect : preSelectList) {
                if (model.getId().equals(preIeSelect.getId())) {
                    model.setSelected(true);
                } else {
                    model.setSelected(false);
                }
            }

            if (isSelect(model)) {
                model.setSelected(true);
            }
        }
        // The field is replaced, not refilled, so the grid adapter is rebuilt around the new list.
        mediaList = volumChapter;
        setSecAdapter();
    }

    /**
     * Linear search of the pre-select list by id; true when any entry matches the chapter.
     */
    private boolean isSelect(BibleSectionModel model) {
        for (BibleSectionModel sectionModel : mDownloadManager.getPreSelectList()) {
            if (sectionModel.getId().equals(model.getId())) {
                return true;
            }
        }
        return false;
    }


    private void getVoiceVolumeList(String bibleId) {
        BibleRemoteDataSourceImp.getInstance().getVoiceVolumeList(bibleId, new ResponseCallback<BibleRollModel>() {

            @Override
            public void onSuccess(BibleRollModel mediaList) {
                if (mediaList != null) {
                    mVolumeMediaList = mediaList;
                    // Only the list from getNewTestaments() is shown; the roll model is kept in
                    // mVolumeMediaList.
                    oldRollList = mVolumeMediaList.getNewTestaments();
                    // The adapter must exist before the notify and scroll below, since
                    // mRollAdapter is null until the first success.
                    setRollAdapter();
                    // Selects the volume matching mVolumeId, or the first one, and scrolls it to
                    // the top before loading its chapters.
                    selected = getVolumeIndexFromData(mVolumeMediaList);
                    mRollAdapter.notifyDataSetChanged();
                    ((LinearLayoutManager) (rollRecycleView.getLayoutManager())).scrollToPositionWithOffset(selected, 0);
                    getChapterList(selected);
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
            public void onNetError(String msg) {

            }
        });
    }

    /**
     * Returns the index in oldRollList of the volume whose id equals mVolumeId, or 0 when none
     * matches. For example, an empty mVolumeId from the cached fallback selects index 0.
     */
    private int getVolumeIndexFromData(BibleRollModel mediaList) {
        for (int i = 0; i < oldRollList.size(); i++) {
            if (mVolumeId.equals(oldRollList.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Closes a loading dialog still showing when the fragment comes back to the foreground.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaItemUpdate(MediaItemUpdate itemUpdate) {
        updateMediaItem();
    }


    /**
     * Takes the playing item's chapter and volume and redraws both lists. It does nothing until
     * the grid adapter exists or while the fragment isn't the visible one.
     */
    public void updateMediaItem() {
        if (getUserVisibleHint() && mSecAdapter != null) {
            MediaItem item = MediaPlayManager.getInstance().getCurrentItem();
            if (item != null) {
                BibleSectionModel bibleSectionModel = item.getBibleAudio();
                if (bibleSectionModel != null && bibleSectionModel.getId() != null) {
                    // A missing chapter id keeps the previous mChapterId, but the volume is still
                    // looked up.
                    mChapterId = bibleSectionModel.getId();
                }
                isOldCovenant = true;
                // The playing volume is looked up from the playing item's volume index.
                if (bibleSectionModel != null) {
                    // Volumes are matched on their number in text form, so volume index "5"
                    // matches the bean whose number is 5. With no match the id stays empty, which
                    // leaves no volume painted red.
                    mVolumeId = "";
                    for (BibleRollModel.TestamentsBean bean : oldRollList) {
                        if (String.valueOf(bean.getNumber()).equals(bibleSectionModel.getVolumeIndex())) {
                            mVolumeId = bean.getId();
                            break;
                        }
                    }
                }

                mSecAdapter.notifyDataSetChanged();
                mRollAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change redraws the highlights; the guards in updateMediaItem make calls
        // before the lists are built do nothing.
        updateMediaItem();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CatalogRefreshEvent event) {
        // Updates the playing chapter and the isOldCovenant flag with the same volume-index rule
        // as initData; no adapter is notified here, so the change shows on the next bind.
        if (MediaPlayManager.getInstance().getCurrentItem() != null &&
                MediaPlayManager.getInstance().getCurrentItem().getBibleAudio() != null) {
            mChapterId = String.valueOf(MediaPlayManager.getInstance().getCurrentItem().getBibleAudio().getId());
            if (Integer.parseInt(MediaPlayManager.getInstance().getCurrentItem().getBibleAudio().getVolumeIndex()) >= 39) {
                isOldCovenant = false;
            } else {
                isOldCovenant = true;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CatalogyTypeOldClickEvent clickEvent) {
        if (mSecAdapter != null) {
            mSecAdapter.notifyDataSetChanged();
        }
        // Returns the catalog to its first volume and clears mVolumeId, so no volume is painted
        // red, then loads that volume's chapters.
        selected = 0;
        if (mRollAdapter != null) {
            mVolumeId = "";
            // Guards get(0) on an empty volume list; mCurrentVolumeId then keeps its old value.
            if (!oldRollList.isEmpty()) {
                mCurrentVolumeId = oldRollList.get(selected).getId();
            }
            ((LinearLayoutManager) (rollRecycleView.getLayoutManager())).scrollToPositionWithOffset(selected, 0);
            mRollAdapter.notifyDataSetChanged();
            getChapterList(selected);
        }
    }


    /**
     * 接受下载事件通知改变下载状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(MediaDownloadEvent event) {
        // Updates download states in place on the bound chapters, using the state carried by the
        // event; events that arrive before the grid exists are ignored.
        if (mSecAdapter == null)
            return;
        List<BibleSectionModel> section = mSecAdapter.getData();
        List<DownloadedBibleMediaEntity> downloadedList = BibleLocalDataSourceImp.getInstance()
                .getDownloadMediaList(mBibleId);
        for (BibleSectionModel model : section) {
            // State 3: chapters now stored locally are marked done, dropped from the pre-select
            // list and pointed at their local file.
            if (event.downloadState == 3) {
                for (DownloadedBibleMediaEntity downloadedMedia : downloadedList) {
                    if (downloadedMedia.getId().equals(model.getId())) {
                        model.setDownloadState(3);
                        mDownloadManager.removePreSelect(model);
                        model.setAudioUrl(downloadedMedia.getLocalPath());
                        break;
                    }
                }
            } else if (event.downloadState == 2) {
                for (BibleSectionModel downloadingSection : DownloadMediaManager.getInstance().getDownloadingList()) {
                    if (downloadingSection.getId().equals(model.getId())) {
                        model.setDownloadState(2);
                        break;
                    }
                }
                model.setSelected(false);
            } else if (event.downloadState == 4) {
                for (BibleSectionModel downloadErrorSection : DownloadMediaManager.getInstance().getDownloadErrorList()) {
                    if (downloadErrorSection.getId().equals(model.getId())) {
                        model.setDownloadState(4);
                        break;
                    }
                }
            }
        }
        mSecAdapter.notifyDataSetChanged();
    }

}
