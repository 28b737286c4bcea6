/*
 * Builds the "Mine" tab. It shows a header with the avatar and nickname or a login prompt, note
 * counts, the audio-collection count, the cache size with a clear action, and entries that open
 * other screens while recording tracking events. Counts come from the server's user detail when
 * logged in and from the local database otherwise. onResume refreshes everything. EventBus events
 * for login, logout, line changes, inspiration changes and collection changes refresh only the
 * part they affect. Registration in onCreateView is paired with unregistering in onDestroyView,
 * because the handlers write to views.
 */
package com.belrivel.bible.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.android.baseLib.BaseFragment;
import com.android.baseLib.util.PrintToastUtil;
import com.android.baseLib.view.FindViewId;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.audio_collect.AudioCollectDelegate;
import com.belrivel.bible.activity.audio_collect.AudioCollectListActivity;
import com.belrivel.bible.activity.downloadedlist.MyDownloadListActivity;
import com.belrivel.bible.activity.feedbacklist.FeedbackListActivity;
import com.belrivel.bible.activity.inspiration.InspirationActivity;
import com.belrivel.bible.activity.inspiration.InspirationChangeEvent;
import com.belrivel.bible.activity.line.LineActivity;
import com.belrivel.bible.activity.line.LineChangeEvent;
import com.belrivel.bible.activity.notification.NotificationActivity;
import com.belrivel.bible.activity.recruit.RecruitActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.cache.CacheReadHistory;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.database.BibleInspirationDB;
import com.belrivel.bible.database.BibleLineAtionDB;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.dialog.share.ShareAppDialog;
import com.belrivel.bible.event.CollectStateChangeEvent;
import com.belrivel.bible.event.LoginEvent;
import com.belrivel.bible.event.LogoutEvent;
import com.belrivel.bible.manager.AppConfigManager;
import com.belrivel.bible.manager.LoginManager;
import com.belrivel.bible.manager.commentguide.ShareConfigManager;
import com.belrivel.bible.model.GetAppConfigBean;
import com.belrivel.bible.model.User;
import com.belrivel.bible.model.UserDetailBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.profile.ProfileRemoteDataSourceImp;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.DataCleanManager;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.GlideUtils;
import com.belrivel.bible.utils.MarketUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class MineFragment extends BaseFragment {

    @FindViewId(id = R.id.login_tv)
    private TextView loginTv;

    @FindViewId(id = R.id.cacheData)
    private TextView cacheDataTv;

    @FindViewId(id = R.id.clear_cache_ll)
    private LinearLayout clearCacheLL;

    @FindViewId(id = R.id.share_ll)
    private LinearLayout sharell;

    @FindViewId(id = R.id.aboutus_ll)
    private LinearLayout aboutUsll;

    @FindViewId(id = R.id.evaluate_ll)
    private LinearLayout evaluatell;

    @FindViewId(id = R.id.recruit_ll)
    private LinearLayout recruitll;

    @FindViewId(id = R.id.account_ll)
    private LinearLayout accountll;

    @FindViewId(id = R.id.donate_ll)
    private LinearLayout donatell;

    @FindViewId(id = R.id.response_ll)
    private LinearLayout responsell;

    @FindViewId(id = R.id.megs_ll)
    private LinearLayout msgsll;

    // 个人数据
    @FindViewId(id = R.id.img_avatar)
    private ImageView mImgAvatar;

    // 个人数据
    @FindViewId(id = R.id.tv_inspiration_count)
    private TextView mTvInspirationCount;

    @FindViewId(id = R.id.layout_collect_num)
    LinearLayout mLayoutCollectNum;

    @FindViewId(id = R.id.tv_collect_num)
    TextView mTvCollectNum;

    @FindViewId(id = R.id.tv_line_count)
    private TextView mTvLineCount;

    @FindViewId(id = R.id.img_notification)
    private ImageView mImgNotification;

    @FindViewId(id = R.id.img_feedback_red_dot)
    private ImageView mImgFeedbackRedDot;

    @FindViewId(id = R.id.layout_user_info)
    private ViewGroup mLayoutUserInfo;
    @FindViewId(id = R.id.layout_line)
    private LinearLayout mLayoutLine;
    @FindViewId(id = R.id.layout_inspiration)
    private LinearLayout mLayoutInspiration;

    @FindViewId(id = R.id.ll_download)
    private LinearLayout mLayoutDownload;

    @FindViewId(id = R.id.tv_login_desc)
    private TextView mTvLoginDesc;

    @FindViewId(id = R.id.tv_share)
    private TextView mTvShare;

    @FindViewId(id = R.id.ll_history)
    private LinearLayout mLayoutHistory;
    /**
     * Created with a null argument in onCreateView; getCollectNum depends on it being set before
     * onResume runs.
     */
    private AudioCollectDelegate mAudioCollectDelegate;

    /**
     * Created lazily on the first share click and reused after that.
     */
    private ShareAppDialog shareAppDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = setContentView(inflater, R.layout.fragment_mine, container, false);
        // initView dereferences the annotated view fields, so it runs only after the layout has
        // been set up on the line above.
        initView();
        // Registered for the lifetime of the view, not the fragment, and unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
        mAudioCollectDelegate = new AudioCollectDelegate(null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent loginEvent) {
        // Login and logout both just re-run isLogin, which picks the logged-in or logged-out
        // header from the current cache.
        isLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutEvent logout) {
        isLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLineEvent(LineChangeEvent lineChangeEvent) {
        // A logged-in user gets server counts through getUserDetail; otherwise the counts are
        // recounted from the local database.
        if (UserCache.isLogin()) {
            getUserDetail();
        } else {
            getLocalNoteNumber();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveInspirationEvent(InspirationChangeEvent inspirationChangeEvent) {
        if (UserCache.isLogin()) {
            getUserDetail();
        } else {
            getLocalNoteNumber();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectStateChanged(CollectStateChangeEvent event) {
        getCollectNum();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refreshes the header, tracking, the feedback dot and the collection count;
        // the cache size is computed only once, in initView.
        isLogin();
        statisticsPageOpen();
        checkUnReadFeedbackCount();
        getCollectNum();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both show and hide; statisticsPageOpen's guard ignores the hide case.
        statisticsPageOpen();
    }


    private void statisticsPageOpen() {
        // onResume also fires while this fragment is hidden behind another tab, and
        // onHiddenChanged fires when hiding. The guard records "open_mine" only when the page is
        // both visible and resumed. For example, switching to this tab gives
        // onHiddenChanged(false) with isResumed true, so exactly one event is sent.
        if (!isHidden() && isResumed()) {
            TrackHelper.track(getContext(), "open_mine");
        }
    }

    // 登录
    private void showLoginView() {
        User user = UserCache.getUser();
        if (user != null) {
            // A null cached user falls back to the logged-out header instead of dereferencing
            // null.
            GlideUtils.loadAvatar(this, FormatUtils.formatImage(user.getImageId()), mImgAvatar);
            loginTv.setText(user.getNickname());
        } else {
            showNotLoginView();
        }
    }

    private void showNotLoginView() {
        loginTv.setText(StringUtil.getString(R.string.login_register));
        mTvLoginDesc.setText(StringUtil.getString(R.string.mine_login_desc));
        // The default avatar is loaded explicitly so a previous user's image does not stay visible
        // after logout.
        GlideUtils.loadAvatar(this, R.drawable.mine_head, mImgAvatar);
        getLocalNoteNumber();
    }

    private void getLocalNoteNumber() {
        // The counts are the sizes of the full line and inspiration lists read from the local
        // database.
        List<BibleLineAtionDB> bookLineList = DBManager.getInstance().getBookLineList();
        mTvLineCount.setText(String.valueOf(bookLineList.size()));
        List<BibleInspirationDB> inspirationList = DBManager.getInstance().getInspirationList();
        mTvInspirationCount.setText(String.valueOf(inspirationList.size()));
    }

    private void isLogin() {
        // isUserEmpty is checked here, while the event handlers check isLogin. getUserDetail is
        // asynchronous, so showLoginView first fills the header from the cache, and the server
        // reply later overwrites the counts and description.
        if (!UserCache.isUserEmpty()) {
            getUserDetail();
            showLoginView();
        } else {
            showNotLoginView();
        }
    }

    private void initView() {
        // The cache size is measured off the main thread, and the app config decides whether the
        // recruit entry is shown.
        getCacheData();
        getAppConfig();
        mLayoutUserInfo.setOnClickListener(v -> {

            // A logged-in user opens settings; otherwise the login flow is started on the host
            // activity.
            if (UserCache.getUser() != null) {
                UserSettingActivity.startUserSettingActivity(mActivity);

            } else {
                LoginManager.getInstance().login(MineFragment.this.requireActivity());
            }
        });
        clearCacheLL.setOnClickListener(v -> {
            // Clearing touches files, so it runs on a new thread; each tap starts another one.
            new Thread(new clearCache()).start();
        });
        accountll.setOnClickListener(v -> {

            // Does nothing when logged out.
            if (UserCache.getUser() != null) {
                UserSettingActivity.startUserSettingActivity(mActivity);

            }
        });
        sharell.setOnClickListener(v -> {
            TrackUtil.trackShareClick("own", "botton");
            TrackUtil.trackContentShareClick("app");
            showShareDialog();
        });
        aboutUsll.setOnClickListener(v -> {
            AboutUsActivity.startAboutUsActivity(mActivity);
            TrackHelper.track(getActivity(), "event_mine_about_click");
        });
        evaluatell.setOnClickListener(v -> {
            MarketUtils.jump2Market(requireContext());
            TrackHelper.track(getActivity(), "event_mine_score");
        });
        recruitll.setOnClickListener(v -> {
            TrackHelper.track(getContext(), "mine_volunteer_click");
            RecruitActivity.start(requireContext());
        });

        responsell.setOnClickListener(v -> {
            TrackHelper.track(getContext(), "mine_click_feedback");
            FeedbackListActivity.start(mActivity);
        });

        mLayoutDownload.setOnClickListener(v -> {
            TrackHelper.track(getContext(), "mine_click_download");
            MyDownloadListActivity.start(v.getContext());
        });
        mLayoutHistory.setOnClickListener(v -> {
            TrackHelper.track(getContext(), "mine_click_read_history");
            ReadHistoryActivity.start(requireContext());
        });

        mLayoutLine.setOnClickListener(v -> {
            LineActivity.start(requireContext());
            TrackHelper.track(getActivity(), "event_mine_line_click");
        });

        mLayoutInspiration.setOnClickListener(v -> {
            InspirationActivity.start(requireContext());
            TrackHelper.track(getActivity(), "event_mine_inspiration_click");
        });
        mImgNotification.setOnClickListener(v -> {
            TrackHelper.track(getContext(), "mine_click_notification");
            NotificationActivity.start(requireContext());
        });

        // The share title is read from the share config once, when the view is built.
        mTvShare.setText(ShareConfigManager.getInstance().getShareConfig().getMineShareTitle());

        // The donate entry only records a tracking event.
        donatell.setOnClickListener(v -> TrackHelper.track(getContext(), "mine_donate_click"));

        mLayoutCollectNum.setOnClickListener(v -> {
            TrackHelper.track(getContext(), "tab_mine_collect_click");
            NewBaseActivity.startActivity(getActivity(), AudioCollectListActivity.class);
        });

        msgsll.setOnClickListener(v -> {
            NotificationConfigActivity.startNotificationConfigActivity(getActivity());
        });
    }


    /**
     * Holds the most recent cache-size subscription; each getCacheData call replaces it.
     */
    Disposable mDisposable;


    /**
     * Clears the cache off the main thread, waits, measures again, and reports back through a
     * Handler.
     */
    class clearCache implements Runnable {
        /**
         * The no-argument Handler binds to the looper of the thread that constructs it. The
         * runnable is built inside the click listener on the main thread, so handleMessage runs on
         * the UI thread.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The fragment may have been detached during the one-second wait; getString and
                // the view update need it attached.
                if (msg.what == 0 && isAdded()) {
                    PrintToastUtil.showToast(getString(R.string.clear_cache_success));
                    getCacheData();
                }
            }


        };

        @Override
        public void run() {
            try {
                DataCleanManager.clearAllCache(mActivity);
                Thread.sleep(1000);
                // Success is assumed only when the measured size string starts with "0". Any other
                // size, or any exception, ends the thread silently with no toast and no refresh.
                if (DataCleanManager.getTotalCacheSize(mActivity).startsWith("0")) {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                return;
            }

        }


    }

    private void showShareDialog() {

        if (shareAppDialog == null) {
            shareAppDialog = new ShareAppDialog();
        }
        // The tag identifies the dialog in the child fragment manager.
        shareAppDialog.show(getChildFragmentManager(), "share_dialog");

    }

    public void getAppConfig() {
        AppConfigManager.getInstance().getAppConfig(new AppConfigManager.GetAppConfigCallback() {

            @Override
            public void onSuccess(GetAppConfigBean appConfigBean) {
                // Only the string "1" shows the recruit entry; any other value and a failed
                // request both hide it.
                if ("1".equals(appConfigBean.getVolunteer())) {
                    recruitll.setVisibility(View.VISIBLE);
                } else {
                    recruitll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed() {
                recruitll.setVisibility(View.GONE);

            }
        });
    }


    private void getCollectNum() {
        mAudioCollectDelegate.getAudioCollectNum(count -> {
            // The count arrives in a callback, so it is applied only while the view and host
            // activity are still alive.
            if (mTvCollectNum != null && getActivity() != null && !getActivity().isDestroyed()) {
                mTvCollectNum.setText(String.valueOf(count));
            }
        });
    }

    private void getCacheData() {
        // The size is computed on the IO scheduler and set on the label on the main thread.
        mDisposable = Single.create((SingleOnSubscribe<String>) emitter -> {
            emitter.onSuccess(DataCleanManager.getTotalCacheSize(mActivity));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> cacheDataTv.setText(text));
    }


    private void getUserDetail() {
        ProfileRemoteDataSourceImp.getInstance().getUserDetail(new NoCacheCallback<UserDetailBean>() {
            @Override
            public void onStart(Call mCall) {
                getCallManager().add(mCall);
            }

            @Override
            public void onNetSuccess(UserDetailBean data) {
                // A null body changes nothing, leaving the cached header in place.
                if (data != null) {
                    User user = UserCache.getUser();
                    if (user != null) {
                        user.setXzTime(data.getXz_time());
                        user.setSxTime(data.getSx_time());
                        user.setV(data.isV());
                        user.setvName(data.getvName());
                        // The server fields are merged into the cached user and saved, so other
                        // screens that read UserCache see them. The counts are shown even when no
                        // user is cached.
                        UserCache.putUser(user);
                    }
                    showUserDetail(data);
                }
            }

            @Override
            public void onNetError(String failInfo) {
                // The fallback shows only locally tracked reading time; the counts keep their
                // previous values.
                getUserDetailFailed();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void getUserDetailFailed() {
        // The read time is treated as milliseconds and truncated twice by integer division; for
        // example 150000 becomes 150 seconds and then "2" minutes.
        long readTimeSecond = CacheReadHistory.getReadTime() / 1000;
        long readTimeMinute = readTimeSecond / 60;
        String readTimeStr = readTimeMinute + "";
        mTvLoginDesc.setText(StringUtil.format(R.string.format_read_time, readTimeStr));
    }

    private void showUserDetail(UserDetailBean data) {
        mTvLineCount.setText(String.valueOf(data.getBoldNum()));
        mTvInspirationCount.setText(String.valueOf(data.getInsNum()));
        // The server's times value is divided by 60 before being formatted into the same read-time
        // string as the fallback.
        String readTimeStr = data.getTimes() / 60 + "";
        mTvLoginDesc.setText(StringUtil.format(R.string.format_read_time, readTimeStr));
    }

    private void checkUnReadFeedbackCount() {
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int i) {
                if (mImgFeedbackRedDot != null) {
                    // INVISIBLE rather than GONE keeps the dot's space in the layout; onError
                    // leaves the current state unchanged.
                    mImgFeedbackRedDot.setVisibility(i > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }
}
