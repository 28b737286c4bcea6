/*
 * Runs the scripture reading screen: a ViewPager of ReadContentFragment pages, one per chapter of
 * a book, or one per task when a reading plan is passed in. onCreate reads the launch extras, lets
 * initPlanData replace the start position with the first plan task, and then initData builds the
 * page list on an IO thread before initViewPager attaches it on the main thread. Pages report back
 * through sectionChange, onScrollToBottom and onPageScroll, which keep mRollId, mSectionId and
 * mPartId current; these fields drive the title, the audio buttons, history saving and plan task
 * completion. Theme, font and line-spacing changes reach the pages as EventBus events. The cached
 * Bible version can be swapped at launch or before audio starts, and onDestroy restores it from
 * realReadBibleId.
 */
package com.belrivel.bible.activity.read;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.baseLib.manager.MyActivityManager;
import com.android.baseLib.util.DensityUtil;
import com.android.baseLib.util.DisplayUtil;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.TimeUtil;
import com.android.baseLib.util.ToastUtil;
import com.android.baseLib.view.FindViewId;
import com.android.baseLib.view.ImageTextView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.MyActivity;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.audiosquare.TabAudioController;
import com.belrivel.bible.activity.catalog.CatalogFragment;
import com.belrivel.bible.activity.catalog.CatalogRollFragment;
import com.belrivel.bible.activity.catalog.NewCatalogFragment;
import com.belrivel.bible.activity.commentary.ReadCommentaryActivity;
import com.belrivel.bible.activity.comparision.BibleComparisonActivity;
import com.belrivel.bible.activity.feedback.FeedBackActivity;
import com.belrivel.bible.activity.mine.ReadBibleHistoryCallback;
import com.belrivel.bible.activity.mine.ReadHistoryActivity;
import com.belrivel.bible.activity.plan.read.PlanReadCallback;
import com.belrivel.bible.activity.playalbum.PlayAlbumActivity;
import com.belrivel.bible.activity.playmedia.PlayMediaActivity;
import com.belrivel.bible.activity.search.SearchActivity;
import com.belrivel.bible.activity.search.SearchReadBean;
import com.belrivel.bible.cache.ABTestCache;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.cache.CacheReadHistory;
import com.belrivel.bible.cache.CacheReadSet;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.database.table.AnnotationBibleEntity;
import com.belrivel.bible.dialog.CheckLoginDialog;
import com.belrivel.bible.dialog.CorrectionFeedbackDialog;
import com.belrivel.bible.dialog.EvaluateDialog;
import com.belrivel.bible.dialog.PublicInspirationListDialogFragment;
import com.belrivel.bible.dialog.share.SharePlanDialog;
import com.belrivel.bible.event.EventBibleIndexBean;
import com.belrivel.bible.event.EventReadTitleEvent;
import com.belrivel.bible.event.HideBottomShareEvent;
import com.belrivel.bible.event.HideSettingPopEvent;
import com.belrivel.bible.event.ReadFontEvent;
import com.belrivel.bible.event.ReadHistoryChangedEvent;
import com.belrivel.bible.event.ReadShareFromTopBarEvent;
import com.belrivel.bible.event.ReadViewBgEvent;
import com.belrivel.bible.event.SettingLineSpaceEvent;
import com.belrivel.bible.event.TabBottomEditEvent;
import com.belrivel.bible.manager.AppStatusManager;
import com.belrivel.bible.manager.Constants;
import com.belrivel.bible.manager.commentguide.CommentGuideManager;
import com.belrivel.bible.model.AnnotationBibleBean;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.model.GetPlanByDateBean;
import com.belrivel.bible.model.GetPlanInfoBean;
import com.belrivel.bible.model.InspirationListBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.bean.GetPublicInspirationListBean;
import com.belrivel.bible.newlands.model.plan.PlanRemoteDataSource;
import com.belrivel.bible.newlands.model.profile.ProfileRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.system.ABTestTrackHelper;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.belrivel.bible.player.manager.MusicPlayerBarDelegate;
import com.belrivel.bible.player.manager.MusicPlayerBarManager;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.bible.utils.BookReadUtil;
import com.belrivel.bible.utils.BrightnessUtils;
import com.belrivel.bible.utils.CatalogTrackUtil;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.ToastUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtils;
import com.belrivel.bible.utils.ViewUtils;
import com.belrivel.bible.view.BatteryView;
import com.belrivel.bible.view.BottomTabCustomLine;
import com.belrivel.bible.view.CustomPopWindow;
import com.belrivel.bible.view.FontSelectDialog;
import com.belrivel.bible.view.NumControllerView;
import com.belrivel.bible.view.ReadViewpager;
import com.belrivel.bible.view.TabAspectRatioImageView;
import com.belrivel.bible.view.TextMarginSettingDialog;
import com.belrivel.bible.view.guide.RelativeTextGuideView;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.blurry.Blurry;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

/**
 * 阅读经文页面
 */
public class ReadActivity extends MyActivity implements ReadBibleHistoryCallback
        , ReadContentFragment.OnScrollListener, PlaylistListener<PlaylistItem>,PlanReadCallback {
    /**
     * Intent extra keys. FROM_SEARCH and FROM_OCR are boolean flags, and onCreate turns a true
     * FROM_OCR into search mode as well. A true FROM_HOME_CATEGORY makes initViewPager open the
     * catalog drawer at once.
     */
    public static final String FROM_SEARCH = "from_search";
    public static final String FROM_OCR = "from_ocr";
    public static final String FROM_HOME_CATEGORY = "from_category";
    /**
     * Only startReadActivityFromOcr sets these three extras. When BIBLE_ID is present, onCreate
     * switches the cached version to it for this screen.
     */
    private static final String BIBLE_ID = "bible_id";
    private static final String BIBLE_NAME = "bible_name";
    private static final String BIBLE_SIMPLE_NAME = "bible_simple_name";
    /**
     * End of a search hit range. onCreate reads them with a default of -1, so a launch that is not
     * from search carries -1 in both.
     */
    private static final String KEY_TO_CHAPTER_INDEX = "toSecIndex";
    private static final String KEY_TO_PART_INDEX = "toPartIndex";
    /**
     * Preference that holds the user's catalog choice. isShowNewCatalog falls back to the A/B flag
     * while it is unset, but the drawer-opened listener in initView reads it with a default of
     * true.
     */
    private static final String SP_KEY_CATALOG_IS_NEW = "sp_key_catalog_is_new";

    /**
     * Request code for the commentary screen. onActivityResult reacts to this code alone and
     * ignores the result code and the data.
     */
    public static final int REQUEST_CODE_COMMENTARY = 3;

    /**
     * Finishes any ReadActivity that MyActivityManager still tracks, so the new launch replaces it
     * instead of stacking. The indexes are 0-based: rollIndex 0 with chapterIndex 2 opens the
     * third chapter of the first book, because later code indexes mRollTitleList with rollIndex
     * and adds 1 before uploading.
     */
    public static void startReadActivity(Context context, int rollIndex, int chapterIndex, int partIndex, boolean isFromSearch) {
        ReadActivity activity = (ReadActivity) MyActivityManager.getActivity().get(ReadActivity.class);
        if (activity != null) {
            activity.finish();
        }
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("rollIndex", rollIndex);
        intent.putExtra("secIndex", chapterIndex);
        intent.putExtra("partIndex", partIndex);
        intent.putExtra(FROM_SEARCH, isFromSearch);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, plus FROM_HOME_CATEGORY. When that flag is true, initViewPager
     * opens the catalog drawer as soon as the pager is attached.
     */
    public static void startReadActivity(Context context, int rollIndex, int chapterIndex, int partIndex, boolean isFromSearch
            , boolean isFromCategory) {
        ReadActivity activity = (ReadActivity) MyActivityManager.getActivity().get(ReadActivity.class);
        if (activity != null) {
            activity.finish();
        }
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("rollIndex", rollIndex);
        intent.putExtra("secIndex", chapterIndex);
        intent.putExtra("partIndex", partIndex);
        intent.putExtra(FROM_SEARCH, isFromSearch);
        intent.putExtra(FROM_HOME_CATEGORY, isFromCategory);
        context.startActivity(intent);
    }

    /**
     * Maps the start of the search range onto the usual rollIndex, secIndex and partIndex keys and
     * the end onto the KEY_TO_* keys. isMark becomes FROM_SEARCH, so a bean with isMark false
     * opens the verse without search marking.
     */
    public static void startFromSearch(Context context, SearchReadBean readBean) {
        ReadActivity activity = (ReadActivity) MyActivityManager.getActivity().get(ReadActivity.class);
        if (activity != null) {
            activity.finish();
        }
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("rollIndex", readBean.rollIndex);
        intent.putExtra("secIndex", readBean.fromChapterIndex);
        intent.putExtra("partIndex", readBean.fromPartIndex);
        intent.putExtra(KEY_TO_CHAPTER_INDEX, readBean.toChapterIndex);
        intent.putExtra(KEY_TO_PART_INDEX, readBean.toPartIndex);
        intent.putExtra(FROM_SEARCH, readBean.isMark);
        context.startActivity(intent);
    }

    public static void startFromPlan() {
    }

    /**
     * Besides the position, passes the version found by OCR. onCreate stores the version that was
     * active before into realReadBible* and then selects this one; onDestroy puts the earlier
     * version back.
     */
    public static void startReadActivityFromOcr(Context context, String bibleId, String bibleName, String bibleSimpleName,
                                                int rollIndex, int chapterIndex, int partIndex, boolean isFromOcr) {
        ReadActivity activity = (ReadActivity) MyActivityManager.getActivity().get(ReadActivity.class);
        if (activity != null) {
            activity.finish();
        }
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(BIBLE_ID, bibleId);
        intent.putExtra(BIBLE_NAME, bibleName);
        intent.putExtra(BIBLE_SIMPLE_NAME, bibleSimpleName);
        intent.putExtra("rollIndex", rollIndex);
        intent.putExtra("secIndex", chapterIndex);
        intent.putExtra("partIndex", partIndex);
        intent.putExtra(FROM_OCR, isFromOcr);
        context.startActivity(intent);
    }

    /**
     * Created in initViewPager over the shared fragments list, so pages appended to that list
     * appear after notifyDataSetChanged.
     */
    private ContentAdapter contentAdapter;
    /**
     * secIndex is the chapter the pager starts on, rollIndex is the book whose chapters fill it,
     * and partIndex is the verse given to the start chapter. getReadData overwrites rollIndex and
     * secIndex when the next book is appended.
     */
    private int secIndex;
    private int rollIndex;
    private int partIndex;
    /**
     * Shared by reference with ContentAdapter. getReadData only appends to it, so after the next
     * book is loaded its chapters continue at position old size, old size + 1, and so on.
     */
    private List<ReadContentFragment> fragments = new ArrayList<>();
    private boolean isFromSearch;
    /**
     * Copied from the KEY_TO_* extras. They stay -1 unless the screen was opened from search.
     */
    private int toSecIndex;
    private int toPartIndex;
    /**
     * Launch position, copied once in onCreate. Every page built by getReadData receives this same
     * location for search marking, even pages of a book that is appended later.
     */
    private int fromVolumeIndex;
    private int fromChapterIndex;
    private int fromSecIndex;
    /**
     * Shows whether the top and bottom menus are up. Only showToolBar and hiddenToolBar flip it,
     * and updateBottomMenu applies the result.
     */
    private boolean isShowTools = false;
    /**
     * startReaderTime is reset in each onResume. onPause and the minute tick in mReceiver measure
     * reading time from it.
     */
    private long startReaderTime = 0l;
    private long endReadTime = 0l;
    /**
     * fontSize is in text-size units. The default of 18 is replaced in onCreate by the cached
     * value, and both font controls map a stored level L to L + 15.
     */
    private float fontSize = 18;
    /**
     * Theme number handled by setReadBgColor. Values 1 to 6 have their own styling, and any other
     * value keeps only the white defaults.
     */
    private int fontColorType = 0;
    private BibleRemoteDataSource mRemoteDataSource = RepositoryFactory.getBibleDataSource();
    private NumControllerView view;

    @FindViewId(id = R.id.font_type_change)
    private LinearLayout mChangeFont;//字体切换
    @FindViewId(id = R.id.font_type_change_txt)
    private TextView mChangeFontTxt;//字体切换
    @FindViewId(id = R.id.read_sb_font_size_progress)
    private SeekBar fontSeekBar;//字体大小调节
    @FindViewId(id = R.id.time_power)
    private View mSystemStateBottom;//底部状态栏
    @FindViewId(id = R.id.ll_font_view)
    private RelativeLayout fontSetView;//字体调整View
    @FindViewId(id = R.id.ll_menu_top_line)
    private View mViewLineMenuTop;

    /**
     * Position of the visible page, 0-based, as last reported by sectionChange. These fields drive
     * the title, commentary launch, audio matching and saved history.
     */
    private String mRollName;
    private int mRollId, mSectionId;

    @FindViewId(id = R.id.img_progress_flag)
    private ImageView mImgFlag;

    /**
     * Pager position of the selected page. It is -1 just after the next book has been appended.
     */
    private int currentSecIndex;

    /**
     * Menu slide animations loaded by initMenuAnim. updateBottomMenu plays the top pair on
     * mMenueTopLayout outside plan mode.
     */
    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;

    @FindViewId(id = R.id.read_time_tv)
    private TextView readTimeTv;
    @FindViewId(id = R.id.time_tv)
    private TextView timeTv;
    @FindViewId(id = R.id.read_side)
    private LinearLayout readSideView;

    @FindViewId(id = R.id.dialog_setting_title)
    private TextView titleSetView;

    @FindViewId(id = R.id.read_drawer)
    private DrawerLayout readDrawer;//画笔，目录
    @FindViewId(id = R.id.read_category)
    private ImageTextView readCatalogue;//目录
    @FindViewId(id = R.id.read_night_mode)
    private ImageTextView readLightSet;//画笔
    @FindViewId(id = R.id.read_set_font)
    private ImageTextView readFontSet;//字体
    @FindViewId(id = R.id.new_read_bg_1)
    private CheckBox bgView1;//白底
    @FindViewId(id = R.id.new_read_bg_2)
    private CheckBox bgView2;//黄底
    @FindViewId(id = R.id.new_read_bg_3)
    private CheckBox bgView3;//绿底
    @FindViewId(id = R.id.new_read_bg_4)
    private CheckBox bgView4;//蓝底
    @FindViewId(id = R.id.new_read_bg_5)
    private CheckBox bgView5;//黑底
    @FindViewId(id = R.id.new_read_bg_6)
    private CheckBox bgView6;
    @FindViewId(id = R.id.play_voice)
    private ImageView playImg;
    @FindViewId(id = R.id.new_read_sb_lightness_progress)
    private SeekBar lightSeekBar;//亮度调节
    @FindViewId(id = R.id.read_iv_lightness_minus_new)
    private ImageView lightMinusImg;//亮度调节
    @FindViewId(id = R.id.read_iv_lightness_plus_new)
    private ImageView lightPlusImg;//亮度调节
    @FindViewId(id = R.id.new_ll_light_view)
    private LinearLayout lightSetView;//亮度调整View
    @FindViewId(id = R.id.empty_view)
    private View emptyViews;//确定弹窗的位置
    @FindViewId(id = R.id.protect_eye_iv)
    private TextView mProtectEyeTxt;//护眼文字


    private ProfileRemoteDataSourceImp mProfileRemoteDataSource = ProfileRemoteDataSourceImp.getInstance();

    @FindViewId(id = R.id.view_title_bottom_gone)
    private View mViewTitleBottomGone;//菜单
    @FindViewId(id = R.id.ll_menu_top)
    private View mMenueTopLayout;//菜单
    @FindViewId(id = R.id.setting_view_gone)
    private View mSettingViewGone;//字体设置界面移开
    @FindViewId(id = R.id.protect_eye_layout)
    private View eyeProtectLayout;
    @FindViewId(id = R.id.dark_style_layout)
    private View darkLayout;
    @FindViewId(id = R.id.rl_bottom_view)
    private LinearLayout mLlMenuBottomView;
    @FindViewId(id = R.id.controller_layout)
    private LinearLayout mControllerLayout;
    @FindViewId(id = R.id.img_compare)
    private View mImgCompare;//更多菜单
    @FindViewId(id = R.id.iv_commentary)
    private ImageTextView mIvCommentary;//注解
    @FindViewId(id = R.id.img_share)
    private ImageView mImgShare;//分享
    @FindViewId(id = R.id.img_version)
    private ImageView mImgVersion;//版本比较
    @FindViewId(id = R.id.img_history)
    private ImageView mImgHistory;//阅读历史
    @FindViewId(id = R.id.tv_public_inspiration_count)
    private TextView mTvPublicInspirationCount;
    @FindViewId(id = R.id.backview)
    private ImageButton mBackView;
    @FindViewId(id = R.id.share_back)
    private ImageButton mShareBackView;
    @FindViewId(id = R.id.tools_back)
    private ImageButton mToolsBackView;
    @FindViewId(id = R.id.rl_top_title)
    private RelativeLayout topToolView;
    @FindViewId(id = R.id.new_font_tool_view)
    private FrameLayout newFontSetView;
    @FindViewId(id = R.id.tool_color_bg)
    private ConstraintLayout colorToolLayout;
    @FindViewId(id = R.id.tool_light_bg)
    private LinearLayout lightToolLayout;
    @FindViewId(id = R.id.tool_eye_bg)
    private RelativeLayout eyeToolLayout;
    @FindViewId(id = R.id.read_audio)
    private TabAspectRatioImageView mItvReadAudio;//听中文
    @FindViewId(id = R.id.rl_read_view)
    private RelativeLayout rlReadView;
    @FindViewId(id = R.id.vp_content)
    private ReadViewpager vpContent;
    @FindViewId(id = R.id.plan_tab_scroll)
    private View mScrollTabLayoutPlan;//读经计划标签栏
    @FindViewId(id = R.id.plan_tab_layout)
    private TabLayout mTabLayoutPlan;
    @FindViewId(id = R.id.plan_process_layout)
    private View mLayoutPlanProcess;//读经计划进度
    @FindViewId(id = R.id.plan_process_bg)
    private View mLayoutPlanProcessBg;
    @FindViewId(id = R.id.rl_bottom_CustomLine)
    private BottomTabCustomLine llBottomSetView;//背景


    @FindViewId(id = R.id.top_title)
    View topTitleView;

    @FindViewId(id = R.id.top_share_title)
    private View topShareTitleView;//分享菜单
    @FindViewId(id = R.id.tool_menu)
    private LinearLayout menuSetView;//字体调整底部选项
    @FindViewId(id = R.id.top_view_statusbar)
    private View mViewTitleStatusBar;//top_title 布局上部灰色 bar
    @FindViewId(id = R.id.bottom_setting)
    private View bottomSetView;
    @FindViewId(id = R.id.play_current_voice)
    private TextView mPlayCurrent;

    @FindViewId(id = R.id.tv_title_name)
    private TextView rollTitleTv;
    private String rollTitleName;
    private boolean isFromPlan;

    /**
     * Plan tasks taken from the "taskList" extra. getV_num and getC_num are 1-based, and status 1
     * means done while 0 means pending. completeTask changes the status in place.
     */
    List<GetPlanByDateBean.TasksBean> mTaskList;
    private String mPlanDowncount;
    private String mPlanName;
    private String mPartContent;
    /**
     * Book names indexed by 0-based book. They are used for titles, plan tab labels and the upper
     * bound when the next book is appended.
     */
    List<String> mRollTitleList;

    public boolean isFromPlan() {
        return isFromPlan;
    }

    @FindViewId(id = R.id.switch_is_eye)
    private SwitchButton eyeSwitch;

    private TextMarginSettingDialog mTextSettingDialog;
    /**
     * Last position passed to onPageScrolled. onPageScrollStateChanged compares it with the last
     * page to decide whether to append the next book.
     */
    private int temSecIndex;
    private CorrectionFeedbackDialog mCorrectionFeedbackDialog;
    private PublicInspirationListDialogFragment mPublicInspirationDialogFragment;
    private List<Integer> mSectionIdList = new ArrayList<>();
    /**
     * mFirstPageList and mTotalCount are filled by updateInspirationCount.
     * showPublicInspirationDialogFragment passes mTotalCount to the dialog.
     */
    private List<InspirationListBean> mFirstPageList = new ArrayList<>();
    private int mTotalCount;

    private boolean isFromOcr = false;
    /**
     * Single-thread scheduler that runs the 6-second reading timer for OCR launches.
     * isTrackTimerStart is true while that timer is pending, and isPageScroll records whether
     * onPageScroll fired.
     */
    private ScheduledExecutorService mTrackExecutorService = Executors.newSingleThreadScheduledExecutor();
    private boolean isTrackTimerStart = false;
    private boolean isPageScroll = false;
    /**
     * Version to restore in onDestroy. An empty value means there is nothing to restore, and the
     * audio handlers fill it only while it is empty, so the first stored version is the one that
     * wins.
     */
    private String realReadBibleId;
    private String realReadBibleName;
    private String realReadBibleSimpleName;
    /**
     * Verse index of the visible position, 0-based, as reported by sectionChange.
     */
    private int mPartId;
    private TabAudioController mTabAudioController;

    /**
     * When true, the drawer closes itself 500 ms after it settles. openCatalogFragment and the
     * catalog button set it back to false so the drawer stays open.
     */
    private boolean isCanAutoClose = false;

    /**
     * After the commentary screen returns, checkCommentGuide may show the rating dialog. Other
     * request codes only reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_COMMENTARY) {
            checkCommentGuide();
        }
    }

    /**
     * Tells the MyActivity base to show its bottom bar. onPageScroll hides the music player part
     * of that bar while the text scrolls.
     */
    @Override
    public boolean isShowBottomBar() {
        return true;
    }

    /**
     * Both catalog variants are created once in initCatalogFragment and take turns in the same
     * slidView_fl container.
     */
    private NewCatalogFragment mNewCatalogFragment;
    private CatalogFragment mOldCatalogFragment;

    /**
     * Puts the chosen catalog into the drawer, opens it and counts the open for that variant.
     * isCanAutoClose is cleared first so the drawer listener does not close it again.
     */
    public void openCatalogFragment() {
        isCanAutoClose = false;
        boolean isShowNewCatalog = isShowNewCatalog();
        if (isShowNewCatalog) {
            switchFragment(mNewCatalogFragment, R.id.slidView_fl);
        } else {
            switchFragment(mOldCatalogFragment, R.id.slidView_fl);
        }

        readDrawer.openDrawer(readSideView);
        openCatalogTrack(isShowNewCatalog);
    }

    /**
     * The user's saved choice wins. Until the user has chosen, the A/B assignment decides.
     */
    private boolean isShowNewCatalog() {
        return SPUtil.getBoolean(SP_KEY_CATALOG_IS_NEW, CatalogTrackUtil.getInstance().isAbNew());
    }

    private void openCatalogTrack(boolean isNew) {
        if (isNew) {
            CatalogTrackUtil.newUserNums();
        } else {
            CatalogTrackUtil.oldUserNums();
        }
    }

    /**
     * Persists the choice before calling openCatalogFragment, so the swap happens in place and
     * later opens remember it. changeOldCatalog below is the mirror case.
     */
    public void changeNewCatalog() {
        SPUtil.putBoolean(SP_KEY_CATALOG_IS_NEW, true);
        openCatalogFragment();
        CatalogTrackUtil.newBtnClick();
    }

    public void changeOldCatalog() {
        SPUtil.putBoolean(SP_KEY_CATALOG_IS_NEW, false);
        openCatalogFragment();
        CatalogTrackUtil.oldBtnClick();
    }

    public void closeCatalog() {
        if (readDrawer != null) {
            readDrawer.closeDrawer(readSideView);
        }
    }

    /**
     * Does nothing when no item is loaded. An item with Bible audio opens the player for that
     * version and volume with source "read"; any other item opens the album player.
     */
    private void jump2PlayMediaActivity() {
        MediaItem currentItem = MediaPlayManager.getInstance().getCurrentItem();
        if (currentItem != null) {
            BibleSectionModel bibleAudio = currentItem.getBibleAudio();
            if (bibleAudio != null) {
                PlayMediaActivity.start(mActivity, bibleAudio.getBibleId(), bibleAudio.getBibleName(),
                        bibleAudio.getVolume_id(), "", "read");
            } else {
                PlayAlbumActivity.start(mActivity);
            }
        }
    }

    /**
     * Order matters. initPlanData changes rollIndex and secIndex before they are copied into the
     * from* and position fields, and fontSize and fontColorType are loaded before initView and the
     * pager read them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //5.0及以上版本修改状态栏
            View decorView = window.getDecorView();
            // The two layout flags let content draw under a transparent status bar. Below API 23
            // the light-status-bar flag does not exist, so ImmersionBar darkens the status bar
            // text instead.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);

            //设置状态栏背景色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        TrackUtils.readOpenTrack(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //设置状态栏深色字体
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        }
        // Registered here and unregistered in onDestroy. This activity receives
        // EventReadTitleEvent on the main thread.
        EventBus.getDefault().register(this);
        trackSourceType();
        String bibleId = getIntent().getStringExtra(BIBLE_ID);
        String bibleName = getIntent().getStringExtra(BIBLE_NAME);
        String bibleSimpleName = getIntent().getStringExtra(BIBLE_SIMPLE_NAME);
        // Only an OCR launch carries BIBLE_ID. The current version is saved first so onDestroy can
        // restore it, and then the passed version becomes the selected one.
        if (EmptyUtils.assertNotEmpty(bibleId)) {
            realReadBibleId = CacheBibleVersion.getBibleId();
            realReadBibleName = CacheBibleVersion.getBibleName();
            realReadBibleSimpleName = CacheBibleVersion.getBibleSimpleName();
            CacheBibleVersion.saveSelectedBibleId(bibleId, bibleName, bibleSimpleName);
        }

        // Missing extras default to 0, which opens the first book, first chapter and first verse.
        rollIndex = getIntent().getIntExtra("rollIndex", 0);
        secIndex = getIntent().getIntExtra("secIndex", 0);
        partIndex = getIntent().getIntExtra("partIndex", 0);
        isFromSearch = getIntent().getBooleanExtra(FROM_SEARCH, false);
        isFromOcr = getIntent().getBooleanExtra(FROM_OCR, false);
        toSecIndex = getIntent().getIntExtra(KEY_TO_CHAPTER_INDEX, -1);
        toPartIndex = getIntent().getIntExtra(KEY_TO_PART_INDEX, -1);
        mRollTitleList = BookReadUtil.getRollList();

        // Must run before the copies below, because in plan mode it replaces rollIndex and
        // secIndex with the first task's book and chapter.
        initPlanData();

        // OCR launches are treated as search results, so getReadData builds pages that mark the
        // launch location.
        if (isFromOcr) {
            isFromSearch = true;
        }
        fromVolumeIndex = rollIndex;
        fromChapterIndex = secIndex;
        fromSecIndex = partIndex;

        // All position trackers start at the launch chapter. rollTitleName is only filled later by
        // the background load, so mRollName stays null until sectionChange reports the first page.
        currentSecIndex = secIndex;
        mRollId = rollIndex;
        mSectionId = secIndex;
        temSecIndex = secIndex;
        mRollName = rollTitleName;
        // Writes the launch position into CatalogRollFragment's static fields so the catalog
        // highlights it.
        updateCatalogIndex(rollIndex, secIndex, partIndex);

        fontSize = CacheReadSet.getReadFontSize();
        fontColorType = CacheReadSet.getReadViewBgType();
        initCatalogFragment();//初始化目录fragment
        initView();
        initData();
        initMenuAnim();
        // isShowTools is still false here, so this call flips it to true and the menus start
        // visible. The settings call inside does nothing because isSetting is false.
        showToolBar(false, false);
        // Applies the saved theme to the activity chrome and posts ReadViewBgEvent. The pager is
        // attached later, so its pages get the theme through ContentAdapter.getItem.
        setReadBgColor(fontColorType,true);

    }

    /**
     * Plan mode is detected only by a non-empty "taskList" extra. Each task gets one tab labelled
     * with its book name and chapter, in the same order that initData builds the pages, so a tab
     * index equals a pager position. For example, task v_num 1, c_num 3 gives the tab "name of
     * book 0" followed by "3".
     */
    private void initPlanData() {
        mCurPosition = getIntent().getIntExtra("position", 0);
        mTaskList = getIntent().getParcelableArrayListExtra("taskList");
        mPlanName = getIntent().getStringExtra("planName");
        mPlanDowncount = getIntent().getStringExtra("planDownCount");
        mPlanId = getIntent().getStringExtra("planId");
        if (mTaskList != null && mTaskList.size() > 0) {
            isFromPlan = true;
            mLayoutPlanProcess.setVisibility(View.VISIBLE);
            mScrollTabLayoutPlan.setVisibility(View.VISIBLE);
            mViewLineMenuTop.setVisibility(View.GONE);
            // Task numbers are 1-based, so v_num 1 and c_num 1 become rollIndex 0 and secIndex 0.
            rollIndex = mTaskList.get(0).getV_num() - 1;
            secIndex = mTaskList.get(0).getC_num() - 1;
            mTabLayoutPlan.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    vpContent.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            List<String> titles = new ArrayList<>();
            //更新进度
            updateProgress();
            //添加计划章节标签
            for (int i = 0; i < mTaskList.size(); i++) {
                GetPlanByDateBean.TasksBean tasksBean = mTaskList.get(i);
                int volumeIndex = tasksBean.getV_num();
                // Tabs are added only when book names are available. When they are missing there
                // can be fewer tabs than pages, and onPageSelected hides the tab bar for positions
                // with no tab.
                if (EmptyUtils.assertNotEmpty(mRollTitleList)) {
                    String secName = mRollTitleList.get(volumeIndex - 1) + tasksBean.getC_num();
                    TabLayout.Tab tab = mTabLayoutPlan.newTab();
                    tab.setText(secName);
                    mTabLayoutPlan.addTab(tab);
                }
            }
            // With up to three tabs they share the full width. With four or more, the bar scrolls.
            if (mTabLayoutPlan.getTabCount() < 4) {
                mTabLayoutPlan.setTabGravity(TabLayout.GRAVITY_FILL);
                mTabLayoutPlan.setTabMode(TabLayout.MODE_FIXED);
            } else {
                mTabLayoutPlan.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            // Selects the tab for the "position" extra, which defaults to 0. initViewPager later
            // opens the same index.
            mTabLayoutPlan.getTabAt(mCurPosition).select();
        } else {
            mLayoutPlanProcess.setVisibility(View.GONE);
            mScrollTabLayoutPlan.setVisibility(View.GONE);
        }
    }

    /**
     * The new catalog receives the start book and chapter as arguments, while the old one gets no
     * arguments. Only the variant chosen now is added to the container.
     */
    private void initCatalogFragment() {
        mNewCatalogFragment = new NewCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rollIndex", rollIndex);
        bundle.putInt("secIndex", secIndex);
        mNewCatalogFragment.setArguments(bundle);
        mOldCatalogFragment = new CatalogFragment();

        boolean isShowNewCatalog = isShowNewCatalog();
        if (isShowNewCatalog) {
            setDefaultFragment(mNewCatalogFragment, R.id.slidView_fl);
        } else {
            setDefaultFragment(mOldCatalogFragment, R.id.slidView_fl);
        }
    }

    /**
     * Reports whether the paper source or the contrast source is on, read from the cached flag.
     */
    private void trackSourceType() {
        String type = CacheReadSet.getIsPaperSource() ? "Paper" : "Contrast";
        TrackHelper.track(this, "event_read_brightness_switch", new HashMap<String, Object>(1) {
            {
                put("type", type);
            }
        });
    }

    /**
     * Index of the plan task to show first. initViewPager uses it as the starting page in plan
     * mode.
     */
    private int mCurPosition;

    private String mPlanId;

    /**
     * Opens the commentary list for the visible chapter. When no annotation Bible is stored
     * locally, it first fetches the list and stores only its first entry. An empty result or a
     * network error leaves the screen unopened.
     */
    private void jump2ReadCommentary() {
        if (EmptyUtils.assertEmpty(DBManager.getInstance().getAnnotationBibleList())) {
            mRemoteDataSource.getAnnotationBibleList(new ResponseCallback<List<AnnotationBibleBean>>() {
                @Override
                public void onStart(Call call) {
                    getCallManager().add(call);
                }

                @Override
                public void onSuccess(List<AnnotationBibleBean> lists) {
                    if (EmptyUtils.assertNotEmpty(lists)) {
                        AnnotationBibleBean annotationBibleBean = lists.get(0);
                        AnnotationBibleEntity annotationBibleEntity = new AnnotationBibleEntity();
                        annotationBibleEntity.setName(annotationBibleBean.getName());
                        // Long.valueOf throws NumberFormatException if the id string is not a
                        // number.
                        annotationBibleEntity.setId(Long.valueOf(annotationBibleBean.getId()));
                        annotationBibleEntity.setDesc(annotationBibleBean.getName());
                        annotationBibleEntity.setType(annotationBibleBean.getType());
                        DBManager.getInstance().putAnnotationBible(annotationBibleEntity);
                        // The request code makes onActivityResult run checkCommentGuide when the
                        // commentary screen returns.
                        ReadCommentaryActivity.startForResult(ReadActivity.this, REQUEST_CODE_COMMENTARY, mRollName, mRollId, mSectionId);
                        CommentGuideManager.getInstance().countAnnotationCount();
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onNetError(String message) {

                }
            });
        } else {
            ReadCommentaryActivity.startForResult(this, REQUEST_CODE_COMMENTARY, mRollName, mRollId, mSectionId);
        }
    }

    /**
     * Runs before super.onStart. It counts the catalog again if the drawer was left open, and
     * records a new read open when the app comes back from the background.
     */
    @Override
    protected void onStart() {
        if (readDrawer != null && readDrawer.isDrawerOpen(readSideView)) {
            openCatalogTrack(isShowNewCatalog());
        }
        if (AppStatusManager.getInstance().isBackground()) {
            TrackUtils.readOpenTrack(this);
        }
        super.onStart();
    }

    /**
     * Both branches fill the page list on an IO thread and attach the pager on the main thread.
     * useRxjava collects each Disposable. The plan branch builds one page per task at verse 0 with
     * no search marking.
     */
    private void initData() {
        if (isFromPlan) {
            Completable
                    .create(emitter -> {
                        for (int i = 0; i < mTaskList.size(); i++) {
                            GetPlanByDateBean.TasksBean tasksBean = mTaskList.get(i);
                            int volumeId = tasksBean.getV_num() - 1;
                            int chapterId = tasksBean.getC_num() - 1;
                            ReadContentFragment contentFragment = ReadContentFragment.newInstance(volumeId, chapterId, 0, false);
                            contentFragment.setReadActivity(volumeId, chapterId, 0);
                            fragments.add(contentFragment);
                        }
                        if (EmptyUtils.assertNotEmpty(mRollTitleList)) {
                            // In plan mode, rollIndex is the first task's book, so the title
                            // starts with that book's name.
                            rollTitleName = mRollTitleList.get(rollIndex);
                        }
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            useRxjava().add(d);
                        }

                        @Override
                        public void onComplete() {
                            // currentSecIndex is still the start chapter here, so the first title
                            // shows the start book and chapter until sectionChange updates it.
                            setTitleView(rollTitleName, currentSecIndex);
                            initViewPager();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } else {
            Completable
                    .create(emitter -> {
                        getReadData(rollIndex, secIndex);
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            useRxjava().add(d);
                        }

                        @Override
                        public void onComplete() {
                            setTitleView(rollTitleName, currentSecIndex);
                            initViewPager();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
        // Both calls start at once, in parallel with the background page load.
        getPublicInspirationList();
        getBibleCover();
    }

    public void getPublicInspirationList() {
    }

    public void changeTabTitle(boolean isChange) {
    }

    /**
     * A null list leaves the count untouched. A total of 0 hides the label; otherwise a total of
     * 12 shows "12 个公开灵感". The first page is copied into a new list.
     */
    private void updateInspirationCount(GetPublicInspirationListBean listBean) {
        if (listBean.getInspirationList() == null) {
            return;
        }
        mFirstPageList = new ArrayList<>(listBean.getInspirationList());
        mTotalCount = listBean.getTotal();
        if (listBean.getTotal() == 0) {
            mTvPublicInspirationCount.setVisibility(View.GONE);
        } else {
            mTvPublicInspirationCount.setVisibility(View.VISIBLE);
            mTvPublicInspirationCount.setText(String.format("%d 个公开灵感", listBean.getTotal()));
        }
    }

    /**
     * Appends one page per chapter of book rollIndex. Every page gets the launch location, and
     * only chapter secIndex gets verse partIndex. For rollIndex 0, secIndex 2, partIndex 5 and
     * four chapters, the targets are (0,0,0), (0,1,0), (0,2,5) and (0,3,0). The list is not
     * cleared, so a later call extends it.
     */
    private void getReadData(int rollIndex, int secIndex) {
        this.rollIndex = rollIndex;
        this.secIndex = secIndex;
        List<String> partName = BookReadUtil.getSectionList(rollIndex);
        for (int i = 0; i < partName.size(); i++) {
            ReadContentFragment contentFragment;
            if (isFromSearch) {
                SearchReadBean bean = new SearchReadBean();
                bean.rollIndex = fromVolumeIndex;
                bean.fromChapterIndex = fromChapterIndex;
                bean.fromPartIndex = fromSecIndex;
                bean.toChapterIndex = toSecIndex;
                bean.toPartIndex = toPartIndex;
                bean.isMark = isFromSearch;
                contentFragment = ReadContentFragment.newInstance(bean);
            } else {
                // isFromSearch is false on this branch, so these pages get the launch location
                // without search marking.
                contentFragment = ReadContentFragment.newInstance(fromVolumeIndex, fromChapterIndex, fromSecIndex, isFromSearch);
            }
            contentFragment.setReadActivity(rollIndex, i, i == this.secIndex ? partIndex : 0);
            fragments.add(contentFragment);
        }
        // The title name follows the most recently appended book.
        if (EmptyUtils.assertNotEmpty(mRollTitleList)) {
            rollTitleName = mRollTitleList.get(rollIndex);
        }
    }

    /**
     * In edit mode, swiping is locked and the menus and status bar are hidden. Leaving edit mode
     * unlocks swiping, shows the status bar again and, in plan mode, shows the bottom bar.
     */
    public void readViewIsEditor(boolean isEditor) {
        vpContent.setNoScroll(isEditor);
        if (isEditor) {
            editHidMenu();
            mSystemStateBottom.setVisibility(View.GONE);
        } else {
            editEndShowSetting();
            mSystemStateBottom.setVisibility(View.VISIBLE);
        }
    }

    public void openCatalogue() {
        openCatalogFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTitle(EventReadTitleEvent event) {
    }

    /**
     * Version comparison is refused with a toast while the paper source is on.
     */
    public void openCamVersion() {
        if (CacheReadSet.getIsPaperSource()) {
            ToastUtils.toast("请切换非纸质版～");
            return;
        }
        TrackHelper.track(this, "comparison_click");
        BibleComparisonActivity.start(mActivity);
    }

    /**
     * One listener serves the screen buttons and the "more" pop-up. The first chain matches pop-up
     * buttons by id, and the second matches screen views by identity.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_search_bible) {
                //跳转到搜索界面
                SearchActivity.startSearchActivity(mActivity);
                TrackHelper.track(getApplicationContext(), "home_search_clcik");

            } else if (v.getId() == R.id.iv_bible_info) {
                //跳转至注解列表页面
                TrackHelper.track(ReadActivity.this, "read_click_comment");
                jump2ReadCommentary();

            } else if (v.getId() == R.id.iv_feedback) {
                // Feedback needs a login. Without one, a login prompt is shown instead.
                if (UserCache.isLogin()) {
                    FeedBackActivity.startActivity(mActivity, currentSecIndex);
                } else {
                    new CheckLoginDialog(ReadActivity.this).show();
                }

            } else if (v.getId() == R.id.iv_version || v.getId() == R.id.img_version) {
                // Handles both the pop-up entry and the toolbar image, which shares the
                // img_version id. The pop-up is dismissed before opening the comparison screen.
                mMorePopWindow.dissmiss();
                openCamVersion();
            } else if (v.getId() == R.id.iv_share) {
                mMorePopWindow.dissmiss();
                //弹出分享界面
                ViewUtils.changeViewTopGoneState(ReadActivity.this, topShareTitleView);
                // Tells the pages to enter share mode for the visible chapter. In plan mode the
                // bottom bar is hidden so it does not cover the share controls.
                EventBus.getDefault().post(new ReadShareFromTopBarEvent(mSectionId, true));
                if (isFromPlan) {
                    bottomSetView.setVisibility(View.GONE);
                }
            }

            if (v == readCatalogue) {
                openCatalogue();
                isCanAutoClose = false;
                TrackHelper.track(ReadActivity.this, "event_read_open_category");
            } else if (v == readLightSet) {
                EventBus.getDefault().post(new TabBottomEditEvent(mSectionId));
            } else if (v == readFontSet) {
                showToolBarSettingView(2, true);
                TrackHelper.track(ReadActivity.this, "event_read_font_setting");
            } else if (v == bgView1) {
                if (!bgView1.isSelected()) {
                    setReadBgColor(1,true);
                    TrackHelper.track(ReadActivity.this, "event_read_bg_white");
                }
            } else if (v == bgView2) {
                if (!bgView2.isSelected()) {
                    setReadBgColor(2,true);
                }
            } else if (v == mToolProtectEyeBt) {
                //护眼
                mToolProtectEyeBt.setCheck(true);
                mToolNightBt.setCheck(false);
                newFontSetView.setVisibility(View.GONE);
                lightSetView.setVisibility(View.VISIBLE);
            } else if (v == mToolNightBt) {
                //字号
                mToolProtectEyeBt.setCheck(false);
                mToolNightBt.setCheck(true);
                newFontSetView.setVisibility(View.VISIBLE);
                lightSetView.setVisibility(View.GONE);
            } else if (v == bgView3) {
                if (!bgView3.isSelected()) {
                    setReadBgColor(3,true);
                    TrackHelper.track(ReadActivity.this, "event_read_bg_green");
                }
            } else if (v == bgView4) {
                if (!bgView4.isSelected()) {
                    setReadBgColor(4,true);
                    TrackHelper.track(ReadActivity.this, "event_read_bg_blue");
                }
            } else if (v == bgView5) {
                if (!bgView5.isSelected()) {
                    setReadBgColor(5,true);
                }
            } else if (v == mToolNightBt) {
                // 切换成夜间
                if (!bgView5.isSelected()) {
                    setReadBgColor(5, true);
                }
            } else if (v == bgView6) {
                if (!bgView6.isSelected()) {
                    setReadBgColor(6,true);
                }
            } else if (v == playImg) {
                // 播放经文
                TrackHelper.track(mActivity, "read_go_play_media");
                jump2PlayMediaActivity();
            } else if (v == mImgHistory) {
                //阅读记录
                TrackHelper.track(ReadActivity.this, "history_click");
                Intent intent2 = new Intent(ReadActivity.this, ReadHistoryActivity.class);
                startActivity(intent2);
            } else if (v == mImgShare) {
                //分享跳转分享的button
                ViewUtils.changeViewTopGoneState(ReadActivity.this, topShareTitleView);
                vpContent.setNoScroll(true);
                EventBus.getDefault().post(new ReadShareFromTopBarEvent(mSectionId, true));
                if (isFromPlan) {
                    bottomSetView.setVisibility(View.GONE);
                }
            } else if (v == mImgCompare) {
                //更多展开框
                mMorePopWindow.showAsDropDown(emptyViews, DisplayUtil.dp2px(getApplicationContext(), 0),
                        DisplayUtil.dp2px(getApplicationContext(), 14), Gravity.END);
                TrackHelper.track(ReadActivity.this, "event_page_read_more_click");
            } else if (v == mIvCommentary) {
                //注解
                TrackHelper.track(ReadActivity.this, "read_click_comment");
                jump2ReadCommentary();
            } else if (v == mTvPublicInspirationCount) {
                TrackHelper.track(mActivity, "read_click_public_inspiration");
            } else if (v == mItvReadAudio || v == mPlayStatusBt) {
                //听中文
                Log.d("=====","onClick: ====");
                TrackHelper.track(mActivity, "event_read_listenBible_click", "type", ABTestCache.isIsNewReadListen() ? "b" : "a");
                if (mItvReadAudio.isSelected() && mPlayStatusBt.isSelected()) {
                    jump2PlayMediaActivity();
                } else {
                    // Stores the version selected right now for onDestroy to restore, unless one
                    // is already stored.
                    if (TextUtils.isEmpty(realReadBibleId)) {
                        realReadBibleId = CacheBibleVersion.getBibleId();
                        realReadBibleName = CacheBibleVersion.getBibleName();
                        realReadBibleSimpleName = CacheBibleVersion.getBibleSimpleName();
                    }
                    // The toast only explains the switch when the selected version differs from
                    // the default one that actually plays.
                    if (!TextUtils.equals(Constants.BIBLE_DEFAULT_ID, CacheBibleVersion.getBibleId())) {
                        ToastUtil.toast("当前暂无该版本音频，将自动播放《圣经协会汉语录制版》音频");
                    }
                    MusicPlayerBarManager.getInstance().startBibleAudio(ReadActivity.this, Constants.BIBLE_DEFAULT_ID,
                            mRollId + 1, mSectionId);
                    TrackHelper.track(mActivity, "event_reading_page_start_audio_player");
                    mItvReadAudio.setSelected(true);
                    mPlayStatusBt.setSelected(true);
                }
            } else if (v == mBackView) {
                finish();
                TrackHelper.track(mActivity, "event_read_back");
            } else if (v == mShareBackView) {
                //分段分享 退出按钮
                EventBus.getDefault().post(new ReadShareFromTopBarEvent(mSectionId, false));//隐藏底部栏
                ViewUtils.changeViewTopGoneState(ReadActivity.this, topShareTitleView);
                vpContent.setNoScroll(false);
                EventBus.getDefault().post(new HideBottomShareEvent());//隐藏分享to的按钮
                editEndShowSetting();
            } else if (v == mChangeFont || v == mChangeFontTxt) {
                //字体设置
                final FontSelectDialog fontSelectDialog = new FontSelectDialog();
                // changeViewGoneState on fontSetView runs once when the dialog opens and again
                // from the dialog's back button.
                fontSelectDialog.setOnBackClickListener(() -> {
                    ViewUtils.changeViewGoneState(ReadActivity.this, fontSetView);
                    fontSelectDialog.dismiss();
                });
                ViewUtils.changeViewGoneState(ReadActivity.this, fontSetView);
                fontSelectDialog.show(getSupportFragmentManager(), "FontSelectDialog");
            } else if (v == mToolsBackView) {
                //字体调整界面返回按钮
                ViewUtils.changeViewGoneState(ReadActivity.this, fontSetView);
            } else if (v == mToolLineMarginBt) {
                //调整页面行间距
                if (mTextSettingDialog == null) {
                    // The dialog is created once and reused. Its listener is set again on each
                    // open, and every level change reaches the pages as a SettingLineSpaceEvent.
                    mTextSettingDialog = new TextMarginSettingDialog();
                }
                mTextSettingDialog.setOnDelegateClickListener(new TextMarginSettingDialog.OnDelegateListener() {
                    @Override
                    public void onBack() {
                        ViewUtils.changeViewGoneState(ReadActivity.this, fontSetView);
                        // The isDestroyed check keeps dismiss from running after the activity is
                        // gone.
                        if (mTextSettingDialog != null && !isDestroyed())
                            mTextSettingDialog.dismiss();
                    }

                    @Override
                    public void onChangeLever(float lineSpaceMult) {
                        SettingLineSpaceEvent event = new SettingLineSpaceEvent();
                        event.setLineSpaceMult(lineSpaceMult);
                        EventBus.getDefault().post(event);
                    }
                });
                ViewUtils.changeViewGoneState(ReadActivity.this, fontSetView);
                mTextSettingDialog.show(getSupportFragmentManager(), "mTextSettingDialog");
            } else if (v == mPlayCurrent) {
                //播放当前经文
                PlaybackState playstate = MediaPlayManager.getInstance().getCurrentPlaybackState();
                // A start is counted only when nothing is playing yet, but the visible chapter is
                // always restarted below.
                if(playstate != PlaybackState.PLAYING){
                    TrackHelper.track(mActivity, "event_reading_page_start_audio_player");
                }
                TrackHelper.track(mActivity, "page_read_play_current_click");
                if (TextUtils.isEmpty(realReadBibleId)) {
                    realReadBibleId = CacheBibleVersion.getBibleId();
                    realReadBibleName = CacheBibleVersion.getBibleName();
                    realReadBibleSimpleName = CacheBibleVersion.getBibleSimpleName();
                }
                MusicPlayerBarManager.getInstance().startBibleAudio(ReadActivity.this, Constants.BIBLE_DEFAULT_ID,
                        mRollId + 1, mSectionId);
                mItvReadAudio.setSelected(true);
                // The chapter shown is 1-based. For example, mSectionId 2 shows "第3章".
                ToastUtils.toast("正在播放\n" + mRollName + " 第" + (mSectionId + 1) + "章");
            } else if (v == mSettingViewGone) {
                ViewUtils.changeViewGoneState(ReadActivity.this, fontSetView);
            } else if (v == mViewTitleBottomGone) {
                hiddenToolBar();
            }
        }
    };


    /**
     * 显示公开灵感对话框
     */
    public void clickPublicInspirationCount(List<InspirationListBean> listBeans) {
        showPublicInspirationDialogFragment(listBeans);
    }

    /**
     * The dialog is reused. It gets the version and the 1-based book and chapter as strings, so
     * mRollId 0 and mSectionId 4 send "1" and "5", and mTotalCount comes from the last
     * updateInspirationCount.
     */
    private void showPublicInspirationDialogFragment(List<InspirationListBean> listBeans) {
        if (mPublicInspirationDialogFragment == null) {
            mPublicInspirationDialogFragment = new PublicInspirationListDialogFragment();
        }
        mPublicInspirationDialogFragment.setFirstPageList(listBeans, mTotalCount, CacheBibleVersion.getBibleId()
                , String.valueOf(mRollId + 1), String.valueOf(mSectionId + 1));
        mPublicInspirationDialogFragment.refresh();
        mPublicInspirationDialogFragment.show(getSupportFragmentManager(), "publicInspiration");
    }

    /**
     * Book name followed by the 1-based chapter. For example, chapter index 2 shows the name
     * followed by "3".
     */
    private void setTitleView(String rollTitle, int chapterIndex) {
        rollTitleTv.setText(rollTitle + (chapterIndex + 1));
    }

    private void initViewPager() {
        contentAdapter = new ContentAdapter(fragments, getSupportFragmentManager());
        vpContent.setAdapter(contentAdapter);
        // Plan mode starts on the task index. Otherwise it starts on the launch chapter, which is
        // also its pager position because getReadData puts chapter i at position i.
        vpContent.setCurrentItem(isFromPlan ? mCurPosition : secIndex);
        // Keeps two pages alive on each side of the current one.
        vpContent.setOffscreenPageLimit(2);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                temSecIndex = position;
            }

            @Override
            public void onPageSelected(int position) {
                if (isShowTools) {
                    hiddenToolBar();
                }
                EventBus.getDefault().post(new HideSettingPopEvent());
                if (isTrackTimerStart) {
                    stopTrackTimer();
                }
                UserCache.setTurnPageState(true);
                currentSecIndex = position;
                //同步读经计划标签的选中位置
                if (isFromPlan && position < mTabLayoutPlan.getTabCount()) {
                    mTabLayoutPlan.setVisibility(View.VISIBLE);
                    mTabLayoutPlan.getTabAt(position).select();
                } else {
                    mTabLayoutPlan.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("ReadActivity", "onPageScrollStateChanged -->");
                if (!isFromPlan) {
                    if (temSecIndex == fragments.size() - 1 && rollIndex < mRollTitleList.size() - 1) {
                        // Resets the position so the appended book opens at verse 0. getReadData
                        // passes partIndex only to chapter 0 of the new book.
                        currentSecIndex = -1;
                        partIndex = 0;
                        getReadData(rollIndex + 1, 0);
                        contentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        if (isFromOcr) {
            startTrackTimer();
        }

        // A home-category launch opens the catalog at once. While a listen-guide flag is set, the
        // catalog opens after 500 ms, and closing it then shows the guide through the drawer
        // listener.
        if (getIntent().getBooleanExtra(FROM_HOME_CATEGORY, false)) {
            openCatalogFragment();
        } else if (UserCache.isShowReadNewUserGuide() || UserCache.isShowReadOldUserGuide()) {
            vpContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openCatalogFragment();
                }
            }, 500);
        }

        readDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {

            }

            @Override
            public void onDrawerOpened(@NonNull View view) {

            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
                // The guide is tried after a manual close, or whenever a guide flag is still set.
                // checkAudioGuideState returns early when neither flag is set.
                if (!isCanAutoClose || UserCache.isShowReadNewUserGuide() || UserCache.isShowReadOldUserGuide()) {
                    checkAudioGuideState();
                }
            }

            @Override
            public void onDrawerStateChanged(int i) {
                // STATE_IDLE is reported after the drawer settles. With auto-close on, it is
                // closed 500 ms later.
                if (i == DrawerLayout.STATE_IDLE && isCanAutoClose) {
                    vpContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            readDrawer.closeDrawer(readSideView);
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * These are static setters on CatalogRollFragment, so every catalog instance reads the same
     * position.
     */
    private void updateCatalogIndex(int rollIndex, int secIndex, int partIndex) {
        Log.d("CatalogPartFragment", "updateCatalogIndex: " + partIndex);
        CatalogRollFragment.setCurRollIndex(rollIndex);
        CatalogRollFragment.setCurVolumeIndex(secIndex);
        CatalogRollFragment.setsCurPratIndex(partIndex);
    }

    /**
     * Toggles the menus: a hidden menu is shown, a visible one is hidden. With isSetting true and
     * the font panel visible, the panel is hidden as well.
     */
    public void showToolBar(boolean isEditor, boolean isSetting) {
        if (!isShowTools) {
            isShowTools = true;
            updateBottomMenu(isShowTools);
        } else {
            hiddenToolBar();
        }
        showToolBarSettingView(0, isSetting);
    }

    /**
     * Does nothing when the menus are already hidden, so page turns and scrolls do not replay the
     * slide-out animation.
     */
    public void hiddenToolBar() {
        if (isShowTools) {
            isShowTools = false;
            updateBottomMenu(isShowTools);
        }
    }

    /**
     * In plan mode only the bottom settings bar is hidden. Otherwise the whole menu is hidden.
     */
    public void editHidMenu() {
        if (isFromPlan) {
            if (isFromPlan) {
                bottomSetView.setVisibility(View.GONE);
            }
        } else {
            hiddenToolBar();
        }
    }

    public void editEndShowSetting() {
        if (isFromPlan) {
            bottomSetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plan mode keeps the title and the bottom bar on screen, toggles only the extra bottom menu
     * and slides the title. Normal mode shows or hides the top menu and the bottom bar together,
     * with the top slide animations.
     */
    private void updateBottomMenu(boolean isShow) {
        if (isFromPlan) {
            bottomSetView.setVisibility(View.VISIBLE);
            mViewTitleBottomGone.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mLlMenuBottomView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            topTitleView.setVisibility(View.VISIBLE);
            animatorMenuTopTitle(isShow);
        } else {
            mMenueTopLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            bottomSetView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (!isShow) {
                mMenueTopLayout.startAnimation(mTopOutAnim);
            } else {
                mMenueTopLayout.startAnimation(mTopInAnim);
            }
        }
    }

    public boolean isShowTools() {
        return this.isShowTools;
    }

    /**
     * Only the slide-out animations are shortened to 200 ms. The slide-in ones keep their resource
     * durations.
     */
    private void initMenuAnim() {
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

    // type: 0 默认，1 亮度，2 字体
    public void showToolBarSettingView(int type, boolean isShow) {
        if (type == 0) {
            // Type 0 touches the font panel only when asked to show settings while the panel is
            // visible.
            if (isShow && fontSetView.getVisibility() == View.VISIBLE) {
                ViewUtils.changeViewGoneState(ReadActivity.this, fontSetView);
            }
        } else if (type == 1) {
            fontSetView.setVisibility(View.GONE);
        } else if (type == 2) {
            ViewUtils.changeViewGoneState(ReadActivity.this, fontSetView);
        }
    }

    /**
     * Plan progress bar. updateProgress sets its maximum to the task count.
     */
    @FindViewId(id = R.id.progress_bar)
    ProgressBar mProgressBar;
    private int mCompleteCount;

    /**
     * 系统状态(电池)
     */
    @FindViewId(id = R.id.battery_view)
    private BatteryView mBattery;

    @FindViewId(id = R.id.play_status_bt)
    private CheckBox mPlayStatusBt;

    /**
     * Built once in initView. Its inner views are kept in the pop* fields so the theme code can
     * recolor them.
     */
    private CustomPopWindow mMorePopWindow;

    @FindViewId(id = R.id.tool_line_margin)
    private ImageTextView mToolLineMarginBt;//行间距

    @FindViewId(id = R.id.tool_night_mode)
    private ImageTextView mToolNightBt;//字号
    @FindViewId(id = R.id.tool_protect_eyes)
    private ImageTextView mToolProtectEyeBt;//护眼模式

    /**
     * Registered in initView and unregistered in onDestroy. A battery level of 57 becomes 0.57.
     * The minute tick shows whole minutes since onResume: integer division turns 150 s into 2, and
     * nothing is shown before the first full minute.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断它是否是为电量变化的Broadcast Action
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                //获取当前电量
                int level = intent.getIntExtra("level", 0);
                mBattery.setmPower((float) level / 100);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                //获取当前时间
                long now = System.currentTimeMillis();
                timeTv.setText(TimeUtil.getDateToString(now, TimeUtil.HOUR));
                long diff = (now - startReaderTime) / 1000 / 60;
                if (diff >= 1) {
                    readTimeTv.setText(String.format(getString(R.string.format_already_read_minute), diff));
                }
            }
        }
    };

    /**
     * Sets the drawer panel to 90% of the screen width. For example, a width of 1080 px gives 972
     * px.
     */
    private void initView() {
        ViewGroup.LayoutParams lp = readSideView.getLayoutParams();
        lp.width = (int) (0.9 * ScreenUtils.getScreenWidth(getApplicationContext()));
        mTabAudioController = new TabAudioController();

        //系统状态
        timeTv.setText(TimeUtil.getDateToString(System.currentTimeMillis(), TimeUtil.HOUR));
        // Sets the starting non-edit state: swiping allowed and the status strip visible.
        readViewIsEditor(false);

        //接受当前电量广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
        // right away.
        registerReceiver(mReceiver, filter);


        BrightnessUtils.setBrightness(mActivity, CacheReadSet.getReadLightLevel());
        initClick();

        mPlayCurrent.setVisibility(ABTestCache.isShowAudioBottomManager() ? View.GONE : View.VISIBLE);
        //上传阅读次数
        mRemoteDataSource.uploadReadCount(CacheBibleVersion.getBibleId());
        CommentGuideManager.getInstance().countReadCount();
        // The pop-up icons are looked up here because setReadBgColor and setToolBg recolor them.
        // onCreate calls initView before setReadBgColor so these fields are set by then.
        if (mMorePopWindow == null) {
            View inflate = LayoutInflater.from(ReadActivity.this).inflate(R.layout.dialog_read_more_action_layout, null, false);
            int marginPx2 = DisplayUtil.dp2px(getApplicationContext(), 12);
            int marginPx3 = DisplayUtil.dp2px(getApplicationContext(), 16);
            inflate.findViewById(R.id.iv_search_bible).setOnClickListener(click);
            inflate.findViewById(R.id.iv_bible_info).setOnClickListener(click);
            inflate.findViewById(R.id.iv_feedback).setOnClickListener(click);
            inflate.findViewById(R.id.iv_version).setOnClickListener(click);
            inflate.findViewById(R.id.iv_share).setOnClickListener(click);
            popBgLayout = inflate.findViewById(R.id.read_top_layout);
            popShareIcon=inflate.findViewById(R.id.pop_share_icon);
            popFeedIcon=inflate.findViewById(R.id.pop_feedback_icon);
            popFeedIv=inflate.findViewById(R.id.pop_feedback_iv);
            popShareIv=inflate.findViewById(R.id.pop_share_iv);

            mMorePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setView(inflate)
                    .create();
        }

        view = new NumControllerView(getApplicationContext(), 25, (int) fontSize);
        view.setNumControllerClickListener(new NumControllerView.OnNumChangeListener() {
            @Override
            public void onChange(int num) {
                // Stores level num - 15, the same mapping as the seek bar: size 20 is saved as
                // level 5. The pages receive the size through ReadFontEvent.
                fontSize = num;
                TrackHelper.track(mActivity, "read_change_textsize");
                CacheReadSet.saveReadFontLevel(num - 15);
                EventBus.getDefault().post(new ReadFontEvent((float) fontSize));
            }
        });
        mControllerLayout.addView(view);
        if (CacheReadSet.getReadViewBgType() == 5) {
            mToolNightBt.setCheck(true);
        }

        // The eye-protection switch only shows or hides the eyeProtectLayout overlay.
        eyeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    eyeProtectLayout.setVisibility(View.VISIBLE);
                } else {
                    eyeProtectLayout.setVisibility(View.GONE);
                }
            }
        });

        readDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The default here is true, so the index sync runs while no choice has been saved.
                // It pushes the visible position into the catalog statics and posts
                // EventBibleIndexBean.
                boolean isNew = SPUtil.getBoolean(SP_KEY_CATALOG_IS_NEW, true);
                if (isNew) {
                    updateCatalogIndex(mRollId, mSectionId, mPartId);
                    EventBus.getDefault().post(new EventBibleIndexBean());
                }
            }
        });


    }

    private void initClick() {
        //点击事件
        readCatalogue.setOnClickListener(click);
        readLightSet.setOnClickListener(click);
        readFontSet.setOnClickListener(click);
        mIvCommentary.setOnClickListener(click);
        bgView1.setOnClickListener(click);
        bgView2.setOnClickListener(click);
        bgView3.setOnClickListener(click);
        bgView4.setOnClickListener(click);
        bgView5.setOnClickListener(click);
        bgView6.setOnClickListener(click);
        playImg.setOnClickListener(click);
        mToolNightBt.setOnClickListener(click);
        mToolProtectEyeBt.setOnClickListener(click);
        mToolLineMarginBt.setOnClickListener(click);
        mPlayCurrent.setOnClickListener(click);
        mImgCompare.setOnClickListener(click);
        mImgHistory.setOnClickListener(click);
        mImgVersion.setOnClickListener(click);
        mImgShare.setOnClickListener(click);
        mTvPublicInspirationCount.setOnClickListener(click);
        mItvReadAudio.setOnClickListener(click);
        mPlayStatusBt.setOnClickListener(click);
        mBackView.setOnClickListener(click);
        mShareBackView.setOnClickListener(click);
        mToolsBackView.setOnClickListener(click);
        mChangeFont.setOnClickListener(click);
        mChangeFontTxt.setOnClickListener(click);
        mSettingViewGone.setOnClickListener(click);
        mViewTitleBottomGone.setOnClickListener(click);

        // Starts from the saved brightness when it is above 0, otherwise from the current system
        // brightness.
        if (CacheReadSet.getReadLightLevel() > 0) {
            lightSeekBar.setProgress(CacheReadSet.getReadLightLevel());
        } else {
            lightSeekBar.setProgress(BrightnessUtils.getScreenBrightness(mActivity));
        }
        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Brightness is saved and applied only when the finger lifts, not on each progress
            // step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CacheReadSet.saveReadLightLevel(seekBar.getProgress());
                BrightnessUtils.setBrightness(mActivity, seekBar.getProgress());
                TrackHelper.track(null, "event_read_adjust_lightness");
            }
        });

        fontSeekBar.setProgress(CacheReadSet.getReadFontLevel());
        fontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Progress is the stored level, and size = level + 15, so progress 3 gives 18.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                fontSize = seekBar.getProgress() + 15;
                TrackHelper.track(mActivity, "read_change_textsize");
                CacheReadSet.saveReadFontLevel(seekBar.getProgress());
                EventBus.getDefault().post(new ReadFontEvent((float) fontSize));
            }
        });
    }

    /**
     * Sends 1-based book, chapter and verse numbers as strings. The book comes from mRollId, the
     * book of the visible chapter.
     */
    private void uploadReadHistory() {
        mRemoteDataSource.uploadReadHistory(mRollName, String.valueOf(mRollId + 1), String.valueOf(mSectionId + 1),
                String.valueOf(mPartId + 1));
    }


    /**
     * Views of the "more" pop-up, assigned in initView. The theme code recolors them.
     */
    private LinearLayout popBgLayout;
    private ImageView popShareIcon;
    private ImageView popFeedIcon;
    private TextView popShareIv;
    private TextView popFeedIv;

    /**
     * Saves the theme, resets the shared bars to white with a dark title and then applies the case
     * for the type. A type outside 1 to 6 keeps those defaults and leaves the selection unchanged.
     * needRefresh posts ReadViewBgEvent so the pages restyle.
     */
    private void setReadBgColor(int fontColorType,boolean needRefresh) {

        this.fontColorType = fontColorType;
        CacheReadSet.saveReadViewBgType(fontColorType);
        // default black white
        topToolView.setBackgroundColor(mActivity.getResources().getColor(R.color.bgwhite));
        mScrollTabLayoutPlan.setBackgroundColor(mActivity.getResources().getColor(R.color.bgwhite));
        mLayoutPlanProcessBg.setBackgroundColor(mActivity.getResources().getColor(R.color.bgwhite));
        mViewTitleStatusBar.setBackgroundColor(mActivity.getResources().getColor(R.color.bgwhite));
        llBottomSetView.setBgColor(mActivity.getResources().getColor(R.color.bgwhite));
        rollTitleTv.setTextColor(mActivity.getResources().getColor(R.color.fontreadDark));
        switch (fontColorType) {
            case 1:
                //白底
                bgView1.setSelected(true);
                bgView2.setSelected(false);
                bgView3.setSelected(false);
                bgView4.setSelected(false);
                bgView5.setSelected(false);
                bgView6.setSelected(false);
                //状态栏文字为黑色
                StatusBarUtil.setLightMode(mActivity);
                mBackView.setBackground(mActivity.getResources().getDrawable(R.mipmap.new_back_icon));
                rlReadView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_default));
                lightSetView.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.shape_tools_whrite_bg)
                );
                newFontSetView.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.shape_tools_whrite_bg)
                );
                menuSetView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_white));
                topToolView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_white));
                mScrollTabLayoutPlan.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_white));
                mLayoutPlanProcessBg.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_white));
                mViewTitleStatusBar.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_white));
                llBottomSetView.setBgColor(mActivity.getResources().getColor(R.color.read_view_bg_white));
                setToolBg(R.drawable.shape_bottom_tools_whrite_item_bg, fontColorType);
                break;
            case 2:
                //护眼
                bgView1.setSelected(false);
                bgView2.setSelected(true);
                bgView3.setSelected(false);
                bgView4.setSelected(false);
                bgView5.setSelected(false);
                bgView6.setSelected(false);
                //状态栏文字为黑色
                StatusBarUtil.setLightMode(mActivity);
                mBackView.setBackground(mActivity.getResources().getDrawable(R.mipmap.new_back_icon));
                rlReadView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_color2));
                lightSetView.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.shape_tools_yellow_bg)
                );
                newFontSetView.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.shape_tools_yellow_bg)
                );
                menuSetView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_yellow));
                topToolView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_yellow));
                mScrollTabLayoutPlan.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_yellow));
                mLayoutPlanProcessBg.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_yellow));
                mViewTitleStatusBar.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_yellow));
                llBottomSetView.setBgColor(mActivity.getResources().getColor(R.color.read_view_bg_yellow));
                setToolBg(R.drawable.shape_bottom_tools_yellow_item_bg, fontColorType);
                // This must come after setToolBg, which first sets the neutral pop-up background.
                // Cases 3 and 4 use the same order.
                popBgLayout.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_pop_bg_y));
                break;
            case 3:
                //绿底
                bgView1.setSelected(false);
                bgView2.setSelected(false);
                bgView3.setSelected(true);
                bgView4.setSelected(false);
                bgView5.setSelected(false);
                bgView6.setSelected(false);
                //状态栏文字为黑色
                StatusBarUtil.setLightMode(mActivity);
                mBackView.setBackground(mActivity.getResources().getDrawable(R.mipmap.new_back_icon));
                rlReadView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_color3));
                lightSetView.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.shape_tools_green_bg)
                );
                newFontSetView.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.shape_tools_green_bg)
                );
                menuSetView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_green));
                topToolView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_green));
                // The green theme is the only one that also tints the line under the top menu.
                mViewLineMenuTop.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_green));
                mScrollTabLayoutPlan.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_green));
                mLayoutPlanProcessBg.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_green));
                mViewTitleStatusBar.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_green));
                llBottomSetView.setBgColor(mActivity.getResources().getColor(R.color.read_view_bg_green));
                setToolBg(R.drawable.shape_bottom_tools_green_item_bg, fontColorType);
                popBgLayout.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_pop_bg_gr));
                break;
            case 4:
                //蓝底
                bgView1.setSelected(false);
                bgView2.setSelected(false);
                bgView3.setSelected(false);
                bgView4.setSelected(true);
                bgView5.setSelected(false);
                bgView6.setSelected(false);
                //状态栏文字为黑色
                StatusBarUtil.setLightMode(mActivity);
                mBackView.setBackground(mActivity.getResources().getDrawable(R.mipmap.new_back_icon));
                rlReadView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_color4));
                lightSetView.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.shape_tools_blue_bg)
                );
                newFontSetView.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.shape_tools_blue_bg)
                );
                menuSetView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_blue));
                topToolView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_blue));
                mScrollTabLayoutPlan.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_blue));
                mLayoutPlanProcessBg.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_blue));
                mViewTitleStatusBar.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_blue));
                llBottomSetView.setBgColor(mActivity.getResources().getColor(R.color.read_view_bg_blue));
                setToolBg(R.drawable.shape_bottom_tools_blue_bg, fontColorType);
                popBgLayout.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_pop_bg_blue));
                break;
            case 5:
                //夜间
                bgView1.setSelected(false);
                bgView2.setSelected(false);
                bgView3.setSelected(false);
                bgView4.setSelected(false);
                bgView5.setSelected(true);
                bgView6.setSelected(false);
                // Theme 5 hides the mask that theme 6 shows, so switching from 6 to 5 clears it.
                darkLayout.setVisibility(View.GONE);
                //状态栏文字为白色
                StatusBarUtil.setDarkMode(mActivity);
                mBackView.setBackground(mActivity.getResources().getDrawable(R.mipmap.new_back_icon_w));
                lightSetView.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.shape_tools_dark_bg)
                );
                newFontSetView.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.shape_tools_dark_bg)
                );
                // rlTopTitle 的背景
                rlReadView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_color5));
                topToolView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_color5));
                mScrollTabLayoutPlan.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_color5));
                mLayoutPlanProcessBg.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_color5));
                mViewTitleStatusBar.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_color5));
                // title_index
                rollTitleTv.setTextColor(mActivity.getResources().getColor(R.color.fontreadLight));
                // bottom_tool
                llBottomSetView.setBgColor(mActivity.getResources().getColor(R.color.read_view_bg_color5));
                menuSetView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_dark));
                setToolBg(R.drawable.shape_bottom_tools_dark_bg, fontColorType);
                break;
            case 6:
                //夜间
                bgView1.setSelected(false);
                bgView2.setSelected(false);
                bgView3.setSelected(false);
                bgView4.setSelected(false);
                bgView5.setSelected(false);
                bgView6.setSelected(true);
                //遮罩
                darkLayout.setVisibility(View.VISIBLE);
                // 返回键的按钮
                mBackView.setBackground(mActivity.getResources().getDrawable(R.mipmap.new_back_icon_w));
                //字体颜色改变
                StatusBarUtil.setDarkMode(mActivity);
                // 调整日夜间字体的弹层
                lightSetView.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.shape_tools_dark_bg)
                );
                newFontSetView.setBackground(
                        mActivity.getResources().getDrawable(R.drawable.shape_tools_dark_bg)
                );
                // rlTopTitle 的背景
                rlReadView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_color6));
                topToolView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_color6));
                mScrollTabLayoutPlan.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_color6));
                mLayoutPlanProcessBg.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_color6));
                mViewTitleStatusBar.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_color6));
                // title_index
                rollTitleTv.setTextColor(mActivity.getResources().getColor(R.color.fontreadLight));
                // bottom_tool
                llBottomSetView.setBgColor(mActivity.getResources().getColor(R.color.read_view_bg_color6));
                menuSetView.setBackgroundColor(mActivity.getResources().getColor(R.color.read_view_bg_color6));
                // 底部菜单背景
                setToolBg(R.drawable.shape_bottom_tools_new_dark, fontColorType);
                break;
            default:
                break;
        }
        if (needRefresh){
            EventBus.getDefault().post(new ReadViewBgEvent(fontColorType));
        }
    }

    /**
     * Applies the given item background to the three tool panels, then the night icon set for
     * themes 5 and 6 or the day set for the others. Both branches leave the brightness tab checked
     * and the font tab unchecked.
     */
    private void setToolBg(int res, int fontColorType) {
        colorToolLayout.setBackground(mActivity.getResources().getDrawable(res));
        lightToolLayout.setBackground(mActivity.getResources().getDrawable(res));
        eyeToolLayout.setBackground(mActivity.getResources().getDrawable(res));
        /**
         * 1,2,3,4 白，黄，绿，蓝
         * 5,6 夜间背景
         *
         * */

        if (fontColorType == 5 || fontColorType == 6) {
            //夜间复用
            popBgLayout.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_pop_bg_b));
            mImgCompare.setBackgroundResource(R.mipmap.read_tool_more_b);
            mImgHistory.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_tool_time_b));
            mImgVersion.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_tool_ver_b));
            mImgShare.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_tool_share_b));
            popShareIv.setTextColor(mActivity.getResources().getColor(R.color.fontWhitefff));
            popFeedIv.setTextColor(mActivity.getResources().getColor(R.color.fontWhitefff));
            popShareIcon.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_tool_share_b));
            popFeedIcon.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_pop_wrong_b));
            readCatalogue.setCheck(true);
            mIvCommentary.setCheck(true);
            readLightSet.setCheck(true);
            readFontSet.setCheck(true);

            mToolProtectEyeBt.setImageCheckRes(R.mipmap.sent_light_slt_b);
            mToolProtectEyeBt.setImageRes(R.mipmap.sent_light_def_b);
            mToolNightBt.setImageCheckRes(R.mipmap.sent_size_slt_b);
            mToolNightBt.setImageRes(R.mipmap.sent_size_def_b);
            lightMinusImg.setBackground(getResources().getDrawable(R.mipmap.read_lightness_mius_w));
            lightPlusImg.setBackground(getResources().getDrawable(R.mipmap.read_lightness_plus_w));
            mToolProtectEyeBt.setTextColor(0xffffffff);
            mToolNightBt.setTextColor(0xffffffff);
            mProtectEyeTxt.setTextColor(0xffffffff);


            mToolProtectEyeBt.setCheck(true);
            mToolNightBt.setCheck(false);
        } else {
            popBgLayout.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_pop_bg));
            darkLayout.setVisibility(View.GONE);
            mImgCompare.setBackgroundResource(R.mipmap.read_tool_more);
            mImgHistory.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_tool_time));
            mImgVersion.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_tool_ver));
            mImgShare.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_tool_share));
            popShareIv.setTextColor(mActivity.getResources().getColor(R.color.fontBlack333));
            popFeedIv.setTextColor(mActivity.getResources().getColor(R.color.fontBlack333));
            popShareIcon.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_tool_share));
            popFeedIcon.setBackground(mActivity.getResources().getDrawable(R.mipmap.read_pop_wrong));
            readCatalogue.setCheck(false);
            mIvCommentary.setCheck(false);
            readLightSet.setCheck(false);
            readFontSet.setCheck(false);
            //日间更换图标
            lightMinusImg.setBackground(getResources().getDrawable(R.mipmap.read_lightness_mius));
            lightPlusImg.setBackground(getResources().getDrawable(R.mipmap.read_lightness_plus));
            mToolProtectEyeBt.setImageRes(R.mipmap.read_color_select_tool);
            mToolProtectEyeBt.setImageCheckRes(R.mipmap.read_color_tool);
            mToolNightBt.setImageCheckRes(R.mipmap.read_font_select_tool);
            mToolNightBt.setImageRes(R.mipmap.read_font_tool);

            mToolProtectEyeBt.setCheck(true);
            mToolNightBt.setCheck(false);

            mToolProtectEyeBt.setNomalTextColor();
            mToolNightBt.setNomalTextColor();
            mProtectEyeTxt.setTextColor(0xB3080B0F);

        }
    }


    /**
     * After 6 seconds, the OCR A/B event is reported only if a page scroll happened meanwhile. The
     * flag is cleared either way. The task runs on the executor thread.
     */
    private void startTrackTimer() {
        isTrackTimerStart = true;
        LogUtils.e("阅读埋点事件开始 ====>");
        mTrackExecutorService.schedule(() -> {
            isTrackTimerStart = false;
            if (isPageScroll) {
                LogUtils.e("阅读埋点事件完成 ====>");
                ABTestTrackHelper.trackOcrABTest(ReadActivity.this, "timer_read_commentary");
            }
        }, 6, TimeUnit.SECONDS);
    }

    /**
     * shutdownNow drops the pending 6-second report.
     */
    private void stopTrackTimer() {
        isTrackTimerStart = false;
        LogUtils.e("阅读埋点事件终止 ====>");
        mTrackExecutorService.shutdownNow();
    }

    @Override
    public void sectionChange(int rollId, String rollName, int sectionId, int partId, String partContent) {
        LogUtils.e("   阅读卷下标" + rollIndex + "   阅读卷名称" + rollName + "   章下标" + sectionId + "   节下标" + partIndex);
        mRollId = rollId;
        mRollName = rollName;
        mPartId = partId;
        mPartContent = partContent;
        mSectionId = sectionId;
        setTitleView(mRollName, mSectionId);
        getPublicInspirationList();
        changeReadAudioViewState();
        saveHistory();
        this.mSectionId = sectionId;
    }

    /**
     * Loads the cover and blurs it lightly with a dark tint into the listen button's image. When
     * the drawable cannot be converted, the bundled icon is used instead. Glide is given the
     * application context, so the load follows the application lifecycle.
     */
    private void getBibleCover() {
        String coverImgUrl = FormatUtils.formatImage("voice_list_hyb_img");
        Glide.with(getApplicationContext())
                .load(coverImgUrl)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(100))
                        .placeholder(R.drawable.icon_bible)
                        .circleCrop()
                        .error(R.drawable.icon_bible))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        try {
                            Bitmap bmp = BitmapUtils.drawable2Bitmap(resource);
                            if (bmp == null) {
                                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bible);
                            }
                            // Any exception from decoding or blurring is caught here, and the
                            // listen button keeps its placeholder.
                            Blurry.with(getApplicationContext()).radius(1).color(0x80000000).from(bmp).into(mItvReadAudio.getImageView());
                        } catch (Exception e) {

                        }
                    }
                });
    }


    /**
     * Unregisters the receiver and the bus, posts ReadHistoryChangedEvent, saves the last position
     * and restores the version. It then stops the timer and shuts down the executor.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TrackHelper.track(this, "close_read");
        ImmersionBar.with(this).destroy();
        unregisterReceiver(mReceiver);
        EventBus.getDefault().post(new ReadHistoryChangedEvent());
        saveHistory();
        // Puts back the version saved in realReadBibleId. onCreate fills it when an OCR launch
        // swaps the version. The listen and play current buttons fill it only while it is empty.
        if (EmptyUtils.assertNotEmpty(realReadBibleId)) {
            CacheBibleVersion.saveSelectedBibleId(realReadBibleId, realReadBibleName, realReadBibleSimpleName);
        }
        if (view != null) {
            view.onDestroy();
        }
        if (isTrackTimerStart) {
            stopTrackTimer();
        }
        mTrackExecutorService.shutdownNow();
    }

    /**
     * The last position is always cached locally. A logged-in user also uploads it, and otherwise
     * it goes into the local database. The indexes here are 0-based, and the stored or uploaded
     * values are 1-based.
     */
    private void saveHistory() {
        CacheReadHistory.saveReadData(mRollName, mRollId, mSectionId, mPartId, mPartContent
                , CacheBibleVersion.getBibleName());
        //同步读书记录
        if (UserCache.isLogin()) {
            uploadReadHistory();
        } else {
            // For example, mRollId 0, mSectionId 2 and mPartId 4 are stored as 1, 3 and 5.
            DBManager.getInstance().putBibleReadHistory(mRollId + 1, mRollName, mSectionId + 1, mPartId + 1);
            LogUtils.e("存储阅读记录到本地---->卷下标 " + rollIndex + "卷名称 " + mRollName +
                    "章下标 " + mSectionId + "节下标 " + mPartId);
        }
    }


    /**
     * Resets the reading start time. It registers for playback changes and syncs the audio buttons
     * at once, because changes while paused were not delivered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TrackHelper.track(this, "open_read");
        startReaderTime = System.currentTimeMillis();
        MediaPlayManager.getInstance().registerPlaylistListener(this);
        onPlaybackStateChanged(MediaPlayManager.getInstance().getCurrentPlaybackState());
    }

    /**
     * Reports time since onResume. For example, 125000 ms sends "125" seconds. Use time is always
     * sent, read time only when logged in, and the analytics event gets the value in milliseconds.
     */
    @Override
    protected void onPause() {
        super.onPause();
        endReadTime = System.currentTimeMillis();
        long durrentTime = endReadTime - startReaderTime;
        CacheReadHistory.saveReadTime(durrentTime);
        int time = (int) (durrentTime);
        int second = time / 1000;
        LogUtils.d("统计时长" + second);
        String s = second + "";
        mProfileRemoteDataSource.updateUserUseTime(s);
        if (UserCache.isLogin()) {
            mProfileRemoteDataSource.updateUserReadTime(s);
        }
        Map<String, String> map = new HashMap<>();
        map.put("read", "bible");
        MobclickAgent.onEventValue(mActivity, "Read_bible_time", map, time);
        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
    }


    /**
     * Only the visible ReadContentFragment in the fragment manager is asked. If it takes the
     * back press, the screen stays open.
     */
    @Override
    public void onBackPressed() {
        boolean isContentIntercepted = false;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The pager marks its current page with a true user-visible hint. The loop stops at the
        // first such page, even when that page does not take the back press.
        for (Fragment fragment : fragments) {
            if (fragment instanceof ReadContentFragment && fragment.getUserVisibleHint()) {
                isContentIntercepted = ((ReadContentFragment) fragment).interceptBackPressed();
                break;
            }
        }
        if (!isContentIntercepted) {
            super.onBackPressed();
        }
    }

    /**
     * Serves pages from the shared list and hands them the current font size and theme before each
     * attach. POSITION_NONE makes notifyDataSetChanged rebuild every page, which is needed after
     * the next book is appended.
     */
    class ContentAdapter extends FragmentStatePagerAdapter {

        private List<ReadContentFragment> mFragments;

        public ContentAdapter(List<ReadContentFragment> mFragments, FragmentManager fm) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            ReadContentFragment contentFragment = mFragments.get(position);
            contentFragment.setFontSet(fontSize, fontColorType);
            return contentFragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Kept so the highlight click handler can remove the guide.
     */
    Controller controller;

    /**
     * Shows the listen-button guide only while a UserCache flag is set, with the new-user or
     * old-user text. alwaysShow(true) leaves the decision to those flags alone. Clicking the
     * highlight or changing the guide page clears both flags, so the guide does not come back.
     */
    private void checkAudioGuideState() {
        if (!(UserCache.isShowReadNewUserGuide() || UserCache.isShowReadOldUserGuide())) {
            return;
        }
        Builder builder = NewbieGuide.with(this)
                .setLabel("read_guide")
                .alwaysShow(true);
        int margin = DensityUtil.dp2px(this, 10);
        RelativeTextGuideView relativeTextGuideView = null;
        if (UserCache.isShowReadNewUserGuide()) {
            relativeTextGuideView = new RelativeTextGuideView(Gravity.TOP, margin, 1, "点击这里，可以听本章音频");
        } else if (UserCache.isShowReadOldUserGuide()) {
            relativeTextGuideView = new RelativeTextGuideView(Gravity.TOP, margin, 5, "音频播放移到这里了\n点击听本章音频");
            relativeTextGuideView.setTextGuideGravity(Gravity.CENTER);
        }
        HighlightOptions option = new HighlightOptions.Builder().setRelativeGuide(relativeTextGuideView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null) {
                    controller.remove();
                    UserCache.setReadNewUserGuideEnable(false);
                    UserCache.setReadOldUserGuideEnable(false);
                }
            }
        }).build();
        if (relativeTextGuideView != null) {
            builder.addGuidePage(GuidePage.newInstance().addHighLightWithOptions(mItvReadAudio, HighLight.Shape.CIRCLE, 0, 0, option).setBackgroundColor(Color.parseColor("#99000000")));
        }
        builder.setOnPageChangedListener(page -> {
            UserCache.setReadNewUserGuideEnable(false);
            UserCache.setReadOldUserGuideEnable(false);
        });
        controller = builder.show();
    }

    @Override
    public boolean onPlaylistItemChanged(@Nullable PlaylistItem currentItem, boolean hasNext, boolean hasPrevious) {
        return false;
    }

    /**
     * Also called directly from onResume. PLAYING re-checks whether the visible chapter is the one
     * playing, paused, stopped and retrieving clear both buttons, and other states leave them as
     * they are.
     */
    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        switch (playbackState) {
            case PLAYING:
                changeReadAudioViewState();
                break;
            case PAUSED:
            case STOPPED:
            case RETRIEVING:
                mItvReadAudio.setSelected(false);
                mPlayStatusBt.setSelected(false);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Selects the listen button only while the playing item's volume index equals the 1-based book
     * and its number equals the 1-based chapter. For example, mRollId 0 and mSectionId 2 match
     * volume "1", number 3. mPlayStatusBt is updated only under the new listen A/B variant.
     */
    private void changeReadAudioViewState() {
        MediaItem item = MediaPlayManager.getInstance().getCurrentItem();
        boolean isNewReadListen = ABTestCache.isIsNewReadListen();
        mItvReadAudio.setSelected(false);
        if (isNewReadListen)
            mPlayStatusBt.setSelected(false);
        if (item != null && item.getBibleAudio() != null && MediaPlayManager.getInstance().getCurrentPlaybackState() == PlaybackState.PLAYING) {
            BibleSectionModel bean = item.getBibleAudio();
            boolean b = TextUtils.equals(bean.getVolumeIndex(), String.valueOf(mRollId + 1)) &&
                    TextUtils.equals(String.valueOf(bean.getNumber()), String.valueOf(mSectionId + 1));
            mItvReadAudio.setSelected(b);

            if (isNewReadListen) {
                mPlayStatusBt.setSelected(b);
            }
        }
    }

    /**
     * Plan mode only. The chapter that scrolled to its end is matched against tasks by the visible
     * book and chapter number. The first matching task ends the search, whether or not it was
     * already complete. Only a task with status 0 is sent for completion.
     */
    @Override
    public void onScrollToBottom(int chapterIndex) {
        if (EmptyUtils.assertNotEmpty(mTaskList)) {
            for (GetPlanByDateBean.TasksBean task : mTaskList) {
                // Task numbers are 1-based and the indexes are 0-based, so task v_num 2, c_num 5
                // matches mRollId 1 and chapter 4.
                if (task.getV_num() - 1 == mRollId && task.getC_num() - 1 == chapterIndex) {
                    if (task.getStatus() == 0) {
                        completeTask(task);
                    }
                    return;
                }
            }
        }
    }

    /**
     * On success the task is marked done locally and the progress is recounted. planComplete runs
     * once every task is done. A failure leaves the status at 0, so the next scroll to the bottom
     * tries again.
     */
    private void completeTask(GetPlanByDateBean.TasksBean task) {
        mPlanRemoteDataSource.completeTask(task.getId(), new NoCacheCallback<Object>() {
            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onNetError(String message) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetSuccess(Object responseBody) {
                task.setStatus(1);
                updateProgress();

                //每章读完自动更新进度，flag改变
                if (mCompleteCount == mTaskList.size())
                    planComplete();
            }
        });
    }

    /**
     * Fetches the plan info. If the screen is still open, it sets the plan result and shows the
     * share dialog with a day number of days since the start plus 1: a plan started today (0)
     * shows day 1. A negative difference shows nothing. Exceptions are ignored.
     */
    final void planComplete() {
        RepositoryFactory.getRemotePlanDataSource()
                .getPlanInfo(mPlanId, new NoCacheCallback<GetPlanInfoBean>() {

                    @Override
                    public void onStart(Call call) {
                        getCallManager().add(call);
                    }

                    @Override
                    public void onNetError(String message) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onNetSuccess(GetPlanInfoBean bean) {
                        try {
                            if (!isFinishing()) {
                                backPlanPage(false);
                                SharePlanDialog sharePlanDialog = new SharePlanDialog();
                                int diffDay = diffTodays(bean.getStartDate());
                                if (diffDay >= 0) {
                                    diffDay++;
                                    sharePlanDialog.setShareData(diffDay, bean.getName(), mTaskList);
                                    sharePlanDialog.show(getSupportFragmentManager(), "share_dialog");
                                }
                            }
                        } catch (Exception ignored) {
                        }

                    }
                });
    }

    /**
     * Sets result code 17 with the "check_share" flag for the screen that started this one.
     */
    public void backPlanPage(boolean isShowShare) {
        Intent intent = new Intent();
        intent.putExtra("check_share", isShowShare);
        setResult(17, intent);
    }

    private PlanRemoteDataSource mPlanRemoteDataSource = RepositoryFactory.getRemotePlanDataSource();

    /**
     * Counts tasks with status 1 and sets the bar and the flag icon. With 3 tasks and 2 done, the
     * bar shows 2 of 3 with the default icon, and the done icon appears only at 3 of 3. Exceptions
     * are logged.
     */
    final void updateProgress() {
        try {
            mCompleteCount = 0;
            for (int i = 0; i < mTaskList.size(); i++) {
                if (mTaskList.get(i).getStatus() == 1)
                    mCompleteCount++;
            }
            mProgressBar.setMax(mTaskList.size());
            mProgressBar.setProgress(mCompleteCount);
            if (mCompleteCount == mTaskList.size()) {
                mImgFlag.setImageResource(R.mipmap.ic_365read_line_done);
            } else {
                mImgFlag.setImageResource(R.mipmap.ic_365read_line_def);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Posted so the views have been measured. Sliding out goes from 0 to minus the toolbar height,
     * for example 0 to -120. Sliding in starts from the current offset, for example -120 to 0, and
     * returns early when the title is already at 0.
     */
    private void animatorMenuTopTitle(final boolean isAnimatorIn) {
        topTitleView.post(() -> {
            float height = topToolView.getHeight();
            float top = topTitleView.getTranslationY();
            if (isAnimatorIn) {
                if (top == 0) {
                    return;
                }
            }
            float s = 0;
            float e = 0;
            if (Math.abs(top) > 0) {
                height = top;
            }
            if (isAnimatorIn) {
                s = height;
            } else {
                e = -height;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(topTitleView, View.TRANSLATION_Y, s, e);
            animator.setDuration(400);
            animator.start();
        });
    }

    /**
     * Parses a yyyy-MM-dd date and hands it to TimeUtil.diffToday. If the date cannot be parsed it
     * returns 0, so planComplete then shows day 1.
     */
    private int diffTodays(String startDateVal) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date startDate = format.parse(startDateVal);
            Calendar startDateCal = Calendar.getInstance();
            startDateCal.setTimeInMillis(startDate.getTime());

            return TimeUtil.diffToday(startDateCal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shows the rating dialog when CommentGuideManager says it is due.
     */
    private void checkCommentGuide() {
        if (CommentGuideManager.getInstance().isShowDialog()) {
            EvaluateDialog evaluateDialog = new EvaluateDialog();
            evaluateDialog.show(getSupportFragmentManager(), "evaluate");
        }
    }

    /**
     * Called by a page when its content scrolls. It records the scroll for the OCR timer, hides
     * the menus and hides the music bar when the bottom bar manager is a MusicPlayerBarDelegate.
     */
    @Override
    public void onPageScroll() {
        isPageScroll = true;
        hiddenToolBar();
        if (getBottomBarManager() instanceof MusicPlayerBarDelegate) {
            ((MusicPlayerBarDelegate) getBottomBarManager()).hideMusicPlayerBar();
        }
    }

    /**
     * Needs a login, otherwise a login prompt is shown. The dialog is created once, and the
     * isAdded and isVisible checks keep it from being shown twice.
     */
    private void showFeedbackDialog() {
        TrackHelper.track(getApplicationContext(), "read_click_correction");
        if (UserCache.isLogin()) {
            if (mCorrectionFeedbackDialog == null) {
                mCorrectionFeedbackDialog = new CorrectionFeedbackDialog();
                mCorrectionFeedbackDialog.setListener(new CorrectionFeedbackDialog.CorrectFeedbackListener() {
                    @Override
                    public void onClickSubmit(int sectionIndex) {
                        Log.e("uploadFeedback", "currentSecIndex:" + currentSecIndex);
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
            }
            if (!mCorrectionFeedbackDialog.isAdded() && !mCorrectionFeedbackDialog.isVisible()) {
                mCorrectionFeedbackDialog.show(getSupportFragmentManager(), "correction");
            }
        } else {
            new CheckLoginDialog(this).show();
        }
    }
}
