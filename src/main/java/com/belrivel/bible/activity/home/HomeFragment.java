/*
 * Builds the home tab of a Bible reading app, where the user sees the last read passage, the verse
 * of the day with a random background picture, and entry points to reading, the catalog, search,
 * sharing and camera text capture. onCreateView wires the views, event bus and player listener and
 * starts the image, config and A/B update requests. onViewCreated then builds mPopCommander, which
 * runs a fixed sequence of pop-up checks (invite, update, notification, evaluate, guide); each
 * check calls complete() on every path it takes. Reading history is redrawn on each resume and on
 * ReadHistoryChangedEvent, and the player disc follows playback state through the PlaylistListener
 * callbacks.
 */
package com.belrivel.bible.activity.home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.BaseFragment;
import com.android.baseLib.bitmap.BaseBitmap;
import com.android.baseLib.commandar.ActionMap;
import com.android.baseLib.commandar.Commander;
import com.android.baseLib.util.DensityUtil;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ScreenUtil;
import com.android.baseLib.util.TimeUtil;
import com.android.baseLib.view.FindViewId;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.MyActivity;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.MainActivity;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.activity.search.SearchActivity;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.cache.CacheReadHistory;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.cache.UpdateCache;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.dialog.EvaluateDialog;
import com.belrivel.bible.dialog.InviteJoinGroupDialog;
import com.belrivel.bible.dialog.ModernDialog;
import com.belrivel.bible.dialog.share.BaseShareDialog;
import com.belrivel.bible.dialog.share.HomeShareDialog;
import com.belrivel.bible.event.ChangeBibleEvent;
import com.belrivel.bible.event.ReadHistoryChangedEvent;
import com.belrivel.bible.manager.AppConfigManager;
import com.belrivel.bible.manager.commentguide.CommentGuideManager;
import com.belrivel.bible.model.CheckUpdateBean;
import com.belrivel.bible.model.GetABTestUpdateAppBean;
import com.belrivel.bible.model.GetAppConfigBean;
import com.belrivel.bible.model.HomeBibleTodayModel;
import com.belrivel.bible.model.HomeCheckUpdateBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.system.SystemDataSource;
import com.belrivel.bible.newlands.model.system.SystemDataSourceImp;
import com.belrivel.bible.ocr.capture.OcrCaptureActivity;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;
import com.belrivel.bible.player.manager.MusicPlayerBarDelegate;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.bible.utils.CatalogTrackUtil;
import com.belrivel.bible.utils.DataUtils;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.NotificationUtils;
import com.belrivel.bible.utils.PermissionUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtil;
import com.belrivel.bible.view.AppUpdateDialog;
import com.belrivel.bible.view.RotatePlayerDiscView;
import com.belrivel.bible.view.guide.RelativeCustomGuideView;
import com.belrivel.bible.view.guide.RelativeHomeTopGuideView;
import com.belrivel.http.remote.cache.CacheCallback;
import com.belrivel.http.remote.utils.PackageUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Random;

import jp.wasabeef.blurry.Blurry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class HomeFragment extends BaseFragment implements PlaylistListener<MediaItem> {

    @FindViewId(id = R.id.book_type_tv)
    private TextView bibleBookTv;


    @FindViewId(id = R.id.bg_images)
    private ImageView bgImage;

    @FindViewId(id = R.id.layout_read)
    private ViewGroup mLayoutRead;

    @FindViewId(id = R.id.layout_ocr)
    private View mLayoutOcr;

    @FindViewId(id = R.id.layout_category)
    private ViewGroup mLayoutCategory;

    @FindViewId(id = R.id.layout_card_container)
    private ViewGroup mLayoutCardContainer;

    @FindViewId(id = R.id.begin_read_tv)
    private TextView beginReadTv;

    @FindViewId(id = R.id.read_content_tv)
    private TextView readContentTv;

    @FindViewId(id = R.id.ll_share)
    private RelativeLayout shareLayout;

    @FindViewId(id = R.id.content_tv)
    private TextView contentTv;

    @FindViewId(id = R.id.title2_tv)
    private TextView titleTv;

    @FindViewId(id = R.id.roll_title_tv)
    private TextView rollTitleTv;

    @FindViewId(id = R.id.search_rl)
    private RelativeLayout searchView;

    @FindViewId(id = R.id.title_bar)
    private ViewGroup mTitleBar;

    @FindViewId(id = R.id.img_gray_share_bg)
    private ImageView bgGrayImgShare;

    @FindViewId(id = R.id.img_share_bg)
    private RoundedImageView bgImgShare;

    /**
     * Registered as a lifecycle observer in onCreateView and removed again in onDestroy.
     */
    @FindViewId(id = R.id.home_play_view)
    private RotatePlayerDiscView mPlayerDiscView;//音频盘

    private HomeShareDialog mShareDialog;

    /**
     * Set from the randomly chosen home image and passed to the share dialog, so it stays empty
     * until getHomeImages succeeds.
     */
    private String bgImageUrl = "";

    /**
     * Filled by showTodayBible together with content; showShareDialog reads the text views, not
     * these fields.
     */
    private String title = "";

    private String content = "";

    /**
     * Built in onViewCreated, which runs after onCreateView and before onStart, so onStart can use
     * it.
     */
    private Commander mPopCommander;

    private BibleRemoteDataSource mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();
    private SystemDataSource mSystemRemoteDataSource = RepositoryFactory.getRemoteSystemDataSource();
    private View contentView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        contentView = setContentView(inflater, R.layout.fragment_home, container, false);
        // The cast assumes the host activity is MainActivity and fails at once otherwise.
        mPlayerDiscView.setHomeFragment((MainActivity)getActivity());
        EventBus.getDefault().register(this);
        MediaPlayManager.getInstance().registerPlaylistListener(this);
        mPlayerDiscView.setShareSource("homepage");
        //往生命周期中添加mPlayView的观察者，onStart, onStop,onDestory时，会自动调用mPlayView的OnStart,onStop,onDestory
        getLifecycle().addObserver(mPlayerDiscView);
        // Seeds the disc with the current state, because onPlaybackStateChanged only reports later
        // changes.
        mPlayerDiscView.setState(MediaPlayManager.getInstance().getCurrentPlaybackState() == PlaybackState.PLAYING);
        ScreenUtil.addStatusBarHeightTopPaddingToView(getContext(), mTitleBar);
        initView();
        initData();
        // The A/B update check runs on its own and does not take part in the mPopCommander queue.
        getUpdateApp();
        return contentView;

    }

    @Override
    public void onStart() {
        super.onStart();
        // After the first full pass of the queue, only the invite and evaluate pop-ups are tried
        // again on later starts.
        if (!isFirstCheckPop) {
            checkInviteDialog();
            checkEvaluate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws reading history on every resume, because reading happens in other activities.
        showView();
        statisticsPageOpen();
        // A read time of 0 means the user has never read, so the button says start reading instead
        // of continue reading.
        if(CacheReadHistory.getReadTime() == 0){
            beginReadTv.setText("开始阅读");
        }else {
            beginReadTv.setText("继续阅读");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called on hide and on show; statisticsPageOpen counts only the visible and resumed case.
        statisticsPageOpen();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCommander();
        // Needs the view tree from onCreateView and is run again by changeBibleBook when the
        // version changes.
        getToadyRecommend();
    }

    private void statisticsPageOpen() {
        // Both guards are needed: onHiddenChanged(true) gives isHidden() true, and a call before
        // resume gives isResumed() false, so only an actual open is tracked.
        if (!isHidden() && isResumed()) {
            TrackHelper.track(getContext(), "open_home");
        }
    }

    private void showView(){
        // The version name is framed by dashes, e.g. "- NameOfVersion -".
        bibleBookTv.setText("- " + CacheBibleVersion.getBibleName() + " -");
        // Section and part indices are stored zero-based and shown one-based, so stored indices 2
        // and 4 show as "Title 3:5".
        rollTitleTv.setText(CacheReadHistory.getRollTitle() + " " + (CacheReadHistory.getReadSecIndex() + 1) + ":" + (CacheReadHistory.getReadPartIndex() + 1));
        String readContent = CacheReadHistory.getReadContent();
        readContentTv.setText(DataUtils.getContentByEreg(readContent));
    }

    private void initView() {
        // Every entry uses the same listener, which tells the views apart by identity.
        mLayoutRead.setOnClickListener(click);
        shareLayout.setOnClickListener(click);
        searchView.setOnClickListener(click);
        mLayoutOcr.setOnClickListener(click);
        mLayoutCategory.setOnClickListener(click);
        bgImage.setOnClickListener(click);
        // 设置图片模糊效果
        Blurry.with(getContext())
                .radius(25)
                .color(0xe6000000)
                .from(BitmapUtils.drawableToBitmap(bgGrayImgShare.getBackground()))
                .into(bgImgShare);
    }

    private void getToadyRecommend() {
        // Both the cached and the network result go through showTodayBible, so cached text shows
        // first and the fresh answer then replaces it.
        mBibleRemoteDataSource.getTodayBible(new CacheCallback<HomeBibleTodayModel>() {
            @Override
            public void onCacheSuccess(HomeBibleTodayModel data) {
                LogUtils.d("getToadyRecommend", "onCacheSuccess" + data.toString());
                showTodayBible(data);
            }

            @Override
            public void onNetSuccess(HomeBibleTodayModel data) {
                LogUtils.d("getToadyRecommend", "onNetSuccess" + data.toString());
                showTodayBible(data);
            }

            @Override
            public void onNetError(String errorMsg) {
                LogUtils.e("getToadyRecommend", errorMsg);
            }

            @Override
            public void onStart(Call call) {
                // The call is handed to the fragment's call manager together with the other
                // requests of this screen.
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showTodayBible(HomeBibleTodayModel data) {
        // Any missing volume, chapter or section leaves the previous text as it is instead of
        // showing a partial reference.
        if (data == null || data.getVolumePo() == null || data.getChapterPo() == null || data.getSectionPo() == null) {
            return;
        }
        // Two spaces separate book and reference, e.g. volume "John", chapter 3, section 16 give
        // "John  3:16".
        title = data.getVolumePo().getTitle() + "  " + data.getChapterPo().getNumber() + ":" + data.getSectionPo().getNumber();
        content = data.getSectionPo().getContent();
        titleTv.setText(title);
        contentTv.setText(content);
    }


    private void initData() {
        getHomeImages();
        // The remote config decides whether the camera text entry is shown; on failure it keeps
        // the visibility it already has.
        AppConfigManager.getInstance().getAppConfig(new AppConfigManager.GetAppConfigCallback() {
            @Override
            public void onSuccess(GetAppConfigBean appConfigBean) {
                if (appConfigBean.isOpenQr()) {
                    mLayoutOcr.setVisibility(View.VISIBLE);
                } else {
                    mLayoutOcr.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed() {
                //do nothing
            }
        });
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLayoutRead) {
                TrackHelper.track(getContext(), "event_home_begin_read_click");
                // Opens the reader at the last saved volume, section and part.
                ReadActivity.startReadActivity(mActivity, CacheReadHistory.getReadRollIndex(),
                        CacheReadHistory.getReadSecIndex(), CacheReadHistory.getReadPartIndex(), false);
            } else if (v == shareLayout) {
                showShareDialog();
                TrackHelper.track(getContext(), "Home_share_onClick");
                TrackUtil.trackShareClick("homepage", "icon");
                TrackUtil.trackContentShareClick("daily");
            } else if (v == searchView) {
                SearchActivity.startSearchActivity(mActivity);
                TrackHelper.track(getContext(), "home_search_clcik");
            } else if (v == mLayoutCategory) {
                // Same saved position as the read entry, with one extra true argument that sets
                // this call apart.
                ReadActivity.startReadActivity(mActivity, CacheReadHistory.getReadRollIndex(),
                        CacheReadHistory.getReadSecIndex(), CacheReadHistory.getReadPartIndex(), false, true);
                CatalogTrackUtil.openHomeCatalog();
            } else if (v == mLayoutOcr) {
                TrackHelper.track(getContext(), "home_click_ocr");
                jump2OcrPage();
            }
        }
    };

    private void jump2OcrPage() {
        //请求摄像头权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per requested permission, here only the camera.
        rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Observer<Permission>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is added to the fragment's Rx container.
                useRxjava().add(d);
            }

            @Override
            public void onNext(Permission permission) {
                // Granted opens capture; denied with a rationale still allowed does nothing;
                // permanently denied (no rationale) offers a dialog that leads to the app's
                // permission settings.
                if (permission.granted) {
                    OcrCaptureActivity.start(requireContext());
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    new ModernDialog.Builder(getContext())
                            .setTitle("")
                            .setContent("该功能需要获得应用权限-相机")
                            .setPositiveText("去设置", new ModernDialog.OnPositiveListener() {
                                @Override
                                public void onPositive() {
                                    PermissionUtils.gotoPermission(requireContext());
                                }
                            })
                            .setNegativeText("取消", new ModernDialog.OnNegativeListener() {
                                @Override
                                public void onNegative() {

                                }
                            })
                            .build()
                            .show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 获取首页图片url
     */
    private void getHomeImages() {

        mBibleRemoteDataSource.getHomeTodayImages(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Empty data leaves the current background and share URL untouched.
                if (EmptyUtils.assertNotEmpty(data)) {
                    // The server sends a comma separated list; one entry is picked at random, e.g.
                    // "a,b,c" gives nextInt(3), an index from 0 to 2.
                    String[] urls = data.split(",");
                    Random random = new Random();
                    int index0 = random.nextInt(urls.length);
                    bgImageUrl = FormatUtils.formatImage(urls[index0]);
                    // Stored both statically on BaseShareDialog and in bgImageUrl, so share
                    // dialogs get the same picture the home screen shows.
                    BaseShareDialog.setBgUrl(bgImageUrl);
                    BaseBitmap.display(mActivity, bgImage, bgImageUrl);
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
            public void onNetError(String errorMsg) {

            }
        });
    }

    private void checkUpdate() {
        mSystemRemoteDataSource.checkUpdate(new NoCacheCallback<CheckUpdateBean>() {
            @Override
            public void onNetSuccess(CheckUpdateBean checkUpdateBean) {
                // A dialog is shown only when the server says "1" and the local cache still allows
                // it; every other answer and any error let the queue go on at once.
                if ("1".equals(checkUpdateBean.getNeedUpdate()) && UpdateCache.isShowUpdateDialog()) {
                    showUpdateDialog(checkUpdateBean.getMessage(), checkUpdateBean.getApkUrl());
                } else {
                    mPopCommander.complete();
                }
            }

            @Override
            public void onNetError(String errorMsg) {
                mPopCommander.complete();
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
     * Opens the store page for this package on the positive button; the dialog cannot be
     * cancelled, and its dismissal completes the queue step.
     */
    private void showUpdateDialog(String message, String url) {
        // requireContext throws IllegalStateException when the fragment is not attached; the catch
        // still completes the step so the queue is not held up.
        try {
            new ModernDialog.Builder(requireContext())
                    .setTitle(getString(R.string.update_dialog_title))
                    .setContent(message)
                    .setCancelable(false)
                    .setPositiveText(getString(R.string.update_dialog_positive), () -> {
                        try {
                            Intent intent = new Intent();
                            Uri uri = Uri.parse("market://details?id=" + requireActivity().getPackageName());
                            intent.setData(uri);
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    })
                    .setNegativeText(getString(R.string.update_dialog_negative), () -> {
                    })
                    .setOnDismissListener(dialog -> mPopCommander.complete())
                    .build()
                    .show();
        } catch (IllegalStateException exp) {
            mPopCommander.complete();
        }
    }

    //评论引导弹窗
    private void checkEvaluate() {
        // Completes the step on dismissal, when no dialog is due, or when showing throws, e.g.
        // after state is saved.
        try {
            if (CommentGuideManager.getInstance().isShowDialog()) {
                EvaluateDialog dialog = new EvaluateDialog();
                dialog.setOnDismissListener(param -> mPopCommander.complete());
                dialog.show(getChildFragmentManager(), "commentGuide");
            } else {
                mPopCommander.complete();
            }
        } catch (Exception e) {
            mPopCommander.complete();
        }
    }

    /**
     * Kept in a field so the highlight click listeners can remove the guide they belong to.
     */
    Controller controller;

    private void checkGuide() {
        // The two cache flags decide whether a guide is due; with both false the step ends at
        // once.
        boolean isShowOldUserNoPlayHistoryGuide = UserCache.isShowHomeOldUserNoPlayHistoryGuide();
        boolean isShowOldUserHasPlayHistoryGuide = UserCache.isShowHomeOldUserHasPlayHistoryGuide();
        if (!isShowOldUserHasPlayHistoryGuide && !isShowOldUserNoPlayHistoryGuide) {
            mPopCommander.complete();
            return;
        }
        View targetView;
        HighlightOptions lightOkOptions = null;
        // A first install always takes the audio tab guide, even when one of the old-user flags is
        // set.
        if (PackageUtil.isFirstInstall(BaseApplication.getContext())) {
            targetView = requireActivity().findViewById(R.id.tv_tab_audio_square);
            // Zero offset, so the tip sits directly above the audio tab.
            int parentSize = DensityUtil.dp2px(requireContext(), 0);
            RelativeCustomGuideView relativeHomeTopGuideView = new RelativeCustomGuideView(Gravity.TOP, parentSize, 5, "点击这里播放音频");
            lightOkOptions = new HighlightOptions.Builder()
                    .setRelativeGuide(relativeHomeTopGuideView)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(controller != null){
                                controller.remove();
                                // Tapping the highlight removes the guide and clears both flags,
                                // so neither guide variant comes back.
                                UserCache.setShowHomeOldUserHasPlayHistoryGuideEnable(false);
                                UserCache.setShowHomeOldUserNoPlayHistoryGuideEnable(false);
                            }
                        }
                    })
                    .build();
        } else if (isShowOldUserNoPlayHistoryGuide) {
            targetView = requireActivity().findViewById(R.id.tv_tab_audio_square);
            int parentSize = DensityUtil.dp2px(requireContext(), 0);
            RelativeCustomGuideView relativeHomeTopGuideView = new RelativeCustomGuideView(Gravity.TOP, parentSize, 5, "音频板块有优化哦");
            lightOkOptions = new HighlightOptions.Builder()
                    .setRelativeGuide(relativeHomeTopGuideView)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(controller != null){
                                controller.remove();
                                UserCache.setShowHomeOldUserHasPlayHistoryGuideEnable(false);
                                UserCache.setShowHomeOldUserNoPlayHistoryGuideEnable(false);
                            }
                        }
                    })
                    .build();
        } else if (isShowOldUserHasPlayHistoryGuide) {
            // This variant points at the play disc in this fragment's own view, so without a view
            // it gives up and completes the step.
            if (getView() == null) {
                mPopCommander.complete();
                return;
            }
            targetView = getView().findViewById(R.id.home_play_view);
            // A 10 dp offset places the tip below the play disc.
            int parentSize = DensityUtil.dp2px(requireContext(), 10);
            RelativeHomeTopGuideView relativeHomeTopGuideView = new RelativeHomeTopGuideView(Gravity.BOTTOM, parentSize, 5, "继续收听上次的音频");
            lightOkOptions = new HighlightOptions.Builder()
                    .setRelativeGuide(relativeHomeTopGuideView)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(controller != null){
                                controller.remove();
                                UserCache.setShowHomeOldUserHasPlayHistoryGuideEnable(false);
                                UserCache.setShowHomeOldUserNoPlayHistoryGuideEnable(false);
                            }
                        }
                    })
                    .build();
        } else {
            targetView = requireActivity().findViewById(R.id.tv_tab_audio_square);
            int parentSize = DensityUtil.dp2px(requireContext(), 0);
            RelativeCustomGuideView relativeHomeTopGuideView = new RelativeCustomGuideView(Gravity.TOP, parentSize, 5, "音频板块有优化哦");
            lightOkOptions = new HighlightOptions.Builder()
                    .setRelativeGuide(relativeHomeTopGuideView)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (controller != null) {
                                controller.remove();
                                UserCache.setShowHomeOldUserHasPlayHistoryGuideEnable(false);
                                UserCache.setShowHomeOldUserNoPlayHistoryGuideEnable(false);
                            }
                        }
                    })
                    .build();
        }
        if (lightOkOptions == null) {
            return;
        }

        // alwaysShow(true) shows the guide on each call, so the UserCache flags alone limit how
        // often it appears.
        controller = NewbieGuide.with(requireActivity())
                .setLabel("home_guide")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(targetView,
                                HighLight.Shape.CIRCLE,
                                0,
                                0,
                                lightOkOptions)
                        .setBackgroundColor(Color.parseColor("#99000000")))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Removal, by tap or otherwise, ends the queue step and clears both flags.
                        mPopCommander.complete();
                        // After the continue-listening guide, the bottom player bar gets its click
                        // monitor, but only if the host is MyActivity whose bottom bar is a
                        // MusicPlayerBarDelegate.
                        if (isShowOldUserHasPlayHistoryGuide) {
                            if (getActivity() != null && getActivity() instanceof MyActivity) {
                                if (((MyActivity) getActivity()).getBottomBarManager() instanceof MusicPlayerBarDelegate) {
                                    MusicPlayerBarDelegate musicPlayerBarDelegate = (MusicPlayerBarDelegate) ((MyActivity) getActivity()).getBottomBarManager();
                                    if (musicPlayerBarDelegate != null) {
                                        musicPlayerBarDelegate.addClickMonitor();
                                    }
                                }
                            }
                        }
                        UserCache.setShowHomeOldUserHasPlayHistoryGuideEnable(false);
                        UserCache.setShowHomeOldUserNoPlayHistoryGuideEnable(false);
                    }
                }).show();
    }

    //通知引导弹窗
    private void checkNotification() {
        // The time of the last prompt is kept under "last_time_show_notification", with 0 when it
        // was never shown.
        long notificationLasetShowTime = SPUtil.getSP().getLong("last_time_show_notification", 0);
        // The prompt is skipped when notifications are already on or it was shown on the same day,
        // so it appears at most once a day.
        if (NotificationUtils.isNotificationOpen(getContext()) || TimeUtil.isSameDay(notificationLasetShowTime, System.currentTimeMillis())) {
            mPopCommander.complete();
            return;
        }
        // The time is saved before the dialog opens, so a dismissed or ignored prompt still counts
        // for today.
        SPUtil.getSP().edit().putLong("last_time_show_notification", System.currentTimeMillis()).apply();
        new ModernDialog.Builder(getContext())
                .setTitle(StringUtil.getString(R.string.kaiqi_tuisong))
                .setContent(StringUtil.getString(R.string.shoudao_jingwentuijian))
                .setPositiveText(StringUtil.getString(R.string.kaiqi), () -> NotificationUtils.jump2NotificationSetting(requireContext()))
                .setNegativeText(StringUtil.getString(R.string.cancel), () -> {

                })
                .setOnDismissListener(dialog -> mPopCommander.complete())
                .build()
                .show();

    }

    private void showShareDialog() {
        // Uses the texts on screen, so sharing before the recommendation loads uses whatever the
        // views show at that time.
        mShareDialog = HomeShareDialog.newInstance(titleTv.getText().toString(),
                contentTv.getText().toString(),
                bgImageUrl);
        mShareDialog.show(getChildFragmentManager(), "share_dialog");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the singleton dialog's listener so it no longer calls into this fragment's
        // commander after destruction.
        InviteJoinGroupDialog.getInstance().setDismissListener(null);
        //取消mPlayView对于生命周期的观察
        getLifecycle().removeObserver(mPlayerDiscView);
        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBibleBook(ChangeBibleEvent event) {
        bibleBookTv.setText("- " + CacheBibleVersion.getBibleName() + " -");
        // The verse of the day depends on the chosen version, so it is loaded again.
        getToadyRecommend();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeReadHistory(ReadHistoryChangedEvent event) {
        showView();
    }

    private void initCommander() {
        // The order of enqueue calls is the priority order; every action ends with
        // mPopCommander.complete() on each of its paths.
        mPopCommander = new Commander(new ActionMap() {
            {
                // 优先层级
                enqueue("invite", () -> checkInviteDialog());
                enqueue("update", () -> checkUpdate());
                enqueue("notification", () -> checkNotification());
                enqueue("evaluate", () -> checkEvaluate());
                enqueue("checkGuide", () -> checkGuide());
            }
        });
        // Once the whole queue has finished, onStart starts running the invite and evaluate checks
        // again.
        mPopCommander.setCompleteListener(new Commander.CommanderCompleteListener() {
            @Override
            public void onComplete() {
                isFirstCheckPop = false;
            }
        });
        // Runs once per view creation, so the full sequence runs on the first launch of this view.
        mPopCommander.execute();
    }

    /**
     * True until the first pass of the pop-up queue completes.
     */
    private boolean isFirstCheckPop = true;

    private void checkInviteDialog() {
        // The listener is set before show so that a dismissal always ends the step; a false return
        // means nothing was shown, so the step ends at once.
        InviteJoinGroupDialog.getInstance().setDismissListener(() -> mPopCommander.complete());
        boolean isSuccess = InviteJoinGroupDialog.getInstance().show(getContext());
        if (!isSuccess) {
            mPopCommander.complete();
        }
    }

    private void getUpdateApp() {
        // The first install state is sent with the A/B request, and only the "open" variant goes
        // on to checkUpdateApp.
        boolean firstInstall = PackageUtil.isFirstInstall(BaseApplication.getContext());
        SystemDataSourceImp.getInstance().getABTestUpdateApp(firstInstall, new NoCacheCallback<GetABTestUpdateAppBean>() {

            @Override
            public void onNetSuccess(GetABTestUpdateAppBean data) {
                if (data != null) {
                    if ("open".equals(data.getExperiment_variable())) {
                        checkUpdateApp();
                    }
                }
            }

            @Override
            public void onNetError(String errorMsg) {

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

    private void checkUpdateApp() {
        SystemDataSourceImp.getInstance().getHomeCheckUpdateApp(new NoCacheCallback<HomeCheckUpdateBean>() {

            @Override
            public void onNetSuccess(HomeCheckUpdateBean data) {
                // The dialog is shown only when the answer carries download data; otherwise it
                // stays silent.
                if (data == null || data.getMessage()== null || data.getMessage().getDownload() == null) {
                    return;
                }
                new AppUpdateDialog(getActivity(), data).show();
                TrackHelper.track(getContext(), "event_dialog_app_update_show");
            }

            @Override
            public void onNetError(String errorMsg) {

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
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        // Only PLAYING turns the disc on; every other state turns it off.
        changeMusicPlayDiscViewState(playbackState == PlaybackState.PLAYING);
        return false;
    }

    @Override
    public boolean onPlaylistItemChanged(@Nullable MediaItem mediaItem, boolean hasNext, boolean hasPrevious) {
        return false;
    }

    private void changeMusicPlayDiscViewState(boolean isPlaying) {
        // Guards against callbacks that arrive when the disc view is absent.
        if (mPlayerDiscView == null) {
            return;
        }
        mPlayerDiscView.setState(isPlaying);
    }

}
