/*
 * Shows one chapter of the Bible in the cached primary version and its comparison versions, either
 * as interleaved verse rows in a RecyclerView or as paper-source HTML in a TextView. initView
 * builds the views and adapter. initBibleContent then loads every version's verses, merges them
 * into readContentList, and attaches public inspiration counts plus the user's underlines and
 * inspirations, taken from the server when logged in or the local database otherwise. Long press
 * and taps enter edit mode, where toolbar buttons copy, underline, annotate or share the selected
 * rows. EventBus events restyle, reload or switch the page, and several handlers filter them by
 * chapter index.
 */
package com.belrivel.bible.activity.read;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.util.DensityUtil;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.PrintToastUtil;
import com.android.baseLib.util.ToastUtil;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.model.GuidePage;
import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.inspiration.InspirationChangeEvent;
import com.belrivel.bible.activity.line.LineChangeEvent;
import com.belrivel.bible.activity.mine.ReadBibleHistoryCallback;
import com.belrivel.bible.activity.plan.read.PlanReadCallback;
import com.belrivel.bible.activity.search.SearchReadBean;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.cache.CacheReadSet;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.database.BibleInspirationDB;
import com.belrivel.bible.database.BibleLineAtionDB;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.database.HelpInspirationIndexBean;
import com.belrivel.bible.database.table.BibleComparisonEntity;
import com.belrivel.bible.dialog.CheckLoginDialog;
import com.belrivel.bible.dialog.CorrectionFeedbackDialog;
import com.belrivel.bible.dialog.EditInspirationDialogFragment;
import com.belrivel.bible.dialog.EvaluateDialog;
import com.belrivel.bible.dialog.InspirationBottomDialog;
import com.belrivel.bible.dialog.share.BaseShareDialog;
import com.belrivel.bible.dialog.share.ShareNoteDialog;
import com.belrivel.bible.event.ChangeBibleEvent;
import com.belrivel.bible.event.ChangeBibleSourceEvent;
import com.belrivel.bible.event.ChangeComparisonEvent;
import com.belrivel.bible.event.DeleteInspirationEvent;
import com.belrivel.bible.event.EventReadTitleEvent;
import com.belrivel.bible.event.FontFaceTypeSelectEvent;
import com.belrivel.bible.event.HideBottomShareEvent;
import com.belrivel.bible.event.HideSettingPopEvent;
import com.belrivel.bible.event.PublicInspirationEvent;
import com.belrivel.bible.event.ReadFontEvent;
import com.belrivel.bible.event.ReadShareFromTopBarEvent;
import com.belrivel.bible.event.ReadViewBgEvent;
import com.belrivel.bible.event.SettingLineSpaceEvent;
import com.belrivel.bible.event.SwitchPaperVersionEvent;
import com.belrivel.bible.event.TabBottomEditEvent;
import com.belrivel.bible.event.UploadFeedbackEvent;
import com.belrivel.bible.manager.Constants;
import com.belrivel.bible.manager.commentguide.CommentGuideManager;
import com.belrivel.bible.model.AddLineDataBean;
import com.belrivel.bible.model.BibleBook.BibleReadContentModel;
import com.belrivel.bible.model.InspirationListBean;
import com.belrivel.bible.model.PartInChapterInfo;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.ArrayUtil;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.bible.utils.BookReadUtil;
import com.belrivel.bible.utils.DataUtils;
import com.belrivel.bible.utils.HtmlTagHandler;
import com.belrivel.bible.utils.HtmlToStringUtils;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.ToastUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtil;
import com.belrivel.bible.utils.TrackUtils;
import com.belrivel.bible.utils.XCSUTrackHelper;
import com.belrivel.bible.view.BubblePopupView;
import com.belrivel.bible.view.ChoiceShareTypeDialog;
import com.belrivel.bible.view.SelectTextHelper;
import com.belrivel.foundation.library.platform.BelrivelShare;
import com.belrivel.http.remote.cache.CacheCallback;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class ReadContentFragment extends NewBaseFragment {
    /**
     * Argument keys written by the two newInstance factories and read in initView(Bundle). The
     * chapter keys hold zero-based indices that the adapter compares with each row's section id.
     * FROM_SECTION_INDEX and TO_PART_INDEX hold verse ids compared with each row's part id. When a
     * key is absent from the bundle, getInt yields 0.
     */
    public static final String FROM_SEARCH = "from_search";
    public static final String FROM_VOLUME_INDEX = "from_volume_index";
    public static final String FROM_CHAPTER_INDEX = "from_chapter_index";
    private static final String TO_CHAPTER_INDEX = "toSecIndex";
    private static final String TO_PART_INDEX = "toPartIndex";
    public static final String FROM_SECTION_INDEX = "from_section_index";

    /**
     * initView pads this bar down by the status bar height plus 3dp, so its content sits below the
     * status bar.
     */
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.tv_editor_title)
    TextView mTvEditorTitle;
    /**
     * Shown only while isEditStatus is true. showEditor switches it together with llEditView,
     * while bottomEmptyView always takes the opposite visibility.
     */
    @BindView(R.id.nav_editor_title)
    View mNavEditor;
    @BindView(R.id.empty_bottom)
    View bottomEmptyView;

    /**
     * True while the edit toolbar is up. The adapter reads it on every bind to show checkboxes and
     * dim rows, so each change needs showEditor and a notifyDataSetChanged before it appears on
     * screen.
     */
    private boolean isEditStatus = false;
    /**
     * Backing list handed to mAdapter: all loaded versions interleaved verse by verse. Its
     * elements are the same objects held in mReadContentMap, so selection, underline and
     * inspiration flags set through the map are seen by the adapter and the other way round. It is
     * refilled in place because the adapter keeps this instance.
     */
    private List<BibleReadContentModel> readContentList = new ArrayList<>();
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Holds the paper-source text. getPaperSource and getPaperContent swap its visibility with
     * recyclerView, so only one of the two shows at a time.
     */
    @BindView(R.id.paper_content)
    TextView paperContent;

    @BindView(R.id.close_tv)
    TextView closeTv;
    @BindView(R.id.copy_tv)
    TextView copyTv;
    @BindView(R.id.line_tv)
    TextView lineTv;
    @BindView(R.id.inspiration_tv)
    TextView inspirationTv;
    @BindView(R.id.share_tv)
    TextView shareTv;

    @BindView(R.id.ll_edit_view)
    LinearLayout llEditView;

    @BindView(R.id.tv_confirm_editor)
    TextView mTvConfirmEditor;
    @BindView(R.id.tv_correction)
    TextView mTvCorrection;
    /**
     * Chapter heading, set to the book name and the one-based chapter number once content loads.
     * Tapping it opens the catalogue through the host activity.
     */
    @BindView(R.id.section_name_tv)
    TextView rollTitleTv;

    @BindView(R.id.book_name_tv_layout)
    LinearLayout bibleBookTvLayout;
    @BindView(R.id.book_name_tv)
    TextView bibleBookTv;


    /**
     * Verse ids, as strings, underlined or un-underlined for the paper view. getPaperSource
     * removes every cancelled id from the selected list before it hands the list to
     * SelectTextHelper. Ids are added without a duplicate check, and removeAll drops every copy of
     * a cancelled id.
     */
    List<String> selectPaperPartList = new ArrayList<>();
    List<String> cancelPaperPartList = new ArrayList<>();


    /**
     * Paper-view scroller. The listener set in initView reports the chapter to mCallback when the
     * scroll reaches the exact bottom.
     */
    @BindView(R.id.scroll_layout)
    NestedScrollView mPaperScrollView;

    /**
     * Book names indexed by rollIndex. The zip function in initBibleContent fills it before
     * onSuccess reads it.
     */
    private List<String> mRollList;

    /**
     * Set only when the host implements PlanReadCallback. Both scroll views tell it the chapter
     * index on reaching their bottom.
     */
    private PlanReadCallback mCallback;
    /**
     * Rebuilt on every successful paper load in getPaperSource and destroyed on
     * ChangeBibleSourceEvent. It stays null until the paper text has loaded once.
     */
    SelectTextHelper mSelectTextHelper;

    /**
     * Zero-based book and chapter of this page, set only through setReadActivity. Server requests
     * send them plus one, while local database calls and dialog arguments pass them unchanged.
     */
    private int rollIndex;
    private int secIndex;

    /**
     * 从搜索页进入时需要高亮的经文范围
     */
    private boolean mIsFromSearch;
    /**
     * Search range taken from the arguments. When mIsFromSearch is set, the adapter colours rows
     * of book mFromVolumeIndex, starting at chapter mFromChapterIndex and verse mFromSectionIndex
     * and running toward chapter mToChapterIndex and verse mToSectionIndex.
     */
    private int mFromVolumeIndex;
    private int mFromChapterIndex;
    private int mToChapterIndex;
    private int mFromSectionIndex;
    private int mToSectionIndex;


    /**
     * Verse position used by scrollToPart and writeReadBibleHistory as an index into the primary
     * version's list. Both methods reset or skip it when it is out of range. The scroll listener
     * replaces it with the verse id of the first visible row.
     */
    private int partIndex = 0;
    /**
     * Book name for rollIndex. It is empty until content loads, and setUserVisibleHint uses that
     * empty value to skip posting the title.
     */
    private String rollTitle = "";

    /**
     * Set once the verse lists have merged. Together with isShowToUser it gates
     * writeReadBibleHistory, so history is written only for loaded, visible pages.
     */
    private boolean isDataLoaded = false;

    private BubblePopupView mSettingBubble;
    private BubblePopupView mCancelBubble;

    /**
     * Defaults until setFontSet or an event replaces them. A fontColorType of 5 or 6 makes the
     * adapter use the light text colours, and any other value uses the dark ones.
     */
    private float fontSize = 18.0F;
    private int fontColorType = 0;

    /**
     * Host ReadActivity. It is null when the host is another type and after onDetach, so most
     * calls check it first.
     */
    @Nullable
    ReadActivity readActivity;
    /**
     * Each dialog is created on first use and then reused. showInspirationBottomDialog replaces
     * the arguments before every show.
     */
    private InspirationBottomDialog mInspirationBottomDialog;
    private CorrectionFeedbackDialog mCorrectionFeedbackDialog;

    private BaseShareDialog mCopyShareDialog;

    EditInspirationDialogFragment mEditInspirationDialog;

    /**
     * Created in initRecyclerView over readContentList. Asynchronous callbacks refresh it, so
     * initView(Bundle) builds it before initBibleContent subscribes.
     */
    BaseQuickAdapter<BibleReadContentModel, BaseViewHolder> mAdapter;

    List<String> bubbleItemList = new ArrayList<>();

    /**
     * Comparison versions, reread from the database on each initBibleContent call. Their order
     * fixes the order of rows within each verse group, which always follow the primary version's
     * row.
     */
    private List<BibleComparisonEntity> mComparisonList;

    /**
     * Per-version verse lists keyed by bible id string. getPartInfo fills them on the main thread.
     * Most per-version loops in this class iterate its keys, a HashMap order that is not fixed.
     */
    public Map<String, List<BibleReadContentModel>> mReadContentMap = new HashMap<>();
    /**
     * Ids of the primary and comparison versions. Entries are only ever added, with a contains
     * check to skip repeats. newUploadFeedback sends one report per entry.
     */
    public List<String> mBibleIdList = new ArrayList<>();

    /**
     * Obtained from the activity in initView(Bundle). copyAction puts the copied text on it.
     */
    private ClipboardManager clipboardManager;

    /**
     * Created once and shared by shareAction and the paper onShare callback. Each show first
     * replaces its data.
     */
    private ShareNoteDialog mShareContentDialog;

    /**
     * Host callback that receives the reading position in writeReadBibleHistory. onDetach clears
     * it, which stops further history writes.
     */
    private ReadBibleHistoryCallback mReadCallback;

    /**
     * Models checked through a checkbox or long press. clearCheckList unselects exactly these
     * models and empties the list.
     */
    private List<BibleReadContentModel> mCheckedPartList = new ArrayList<>();

    @Nullable
    private BibleReadContentModel mCurrentSelectLinePart = null;

    /**
     * Verse id of the last tapped inspiration badge. For versions with no selected rows,
     * inspirationAction sends this id in their place.
     */
    String mCurrentSelectPartId;
    private float mRawX, mRawY;
    /**
     * Choice dialog created anew on each ReadShareFromTopBarEvent that asks to show.
     * HideBottomShareEvent dismisses the latest one.
     */
    private ChoiceShareTypeDialog dialog;


    private BibleRemoteDataSource mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();
    private boolean isSet = false;
    /**
     * The host ReadActivity when attached, otherwise null. postScrollEvent notifies it when a drag
     * starts.
     */
    @Nullable
    private OnScrollListener mPageScrollListener;

    /**
     * Builds the arguments for a single-verse jump. rollIndex, secIndex and partIndex are not part
     * of the bundle and still need setReadActivity. Without the TO_ keys, initView reads 0 for
     * both, and for non-negative indices the adapter then colours only verse partIndex of chapter
     * sectionIndex.
     */
    public static ReadContentFragment newInstance(int roll, int sectionIndex, int partIndex, boolean isMark) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_SEARCH, isMark);
        bundle.putInt(FROM_VOLUME_INDEX, roll);
        bundle.putInt(FROM_CHAPTER_INDEX, sectionIndex);
        bundle.putInt(FROM_SECTION_INDEX, partIndex);
        ReadContentFragment fragment = new ReadContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the other factory, but it also stores the end chapter and end verse of a search hit,
     * so the adapter can colour a range of rows.
     */
    public static ReadContentFragment newInstance(SearchReadBean bean) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_SEARCH, bean.isMark);
        bundle.putInt(FROM_VOLUME_INDEX, bean.rollIndex);
        bundle.putInt(FROM_CHAPTER_INDEX, bean.fromChapterIndex);
        bundle.putInt(FROM_SECTION_INDEX, bean.fromPartIndex);
        bundle.putInt(TO_CHAPTER_INDEX, bean.toChapterIndex);
        bundle.putInt(TO_PART_INDEX, bean.toPartIndex);
        ReadContentFragment fragment = new ReadContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Only stores the values. The adapter picks them up on its next bind, so calling this before
     * content loads needs no refresh.
     */
    public void setFontSet(float fontSize, int fontColorType) {
        this.fontSize = fontSize;
        this.fontColorType = fontColorType;
    }

    /**
     * Sets the page position read by initBibleContent and the remote queries. It must be called
     * before initView(Bundle) runs, because nothing here reloads content when it changes.
     */
    public void setReadActivity(int rollIndex, int secIndex, int partIndex) {
        this.rollIndex = rollIndex;
        this.secIndex = secIndex;
        this.partIndex = partIndex;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields come from one cast, so ReadActivity has to implement OnScrollListener for
        // this assignment to compile.
        if (context instanceof ReadActivity) {
            mPageScrollListener = readActivity = (ReadActivity) context;
        }
        // The cast is unconditional: a host that does not implement ReadBibleHistoryCallback makes
        // onAttach throw ClassCastException.
        mReadCallback = (ReadBibleHistoryCallback) context;
        if (context instanceof PlanReadCallback) {
            mCallback = (PlanReadCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, hence the check. onDestroy
        // unregisters, so events keep arriving for as long as the fragment exists, not just while
        // its view does.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without arguments the search fields stay false and 0, so the adapter applies no search
        // colouring.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIsFromSearch = arguments.getBoolean(FROM_SEARCH, false);
            mFromChapterIndex = arguments.getInt(FROM_CHAPTER_INDEX);
            mFromVolumeIndex = arguments.getInt(FROM_VOLUME_INDEX);
            mFromSectionIndex = arguments.getInt(FROM_SECTION_INDEX);

            mToChapterIndex = arguments.getInt(TO_CHAPTER_INDEX);
            mToSectionIndex = arguments.getInt(TO_PART_INDEX);
        }

        // The adapter must exist before initBibleContent, because that method's callbacks call
        // notifyDataSetChanged on it.
        initView();
        // With a cached paper source, initRecyclerView leaves the adapter off the RecyclerView,
        // and the host only switches its tab title here.
        if (CacheReadSet.getIsPaperSource()) {
            if (readActivity != null) {
                readActivity.changeTabTitle(true);
            }
        }

        initBibleContent();
        if (getActivity() != null) {
            clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        }

        // Share tracking uses the key "plan" instead of the default "read" when the host reading
        // screen comes from a plan.
        if (readActivity != null && readActivity.isFromPlan()) {
            TRACK_SHARE_KEY = "plan";
        }
    }

    /**
     * Shows two guide pages only when the page is visible, the activity exists and both UserCache
     * flags allow it. alwaysShow(true) leaves repeat display to the UserCache flag, which the page
     * listener clears once page 1 is reported.
     */
    private void showOperationGuide() {
        if (!isShowToUser || getActivity() == null) {
            return;
        }

        if (!UserCache.isShowEditGuide()) {
            return;
        }

        if (!UserCache.isTurnPageState()) {
            return;
        }

        GuidePage guidePageTouch = GuidePage.newInstance()
                .setBackgroundColor(Color.parseColor("#99000000"))
                .setLayoutRes(R.layout.layout_read_guide_touch);

        GuidePage guidePageLongTouch = GuidePage.newInstance()
                .setBackgroundColor(Color.parseColor("#99000000"))
                .setLayoutRes(R.layout.layout_read_guide_long_touch);

        Builder builder = NewbieGuide.with(getActivity())
                .setLabel("read_guide_edit")
                .alwaysShow(true);

        builder.addGuidePage(guidePageTouch)
                .addGuidePage(guidePageLongTouch);

        builder.setOnPageChangedListener(page -> {
            if (page == 1) {
                UserCache.setShowEditGuide(false);
            }
        });

        builder.show();
    }

    @Override
    public void onDestroy() {
        // Writes history one last time while the callback may still be set, then unregisters from
        // EventBus.
        writeReadBibleHistory();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Wraps the user's underlines for this chapter in a Single keyed by bible id. Logged in, it
     * queries the server with one-based indices, and a network error fails the whole zip in
     * initLineAndInspiration. Logged out, it converts local database rows using zero-based indices
     * and synchronously emits the result.
     */
    private Single<Map<String, List<PartInChapterInfo.LineInChapterBean>>> getLineInChapter(Set<String> bibleIdSet) {
        return Single.create(emitter -> {
            if (UserCache.isLogin()) {
                mBibleRemoteDataSource.getChapterLineList(ArrayUtil.listToString(bibleIdSet), String.valueOf(rollIndex + 1), String.valueOf(secIndex + 1), new NoCacheCallback<Map<String, List<PartInChapterInfo.LineInChapterBean>>>() {
                    @Override
                    public void onNetError(String msg) {
                        emitter.onError(new Throwable());
                    }

                    @Override
                    public void onNetSuccess(Map<String, List<PartInChapterInfo.LineInChapterBean>> lineMap) {
                        // An empty map is emitted as an empty HashMap, so the zip in
                        // initLineAndInspiration still delivers the inspirations for this chapter.
                        if (EmptyUtils.assertNotEmpty(lineMap)) {
                            emitter.onSuccess(lineMap);
                        } else {
                            emitter.onSuccess(new HashMap<>());
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        // Registers the request with the fragment's call manager from the base
                        // class.
                        getCallManager().add(call);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            } else {
                // Local underlines have no server id, so each bean gets an empty id and keeps only
                // the stored verse index string. initLineAndInspiration splits that string with
                // ArrayUtil.strToList.
                Map<String, List<BibleLineAtionDB>> lineListMap = DBManager.getInstance().getLineListMap(bibleIdSet, rollIndex + "", secIndex + "");
                Map<String, List<PartInChapterInfo.LineInChapterBean>> lineInChapterMap = new HashMap<>();
                for (String key : lineListMap.keySet()) {
                    List<BibleLineAtionDB> bibleLineAtionDBS = lineListMap.get(key);
                    List<PartInChapterInfo.LineInChapterBean> resultList = new ArrayList<>();
                    for (BibleLineAtionDB bibleLineAtionDB : bibleLineAtionDBS) {
                        PartInChapterInfo.LineInChapterBean bean = new PartInChapterInfo.LineInChapterBean();
                        bean.setId("");
                        bean.setPartIndex(bibleLineAtionDB.getPartIndex());
                        resultList.add(bean);
                    }
                    lineInChapterMap.put(key, resultList);
                }
                emitter.onSuccess(lineInChapterMap);
            }
        });
    }

    /**
     * Same shape as getLineInChapter, but for the user's inspirations. The remote path also turns
     * an empty response into an empty map, so the zip can still complete.
     */
    private Single<Map<String, List<PartInChapterInfo.InspirationInChapterBean>>> getInspirationInChapter(Set<String> bibleIdSet) {
        return Single.create(emitter -> {
            if (UserCache.isLogin()) {
                mBibleRemoteDataSource.getChapterInspirationList(ArrayUtil.listToString(bibleIdSet), String.valueOf(rollIndex + 1), String.valueOf(secIndex + 1), new NoCacheCallback<Map<String, List<PartInChapterInfo.InspirationInChapterBean>>>() {
                    @Override
                    public void onNetError(String msg) {
                        emitter.onError(new Throwable());
                    }

                    @Override
                    public void onNetSuccess(Map<String, List<PartInChapterInfo.InspirationInChapterBean>> inspirationMap) {
                        if (EmptyUtils.assertNotEmpty(inspirationMap)) {
                            emitter.onSuccess(inspirationMap);
                        } else {
                            emitter.onSuccess(new HashMap<>());
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        getCallManager().add(call);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            } else {
                // The local path keeps each stored record's bible id and verse index string with
                // an empty id. initLineAndInspiration matches models through each bean's help
                // index list.
                Map<String, List<BibleInspirationDB>> chapterInspirationListMap = DBManager.getInstance().getChapterInspirationListMap(bibleIdSet, String.valueOf(rollIndex), String.valueOf(secIndex));
                Map<String, List<PartInChapterInfo.InspirationInChapterBean>> inspirationInChapterMap = new HashMap<>();
                for (String key : chapterInspirationListMap.keySet()) {
                    List<BibleInspirationDB> bibleInspirationDBS = chapterInspirationListMap.get(key);
                    List<PartInChapterInfo.InspirationInChapterBean> resultList = new ArrayList<>();
                    for (BibleInspirationDB bibleInspirationDB : bibleInspirationDBS) {
                        PartInChapterInfo.InspirationInChapterBean bean = new PartInChapterInfo.InspirationInChapterBean();
                        bean.setId("");
                        bean.setBibleId(bibleInspirationDB.getBibleId());
                        bean.setPartIndex(bibleInspirationDB.getPartIndex());
                        resultList.add(bean);
                    }
                    inspirationInChapterMap.put(key, resultList);
                }
                emitter.onSuccess(inspirationInChapterMap);
            }
        });

    }

    /**
     * Reads one version's verses for this chapter on a new thread and delivers them on the main
     * thread. doOnSuccess runs after observeOn, so mReadContentMap is written on the main thread
     * before the zip in initBibleContent combines the results.
     */
    private Single<ReadContentBean> getPartInfo(String bibleName, String bibleId) {
        return Single.<ReadContentBean>create(emitter -> emitter.onSuccess(new ReadContentBean(BookReadUtil.getPartList(rollIndex, secIndex, bibleName, bibleId)))).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(value -> mReadContentMap.put(bibleId, value.getPartList()));
    }

    /**
     * Reloads the whole chapter. It builds the version title, starts one verse load per version,
     * merges the results, then triggers inspiration counts, scrolling, mark loading and the
     * history write, in that order. Events call it again when versions change.
     */
    private void initBibleContent() {
        mComparisonList = DBManager.getInstance().getBibleComparisonList();
        StringBuilder bookTitle = new StringBuilder();
        // Title example: a primary simple name "A" with comparisons "B" and "C" gives "A/B/C".
        // Each part falls back to the full name when the simple name is empty.
        bookTitle.append(EmptyUtils.assertNotEmpty(CacheBibleVersion.getBibleSimpleName()) ? CacheBibleVersion.getBibleSimpleName() : CacheBibleVersion.getBibleName());
        for (BibleComparisonEntity comparisonEntity : mComparisonList) {
            bookTitle.append("/");
            bookTitle.append(EmptyUtils.assertNotEmpty(comparisonEntity.getSimpleName()) ? comparisonEntity.getSimpleName() : comparisonEntity.getBibleName());
            if (!mBibleIdList.contains(comparisonEntity.getBibleId().toString())) {
                mBibleIdList.add(comparisonEntity.getBibleId().toString());
            }
        }
        bibleBookTv.setText(bookTitle.toString());

        // One source per version. The primary is added first, so objects[0] in the zip is always
        // the primary version, and it leads every verse group.
        int typeCount = mComparisonList.size() + 1;
        List<Single<ReadContentBean>> sourceList = new ArrayList<>(typeCount);

        Single<ReadContentBean> singleObservable = getPartInfo(CacheBibleVersion.getBibleName(), CacheBibleVersion.getBibleId());

        if (!mBibleIdList.contains(CacheBibleVersion.getBibleId())) {
            mBibleIdList.add(CacheBibleVersion.getBibleId());
        }
        sourceList.add(singleObservable);
        for (BibleComparisonEntity bean : mComparisonList) {
            sourceList.add(getPartInfo(bean.getBibleName(), String.valueOf(bean.getBibleId())));
        }
        // Trims to the shortest list, then interleaves by verse. Example: a primary with 31 verses
        // and one comparison with 30 gives partCount 30 and a 60-row list ordered p1, c1, p2, c2
        // and so on. The primary's verse 31 gets no row.
        Single.zip(sourceList, objects -> {
            int partCount = ((ReadContentBean) objects[0]).getPartList().size();
            for (int i = 1; i < objects.length; i++) {
                Object object = objects[i];
                if (object instanceof ReadContentBean) {
                    int size = ((ReadContentBean) object).getPartList().size();
                    if (size < partCount) {
                        partCount = size;
                    }
                }
            }
            List<BibleReadContentModel> combinedList = new ArrayList<>();
            for (int i = 0; i < partCount; i++) {
                for (Object object : objects) {
                    if (object instanceof ReadContentBean) {
                        combinedList.add(((ReadContentBean) object).getPartList().get(i));
                    }
                }
            }
            mRollList = BookReadUtil.getRollList();
            return combinedList;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<BibleReadContentModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                getDisposable().add(d);
            }

            @Override
            public void onSuccess(List<BibleReadContentModel> combinedList) {
                // The adapter is not refreshed here. initInspiration's onFinish and
                // initLineAndInspiration's onSuccess both call notifyDataSetChanged after their
                // data arrives.
                isDataLoaded = true;
                rollTitle = mRollList.get(rollIndex);
                // Example: rollTitle "X" with secIndex 2 gives the heading "X 3".
                rollTitleTv.setText(String.format(Locale.CHINA, "%s %d", rollTitle, (secIndex + 1)));
                readContentList.clear();
                readContentList.addAll(combinedList);
                for (BibleReadContentModel bean : readContentList) {
                    // Line spacing and typeface are copied onto each model because the adapter
                    // reads them from the item, not from CacheReadSet.
                    bean.setLineMargin(CacheReadSet.getLineMargin());
                    bean.setTypeface(CacheReadSet.getFontTypeFace());
                }
                initInspiration();
                scrollToPart();
                initLineAndInspiration();
                writeReadBibleHistory();

            }

            @Override
            public void onError(Throwable e) {
                Log.e("onError", "onError: " + e.getMessage());
            }
        });
    }

    /**
     * 定位到指定的scrollToPosition
     */
    private void scrollToPart() {
        // Scrolls so that verse partIndex of the primary version is the second visible row. An
        // out-of-range partIndex falls back to 0. Example: with two versions and partIndex 4, the
        // primary row sits at position 8, so position 7 is put at the top. A missing row (indexOf
        // returns -1) scrolls to the top.
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager notesManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        List<BibleReadContentModel> bibleReadContentModelList = mReadContentMap.get(CacheBibleVersion.getBibleId());


        // Runs only for the visible page and after the primary version's list is in the map, since
        // the scroll targets that list.
        if (bibleReadContentModelList == null || !isShowToUser) {

            return;
        }
        if (partIndex >= bibleReadContentModelList.size()) {
            partIndex = 0;
        }

        BibleReadContentModel partBean = bibleReadContentModelList.get(partIndex);

        int positionOfList = readContentList.indexOf(partBean);

        int firstPosition;

        if (positionOfList > 0) {
            firstPosition = positionOfList - 1;
        } else {
            firstPosition = 0;
        }

        notesManager.scrollToPositionWithOffset(firstPosition, 0);
    }

    //获取并处理划线和灵感的数据
    private void initLineAndInspiration() {
        // Fetches inspirations and underlines together on the io scheduler and applies both to the
        // models on the main thread. If either request fails, onError does nothing and no marks
        // are applied.
        Single.zip(getInspirationInChapter(mReadContentMap.keySet()), getLineInChapter(mReadContentMap.keySet()), (inspirationList, lineList) -> new PartInChapterInfo(lineList, inspirationList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PartInChapterInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposable().add(d);
                    }

                    @Override
                    public void onSuccess(PartInChapterInfo partInChapterInfo) {
                        long startTime = System.currentTimeMillis();

                        Map<String, List<PartInChapterInfo.InspirationInChapterBean>> inspirationMap = partInChapterInfo.getInspirationMap();
                        Map<String, List<PartInChapterInfo.LineInChapterBean>> lineMap = partInChapterInfo.getLineMap();

                        Set<String> bibleSets = mReadContentMap.keySet();
                        for (String bibleId : bibleSets) {
                            List<BibleReadContentModel> contentList = mReadContentMap.get(bibleId);
                            List<PartInChapterInfo.LineInChapterBean> lineList = lineMap.get(bibleId);
                            List<PartInChapterInfo.InspirationInChapterBean> inspirationList = inspirationMap.get(bibleId);
                            // Every model of every loaded version is checked against that
                            // version's underline and inspiration entries.
                            for (int i = 0; i < contentList.size(); i++) {
                                BibleReadContentModel model = contentList.get(i);
                                if (EmptyUtils.assertNotEmpty(lineList)) {
                                    // The first underline entry that contains this verse wins.
                                    // Every verse of that entry gets the entry's full verse list
                                    // as its related group. Example: an entry covering verses 3, 4
                                    // and 5 gives each of those three models the group [3, 4, 5],
                                    // so deleting any one of them later clears all three.
                                    for (PartInChapterInfo.LineInChapterBean netLineBean : lineList) {
                                        List<String> partIndexList = ArrayUtil.strToList(netLineBean.getPartIndex());
                                        if (!partIndexList.contains(String.valueOf(model.getPartId()))) {
                                            continue;
                                        }
                                        model.setRelatedLinePart(partIndexList);
                                        model.setUnderLine(true);
                                        model.setNetLineId(netLineBean.getId());
                                        // Recorded so the paper view can redraw the same
                                        // underlines.
                                        selectPaperPartList.add(String.valueOf(model.getPartId()));
                                        break;
                                    }
                                }

                                if (EmptyUtils.assertNotEmpty(inspirationList)) {
                                    // The label lets one match end both loops. At most one
                                    // inspiration id is stored per model, and it comes from the
                                    // first entry whose help index names this model's version and
                                    // verse.
                                    label:
                                    for (PartInChapterInfo.InspirationInChapterBean netInspirationBean : inspirationList) {
                                        List<HelpInspirationIndexBean> helpInspirationIndexBeans = netInspirationBean.getHelpIndexList();
                                        for (HelpInspirationIndexBean helpInspirationIndexBean : helpInspirationIndexBeans) {
                                            if (model.getBibleId() != helpInspirationIndexBean.getBibleId()) {
                                                continue;
                                            }

                                            if (!helpInspirationIndexBean.getPartIds().contains(String.valueOf(model.getPartId()))) {
                                                continue;
                                            }
                                            model.setInspiration(true);
                                            model.setNetInspirationId(netInspirationBean.getId());
                                            break label;
                                        }
                                    }
                                }
                            }
                        }


                        LogUtils.d("获取划线灵感数据耗时" + (System.currentTimeMillis() - startTime));
                        // In paper mode the paper view is rebuilt after the marks are known.
                        // getPaperContent switches back to the list only if the list is currently
                        // hidden.
                        if (CacheReadSet.getIsPaperSource()) {
                            getPaperContent();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 获取公开灵感
     */
    final void initInspiration() {
        // Loads public inspiration counts for the primary version's verses in this chapter and
        // stores them on the matching rows. onFinish refreshes the adapter; the badges appear only
        // when the list leaves edit mode.
        RepositoryFactory.getBibleDataSource().getInspirationContentByChapterV4(CacheBibleVersion.getBibleId(),
                String.valueOf(rollIndex),
                String.valueOf(secIndex),
                null,
                new CacheCallback<Object>() {
                    @Override
                    public void onNetError(String msg) {

                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFinish() {
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNetSuccess(Object response) {
                        // The response is a map from verse id string to count. Each value is
                        // expected to be a Double. A parse or cast failure jumps to the catch and
                        // leaves the remaining counts unset.
                        Map<String, Object> map = (Map<String, Object>) response;
                        try {
                            for (String key : map.keySet()) {
                                for (BibleReadContentModel item : readContentList) {
                                    // Only rows of the primary version get counts. Example: the
                                    // key "12" with value 3.0 gives every primary row whose part
                                    // id is 12 a count of 3.
                                    if (item.getBibleId() == Integer.parseInt(CacheBibleVersion.getBibleId()) &&
                                            item.getPartId() == Integer.parseInt(key)) {
                                        item.setIsInspirationNum(((Double) map.get(key)).intValue());
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onCacheSuccess(Object response) {
                    }
                });
    }

    /**
     * Loads the public inspirations of one verse, which the adapter requests when its badge is
     * tapped. The list goes to the host activity, which displays it.
     */
    final void initInspiration(String partId) {
        RepositoryFactory.getBibleDataSource().getInspirationContentByChapterV4Data(CacheBibleVersion.getBibleId(),
                String.valueOf(rollIndex),
                String.valueOf(secIndex),
                partId,
                new CacheCallback<List<InspirationListBean>>() {
                    @Override
                    public void onNetError(String msg) {
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onFinish() {
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNetSuccess(List<InspirationListBean> data) {
                        if (readActivity != null) {
                            readActivity.clickPublicInspirationCount(data);
                        }
                    }

                    @Override
                    public void onCacheSuccess(List<InspirationListBean> response) {

                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The host references are cleared here. Later callbacks that check readActivity or
        // mReadCallback then skip their host calls.
        mReadCallback = null;
        mPageScrollListener = null;
        readActivity = null;
    }

    /**
     * Applies isEditStatus to the editor views and tells the host. Leaving edit mode also clears
     * the checked rows and the underline target, so callers set the flag first and then call this.
     */
    private void showEditor() {
        if (!isEditStatus) {
            clearCheckList();
            mCurrentSelectLinePart = null;
        }
        mNavEditor.setVisibility(isEditStatus ? View.VISIBLE : View.GONE);
        llEditView.setVisibility(isEditStatus ? View.VISIBLE : View.GONE);
        bottomEmptyView.setVisibility(isEditStatus ? View.GONE : View.VISIBLE);

        if (readActivity != null) {
            readActivity.readViewIsEditor(isEditStatus);
        }
        if (isEditStatus) {
            TrackHelper.track(getActivity(), "event_read_show_editor");
        }
    }

    /**
     * Only models recorded in mCheckedPartList are unselected; setNoSelectedState clears every
     * row. When nothing was checked, only the underline target is dropped. The adapter refreshes
     * only when something changed.
     */
    private void clearCheckList() {
        if (EmptyUtils.assertNotEmpty(mCheckedPartList)) {
            for (BibleReadContentModel item : mCheckedPartList) {
                item.setSelected(false);
            }
            mCheckedPartList.clear();
            mAdapter.notifyDataSetChanged();
        } else if (mCurrentSelectLinePart != null) {
            mCurrentSelectLinePart = null;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True when any row of any version is selected. Toolbar actions use it to show a prompt
     * instead of acting on nothing.
     */
    private boolean checkActionValidate() {
        boolean isSee = false;
        for (BibleReadContentModel item : readContentList) {
            if (item.isSelected()) {
                isSee = true;
            }
        }
        return isSee;
    }

    /**
     * Copies either the paper view's selected text (isFromPaper) or every selected list row,
     * headed by the book name. After a paper copy, it also offers a share dialog for the same text
     * and leaves edit mode.
     */
    private void copyAction(boolean isFromPaper, boolean isShare, String msg) {
        TrackHelper.track(getContext(), "read_click_copy");
        if (isFromPaper || checkActionValidate()) {
            StringBuilder content = new StringBuilder();
            content.append(rollTitle);
            content.append("\n");
            if (isFromPaper) {
                content.append(msg);
            } else {
                for (BibleReadContentModel item : readContentList) {
                    if (item.isSelected()) {
                        // The int addition runs before the string joins. Example: section id 2 and
                        // part id 5 give "3:5", followed by the cleaned verse text and the version
                        // name in brackets.
                        String s = item.getSectionId() + 1 + ":" + item.getPartId();
                        content.append(s);
                        String str = DataUtils.getContentByEreg(item.getContentStr());
                        content.append(str);
                        content.append(String.format("[%s]", item.getBibleName()));
                        content.append("\n");
                    }
                }
            }

            // 将文本内容放到系统剪贴板里。
            ClipData clipData = ClipData.newPlainText("Label", content);
            clipboardManager.setPrimaryClip(clipData);
            ToastUtil.toast(StringUtil.getString(R.string.copy_success));

            if (!isFromPaper) {
                return;
            }

            // The share dialog is created on the first paper copy and reused afterwards. Its
            // listener is set on each copy, so that it shares this copy's text.
            if (mCopyShareDialog == null) {
                mCopyShareDialog = new BaseShareDialog();
            }
                // The listener captures this call's content builder, which is why it is replaced
                // on every copy.
                mCopyShareDialog.setShareItemClickListener(new BaseShareDialog.ShareItemClickListener() {
                    @Override
                    public void onClickShare(int shareId) {
                        if (mSettingBubble != null) {
                            mSettingBubble.hidePopupListWindow();
                            mAdapter.notifyDataSetChanged();
                        }
                        trackShareCopyAction(shareId, content.toString());
                        BelrivelShare.getInstance().shareText(shareId, content.toString(), content.toString(), null);
                    }

                    @Override
                    public void onClickCancel() {
                        isEditStatus = true;
                    }
                });

                // Two share targets with ids 1 and 2. onClickShare passes the chosen id on to
                // BelrivelShare.
                mCopyShareDialog.setCustomItemList(new ArrayList<BaseShareDialog.ShareItem>() {{
                    add(new BaseShareDialog.ShareItem(R.mipmap.ic_share_wechat, StringUtil.getString(R.string.wx_friend), 1));
                    add(new BaseShareDialog.ShareItem(R.mipmap.ic_share_circle, StringUtil.getString(R.string.circle), 2));
                }});
            mCopyShareDialog.show(getChildFragmentManager(), "share");
            // Leaving edit mode after a paper copy clears the list selection and hides the editor
            // views.
            isEditStatus = false;
            showEditor();
        } else {
            ToastUtil.toast(StringUtil.getString(R.string.please_select_text_copy));
        }
    }

    /**
     * Underlines the selected rows. Each version's selected rows become one group, so deleting one
     * of them later removes them all. Logged in, each version's group is sent to the server.
     * Logged out, each is stored locally and a LineChangeEvent is posted for other screens.
     */
    private void lineAction() {
        if (checkActionValidate()) {
            CommentGuideManager.getInstance().countLineCount();
            for (String bibleId : mReadContentMap.keySet()) {
                List<BibleReadContentModel> contentList = mReadContentMap.get(bibleId);
                if (contentList == null) {
                    continue;
                }
                StringBuilder stringBuffer = new StringBuilder();
                List<String> lineList = new ArrayList<>();
                // Example: rows 2 and 3 selected in one version give lineList ["2", "3"]. Both
                // rows are marked underlined, and the next loop gives each of them that list as
                // its related group.
                for (BibleReadContentModel item : contentList) {
                    if (item.isSelected()) {
                        stringBuffer.append(item.getContentStr());
                        stringBuffer.append("\n");
                        lineList.add(String.valueOf(item.getPartId()));
                        item.setUnderLine(true);
                    }
                }
                // All rows in one list belong to one version, so the last row's name serves as the
                // version name.
                String bibleName = "";
                for (BibleReadContentModel item : contentList) {
                    bibleName = item.getBibleName();
                    if (item.isSelected()) {
                        item.setRelatedLinePart(lineList);
                    }
                }
                XCSUTrackHelper.track("Read_line_onClick");
                if (UserCache.isLogin()) {
                    uploadLineToServer(bibleId, rollIndex, secIndex, lineList);
                } else {
                    DBManager.getInstance().putLineData(bibleName, bibleId, rollTitle, String.valueOf(rollIndex), String.valueOf(secIndex), stringBuffer.toString(), lineList, "");
                    ToastUtil.toast(StringUtil.getString(R.string.login_and_sync_data));
                    EventBus.getDefault().post(new LineChangeEvent());
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.toast(StringUtil.getString(R.string.please_select_text_line));
        }
    }

    /**
     * Underlines a single verse picked in the paper view. Only the primary version is touched,
     * because the paper text shows that version alone. The row is also marked selected, so the
     * following loop adds it to selectPaperPartList.
     */
    private void lineActionPaper(int partId) {
        CommentGuideManager.getInstance().countLineCount();
        for (String bibleId : mReadContentMap.keySet()) {
            if (!CacheBibleVersion.getBibleId().equals(bibleId)) {
                continue;
            }
            List<BibleReadContentModel> contentList = mReadContentMap.get(bibleId);
            if (contentList == null) {
                continue;
            }
            StringBuilder stringBuffer = new StringBuilder();
            List<String> lineList = new ArrayList<>();
            for (BibleReadContentModel item : contentList) {
                if (item.getPartId() == partId) {
                    stringBuffer.append(item.getContentStr());
                    stringBuffer.append("\n");
                    lineList.add(String.valueOf(item.getPartId()));
                    item.setUnderLine(true);
                    item.setSelected(true);
                }
            }
            String bibleName = "";
            for (BibleReadContentModel item : contentList) {
                bibleName = item.getBibleName();
                if (item.isSelected()) {
                    selectPaperPartList.add(String.valueOf(item.getPartId()));
                    item.setRelatedLinePart(lineList);
                }
            }
            XCSUTrackHelper.track("Read_line_onClick");
            if (UserCache.isLogin()) {
                uploadLineToServer(bibleId, rollIndex, secIndex, lineList);
            } else {
                DBManager.getInstance().putLineData(bibleName, bibleId, rollTitle, String.valueOf(rollIndex), String.valueOf(secIndex), stringBuffer.toString(), lineList, "");
                ToastUtil.toast(StringUtil.getString(R.string.login_and_sync_data));
                EventBus.getDefault().post(new LineChangeEvent());
            }
        }
        // Leaves edit mode after the paper underline and refreshes the list.
        isEditStatus = false;
        showEditor();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 上传划线数据到云
     */
    private void uploadLineToServer(String bibleId, int volumeIndex, int sectionIndex, List<String> lineList) {
        String chapterIndex = String.valueOf(volumeIndex + 1);
        String lineChapterId = String.valueOf(sectionIndex + 1);
        String partIds = ArrayUtil.listToString(lineList);
        mBibleRemoteDataSource.insertLine(bibleId, chapterIndex, lineChapterId, partIds, new NoCacheCallback<AddLineDataBean>() {
            @Override
            public void onNetError(String msg) {
                LogUtils.e(msg);
            }

            @Override
            public void onNetSuccess(AddLineDataBean response) {
                List<BibleReadContentModel> bibleReadContentModels = mReadContentMap.get(bibleId);
                if (!EmptyUtils.assertNotEmpty(bibleReadContentModels)) {
                    return;
                }
                for (BibleReadContentModel item : bibleReadContentModels) {
                    if (lineList.contains(String.valueOf(item.getPartId()))) {
                        item.setNetLineId(response.getId());
                    }
                }
                EventBus.getDefault().post(new LineChangeEvent());
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Removes the underline group of the long-pressed row within its version. Every row whose
     * group contains that verse is cleared. Primary-version verses are also recorded in
     * cancelPaperPartList so the paper view drops them too.
     */
    private void deleteLineAction() {
        if (mCurrentSelectLinePart == null) {
            return;
        }
        List<BibleReadContentModel> contentList = mReadContentMap.get(String.valueOf(mCurrentSelectLinePart.getBibleId()));
        for (BibleReadContentModel item : contentList) {
            if (item.getRelatedLinePart() != null && item.getRelatedLinePart().contains(String.valueOf(mCurrentSelectLinePart.getPartId()))) {
                LogUtils.d("删除的节 章下标: " + item.getSectionId() + "节下标:" + item.getPartId());
                if (!cancelPaperPartList.contains(String.valueOf(item.getPartId())) && CacheBibleVersion.getBibleId().equals(String.valueOf(item.getBibleId()))) {
                    cancelPaperPartList.add(String.valueOf(item.getPartId()));
                }
                item.setSelected(false);
                item.setUnderLine(false);
                item.setRelatedLinePart(null);
            }
        }
        // Logged in, one delete by the long-pressed row's server id removes the group. Logged out,
        // the local record is deleted by version name and zero-based indices.
        if (UserCache.isLogin()) {
            mBibleRemoteDataSource.deleteLine(mCurrentSelectLinePart.getNetLineId(), new NoCacheCallback<Object>() {
                @Override
                public void onNetError(String msg) {

                }

                @Override
                public void onNetSuccess(Object response) {
                    ToastUtil.toast(StringUtil.getString(R.string.delete_success));
                    EventBus.getDefault().post(new LineChangeEvent());
                }

                @Override
                public void onStart(Call call) {
                    getCallManager().add(call);
                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            DBManager.getInstance().deleteSingleLineData(mCurrentSelectLinePart.getBibleName(), String.valueOf(rollIndex), String.valueOf(secIndex), String.valueOf(mCurrentSelectLinePart.getPartId()));
            EventBus.getDefault().post(new LineChangeEvent());

        }
        // The list is refreshed and edit mode is left immediately, without waiting for the server
        // reply.
        mAdapter.notifyDataSetChanged();
        isEditStatus = false;
        showEditor();
    }

    private void initView() {
        int statusBarHeight = getStatusBarHeight(getActivity());
        // Example: a 24px status bar and 3dp at density 2 give a top padding of 30px.
        int dp = DensityUtil.dp2px(getActivity(), 3);
        mRlTop.setPadding(0, statusBarHeight + dp, 0, 0);

        // showEditor runs while isEditStatus is still false, so the page starts with the editor
        // hidden. It runs before the adapter exists; clearCheckList skips mAdapter there because
        // both selection fields are still empty.
        showEditor();
        initRecyclerView();

        // All toolbar and header views share one click listener, which picks the action by
        // comparing view identity.
        closeTv.setOnClickListener(click);
        copyTv.setOnClickListener(click);
        lineTv.setOnClickListener(click);
        inspirationTv.setOnClickListener(click);
        shareTv.setOnClickListener(click);

        mTvConfirmEditor.setOnClickListener(click);
        mTvCorrection.setOnClickListener(click);

        rollTitleTv.setOnClickListener(click);
        bibleBookTv.setOnClickListener(click);
        bibleBookTvLayout.setOnClickListener(click);

        mPaperScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = v.getChildAt(0);
                // The bottom is reached when the child's bottom equals the visible height plus the
                // scroll offset. Example: child bottom 2000, height 800, scrollY 1200 gives 0. Any
                // other value means there is more content below.
                if (view.getBottom() - (v.getHeight() + v.getScrollY()) == 0) {
                    if (mCallback != null) {
                        mCallback.onScrollToBottom(secIndex);
                    }
                }
            }
        });
    }

    private int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name. If the id is 0, getDimensionPixelSize throws
        // Resources.NotFoundException.
        int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(statusBarHeightId);
    }


    /**
     * Opens the inspiration editor for the selected rows. isPublic comes from
     * PublicInspirationEvent and skips the selection check. Lists are built per version in
     * mReadContentMap's iteration order, then the dialog's listener either posts the inspiration
     * or stores it locally, and finally clears the selection.
     */
    private void inspirationAction(boolean isPublic) {
        if (!checkActionValidate() && !isPublic) {
            ToastUtil.toast(StringUtil.getString(R.string.please_select_text_inspiration));
            return;
        }

        List<String> bibleIdList = new ArrayList<>();
        List<String> bibleNameList = new ArrayList<>();
        List<String> rollNameList = new ArrayList<>();
        List<String> partIdList = new ArrayList<>();
        List<BibleReadContentModel> selectModels = new ArrayList<>();

        for (String bibleId : mReadContentMap.keySet()) {
            List<BibleReadContentModel> contentList = mReadContentMap.get(bibleId);
            List<String> partIds = new ArrayList<>();
            String bibleName = "";
            for (BibleReadContentModel item : contentList) {
                bibleName = item.getBibleName();
                if (item.isSelected()) {
                    partIds.add(String.valueOf(item.getPartId()));
                    selectModels.add(item);
                }
            }
            // Versions with no selected rows still add their book name and mCurrentSelectPartId,
            // but no bible id or name. Example: version A with verses 2 and 3 selected and version
            // B with none, after badge "7" was tapped, gives partIdList ["2,3", "7"], sent as
            // "2,3-7" if A is iterated first.
            if (EmptyUtils.assertNotEmpty(partIds)) {
                bibleNameList.add(bibleName);
                bibleIdList.add(bibleId);
                partIdList.add(ArrayUtil.listToString(partIds, ","));
                List<String> rollList = BookReadUtil.getRollList(bibleId, bibleName);
                if (EmptyUtils.assertNotEmpty(rollList)) {
                    rollNameList.add(rollList.get(rollIndex));
                }
            } else {
                List<String> rollList = BookReadUtil.getRollList(bibleId, bibleName);
                if (EmptyUtils.assertNotEmpty(rollList)) {
                    rollNameList.add(rollList.get(rollIndex));
                }
                partIdList.add(mCurrentSelectPartId);
            }
        }

        // Logged-out users get the login dialog, and the editor does not open.
        if (!UserCache.isLogin()) {
            new CheckLoginDialog(getActivity()).show();
            return;
        }

        // The dialog is created once and reused; its listener is set on each call, so that it
        // stores this call's verses, versions and visibility.
        if (mEditInspirationDialog == null) {
            mEditInspirationDialog = new EditInspirationDialogFragment();
        }
            mEditInspirationDialog.setListener((s, isSubmit) -> {
                CommentGuideManager.getInstance().countInspirationCount();

                String compareIds = ArrayUtil.listToString(bibleIdList, ",");
                String volume = String.valueOf(rollIndex + 1);
                String section = String.valueOf(secIndex + 1);
                String partIndex = ArrayUtil.listToString(partIdList, "-");


                if (UserCache.isLogin()) {
                    // A public inspiration names only the primary version. Otherwise the ids of
                    // all versions with selected rows are joined with commas.
                    mBibleRemoteDataSource.insertInspiration(isPublic ? CacheBibleVersion.getBibleId() : compareIds, volume, section, partIndex, s, isSubmit, new NoCacheCallback<Object>() {
                        @Override
                        public void onNetError(String msg) {

                        }

                        @Override
                        public void onNetSuccess(Object inspirationContentBean) {
                            for (BibleReadContentModel item : selectModels) {
                                item.setInspiration(true);
                            }

                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onStart(Call call) {
                            getCallManager().add(call);
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                    if (isSubmit) {
                        TrackHelper.track(getContext(), "inspiration_edit_click_submit");
                    }
                } else {
                    DBManager.getInstance().putInspiration(compareIds, ArrayUtil.listToString(bibleNameList, ","), s, ArrayUtil.listToString(rollNameList, ","), String.valueOf(rollIndex), String.valueOf(secIndex), partIndex, s, System.currentTimeMillis());
                    checkCommentGuideDialog();
                    for (BibleReadContentModel item : selectModels) {
                        item.setInspiration(true);
                    }
                    mAdapter.notifyDataSetChanged();
                    PrintToastUtil.showToast(StringUtil.getString(R.string.login_and_sync_data));
                    EventBus.getDefault().post(new InspirationChangeEvent());
                }
                // After either path, the dialog closes, the selection is cleared on every row, and
                // edit mode ends.
                mEditInspirationDialog.dismiss();
                if (mSettingBubble != null) {
                    mSettingBubble.hidePopupListWindow();
                }
                isEditStatus = false;
                setNoSelectedState();
                showEditor();
                if (!isSubmit) {
                    XCSUTrackHelper.track("Read_inspiration_onClick");
                }
            });
        mEditInspirationDialog.setData(rollNameList, rollIndex, secIndex, partIdList);
        mEditInspirationDialog.show(getChildFragmentManager(), "editInspiration");
    }

    /**
     * Opens the inspiration editor from the paper view. The dialog lists are built from selected
     * rows as in inspirationAction, but the server request names only the primary version and the
     * passed verse id.
     */
    private void paperInspirationAction(int partId) {
        List<String> bibleIdList = new ArrayList<>();
        List<String> bibleNameList = new ArrayList<>();
        List<String> rollNameList = new ArrayList<>();
        List<String> partIdList = new ArrayList<>();
        List<BibleReadContentModel> selectModels = new ArrayList<>();

        for (String bibleId : mReadContentMap.keySet()) {
            List<BibleReadContentModel> contentList = mReadContentMap.get(bibleId);
            List<String> partIds = new ArrayList<>();
            String bibleName = "";
            for (BibleReadContentModel item : contentList) {
                bibleName = item.getBibleName();
                if (item.isSelected()) {
                    partIds.add(String.valueOf(item.getPartId()));
                    selectModels.add(item);
                }
            }
            if (EmptyUtils.assertNotEmpty(partIds)) {
                bibleNameList.add(bibleName);
                bibleIdList.add(bibleId);
                partIdList.add(ArrayUtil.listToString(partIds, ","));
                List<String> rollList = BookReadUtil.getRollList(bibleId, bibleName);
                if (EmptyUtils.assertNotEmpty(rollList)) {
                    rollNameList.add(rollList.get(rollIndex));
                }
            }
        }

        if (mEditInspirationDialog == null) {
            mEditInspirationDialog = new EditInspirationDialogFragment();
        }
            mEditInspirationDialog.setListener((s, isSubmit) -> {
                CommentGuideManager.getInstance().countInspirationCount();

                String compareIds = ArrayUtil.listToString(bibleIdList, ",");
                String volume = String.valueOf(rollIndex + 1);
                String section = String.valueOf(secIndex + 1);
                String partIndex = ArrayUtil.listToString(partIdList, "-");


                if (UserCache.isLogin()) {
                    // The remote path ignores compareIds and partIndex and sends the single paper
                    // verse.
                    mBibleRemoteDataSource.insertInspiration(CacheBibleVersion.getBibleId(), volume, section, String.valueOf(partId), s, isSubmit, new NoCacheCallback<Object>() {
                        @Override
                        public void onNetError(String msg) {

                        }

                        @Override
                        public void onNetSuccess(Object inspirationContentBean) {
                            for (BibleReadContentModel item : selectModels) {
                                item.setInspiration(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onStart(Call call) {
                            getCallManager().add(call);
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                    if (isSubmit) {
                        TrackHelper.track(getContext(), "inspiration_edit_click_submit");
                    }
                } else {
                    DBManager.getInstance().putInspiration(compareIds, ArrayUtil.listToString(bibleNameList, ","), s, ArrayUtil.listToString(rollNameList, ","), String.valueOf(rollIndex), String.valueOf(secIndex), partIndex, s, System.currentTimeMillis());
                    checkCommentGuideDialog();
                    for (BibleReadContentModel item : selectModels) {
                        item.setInspiration(true);
                    }
                    mAdapter.notifyDataSetChanged();
                    PrintToastUtil.showToast(StringUtil.getString(R.string.login_and_sync_data));
                    EventBus.getDefault().post(new InspirationChangeEvent());
                }
                mEditInspirationDialog.dismiss();
                if (mSettingBubble != null) {
                    mSettingBubble.hidePopupListWindow();
                }
                isEditStatus = false;
                setNoSelectedState();
                showEditor();
                if (!isSubmit) {
                    XCSUTrackHelper.track("Read_inspiration_onClick");
                }
            });
        mEditInspirationDialog.setData(rollNameList, rollIndex, secIndex, partIdList);
        mEditInspirationDialog.show(getChildFragmentManager(), "editInspiration");
    }

    /**
     * After a local inspiration save, shows the evaluation dialog when CommentGuideManager reports
     * that it is time.
     */
    final void checkCommentGuideDialog() {
        if (CommentGuideManager.getInstance().isShowDialog()) {
            new EvaluateDialog()
                    .show(getChildFragmentManager(), "evaluate");
        }
    }

    /**
     * Shows the inspirations for one row. The bible id comes from the row, so comparison rows open
     * their own version, and book and chapter are passed zero-based.
     */
    private void showInspirationBottomDialog(BibleReadContentModel item) {
        if (mInspirationBottomDialog == null) {
            mInspirationBottomDialog = new InspirationBottomDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putString("bible_id", String.valueOf(item.getBibleId()));
        bundle.putString("roll_id", String.valueOf(rollIndex));
        bundle.putString("section_id", String.valueOf(secIndex));
        bundle.putString("part_id", String.valueOf(item.getPartId()));
        mInspirationBottomDialog.setArguments(bundle);
        mInspirationBottomDialog.show(getChildFragmentManager(), "inspiration_bottom");
    }

    /**
     * Source key for share tracking: "read" by default, or "plan" when set in initView(Bundle).
     */
    private String TRACK_SHARE_KEY = "read";

    /**
     * Shares text in this order of precedence: the long-pressed underlined row, the whole chapter
     * (isChapter), or the selected rows. Whole-chapter text includes comparison rows, since it
     * walks readContentList. Top-bar shares keep the current edit state; toolbar shares leave edit
     * mode.
     */
    private void shareAction(boolean isChapter, boolean isTopBar) {
        if (isChapter || checkActionValidate() || mCurrentSelectLinePart != null) {

            String content;
            String partIndex = "";
            if (mCurrentSelectLinePart != null) {
                content = DataUtils.getContentByEreg(mCurrentSelectLinePart.getContentStr()) + "\n";
                partIndex = String.valueOf(mCurrentSelectLinePart.getPartId());
            } else {
                content = "";
                for (int i = 0; i < readContentList.size(); i++) {
                    if (isChapter) {
                        content += DataUtils.getContentByEreg(readContentList.get(i).getContentStr()) + "\n";
                        // Verse numbers here are the rows' verse ids. Selecting verses 1 and 3
                        // gives "1,3,", with a trailing comma.
                        partIndex += String.valueOf(readContentList.get(i).getPartId() + ",");
                    } else {
                        if (readContentList.get(i).isSelected()) {
                            content += DataUtils.getContentByEreg(readContentList.get(i).getContentStr()) + "\n";
                            partIndex += String.valueOf(readContentList.get(i).getPartId() + ",");
                        }
                    }
                }

            }
            // The section part of the reference uses the zero-based secIndex.
            String sec_partIndex = DataUtils.sec_partIndex("" + secIndex, partIndex);
            if (mShareContentDialog == null) {
                mShareContentDialog = ShareNoteDialog.newInstance(636);
            }
            // Each share replaces the reused dialog's data before it is shown.
            mShareContentDialog.setShareData(rollTitle, content, "", sec_partIndex);
            mShareContentDialog.show(getChildFragmentManager(), "share_dialog");
            if (isChapter) {
                TrackUtil.trackShareClick(TRACK_SHARE_KEY, "botton");
                TrackUtil.trackContentShareClick("chapter");
            } else {
                TrackUtil.trackShareClick(TRACK_SHARE_KEY, "botton");
                TrackUtil.trackContentShareClick("text");
            }
            if (!isTopBar) {
                isEditStatus = false;
                showEditor();
            }
        } else {
            ToastUtil.toast(StringUtil.getString(R.string.please_select_text_share));
        }
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == closeTv) {
                isEditStatus = false;
                showEditor();
                mAdapter.notifyDataSetChanged();
            } else if (view == copyTv) {
                copyAction(false, true, "");
            } else if (view == lineTv) {
                // The same button adds an underline to the selection, or deletes the long-pressed
                // row's group when mCurrentSelectLinePart is set.
                if (mCurrentSelectLinePart == null) {
                    lineAction();
                } else {
                    deleteLineAction();
                }
                TrackHelper.track(getActivity(), "note_line_show");
            } else if (view == inspirationTv) {
                if (UserCache.isLogin()) {
                    inspirationAction(false);
                } else {
                    new CheckLoginDialog(getActivity()).show();
                }
            } else if (view == shareTv) {
                shareAction(false, false);
            } else if (view == mTvConfirmEditor) {
                isEditStatus = false;
                showEditor();
                mAdapter.notifyDataSetChanged();
                TrackHelper.track(getActivity(), "event_read_editor_cancel");
            } else if (view == mTvCorrection) {
                showFeedbackDialog();
            } else if (view == rollTitleTv) {
                if (readActivity != null) {
                    readActivity.openCatalogue();
                }
            } else if (view == bibleBookTvLayout) {
                readActivity.openCamVersion();
            }
        }
    };

    /**
     * Clears the selection on every row. mCheckedPartList is left as it is.
     */
    private void setNoSelectedState() {
        for (int i = 0; i < readContentList.size(); i++) {
            readContentList.get(i).setSelected(false);
        }
    }

    /**
     * Logged-out users get the login dialog. The correction dialog and its listener are created
     * once. The isAdded check prevents a second show of the same instance, which would throw
     * IllegalStateException.
     */
    private void showFeedbackDialog() {
        TrackHelper.track(getContext(), "read_click_correction");

        if (!UserCache.isLogin()) {
            new CheckLoginDialog(requireContext()).show();
            return;
        }

        if (mCorrectionFeedbackDialog == null) {
            mCorrectionFeedbackDialog = new CorrectionFeedbackDialog();
            mCorrectionFeedbackDialog.setListener(new CorrectionFeedbackDialog.CorrectFeedbackListener() {
                @Override
                public void onClickSubmit(int feedbackType) {
                    uploadFeedback(feedbackType);
                }

                @Override
                public void onClickCancel() {
                }
            });
        }

        if (!mCorrectionFeedbackDialog.isAdded() && !mCorrectionFeedbackDialog.isVisible()) {
            mCorrectionFeedbackDialog.show(getChildFragmentManager(), "correction");
        }
    }

    //上传反馈信息
    private void uploadFeedback(int feedbackType) {
        // Sends one correction per loaded version, listing its selected verses. Example: selected
        // verses 4 and 5 give "4.text\n5.text\n". Versions with no selection send an empty string.
        for (String bibleId : mReadContentMap.keySet()) {


            List<BibleReadContentModel> contentList = mReadContentMap.get(bibleId);
            if (contentList == null) {
                continue;
            }
            List<String> list = new ArrayList<>();
            StringBuilder stringBuffer = new StringBuilder();
            for (BibleReadContentModel item : contentList) {
                if (item.isSelected()) {
                    stringBuffer.append(item.getPartId());
                    stringBuffer.append(".");
                    stringBuffer.append(item.getContentStr());
                    stringBuffer.append("\n");
                    list.add(stringBuffer.toString());
                }
            }
            mBibleRemoteDataSource.uploadCorrection(feedbackType, bibleId, String.valueOf(rollIndex + 1),
                    String.valueOf(secIndex + 1), stringBuffer.toString(), null);
        }
        ToastUtil.toast(StringUtil.getString(R.string.thanks_your_feedback));
        isEditStatus = false;
        showEditor();
    }

    //上传反馈信息 (新版)
    private void newUploadFeedback(String feedbackType) {
        // Sends one report per id in mBibleIdList. The content is the heading, such as "X 3" for
        // book X chapter 3.
        for (String bibleId : mBibleIdList) {
            Log.e("uploadFeedback", String.format(Locale.CHINA, "%s %d", rollTitle, (secIndex + 1)));
            requestUploadFeedback(feedbackType, bibleId, String.format(Locale.CHINA, "%s %d", rollTitle, (secIndex + 1)));
        }
        ToastUtil.toast(StringUtil.getString(R.string.thanks_your_feedback));
        isEditStatus = false;
        showEditor();
    }

    /**
     * Sends a correction with one-based indices, and dismisses the loading indicator whatever the
     * outcome.
     */
    public void requestUploadFeedback(String feedbackType, String bibleId, String rollTitle) {
        mBibleRemoteDataSource.uploadCorrection(feedbackType, bibleId,
                String.valueOf(rollIndex + 1), String.valueOf(secIndex + 1),
                rollTitle, new NoCacheCallback<Object>() {
                    @Override
                    public void onNetError(String msg) {
                        Log.d("...", "onNetError");
                    }

                    @Override
                    public void onNetSuccess(Object response) {
                        Log.d("...", "onNetSuccess");
                    }

                    @Override
                    public void onStart(Call call) {
                        getCallManager().add(call);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBookMarksData(ReadViewBgEvent event) {
        // Stores the new background type for the adapter and recolours the paper text. The paper
        // colour reads CacheReadSet's background type rather than the event's.
        fontColorType = event.getBgColorType();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        updateEditorStyle();

        if (paperContent != null) {
            paperContent.setTextColor((CacheReadSet.getReadViewBgType() == 5 || CacheReadSet.getReadViewBgType() == 6) ? (getResources().getColor(R.color.fontreadLight)) : (getResources().getColor(R.color.fontBlack000)));
        }
    }

    private void updateEditorStyle() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hidePop(HideSettingPopEvent event) {
        // Only acts when the bubble exists. It then also leaves edit mode by flag and refreshes
        // the list.
        if (mSettingBubble != null) {
            mSettingBubble.hidePopupListWindow();
            isEditStatus = false;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBookMarksData(ReadFontEvent event) {
        // Applies the new size to both the paper text and every list row.
        fontSize = event.getFontSize();
        paperContent.setTextSize(fontSize);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBibleBook(ChangeBibleEvent event) {
        // initBibleContent replaces this text with the combined version title once it runs.
        bibleBookTv.setText(CacheBibleVersion.getBibleName());
        initBibleContent();
    }

    /**
     * Comparison or inspiration changes reload the whole chapter, so rows and marks are rebuilt
     * from the sources.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeComparison(ChangeComparisonEvent event) {
        initBibleContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteInspirationEvent(DeleteInspirationEvent event) {
        initBibleContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadFeedback(UploadFeedbackEvent event) {
        // Events reach every registered page. Only the page whose chapter index matches the event
        // handles it.
        if (event.getIndex() != secIndex) {
            return;
        }
        newUploadFeedback(event.getType());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideShareDialog(HideBottomShareEvent event) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Handles share requests from the top bar for this chapter. With show set, it offers
     * whole-chapter (position 0) or selected-row (position 1) sharing and enters edit mode so rows
     * can be checked. Otherwise it only drops the edit flag. Both cases refresh the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareFromTopBar(ReadShareFromTopBarEvent event) {

        if (event.getIndex() != secIndex) {
            return;
        }
        if (event.isShow()) {
            dialog = new ChoiceShareTypeDialog();
            dialog.setOnItemClickListener(new ChoiceShareTypeDialog.OnItemClickListener() {
                @Override
                public void OnClick(int position) {
                    if (position == 0) {
                        shareAction(true, true);
                    } else if (position == 1) {
                        shareAction(false, true);
                    }
                    if (readActivity != null) {
                        readActivity.editEndShowSetting();
                    }
                }
            });
            dialog.show(getChildFragmentManager(), ChoiceShareTypeDialog.class.getName());

            isEditStatus = true;
            if (readActivity != null) {
                readActivity.hiddenToolBar();
            }
        } else {
            isEditStatus = false;
        }

        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSource(ChangeBibleSourceEvent event) {
        // Tracks the switch only on the page the user currently sees.
        if (getUserVisibleHint()) {
            TrackUtils.changeOpenTrack(getActivity());
        }
        // The old selection helper is destroyed before getPaperContent either builds a new one or
        // switches back to the list.
        if (mSelectTextHelper != null) {
            mSelectTextHelper.destroy();
        }
        getPaperContent();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goEdit(TabBottomEditEvent event) {
        // Enters edit mode for this chapter's page only, and resets the line button to add mode,
        // since no underline is targeted.
        if (event.getIndex() == secIndex) {
            isEditStatus = true;
            showEditor();
            if (readActivity != null) {
                readActivity.editHidMenu();
            }
            lineTv.setText(StringUtil.getString(R.string.line));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                lineTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(requireContext(), R.mipmap.read_note_underlined_def), null, null);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publicInspiration(PublicInspirationEvent event) {
        // The event carries one-based strings. Example: rollIndex 0 and secIndex 2 match vNum "1"
        // and cNum "3".
        if (event.getcNum().equals("" + (secIndex + 1)) && event.getvNum().equals("" + (rollIndex + 1))) {
            inspirationAction(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingLineSpace(SettingLineSpaceEvent event) {
        // The spacing is saved, copied onto every model for the adapter, and read back from the
        // cache for the paper text.
        CacheReadSet.saveLineMargin(event.getLineSpaceMult());
        for (BibleReadContentModel bean : readContentList) {
            bean.setLineMargin(event.getLineSpaceMult());
        }
        mAdapter.notifyDataSetChanged();
        paperContent.setLineSpacing((int) CacheReadSet.getLineMargin(), 1.0f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFontFaceType(FontFaceTypeSelectEvent event) {
        // List rows take the event's typeface, while the paper text takes the cached one.
        for (BibleReadContentModel bean : readContentList) {
            bean.setTypeface(event.getTypeface());
        }
        paperContent.setTypeface(CacheReadSet.getFontTypeFace());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Set from setUserVisibleHint. It gates scrolling, the guide and history writes.
     */
    private boolean isShowToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible posts this page's title once the content has loaded, then may show the
        // guide. The history write below runs on both transitions, but its guard passes only while
        // the page is visible and loaded.
        if (isVisibleToUser) {
            LogUtils.d("setUserVisibleHint");
            isShowToUser = true;
            if (!TextUtils.isEmpty(rollTitle)) {
                LogUtils.d("setUserVisibleHint: " + getTitle());
                EventBus.getDefault().post(new EventReadTitleEvent(getTitle(), secIndex));
            }
            showOperationGuide();
        } else {
            isShowToUser = false;
        }
        writeReadBibleHistory();
    }


    private String getTitle() {
        // Example: rollTitle "X" and secIndex 0 give "X 1".
        return String.format(Locale.CHINA, "%s %d", rollTitle, (secIndex + 1));
    }

    /**
     * Reports the current book, chapter and verse with the primary version's text for that verse
     * to the host. It does nothing until content has loaded, while the page is hidden, after
     * detach, or when partIndex is outside the primary list.
     */
    private void writeReadBibleHistory() {
        if (!isDataLoaded || !isShowToUser) {
            return;
        }
        if (mReadCallback == null) {
            return;
        }

        List<BibleReadContentModel> contentList = mReadContentMap.get(CacheBibleVersion.getBibleId());
        if (contentList == null || partIndex >= contentList.size()) {
            return;
        }
        BibleReadContentModel partBean = contentList.get(partIndex);
        mReadCallback.sectionChange(rollIndex, rollTitle, secIndex, partIndex, partBean.getContentStr());
    }

    /**
     * Back press in edit mode leaves edit mode and is consumed. Otherwise it returns false, so the
     * caller handles it.
     */
    public boolean interceptBackPressed() {
        if (isEditStatus) {
            isEditStatus = false;
            showEditor();
            return true;
        } else {
            return false;
        }
    }

    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // The bottom is reached when the visible extent plus the offset covers the whole range.
        // Example: extent 800, offset 1200 and range 2000 give true.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Toggles the source. A hidden list means paper is showing, so it restores the list,
     * reattaches the adapter and announces the switch. Otherwise it asks whether the primary
     * version has paper text and loads it when available.
     */
    private void getPaperContent() {
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            paperContent.setVisibility(View.GONE);
            recyclerView.setAdapter(mAdapter);
            if (readActivity != null) {
                readActivity.changeTabTitle(false);
            }
            CacheReadSet.setIsPaperSourceVision(false);
            EventBus.getDefault().post(new SwitchPaperVersionEvent());
            return;
        }

        RepositoryFactory.getBibleDataSource().getPaperBibleStatusById(CacheBibleVersion.getBibleId(), new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object response) {

                // Only a response whose string form is "1" loads the paper text. Any other
                // response shows a toast.
                if (response != null && response.toString().equals("1")) {
                    getPaperSource();
                } else {
                    ToastUtils.toast(getResources().getString(R.string.not_have_paper_bible));
                }
            }

            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("getPaperContentonResume", CacheBibleVersion.getBibleId() + "roll" + rollIndex + "sec" + secIndex);
    }

    /**
     * Switches to the paper view and loads the chapter's HTML. On success it styles the text,
     * builds a selection helper that shows the primary version's underlines, and wires its
     * callbacks to the same underline, copy, share and inspiration actions the list uses.
     */
    private void getPaperSource() {
        recyclerView.setVisibility(View.GONE);
        paperContent.setVisibility(View.VISIBLE);
        CacheReadSet.setIsPaperSourceVision(true);
        paperContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readActivity != null) {
                    readActivity.showToolBar(true, true);
                }
            }
        });
        Log.d("getPaperContent", CacheBibleVersion.getBibleId() + "roll" + rollIndex + "sec" + secIndex);

        RepositoryFactory.getBibleDataSource().getPaperBible("" + CacheBibleVersion.getBibleId(), "" + (rollIndex + 1), "" + (secIndex + 1), new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (o == null) {
                    return;
                }
                CacheReadSet.setIsPaperSourceVision(true);

                // The HTML is prepared with the cached font size, then parsed with HtmlTagHandler
                // for the tags that Html.fromHtml does not handle itself.
                String htmToString = HtmlToStringUtils.htmToString(o.toString(), CacheReadSet.getReadFontSize());
                paperContent.setText(Html.fromHtml(htmToString, null, new HtmlTagHandler()));
                paperContent.setTypeface(CacheReadSet.getFontTypeFace());
                paperContent.setTextSize(CacheReadSet.getReadFontSize());
                paperContent.setTextColor((CacheReadSet.getReadViewBgType() == 5 || CacheReadSet.getReadViewBgType() == 6) ? (getResources().getColor(R.color.fontreadLight)) : (getResources().getColor(R.color.fontBlack000)));
                paperContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                paperContent.setLineSpacing((int) CacheReadSet.getLineMargin(), 1.0f);


                mSelectTextHelper = new SelectTextHelper.Builder(paperContent)
                        .setSelectedColor(0xFFF9CBCB)
                        .setCursorHandleSizeInDp(20)
                        .setCursorHandleColor(getResources().getColor(R.color.colorAccent))
                        .build();


                // Adds every underlined primary-version verse to the paper set. The next line then
                // removes the verses whose underline was cancelled since the list was last loaded.
                for (String bibleId : mReadContentMap.keySet()) {
                    if (!CacheBibleVersion.getBibleId().equals(bibleId)) {
                        continue;
                    }
                    List<BibleReadContentModel> contentList = mReadContentMap.get(bibleId);
                    if (contentList == null) {
                        continue;
                    }
                    for (BibleReadContentModel item : contentList) {
                        if (item.isUnderLine()) {
                            selectPaperPartList.add(String.valueOf(item.getPartId()));
                        }
                    }
                }
                selectPaperPartList.removeAll(cancelPaperPartList);
                mSelectTextHelper.setSpannable(selectPaperPartList);
                mSelectTextHelper.setSelectListener(new SelectTextHelper.OnSelectListener() {
                    @Override
                    public void onTextSelected(String startSubstring, int start, int end, boolean isCancel) {
                        // startSubstring is the verse id. A cancel removes that verse's underline
                        // on the server by its stored id, or locally by version name, and records
                        // the id so reloads do not redraw it.
                        if (isCancel) {
                            cancelPaperPartList.add(String.valueOf(startSubstring));
                            for (String bibleId : mReadContentMap.keySet()) {
                                if (!CacheBibleVersion.getBibleId().equals(bibleId)) {
                                    continue;
                                }
                                List<BibleReadContentModel> contentList = mReadContentMap.get(bibleId);
                                if (contentList == null) {
                                    continue;
                                }

                                for (BibleReadContentModel item : contentList) {
                                    if (String.valueOf(item.getPartId()).equals(startSubstring)) {
                                        item.setSelected(false);
                                        item.setUnderLine(false);
                                        if (UserCache.isLogin()) {
                                            mBibleRemoteDataSource.deleteLine(item.getNetLineId(), new NoCacheCallback<Object>() {
                                                @Override
                                                public void onNetError(String msg) {

                                                }

                                                @Override
                                                public void onNetSuccess(Object response) {
                                                    ToastUtil.toast(StringUtil.getString(R.string.delete_success));
                                                    EventBus.getDefault().post(new LineChangeEvent());

                                                }

                                                @Override
                                                public void onStart(Call call) {
                                                    getCallManager().add(call);
                                                }

                                                @Override
                                                public void onFinish() {

                                                }
                                            });
                                        } else {

                                            DBManager.getInstance().deleteSingleLineData(CacheBibleVersion.getBibleName(), String.valueOf(rollIndex), String.valueOf(secIndex), String.valueOf(item.getPartId()));
                                            EventBus.getDefault().post(new LineChangeEvent());

                                        }
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A selection underlines the verse whose id is startSubstring. A value
                            // that does not parse as an int is only logged.
                            try {
                                lineActionPaper(Integer.parseInt(startSubstring));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCopy(CharSequence text) {
                        copyAction(true, false, text.toString());
                    }

                    @Override
                    public void onShare(CharSequence charSequence, int partId) {
                        if (mShareContentDialog == null) {
                            mShareContentDialog = ShareNoteDialog.newInstance(636);
                        }
                        mShareContentDialog.setShareData(rollTitle, charSequence.toString(), "", String.valueOf(partId));
                        mShareContentDialog.show(getChildFragmentManager(), "share_dialog");
                        TrackUtil.trackShareClick(TRACK_SHARE_KEY, "botton");
                        TrackUtil.trackContentShareClick("text");
                    }

                    @Override
                    public void onIdea(int partId) {

                        paperInspirationAction(partId);
                    }

                });
                mSelectTextHelper.setOnClickListener(new SelectTextHelper.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (readActivity != null) {
                            readActivity.showToolBar(true, true);
                        }
                    }
                });
                // Visibility is set again after the text arrives, and the host switches its tab
                // title to paper.
                recyclerView.setVisibility(View.GONE);
                paperContent.setVisibility(View.VISIBLE);
                if (readActivity != null) {
                    readActivity.changeTabTitle(true);
                }
            }

            @Override
            public void onNetError(String msg) {
                ToastUtils.toast(getResources().getString(R.string.net_error));
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Lists each selected row of the primary version as its verse id followed by its text. It
     * returns null as soon as the map holds any other version, wherever that key falls in the
     * iteration.
     */
    private List<String> paperLineData() {
        List<String> selectLineList = new ArrayList<>();
        for (String bibleId : mReadContentMap.keySet()) {
            if (!bibleId.equals(CacheBibleVersion.getBibleId())) {
                return null;
            }
            List<BibleReadContentModel> contentList = mReadContentMap.get(bibleId);
            if (contentList == null) {
                continue;
            }

            for (BibleReadContentModel item : contentList) {
                if (item.isSelected()) {
                    selectLineList.add(item.getPartId() + item.getContentStr());
                }
            }
            XCSUTrackHelper.track("Read_line_onClick");

        }
        return selectLineList;
    }

    private String addSpaceFromContent(String content) {
        String result;
        if (rollIndex == 0 && secIndex == 0) {
            result = content;
        } else {
            result = content.contains("神") && CacheBibleVersion.getBibleId().equals(Constants.BIBLE_DEFAULT_ID) ? content.replaceAll("神", "\u3000神") : content;
        }
        return result;
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The first visible row's verse id becomes partIndex for the history record.
                // Position 0 is skipped, so scrolling back to the top keeps the last value.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (readContentList.size() > 0) {
                    if (firstVisibleItemPosition > 0) {
                        partIndex = readContentList.get(firstVisibleItemPosition).getPartId();
                        LogUtils.e("当前阅读的节下标   " + partIndex);
                    }
                }

                // A drag start tells the host. An idle stop that can scroll no further down
                // reports the chapter's end to a plan host.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    postScrollEvent();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1) && mCallback != null) {
                        mCallback.onScrollToBottom(secIndex);
                    }
                }

                // The finished event is tracked at most once per fragment instance, and the
                // horizontal guide is offered at the same moment.
                if (isSlideToBottom(recyclerView)) {
                    if (!isPostFinish) {
                        postChapterReadFinished();
                        showHorizontalTurnPageGuide();
                    }
                }
            }
        });
        // Binds one verse row. Colour depends on the background type, search range, edit state,
        // selection and underline. In normal mode the row may gain an underline background and an
        // inspiration badge. Listeners capture the bind-time position and item.
        mAdapter = new BaseQuickAdapter<BibleReadContentModel, BaseViewHolder>(R.layout.read_view_content, readContentList) {

            @Override
            protected void convert(BaseViewHolder helper, BibleReadContentModel item) {


                int position = helper.getAdapterPosition();


                TextView textView = helper.getView(R.id.read_content_tv);
                if (item.getTypeface() == null) {
                    textView.setTypeface(Typeface.DEFAULT);
                } else {
                    textView.setTypeface(item.getTypeface());
                }
                textView.setLineSpacing((int) item.getLineMargin(), 1.0f);
                TextView textView1 = helper.getView(R.id.tv_partId);
                if (fontColorType != 5 && fontColorType != 6) {
                    textView.setTextColor(getResources().getColor(R.color.fontreadDark));
                    textView1.setTextColor(getResources().getColor(R.color.fontreadDark));

                } else {
                    textView.setTextColor(getResources().getColor(R.color.fontreadLight));
                    textView1.setTextColor(getResources().getColor(R.color.fontreadLight));

                }
                textView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Records the touch point and returns false, so click and long-click
                        // handling still runs.
                        mRawX = event.getRawX();
                        mRawY = event.getRawY();
                        return false;
                    }
                });

                // Colours rows inside the search range, overriding the base colour. Example, same
                // chapter: from verse 2 to verse 6 of chapter 3 colours verses 2 through 6. Across
                // chapters, from chapter 2 verse 5 to chapter 3 verse 4, rows of chapter 2 need
                // verse 5 or later, while every row of chapter 3 qualifies.
                if (mIsFromSearch) {
                    boolean isTargetRoll = rollIndex == mFromVolumeIndex;
                    boolean isTargetSection = item.getSectionId() == mFromChapterIndex;
                    if (mToChapterIndex > mFromChapterIndex) {
                        isTargetSection = (item.getSectionId() >= mFromChapterIndex) && (item.getSectionId() <= mToChapterIndex);
                    }
                    boolean isTargetPart = item.getPartId() == mFromSectionIndex;
                    if (mToChapterIndex == mFromChapterIndex && mToSectionIndex >= mFromSectionIndex) {
                        isTargetPart = (item.getPartId() >= mFromSectionIndex) && (item.getPartId() <= mToSectionIndex);
                    } else if (mToChapterIndex > mFromChapterIndex) {
                        if (item.getSectionId() != mFromChapterIndex) {
                            isTargetPart = true;
                        } else {
                            isTargetPart = item.getPartId() >= mFromSectionIndex;
                        }
                    }

                    if (isTargetRoll && isTargetSection && isTargetPart) {
                        textView.setTextColor(Color.parseColor("#EE4A4A"));
                        textView1.setTextColor(Color.parseColor("#EE4A4A"));
                    }
                }

                textView.setTextSize(fontSize);
                textView1.setText(String.valueOf(item.getPartId()));
                // Verse numbers show only on rows that report isCurrentBible, so each number
                // appears once per verse group.
                if (item.isCurrentBible()) {
                    helper.setVisible(R.id.tv_partId, true);
                } else {
                    helper.setVisible(R.id.tv_partId, false);
                }

                String contentStr = item.getContentStr();
                // Empty text shows "--", which keeps the row's height.
                if (EmptyUtils.assertEmpty(contentStr)) {
                    contentStr = "--";
                }
                String text = contentStr;
                text = addSpaceFromContent(text);
                textView.setText(text);
                Spanny spanny = new Spanny(text);
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                CheckBox checkBox = helper.getView(R.id.checkbox);
                // Replacing the listener before setChecked keeps a recycled checkbox from firing
                // the previous bind's listener, which would write the selection into another row's
                // position.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (fontColorType != 5 && fontColorType != 6) {
                                textView1.setTextColor(getResources().getColor(R.color.fontreadDark));
                                textView.setTextColor(getResources().getColor(R.color.fontreadDark));

                            } else {
                                textView1.setTextColor(getResources().getColor(R.color.fontreadLight));
                                textView.setTextColor(getResources().getColor(R.color.fontreadLight));

                            }
                        }
                    }
                });
                checkBox.setChecked(item.isSelected());

                // 支持多选对灵感等复制操作
                if (isEditStatus) {

                    if (mCurrentSelectLinePart != null) {
                        checkBox.setVisibility(View.VISIBLE);
                        helper.itemView.setEnabled(false);
                        List<String> relatedLinePart = item.getRelatedLinePart();
                        if (relatedLinePart == null || !relatedLinePart.contains(String.valueOf(mCurrentSelectLinePart.getPartId())) || mCurrentSelectLinePart.getBibleId() != item.getBibleId()) {
                            if (fontColorType != 5 && fontColorType != 6) {
                                textView1.setTextColor(Color.parseColor("#80161E28"));
                                textView.setTextColor(Color.parseColor("#80161E28"));
                            } else {
                                textView1.setTextColor(Color.parseColor("#805C646E"));
                                textView.setTextColor(Color.parseColor("#805C646E"));
                            }
                        } else {
                            if (fontColorType != 5 && fontColorType != 6) {
                                textView1.setTextColor(getResources().getColor(R.color.fontreadDark));
                                textView.setTextColor(getResources().getColor(R.color.fontreadDark));
                            } else {
                                textView1.setTextColor(getResources().getColor(R.color.fontreadLight));
                                textView.setTextColor(getResources().getColor(R.color.fontreadLight));
                            }
                        }

                    } else {
                        checkBox.setVisibility(View.VISIBLE);
                        if (fontColorType != 5 && fontColorType != 6) {
                            textView1.setTextColor(getResources().getColor(R.color.fontreadDark));
                            textView.setTextColor(getResources().getColor(R.color.fontreadDark));

                        } else {
                            textView1.setTextColor(getResources().getColor(R.color.fontreadLight));
                            textView.setTextColor(getResources().getColor(R.color.fontreadLight));

                        }
                    }

                    if (!item.isSelected()) {
                        if (fontColorType != 5 && fontColorType != 6) {
                            textView1.setTextColor(Color.parseColor("#80161E28"));
                            textView.setTextColor(Color.parseColor("#80161E28"));

                        } else {
                            textView1.setTextColor(Color.parseColor("#805C646E"));
                            textView.setTextColor(Color.parseColor("#805C646E"));

                        }
                    }

                    if (item.isUnderLine()) {
                        if (fontColorType != 5 && fontColorType != 6) {
                            textView1.setTextColor(getResources().getColor(R.color.fontreadDark));
                            textView.setTextColor(getResources().getColor(R.color.fontreadDark));

                        } else {
                            textView1.setTextColor(getResources().getColor(R.color.fontreadLight));
                            textView.setTextColor(getResources().getColor(R.color.fontreadLight));

                        }
                    }


                    if (item.isUnderLine()) {
                        // The underline is drawn as a background span over the whole verse text.
                        spanny.setSpan(new BackgroundColorSpan(Color.parseColor("#FFF9CBCB")), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textView.setText(spanny);
                } else {
                    helper.itemView.setEnabled(true);
                    checkBox.setVisibility(View.GONE);
                    if (item.isUnderLine()) {
                        spanny.setSpan(new BackgroundColorSpan(Color.parseColor("#FFF9CBCB")), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The badge layout is rendered to a bitmap and appended as an image span with
                    // a clickable span. LinkMovementMethod, set above, is what delivers the tap to
                    // the ClickableSpan, which then loads that verse's public inspirations.
                    if (item.getIsInspirationNum() > 0) {
                        View inspiraView = LayoutInflater.from(getContext()).inflate(R.layout.inspira_end_layout, null);
                        TextView numsTv = inspiraView.findViewById(R.id.nums);
                        ImageView inspiraIcon = inspiraView.findViewById(R.id.idea_icon);

                        if (fontColorType != 5 && fontColorType != 6) {
                            numsTv.setTextColor(Color.parseColor("#80080B0F"));

                            inspiraIcon.setImageResource(R.mipmap.readtext_idea_icon);

                        } else {
                            numsTv.setTextColor(getResources().getColor(R.color.fontreadLight));

                            inspiraIcon.setImageResource(R.mipmap.read_main_idea);
                        }
                        numsTv.setText(String.valueOf(item.getIsInspirationNum()));
                        BitmapDrawable bitmapDrawable = BitmapUtils.viewConversionBitmap(getContext(), inspiraView);
                        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
                        spanny.append("image", new ImageSpan(bitmapDrawable, ImageSpan.ALIGN_BASELINE), new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                TrackHelper.track(getActivity(), "event_read_inspiration_click");
                                mCurrentSelectPartId = String.valueOf(item.getPartId());
                                initInspiration(String.valueOf(item.getPartId()));
                            }


                        });
                    }

                    spanny.append(" ");
                    textView.setText(spanny);
                }
                // Final listener for this bind: it stores the checked state on the row at the
                // bind-time position and keeps mCheckedPartList in step with it.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        readContentList.get(position).setSelected(isChecked);
                        checkBox.setChecked(isChecked);
                        if (isChecked) {
                            mCheckedPartList.add(item);
                        } else {
                            mCheckedPartList.remove(item);
                        }
                    }
                });


                // Long press on an underlined row makes it the underline target and turns the line
                // button into cancel mode. On any other row, it enters edit mode with this row
                // selected and checked, and leaves the line button in add mode.
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {


                        if (readActivity != null) {
                            readActivity.hiddenToolBar();
                            checkBox.setVisibility(View.GONE);
                        }

                        if (item.isUnderLine()) {
                            textView.setEnabled(true);
                            lineTv.setText(StringUtil.getString(R.string.cancel_line));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                lineTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(requireContext(), R.mipmap.read_note_underlined_slt), null, null);

                            }
                            mCurrentSelectLinePart = item;
                            isEditStatus = true;

                            lineTv.setText(StringUtil.getString(R.string.cancel_line));
                            showEditor();
                            mAdapter.notifyDataSetChanged();
                        } else {

                            // The toggle, followed by setSelected(true), leaves the row selected
                            // whatever its earlier state was.
                            boolean selected = checkBox.isChecked();
                            readContentList.get(position).setSelected(!selected);
                            checkBox.setChecked(!selected);
                            TrackHelper.track(getContext(), "read_long_click");
                            isEditStatus = true;
                            showEditor();
                            readContentList.get(position).setSelected(true);
                            mCheckedPartList.add(item);
                            lineTv.setText(StringUtil.getString(R.string.line));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                lineTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(requireContext(), R.mipmap.read_note_underlined_def), null, null);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        // Returning true consumes the long press, so the click listener below does
                        // not also run when the finger lifts.
                        return true;
                    }
                });
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap first hides visible host tools and stops. Outside edit mode, it
                        // shows the tools. In edit mode, it toggles the row's checkbox, whose
                        // listener updates the selection. Tapping a row that is not underlined
                        // also drops the underline target.
                        if (readActivity != null && readActivity.isShowTools()) {
                            readActivity.hiddenToolBar();
                            checkBox.setVisibility(View.GONE);
                            return;
                        } else {
                            if (!isEditStatus) {
                                if (readActivity != null) {
                                    readActivity.showToolBar(true, true);
                                }
                            } else {
                                if (!item.isUnderLine()) {
                                    mCurrentSelectLinePart = null;
                                    lineTv.setText(StringUtil.getString(R.string.line));
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                        lineTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(requireContext(), R.mipmap.read_note_underlined_def), null, null);
                                    }
                                }
                                boolean selected = checkBox.isChecked();
                                checkBox.setVisibility(View.VISIBLE);
                                checkBox.setChecked(!selected);
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        TrackHelper.track(getActivity(), "event_read_click");
                    }
                });
            }
        };
        // In paper mode the adapter stays detached until getPaperContent switches back to the
        // list.
        if (!CacheReadSet.getIsPaperSource()) {
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Shows the horizontal page-turn guide while its UserCache flag is set. Any page change clears
     * the flag, so it is shown once.
     */
    private void showHorizontalTurnPageGuide() {
        if (!UserCache.isShowHorizontalTurnPageGuide()) {
            return;
        }

        Builder builder = NewbieGuide.with(this)
                .setLabel("read_guide_horizontal")
                .alwaysShow(true);

        GuidePage guidePageTouch = GuidePage.newInstance()
                .setBackgroundColor(Color.parseColor("#99000000"))
                .setLayoutRes(R.layout.layout_read_guide_vertical_horizatal);

        builder.addGuidePage(guidePageTouch);

        builder.setOnPageChangedListener(page -> UserCache.setShowHorizontalTurnPageGuide(false));

        builder.show();
    }

    /**
     * Tracks the chapter as finished with one-based book and chapter numbers. isPostFinish then
     * keeps the scroll listener from sending it again.
     */
    private void postChapterReadFinished() {
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("volumeIndex", String.valueOf(rollIndex + 1));
        params.put("chapterIndex", String.valueOf(secIndex + 1));
        TrackHelper.track(getActivity(), "event_read_chapter_finished", params);
        isPostFinish = true;
    }

    private boolean isPostFinish;

    private boolean isPosted = false;

    /**
     * Called when a list drag starts. The host, as OnScrollListener, reacts to the page scroll.
     */
    private void postScrollEvent() {
        LogUtils.e("发送滑动事件");
        if (mPageScrollListener != null) {
            mPageScrollListener.onPageScroll();
        }
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_read_content;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    private void trackShareCopyAction(int shareId, String content) {

    }

    /**
     * Implemented by ReadActivity, as the assignment in onAttach requires. It is told whenever the
     * user starts dragging the verse list.
     */
    interface OnScrollListener {
        void onPageScroll();
    }
}
