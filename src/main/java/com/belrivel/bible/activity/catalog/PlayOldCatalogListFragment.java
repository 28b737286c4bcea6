/*
 * Shows an audio catalog as two linked lists: a vertical list of volumes taken from the
 * old-testament part of a remote volume model, and a three-column grid of the chosen volume's
 * chapters. Loading runs in a fixed order: initData, then getVoiceVolumeList, then getChapterList
 * for the selected row, then localizationSelectedChapter, which merges download and pre-selection
 * state into the chapters before rebuilding the grid adapter. Tapping a chapter either plays it
 * or, in download edit mode, toggles it in the shared DownloadMediaManager pre-select list.
 * EventBus handlers, registered in initView and unregistered in onDestroy, keep the
 * playing-chapter highlight and the download states in step with the player and downloader.
 */
package com.belrivel.bible.activity.catalog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.belrivel.bible.view.CustomBottomSheetBehavior;
import com.belrivel.bible.view.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

//听经书-老约
public class PlayOldCatalogListFragment extends NewBaseFragment {

    /**
     * Argument keys written by newInstance and read back in initData.
     */
    private static final String BIBLE_ID = "bible_id";
    private static final String BIBLE_NAME = "bible_name";
    private static final String VOLUME_ID = "volume_id";
    private static final String TYPE = "type";
    private static final String CHAPTER_ID = "chapter_id";

    /**
     * Volumes shown in the volume list; starts empty and is replaced by the old-testament list
     * from the remote volume model.
     */
    private List<BibleRollModel.TestamentsBean> oldRollList = new ArrayList<>();
    private List<BibleRollModel.TestamentsBean> newRollList = new ArrayList<>();
    /**
     * Chapters of the volume currently shown in the grid; replaced as a whole by
     * localizationSelectedChapter before each grid adapter rebuild.
     */
    private List<BibleSectionModel> mediaList = new ArrayList<>();

    private BibleRollModel mVolumeMediaList;

    private BaseQuickAdapter<BibleRollModel.TestamentsBean, BaseViewHolder> mRollAdapter;
    private BaseQuickAdapter<BibleSectionModel, BaseViewHolder> mSecAdapter;
    /**
     * Shared divider decoration; setSecAdapter removes it before adding it again, so repeated
     * rebuilds do not stack dividers.
     */
    private DividerGridItemDecoration dividerGridItemDecoration;

    @BindView(R.id.roll_recycle)
    RecyclerView rollRecycleView;
    @BindView(R.id.section_recycle)
    RecyclerView secRecycleView;

    private LoadingDialog loadingDialog;

    /**
     * Row index in oldRollList of the highlighted volume; the white row and the backgrounds of its
     * two neighbours are derived from it.
     */
    private int selected = 0;

    private boolean mSelectAll = false;

    /**
     * Gates the red highlight of the playing chapter in the grid; it is set false when the playing
     * item's volume index is 39 or more, and set true whenever a chapter is played from here.
     */
    private boolean isOldCovenant = true;

    /**
     * mVolumeId is the volume holding the playing chapter, whose row is drawn red;
     * mCurrentVolumeId is the volume whose chapters the grid shows; mChapterId is the playing
     * chapter's id. The chapter highlight needs mVolumeId and mCurrentVolumeId to be equal.
     */
    private String mBibleId = "";
    private String mBibleName = "";
    private String mVolumeId = "";
    private String mCurrentVolumeId = "";
    private String mChapterId = "";

    private DownloadMediaManager mDownloadManager = DownloadMediaManager.getInstance();
    /**
     * Download edit mode flag, switched by updateDownloadEditState; it changes both how grid cells
     * are drawn and what a chapter tap does.
     */
    private boolean isEdit = false;

    /**
     * Packs the ids and the old/new flag into arguments so initData can restore them; a null or
     * empty chapter id makes initData fall back to the playing item.
     */
    public static PlayOldCatalogListFragment newInstance(String bibleId, String bibleName, String volumeId, String chapterId, boolean isOld) {
        Bundle bundle = new Bundle();
        bundle.putString(CHAPTER_ID, chapterId);
        bundle.putString(BIBLE_ID, bibleId);
        bundle.putString(BIBLE_NAME, bibleName);
        bundle.putString(VOLUME_ID, volumeId);
        bundle.putBoolean(TYPE, isOld);
        PlayOldCatalogListFragment fm = new PlayOldCatalogListFragment();
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_play_new_catalog_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //N初始化注册EventBus
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(getActivity());
        // The scroll coordination below reads fields of the host activity, so it is only attached
        // when the fragment sits in PlayMediaActivity; in any other host the lists scroll on their
        // own.
        if (getActivity() instanceof PlayMediaActivity) {
            PlayMediaActivity activity = (PlayMediaActivity) getActivity();
            secRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Hands nested scrolling back and forth between the host layout and these
                    // lists: at the top edge, or while scrolling up, the host's llBehavior stops
                    // nested scrolling and both lists take it; at the bottom edge the host takes
                    // it and both lists lose it. A dy of 0 carries no direction and is ignored.
                    if (activity.mBehavior != null) {
                        if (dy == 0) {
                            return;
                        }
                        // canScrollVertically(-1) returning false means the list is already at its
                        // top.
                        if (!recyclerView.canScrollVertically(-1) || dy < 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(false);
                            }
                            secRecycleView.setNestedScrollingEnabled(true);
                            rollRecycleView.setNestedScrollingEnabled(true);
                            activity.mBehavior.setCurrentScrollViewOnTop(true);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(true);
                            }
                        }
                        // canScrollVertically(1) returning false means there is no content below.
                        // This check runs after the top check, so for a list too short to scroll
                        // both branches fire and the bottom settings are the ones left in place.
                        if (!recyclerView.canScrollVertically(1)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(true);
                            }
                            secRecycleView.setNestedScrollingEnabled(false);
                            rollRecycleView.setNestedScrollingEnabled(false);
                            activity.mBehavior.setCurrentScrollViewBottom(true);

                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(false);
                            }
                        }
                    }
                }
            });
            rollRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Same hand-over for the volume list, except that it only toggles the host's
                    // nested scrolling and the behavior's top and bottom marks, leaving the lists'
                    // own nested-scrolling flags alone.
                    if (activity.mBehavior != null) {
                        if (dy == 0) {
                            return;
                        }
                        if (!recyclerView.canScrollVertically(-1) || dy < 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(false);
                            }
                            activity.mBehavior.setCurrentScrollViewOnTop(true);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(true);
                            }
                        }
                        if (!recyclerView.canScrollVertically(1)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(true);
                            }
                            activity.mBehavior.setCurrentScrollViewBottom(true);

                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.llBehavior.setNestedScrollingEnabled(false);
                            }
                        }
                    }
                }
            });


        }

        dividerGridItemDecoration = new DividerGridItemDecoration(getContext());
        // The volume list must use a LinearLayoutManager: getVoiceVolumeList and the
        // CatalogyTypeNewClickEvent handler cast to it to scroll the selected row to the top.
        rollRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Registers recyclerView as the nested scrolling child of the view's
     * CustomBottomSheetBehavior; returns without effect when the view is not laid out in a
     * CoordinatorLayout, or when its behavior is null or of another type.
     */
    private void setScrollable(View view, final RecyclerView recyclerView) {
        ViewGroup.LayoutParams scrollViewLayoutParams =
                view.getLayoutParams();
        if (!(scrollViewLayoutParams instanceof CoordinatorLayout.LayoutParams))
            return;

        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) scrollViewLayoutParams).getBehavior();

        if ((behavior == null) || !(behavior instanceof CustomBottomSheetBehavior))
            return;

        ((CustomBottomSheetBehavior) behavior).setNestedScrollingChildRef(recyclerView);

    }

    @Override
    protected void initData() {
        // With arguments, every value comes from newInstance; without them the cached Bible
        // version is used, no volume is marked as playing and the chapter id is "0".
        if (getArguments() != null) {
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
        // The grid first shows the volume that holds the playing chapter, so both ids start equal
        // and the chapter highlight can appear.
        mCurrentVolumeId = mVolumeId;
        // Only a null or empty chapter id, which can come only from arguments, falls back to the
        // playing item. Its volume index is parsed as an integer, so a non-numeric index throws
        // NumberFormatException; index "40" sets isOldCovenant false and "12" sets it true.
        if (TextUtils.isEmpty(mChapterId)){
            if ( MediaPlayManager.getInstance().getCurrentItem() != null && MediaPlayManager.getInstance().getCurrentItem().getBibleAudio() != null){
                mChapterId = String.valueOf(MediaPlayManager.getInstance().getCurrentItem().getBibleAudio().getId());
                if (Integer.parseInt(MediaPlayManager.getInstance().getCurrentItem().getBibleAudio().getVolumeIndex()) >= 39 ){
                    isOldCovenant = false;
                }else {
                    isOldCovenant = true;
                }
            }
        }
        // Starts the load chain: volumes first, then the chapters of the selected volume.
        getVoiceVolumeList(mBibleId);
    }

    @Override
    protected void initListener() {
    }

    private void setRollAdapter() {
        // Built over the current oldRollList reference, so it must be created after that field is
        // reassigned from the server model.
        mRollAdapter = new BaseQuickAdapter<BibleRollModel.TestamentsBean, BaseViewHolder>(R.layout.item_audio_catalog_old_roll, oldRollList) {
            @Override
            protected void convert(BaseViewHolder helper, BibleRollModel.TestamentsBean item) {
                final int position = helper.getAdapterPosition();
                TextView textView = helper.getView(R.id.title_tv);
                LinearLayout rootView = helper.getView(R.id.root_view);
                textView.setText(item.getTitle());
                // Backgrounds depend on distance from the selected row: with selected 3, row 3 is
                // white, row 2 gets the bottom shape, row 4 gets the roll shape, and every other
                // row gets the plain light background. The bounds checks keep a neighbour shape
                // from being applied past either end.
                if (position == selected) {
                    helper.setBackgroundColor(R.id.root_view, getResources().getColor(R.color.white));
                } else if (selected - 1 >= 0 && selected - 1 == position) {
                    rootView.setBackground(getResources().getDrawable(R.drawable.shape_new_catalog_bottom_bg));
                } else if (selected + 1 < oldRollList.size() && selected + 1 == position) {
                    rootView.setBackground(getResources().getDrawable(R.drawable.shape_new_catalog_roll_bg));
                } else {
                    //未选中
                    helper.setBackgroundColor(R.id.root_view, getResources().getColor(R.color.readlightbg));
                }
                // Red marks the volume holding the playing chapter whichever row is selected;
                // otherwise the selected row gets the darker grey text.
                if (item.getId().equals(mVolumeId) ){
                    textView.setTextColor(getResources().getColor(R.color.fontrede4a));
                }else {
                    if (position == selected) {
                        textView.setTextColor(Color.parseColor("#FF222222"));
                    } else {
                        textView.setTextColor(Color.parseColor("#FF555555"));
                    }
                }
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        rollRecycleView.setAdapter(mRollAdapter);
        mRollAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // selected and mCurrentVolumeId are set before the request, so the row repaints at
                // once and the response can be matched against selected.
                selected = position;
                mRollAdapter.notifyDataSetChanged();
                mCurrentVolumeId = oldRollList.get(position).getId();
                getChapterList(position);
                EventBus.getDefault().post(new MediaVolumnClickEvent());
            }
        });
    }

    private void setSecAdapter() {
        secRecycleView.removeItemDecoration(dividerGridItemDecoration);
        // A new grid layout manager and adapter are created on every chapter load, bound to the
        // freshly assigned mediaList.
        secRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        secRecycleView.addItemDecoration(dividerGridItemDecoration);
        mSecAdapter = new BaseQuickAdapter<BibleSectionModel, BaseViewHolder>(R.layout.item_new_catalog_section, mediaList) {
            @Override
            protected void convert(BaseViewHolder helper, BibleSectionModel item) {
                TextView titleTv = helper.getView(R.id.title_tv);
                TextView downloadIv = helper.getView(R.id.download_iv);
                CheckBox checkBox = helper.getView(R.id.checkbox);
                // The checkbox always mirrors the model's selected flag. Visibility and background
                // then depend on edit mode and downloadState, which the shown code sets to 1 by
                // default, 2 from the downloading list, 3 from the downloaded table and 4 from the
                // error list.
                checkBox.setChecked(item.isSelected());
                if (isEdit) {
                    downloadIv.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    // In edit mode, downloaded chapters show a not-choosable checkbox background,
                    // downloading ones hide the checkbox and show the in-progress label, and all
                    // others get the normal selectable background.
                    if (item.getDownloadState() == 3) {
                        //已下载，不可选
                        downloadIv.setVisibility(View.GONE);
                        checkBox.setBackground(getResources().getDrawable(R.mipmap.list_choose_not));
                    } else if (item.getDownloadState() == 2) {
                        //正在下载
                        checkBox.setVisibility(View.GONE);
                        downloadIv.setVisibility(View.VISIBLE);
                        downloadIv.setText("下载中");
                    } else {
                        //默认未选中
                        checkBox.setBackground(getResources().getDrawable(R.drawable.selector_radiobutton_bg));
                    }
                } else {
                    // Outside edit mode every cell starts with the download label. Downloading
                    // cells switch to the in-progress label, downloaded cells show the
                    // not-choosable box in place of the label, and the rest hide the box.
                    downloadIv.setVisibility(View.VISIBLE);
                    downloadIv.setText("下载");
                    if (item.getDownloadState() == 2) {
                        checkBox.setVisibility(View.GONE);
                        downloadIv.setVisibility(View.VISIBLE);
                        downloadIv.setText("下载中");
                    }else if (item.getDownloadState() == 3){
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setBackground(getResources().getDrawable(R.mipmap.list_choose_not));
                        downloadIv.setVisibility(View.GONE);
                    } else {
                        checkBox.setVisibility(View.GONE);
                    }
                }

                titleTv.setText(item.getNumber() + "");
                // The highlight needs three things: the same chapter id, the grid showing the
                // playing volume, and isOldCovenant. After a chapter is tapped here all three
                // hold; after another volume is selected, mCurrentVolumeId differs and that
                // volume's cells stay grey even when an id matches.
                if (mChapterId.equals(String.valueOf(item.getId())) && mVolumeId.equals(mCurrentVolumeId) && isOldCovenant){
                    titleTv.setTextColor(getResources().getColor(R.color.fontrede4a));
                }else {
                    titleTv.setTextColor(getResources().getColor(R.color.fontBlack555));
                }
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        secRecycleView.setAdapter(mSecAdapter);
        mSecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BibleSectionModel mediaInfo = mediaList.get(position);
                // In edit mode a tap only toggles selection. A downloaded chapter (state 3) is
                // never put in the shared pre-select list: toggling it always goes through
                // removePreSelect.
                if (isEdit) {
                    mediaInfo.setSelected(!mediaInfo.isSelected());
                    if (mediaInfo.isSelected() && mediaInfo.getDownloadState() != 3) {
                        //选中加入集合
                        mDownloadManager.putPreSelect(mediaInfo);
                    } else {
                        //取消选中移除集合
                        mDownloadManager.removePreSelect(mediaInfo);
                    }
                } else {
                    // Playing a chapter makes the shown volume the playing volume, so mVolumeId is
                    // copied from mCurrentVolumeId and the volume list is repainted to move its
                    // red mark.
                    isOldCovenant = true;
                    mChapterId = String.valueOf(mediaList.get(position).getId());
                    mVolumeId = mCurrentVolumeId;
                    mRollAdapter.notifyDataSetChanged();
                    //点击播放
                    MediaPlayManager.getInstance().playChapterMedia(mediaList, mediaInfo.getId());
                    // The whole chapter list of this volume is handed to the player together with
                    // the tapped id, then the play screen is opened with the same ids.
                    PlayMediaActivity.start(requireContext(), mBibleId, mBibleName, mVolumeId, mediaInfo.getId());
                }
                // Runs in both modes so the grid redraws selection or highlight; the event is
                // posted for either kind of tap.
                mSecAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new CatalogyTypeOldClickEvent());
            }
        });

    }

    /**
     * Switches edit mode and redraws the grid. Before the first chapter load there is no adapter,
     * so only the flag changes; the next localizationSelectedChapter and adapter rebuild then
     * apply it.
     */
    public void updateDownloadEditState(boolean b) {
        isEdit = b;
        if (mSecAdapter != null) {
            mSecAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only not-downloaded chapters (state 1) of the shown volume are selected or cleared; chapters
     * that are downloading, downloaded or failed keep their flag. Clearing also empties the whole
     * shared pre-select list, including entries from other volumes, and posts
     * MediaVolumnClickEvent. Returns at once while no grid adapter exists.
     */
    public void selectAllChapter(boolean b) {
        if (mSecAdapter == null) {
            return;
        }
            List<BibleSectionModel> data = mSecAdapter.getData();
            for (BibleSectionModel mediaInfo : data) {
                if (mediaInfo.getDownloadState() == 1) {
                    mediaInfo.setSelected(b);
                    if (b) {
                        mDownloadManager.putPreSelect(mediaInfo);
                    }else {
                        mDownloadManager.removePreSelect(mediaInfo);
                    }

                }
            }
            if (!b){
                mDownloadManager.clearPreSelectList();
                EventBus.getDefault().post(new MediaVolumnClickEvent());
            }

            mSecAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the chapters of the volume at position item. An index at or past the end returns
     * without a request, for example item 0 while the list is still empty.
     */
    private void getChapterList(int item) {
        if (oldRollList != null && oldRollList.size() <= item) {
            return;
        }
        RepositoryFactory.getBibleDataSource().getVolumeChapterList(oldRollList.get(item).getId(), new ResponseCallback<List<BibleSectionModel>>() {
            @Override
            public void onSuccess(List<BibleSectionModel> sectionModelList) {
                // If another volume was tapped before this response arrived, selected no longer
                // equals item and the stale result is dropped.
                if (item != selected) {
                    return;
                }
                // Each chapter is stamped with the current Bible id and name, so it carries them
                // when it is passed to the player or the pre-select list.
                for (BibleSectionModel m : sectionModelList) {
                    m.setBibleId(mBibleId);
                    m.setBibleName(mBibleName);
                }
                localizationSelectedChapter(sectionModelList, item);
            }

            @Override
            public void onStart(Call call) {
                // The call is handed to the base fragment's call manager.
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
     * Rebuilds each chapter's state from local sources before showing it. Every chapter starts at
     * state 1, then a match in the downloaded table (3, with the local file path as audio URL),
     * the downloading list (2) and the error list (4) each overwrite it in that order, so a
     * chapter that is both in the table and in the error list ends at 4.
     */
    private void localizationSelectedChapter(List<BibleSectionModel> sectionModelList, int item) {
        List<BibleSectionModel> preSelectList = DownloadMediaManager.getInstance().getPreSelectList();

        List<DownloadedBibleMediaEntity> downloadMediaList = BibleLocalDataSourceImp.getInstance().getDownloadMediaList(mBibleId);
        //更新为其他数据库中的状态
        for (BibleSectionModel m : sectionModelList) {
            m.setDownloadState(1);
            m.setEditing(isEdit);
            m.setVolumeName(oldRollList.get(item).getTitle());
            // Volume title and number come from the row; the number is stored in the same
            // String.valueOf form that updateMediaItem compares against a row's number.
            m.setVolumeIndex(String.valueOf(oldRollList.get(item).getNumber()));
            for (DownloadedBibleMediaEntity entity  : downloadMediaList){
                if (entity.getId().equals(m.getId())){
                    m.setAudioUrl(entity.getLocalPath());
                    m.setDownloadState(3);
                    break;
                }
            }
            List<BibleSectionModel> downloadingModels = DownloadMediaManager.getInstance().getDownloadingList();
            for (BibleSectionModel model : downloadingModels) {
                if (model.getId().equals(m.getId())) {
                    m.setDownloadState(2);
                    break;
                }
            }
            List<BibleSectionModel> downloadErrorModels = DownloadMediaManager.getInstance().getDownloadErrorList();
            for (BibleSectionModel model : downloadErrorModels) {
                if (model.getId().equals(m.getId())) {
                    m.setDownloadState(4);
                    break;
                }
            }
            // Selection is restored from the shared pre-select list so that chapters picked
            // earlier stay checked after switching volumes; the isSelect check below sets the flag
            // true whenever any pre-selected entry shares the id.
            for (BibleSectionModel model : preSelectList) {
                if (m.getId().equals(model.getId())) {
                    m.setSelected(true);
                }else {
                    m.setSelected(false);
                }
            }
            if (isSelect(m)) {
                m.setSelected(true);
            }
        }
        // The field is reassigned before setSecAdapter, which builds the new adapter over it.
        this.mediaList = sectionModelList;
        setSecAdapter();
    }

    private void getVoiceVolumeList(String bibleId) {
        // Loads the volume model for bibleId; a null model leaves both lists unchanged.
        BibleRemoteDataSourceImp.getInstance().getVoiceVolumeList(bibleId, new ResponseCallback<BibleRollModel>() {
            @Override
            public void onSuccess(BibleRollModel bibleRollModel) {
                if (bibleRollModel != null) {
                    mVolumeMediaList = bibleRollModel;
                    //标记老约兼容
                    oldRollList = mVolumeMediaList.getOldTestaments();
                    setRollAdapter();

                    // The row of mVolumeId becomes selected, or row 0 when none matches, and is
                    // scrolled to the top before its chapters are requested.
                    selected = getVolumeIndexFromData(mVolumeMediaList);
                    //选择
                    mRollAdapter.notifyDataSetChanged();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rollRecycleView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(selected, 0);
                    //目录详情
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

    private boolean isSelectAll() {
        boolean selectAll = true;
        for (BibleSectionModel model : mediaList) {
            for (BibleSectionModel selectModel : mDownloadManager.getPreSelectList()) {
                if (!model.getId().equals(selectModel.getId())) {
                    selectAll = false;
                    break;
                }
            }
        }

        return selectAll;
    }

    /**
     * Linear scan of the shared pre-select list, comparing chapter ids with equals.
     */
    private boolean isSelect(BibleSectionModel model) {
        boolean select = false;
        List<BibleSectionModel> preSelectList = mDownloadManager.getPreSelectList();
        for (BibleSectionModel m : preSelectList) {
            if (m.getId().equals(model.getId())) {
                select = true;
                break;
            }
        }

        return select;
    }

    /**
     * Returns the first position in oldRollList whose id equals mVolumeId; dataBean is not read.
     * With an empty mVolumeId or no match the result is 0, the first volume.
     */
    private int getVolumeIndexFromData(BibleRollModel dataBean) {
        int orderIndex = 0;
        for (int i = 0; i < oldRollList.size(); i++) {
            if (mVolumeId.equals(oldRollList.get(i).getId())){
                orderIndex = i;
                break;
            }
        }

        return orderIndex;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any loading dialog still open when the fragment comes back is closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Player update events arrive on the main thread and only redraw the highlights.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaItemUpdate(MediaItemUpdate update) {
        updateMediaItem();
    }



    public void updateMediaItem(){
        // Does nothing while the fragment is hidden or before the grid exists. The playing chapter
        // id is used as it is, and the playing volume is found by matching its volume index text
        // against each row's number: index "5" picks the row numbered 5. With no match, mVolumeId
        // stays empty and no row is red.
        if (getUserVisibleHint() && mSecAdapter != null){
            MediaItem mediaItem = MediaPlayManager.getInstance().getCurrentItem();
            if (mediaItem != null) {
                BibleSectionModel sectionModel = mediaItem.getBibleAudio();
                isOldCovenant = true;
                if (sectionModel != null && sectionModel.getId() != null) {
                    mChapterId  = sectionModel.getId();
                }
                // The playing volume is looked up from the playing item's volume index.
                if (sectionModel != null) {
                    mVolumeId = "";
                    for (BibleRollModel.TestamentsBean bean : oldRollList) {
                        if (String.valueOf(bean.getNumber()).equals(sectionModel.getVolumeIndex())) {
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
        // Called on every visibility change; updateMediaItem returns at once when the new value is
        // hidden, so only becoming visible refreshes the highlights.
        super.setUserVisibleHint(isVisibleToUser);

            updateMediaItem();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CatalogRefreshEvent event) {
        // Updates the playing chapter and the isOldCovenant gate from the player, using the same
        // threshold of 39 as initData, but redraws nothing; the change appears on the next adapter
        // refresh.
        if (MediaPlayManager.getInstance().getCurrentItem() != null && MediaPlayManager.getInstance().getCurrentItem().getBibleAudio() != null){
            mChapterId = String.valueOf(MediaPlayManager.getInstance().getCurrentItem().getBibleAudio().getId());
            if (Integer.parseInt(MediaPlayManager.getInstance().getCurrentItem().getBibleAudio().getVolumeIndex()) >= 39 ){
                isOldCovenant = false;
            }else {
                isOldCovenant = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CatalogyTypeNewClickEvent event) {
        // On CatalogyTypeNewClickEvent this list resets to its first volume, drops its
        // playing-volume mark and reloads that volume's chapters. The layout manager cast is
        // reached only once the roll adapter exists, after initView has set the manager.
        if (mSecAdapter != null){
            mSecAdapter.notifyDataSetChanged();
        }
        selected = 0;
        if (mRollAdapter != null){
            // Clearing mVolumeId removes the red volume mark and, because it then differs from
            // mCurrentVolumeId unless that is empty too, removes the chapter highlight as well.
            mVolumeId = "";
            if (!oldRollList.isEmpty()) {
                mCurrentVolumeId = oldRollList.get(selected).getId();
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) rollRecycleView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(selected, 0);
            mRollAdapter.notifyDataSetChanged();
            getChapterList(selected);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadEvent(MediaDownloadEvent event) {
        // Refreshes the states of the shown chapters according to the event's downloadState; any
        // other value changes nothing except the final redraw.
        if (mSecAdapter == null) {
            return;
        }
        //刷新下载状态
        List<BibleSectionModel> data = mSecAdapter.getData();
        List<DownloadedBibleMediaEntity> downloadMediaList = BibleLocalDataSourceImp.getInstance().getDownloadMediaList(mBibleId);
        for (BibleSectionModel model : data) {
            // A chapter found in the downloaded table becomes state 3, leaves the pre-select list
            // and points its audio URL at the local file.
            if (event.downloadState == 3) {
                //更新为已下载
                for (DownloadedBibleMediaEntity entity  : downloadMediaList){
                    if (entity.getId().equals(model.getId())){
                        model.setDownloadState(3);
                        mDownloadManager.removePreSelect(model);
                        model.setAudioUrl(entity.getLocalPath());
                        break;
                    }
                }

            }else if (event.downloadState == 2) {
                //更新为下载中
                List<BibleSectionModel> downloadList = DownloadMediaManager.getInstance().getDownloadingList();
                for (BibleSectionModel temp : downloadList) {
                    if (temp.getId().equals(model.getId())) {
                        model.setDownloadState(2);
                        break;
                    }
                }
                // Every shown chapter is unselected on a state 2 event, not just those found in
                // the downloading list.
                model.setSelected(false);
            } else if (event.downloadState == 4) {
                //更新为失败态
                List<BibleSectionModel> downloadErrorList = DownloadMediaManager.getInstance().getDownloadErrorList();
                // Chapters found in the downloader's error list become state 4; the others keep
                // their current state.
                for (BibleSectionModel temp : downloadErrorList) {
                    if (temp.getId().equals(model.getId())) {
                        model.setDownloadState(4);
                        break;
                    }
                }
            }
        }
        mSecAdapter.notifyDataSetChanged();
    }


}
