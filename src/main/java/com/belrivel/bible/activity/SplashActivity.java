/*
 * Runs the app's startup screen: it gates start-up on privacy consent, asks for storage and
 * network permissions, and then either seeds the default Bible's roll list or shows a default
 * splash image for a short countdown before routing to the guide or the main screen. After consent
 * the path is requestAdPermission, then the permission result, then checkDefaultBible. From there
 * it goes either to jump2NextActivity directly or through loadAdFailed and showDefaultAdView,
 * whose timer leads to checkAdJumpState. The readyJump and needJumpMain flags are shared by the
 * timer and the lifecycle callbacks, so the jump happens only while the screen is resumed. In
 * parallel, checkBibleCompletely queues re-downloads of installed Bibles whose file URL has
 * changed on the server.
 */
package com.belrivel.bible.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baseLib.manager.MyActivityManager;
import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.MyActivity;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.appguide.AppGuideActivity;
import com.belrivel.bible.activity.bibleversion.DownloadBibleManager;
import com.belrivel.bible.cache.ABTestCache;
import com.belrivel.bible.cache.BibleChristianCache;
import com.belrivel.bible.cache.BibleRollTitleCache;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.database.table.DownloadedBibleEntity;
import com.belrivel.bible.dialog.PrivacyDialog;
import com.belrivel.bible.dialog.TipDialog;
import com.belrivel.bible.manager.AppConfigManager;
import com.belrivel.bible.manager.Constants;
import com.belrivel.bible.model.BibleBook.BibleVersionModel;
import com.belrivel.bible.model.GetAppConfigBean;
import com.belrivel.bible.newlands.model.AppLauncherUtils;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.system.ABTestConfigManager;
import com.belrivel.bible.newlands.model.system.AbTestSdkBean;
import com.belrivel.bible.newlands.model.system.DeepLinkManager;
import com.belrivel.bible.newlands.model.system.DefaultAdConfigManager;
import com.belrivel.bible.newlands.model.system.SystemDataSource;
import com.belrivel.bible.newlands.model.system.SystemDataSourceImp;
import com.belrivel.bible.newlands.model.system.bean.GetABTestConfigBean;
import com.belrivel.bible.newlands.model.system.bean.GetDefaultAdConfigBean;
import com.belrivel.bible.utils.BookReadUtil;
import com.belrivel.bible.utils.InitUtils;
import com.belrivel.bible.utils.NotificationUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.UmUtils;
import com.belrivel.bible.view.PlaceholderAdImageView;
import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.utils.MachineManager;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.parting_soul.http.net.disposables.Disposable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * 启动页面的Activity.
 */

public class SplashActivity extends MyActivity {
    /**
     * Matches the permission result in onRequestPermissionsResult; results carrying any other
     * request code are ignored there.
     */
    private static final int CODE_REQUEST_PERMISSION = 0x11;
    private static final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};
    public static final String DEV_HAS_SHOW_SPLASH_WORD = "is_show_word";
    /**
     * Intent extra key; when it is true on the launching intent, the first-launch deep link
     * request is skipped.
     */
    public static final String FROM_DEEP_LINK = "from_deep_link";
    private FrameLayout flAdContainer;
    private FrameLayout flNormalContainer;
    private TextView llBottomHint;
    private LinearLayout llBottomContainer;
    private PlaceholderAdImageView mImgDefaultAd;
    @Nullable
    private CountDownTimer mAdCountDownTimer;
    /**
     * Set when the splash countdown ends. needJumpMain is true only between onResume and onPause,
     * and the jump needs both flags, so a countdown that ends while paused waits for the next
     * onResume.
     */
    private boolean readyJump;
    private boolean needJumpMain;
    /**
     * Holds the subscription of the default Bible save so onDestroy can dispose of it.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    private PrivacyDialog privacyDialog;
    /**
     * Created when the user agrees to the privacy dialog, or lazily in showDefaultAdView when a
     * returning user skips the dialog.
     */
    private SystemDataSource mSystemRemoteDataSource;
    /**
     * Filled once in onCreate, before the privacy dialog can trigger the request that reads it.
     */
    private List<String> permissionList = new ArrayList<>();
    private TipDialog mTipDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setLightMode(this);
        flAdContainer = findViewById(R.id.fl_container);
        flNormalContainer = findViewById(R.id.fl_normal_splash);
        llBottomHint = findViewById(R.id.ll_bottom_hint);
        llBottomContainer = findViewById(R.id.ll_bottom);
        mImgDefaultAd = findViewById(R.id.img_splash_default_ad);
        SplashActivity activity = this;
        // Tapping the placeholder bypasses the countdown: it opens the main screen with the
        // banner's scheme as the jump URL and finishes. The still-running timer is cancelled later
        // in onDestroy.
        mImgDefaultAd.setOnClickPlaceHolderListener(placeholderBean -> {

            TrackHelper.track(activity, "splash_placeholder_banner_ad_click");

            TrackHelper.track(activity, "click_default_splash", new ArrayMap<String, Object>() {{
                put("imageId", placeholderBean.getImage());
            }});

            skipMainActivity(placeholderBean.getScheme());
            finish();
        });
        // A permission is collected only if it is not granted and no rationale is due, which
        // covers the first request and "don't ask again". A permission denied earlier with a
        // rationale pending is left out and not requested here.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, permission)) {
                permissionList.add(permission);
            }
        }
        privacyDialog = new PrivacyDialog(mActivity);
        privacyDialog.setCancelable(false);
        // The stored flag is true only after a previous agree. When it is false or absent, the
        // flow stops at the dialog until agree() continues it.
        if (!SPUtil.getBoolean("isShowPrivacy")) {
            privacyDialog.show();
        } else {
            requestAdPermission();

        }
        // The listener is attached after show(), but its callbacks fire only on user clicks, so it
        // is in place before they can run.
        privacyDialog.setOnClickDisagreeListener(new PrivacyDialog.OnClickDisagreeListener() {
            @Override
            public void agree() {
                TrackHelper.trackWithLabel(SplashActivity.this, "event_startup_agree");
                SPUtil.putBoolean("isShowPrivacy", true);
                // SDK and AB-test setup run only after consent, then the same path as a returning
                // user continues through requestAdPermission.
                UmUtils.init(MyApplication.getInstance());
                InitUtils.getInstance().init(MyApplication.getInstance());
                addWikiAbTest();
                ABTestConfigManager.getInstance().getABTestShowTabType(null);
                mSystemRemoteDataSource = RepositoryFactory.getRemoteSystemDataSource();
                requestAdPermission();
            }

            @Override
            public void disagree() {
                // The first disagree only shows the tip dialog and returns. mTipDialog then stays
                // non-null, so a second disagree stores the refusal and closes every tracked
                // activity.
                if (showTipDialog()) return;
                TrackHelper.trackWithLabel(SplashActivity.this, "event_startup_disagree");
                SPUtil.putBoolean("isShowPrivacy", false);
                privacyDialog.dismiss();
                exitApplication();
            }
        });

        // Runs on first launch whatever the privacy outcome; appFirstLauncher is called before
        // AppLauncherUtils.appLauncher().
        if (AppLauncherUtils.isFirstLauncher()) {
            appFirstLauncher();
            AppLauncherUtils.appLauncher();
        }
    }

    /**
     * Fetches the AB config and, on success, parses its JSON into AbTestSdkBean to store the wiki
     * variant, then adds or removes wiki notification tags to match the cached variant. If parsing
     * yields null, the tags follow whatever variant was cached before; errors change nothing.
     */
    private void addWikiAbTest() {
        MCABTestManager.getAbTestConfig("dsj_fy_ab", MachineManager.instance().getMachine(this), true, new MCABTestManager.ABTestCallback() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onError(String e) {
            }

            @Override
            public void onSuccess(String configJson) {
                Gson gson = new Gson();
                AbTestSdkBean bean = gson.fromJson(configJson, AbTestSdkBean.class);
                if (bean != null) {
                    ABTestCache.setWikiAbType(bean.experiment_variable);
                }

                if (ABTestCache.isWikiNew()) {
                    NotificationUtils.updateWikiTags();
                } else {
                    NotificationUtils.deleteAllWikiTags();
                }

            }
        });

    }

    /**
     * Returns true only on the first call, when it creates and shows the dialog; every later call
     * returns false without showing anything.
     */
    private boolean showTipDialog() {
        if (null == mTipDialog) {
            mTipDialog = new TipDialog(this);
            mTipDialog.show();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        needJumpMain = true;
        // Rechecks here so a countdown that finished while the screen was paused triggers the jump
        // on return.
        checkAdJumpState();
        Log.e("adtag==>>", "onResume");

    }

    @Override
    protected void onPause() {
        super.onPause();
        needJumpMain = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the roll-list save from calling back into a destroyed activity, and
        // cancelling the timer keeps its onFinish from running after destroy.
        mDisposable.dispose();
        if (null != mAdCountDownTimer) {
            mAdCountDownTimer.cancel();
            mAdCountDownTimer = null;
        }
    }

    //重写onKeyDown方法来拦截按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and home are consumed so the user cannot leave the splash screen with them; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            //back键和home键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void appFirstLauncher() {
        if (!getIntent().getBooleanExtra(FROM_DEEP_LINK, false)) {
            DeepLinkManager.getInstance().requestDeepLink();
        }
    }

    @Override
    public boolean isShowBottomBar() {
        return false;
    }

    private void requestAdPermission() {
        // With nothing to request it continues at once; otherwise the flow resumes in
        // onRequestPermissionsResult.
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(mActivity, permissionList.toArray(new String[0]), CODE_REQUEST_PERMISSION);
        } else {
            checkDefaultBible();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (CODE_REQUEST_PERMISSION == requestCode) {
            // Continues whether or not the permissions were granted; only the request code is
            // checked.
            checkDefaultBible();
        }
    }

    private void checkBibleCompletely() {
        // Runs only with write permission. A config failure is ignored, so no re-download happens
        // on that launch.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            AppConfigManager.getInstance().getAppConfig(new AppConfigManager.GetAppConfigCallback() {
                @Override
                public void onSuccess(GetAppConfigBean config) {
                    checkDownloadBox(config.getNeedUpdateBibleList());
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    /**
     * Pairs installed Bibles with the server's update list by id and queues those whose file URL
     * differs. Example: installed id A with url u1 and server A with u2 is queued, while the same
     * url is skipped; server ids that are not installed are ignored.
     */
    private void checkDownloadBox(List<BibleVersionModel.BiblesBean> biblesBeans) {
        List<BibleVersionModel.BiblesBean> bibleList = new ArrayList<>();
        List<DownloadedBibleEntity> downloadedList = BibleLocalDataSourceImp.getInstance().getDownloadedBibleList();
        for (DownloadedBibleEntity bible : downloadedList) {
            for (BibleVersionModel.BiblesBean bibleBean : biblesBeans) {
                if (bible.getId().equals(bibleBean.getId())) {
                    if (!bible.getFileUrl().equals(bibleBean.getFile_url())) {
                        bibleList.add(bibleBean);
                    }
                }
            }
        }
        // Starts a download only when at least one Bible needs updating.
        if (EmptyUtils.assertNotEmpty(bibleList)) {
            downloadBibles(bibleList);
        }
    }

    private void downloadBibles(List<BibleVersionModel.BiblesBean> bibleList) {
        // Moves the currently selected Bible, matched by name, to the front so it downloads first.
        // Example: [X, Y, Z] with Y selected swaps index 0 and 1, giving [Y, X, Z], so the order
        // of the others may change.
        for (int i = 0; i < bibleList.size(); i++) {
            if (bibleList.get(i).getName().equals(CacheBibleVersion.getBibleName())) {
                Collections.swap(bibleList, 0, i);
                break;
            }
        }
        DownloadBibleManager.getInstance().downloadBibleList(bibleList);
    }

    private void checkDefaultBible() {
        // If the default Bible's roll list is not cached, it is saved on an IO thread behind a
        // loading message and the app jumps straight on, with no splash image; an error jumps too.
        // Otherwise the default splash image path runs.
        if (!BibleRollTitleCache.hasRollList(Constants.BIBLE_DEFAULT_ID, Constants.BIBLE_DEFAULT_NAME)) {
            SplashActivity activity = this;
            Completable.create(emitter -> {
                BookReadUtil.saveRollListData();
                emitter.onComplete();
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> activity.showLoading(activity.getString(R.string.first_start_app_warn)))
                    .doOnComplete(() -> activity.dismissLoading())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            mDisposable.add(d);
                        }

                        @Override
                        public void onComplete() {
                            jump2NextActivity();
                        }

                        @Override
                        public void onError(Throwable e) {
                            jump2NextActivity();
                        }
                    });
        } else {
            Log.e("adtag==>>", "新用户需要展示广告" + AppLauncherUtils.isShowSplashAd());
            loadAdFailed();
        }
        // Called right away in both branches, without waiting for the roll-list save to finish.
        checkBibleCompletely();
    }

    private void exitApplication() {
        // Closes every activity tracked by the manager, which ends the app's visible screens.
        MyActivityManager.getActivity().finishAll();
    }

    private void jump2NextActivityByType(Boolean isShowApp) {
        // The launching intent's jump_url is forwarded unchanged to either the guide or the main
        // screen, and the splash then finishes.
        String jumpUrl = getIntent().getStringExtra("jump_url");
        if (isShowApp) {
            Intent goGuideActivityIntent = new Intent(SplashActivity.this, AppGuideActivity.class);
            goGuideActivityIntent.putExtra("jump_url", jumpUrl);
            startActivity(goGuideActivityIntent);
        } else {
            skipMainActivity(jumpUrl);
        }
        finish();
    }

    private void jump2NextActivity() {
        // When the guide check passes, the server decides: only the exact string "true" opens the
        // guide, while any other reply or a network error goes to the main screen.
        if (!BibleChristianCache.checkAppGuide()) {
            jump2NextActivityByType(false);
        } else {
            SystemDataSourceImp.getInstance().getAppGuideConfig(new NoCacheCallback<String>() {
                @Override
                public void onStart(Call call) {
                    // Registers the request with the activity's call manager.
                    getCallManager().add(call);
                }

                @Override
                public void onNetSuccess(String str) {
                    if (!TextUtils.isEmpty(str) && str.equals("true")) {
                        jump2NextActivityByType(true);
                    } else {
                        jump2NextActivityByType(false);
                    }
                }

                @Override
                public void onNetError(String msg) {
                    jump2NextActivityByType(false);
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    private void initAdController() {
        loadAdFailed();
    }

    private void loadAdFailed() {
        // Shows the normal splash layout in place of the ad container before choosing an image.
        flAdContainer.setVisibility(View.GONE);
        flNormalContainer.setVisibility(View.VISIBLE);
        //这里 首先 判断 abTest
        GetABTestConfigBean abTestConfigBean = ABTestConfigManager.getInstance().getABTestConfig();
        // An AB splash variable of "0" skips the default-ad config and goes straight to the remote
        // splash image; a missing config or variable falls through to the config fetch.
        if (abTestConfigBean != null && abTestConfigBean.getSplashAdConfig() != null) {
            if (TextUtils.equals(abTestConfigBean.getSplashAdConfig().getVariable(), "0")) {
                showDefaultAdView(null);
                return;
            }
        }
        DefaultAdConfigManager.getInstance().getConfig(new DefaultAdConfigManager.GetAdConfigManagerCallback() {
            @Override
            public void onSuccess(GetDefaultAdConfigBean config) {
                // A successful config uses its open-page entry, while a failure falls back to the
                // remote image.
                showDefaultAdView(config.getOpenPage());
            }

            @Override
            public void onFailed() {
                showDefaultAdView(null);
            }
        });
    }

    private void showDefaultAdView(@Nullable GetDefaultAdConfigBean.DefaultAdBean config) {
        // A null config means the image URL is fetched remotely; otherwise the config is tracked
        // and handed to the image view. Either way the countdown starts immediately, not once the
        // image has loaded.
        if (config == null) {
            if (mSystemRemoteDataSource == null) {
                mSystemRemoteDataSource = RepositoryFactory.getRemoteSystemDataSource();
            }
            mSystemRemoteDataSource.getSplashDefaultImg(new NoCacheCallback<String>() {

                @Override
                public void onStart(Call call) {
                    getCallManager().add(call);
                }

                @Override
                public void onNetSuccess(String s) {
                    showDefaultAdViewWithImgUrl(s);
                }

                @Override
                public void onNetError(String msg) {
                    showDefaultAdViewWithImgUrl(null);
                }

                @Override
                public void onFinish() {
                }
            });
        } else {
            if (config != null) {
                TrackHelper.track(SplashActivity.this, "show_default_splash", new ArrayMap<String, Object>() {{
                    put("imageId", config.getImage());
                }});
            }
            mImgDefaultAd.setPlaceholderConfig(config);
        }
        // Finishes after 1500 ms; the 1000 ms ticks are ignored. On finish it marks the screen
        // ready and tries to jump, which waits if the screen is paused.
        mAdCountDownTimer = new CountDownTimer(1500, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                readyJump = true;
                checkAdJumpState();
            }
        };
        mAdCountDownTimer.start();
    }

    private void showDefaultAdViewWithImgUrl(String url) {
        // A null URL (network error) is not tracked but is still passed to the view.
        if (url != null) {
            TrackHelper.track(SplashActivity.this, "show_default_splash", new ArrayMap<String, Object>() {{
                put("imageId", url);
            }});
        }
        mImgDefaultAd.setPlaceholderConfigWithImgURl(url);
    }

    private void checkAdJumpState() {
        if (readyJump && needJumpMain) {
            // Cleared before jumping so a later onResume cannot start a second jump.
            readyJump = false;
            jump2NextActivity();
        }
    }

    private void skipMainActivity(String jumpUrl) {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        String extra = getIntent().getStringExtra("skipType");
        String name = getIntent().getStringExtra("name");
        // When the launching intent names MainActivity and carries a non-empty skipType, that
        // value goes through as an integer notify key instead of the jump URL; a non-numeric
        // skipType makes Integer.valueOf throw NumberFormatException. This method does not finish
        // the splash; its callers do.
        if (MainActivity.class.getName().equals(name) && !TextUtils.isEmpty(extra)) {
            intent.putExtra("key_notify_skip", Integer.valueOf(extra));
        } else {
            intent.putExtra("jump_url", jumpUrl);
        }
        startActivity(intent);
    }
}
