package com.belrivel.bible.utils;

import android.app.Application;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.baseLib.util.HotFixHelper;
import com.belrivel.bible.BuildConfig;
import com.belrivel.bible.manager.AppStatusManager;
import com.belrivel.bible.manager.UserSessionManager;
import com.belrivel.bible.manager.commentguide.CommentGuideManager;
import com.belrivel.bible.manager.commentguide.ShareConfigManager;
import com.belrivel.http.remote.HttpClient;
import com.dalletia.app.track.XCSUEvent;
import com.dalletia.app.track.entity.TrackConfig;
import com.dalletia.app.updater.utils.AppUpdaterCreator;

/**
 * The set-up that waits for the user's privacy consent: MyApplication runs it at start when consent
 * is stored, SplashActivity when the user agrees.
 */
public class InitUtils {

    private static final InitUtils INSTANCE = new InitUtils();

    private InitUtils() {
    }

    public static InitUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Gives every remote data source its Retrofit (the app's server at BuildConfig.HOST, with the
     * signed-in user's session), then starts analytics (preInit ran in MyApplication), the hotfix
     * SDK, the feedback service, the updater (whose first check request goes out now) and the
     * foreground watcher (which offers the copied group invite on return to the app), and fetches
     * the server's share and comment-guide settings.
     */
    public void init(Application application) {
        HttpClient.getInstance().init(application, BuildConfig.HOST)
                .setSessionManager(UserSessionManager.getInstance());
        XCSUEvent.getInstance().init(new TrackConfig.Builder().build());
        HotFixHelper.init(application, BuildConfig.BUGLY_APP_ID, BuildConfig.DEBUG);
        FeedbackAPI.init(application);
        // The updater's files are handed to the installer through the app's FileProvider,
        // "<package>.provider".
        new AppUpdaterCreator(false).providerName(".provider").init(application);
        AppStatusManager.getInstance().init(application);
        ShareConfigManager.getInstance().initServerConfig();
        CommentGuideManager.getInstance().initServerConfig();
    }
}
