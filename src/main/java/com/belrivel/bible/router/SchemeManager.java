/*
 * Turns a link string into navigation. jumpTo parses the scheme and sends qmbible links to app
 * routes keyed by host and path, and http and https links to the in-app web view. qmhttp and
 * qmhttps links also go to the web view, after the plain scheme is restored and a title parameter
 * is lifted out of the query. Unmatched schemes do nothing. The instance holds no state, so the
 * singleton only gives callers one shared entry point.
 */
package com.belrivel.bible.router;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.activity.dailydiscourse.DailyDiscourseLandingPageActivity;
import com.belrivel.bible.activity.easterevent.EasterEventActivity;
import com.belrivel.bible.activity.notification.NotificationActivity;
import com.belrivel.bible.activity.plan.PlanDetailActivity;
import com.belrivel.bible.activity.questiondetail.QuestionDetailActivity;
import com.belrivel.bible.activity.web.NormalWebViewActivity;
import com.belrivel.bible.activity.wikitopicdetail.WikiTopicDetailActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.manager.LoginManager;
import com.belrivel.bible.ocr.capture.OcrCaptureActivity;
import com.belrivel.bible.utils.AppUpdaterUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe: scheme 跳转管理类
 */
public class SchemeManager {

    private static final String SCHEME_APP = "qmbible";
    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";

    private static final String SCHEME_QM_HTTP = "qmhttp";
    private static final String SCHEME_QM_HTTPS = "qmhttps";

    /**
     * The holder class is initialized on the first getInstance call, so the instance is built
     * lazily and only once, guarded by class initialization.
     */
    private static class InstanceHolder{
        static final SchemeManager INSTANCE = new SchemeManager();
    }

    private SchemeManager(){}

    public static SchemeManager getInstance(){
        return InstanceHolder.INSTANCE;
    }


    /**
     * Returns true only if some running process with this package's name has foreground
     * importance; a null process list counts as not foreground.
     */
    public static boolean isForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfo = activityManager.getRunningAppProcesses();
        if (appProcessInfo == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo app : appProcessInfo) {
            if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && app.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转到App指定页面
     *
     * @param scheme  形如：qmbible://topic/tdetail
     */
    public void jumpTo(Context context, String scheme) {
        if (context == null || !EmptyUtils.assertNotEmpty(scheme)) {
            return;
        }

        Uri uri = Uri.parse(scheme);
        String schemeName = uri.getScheme();

        String host = uri.getHost();
        String path = uri.getPath();
        String query = uri.getQuery();

        // Scheme matching is exact and case-sensitive, so an upper-case scheme falls to
        // noFindScheme.
        if (TextUtils.equals(SCHEME_APP, schemeName)) {
            appSchemeJump(context, scheme, host, path, getQueryMap(query));
        } else if (TextUtils.equals(SCHEME_HTTP, schemeName) || TextUtils.equals(SCHEME_HTTPS, schemeName)) {
            webSchemeJump(context, uri.toString());
        } else if (TextUtils.equals(SCHEME_QM_HTTP, schemeName) || TextUtils.equals(SCHEME_QM_HTTPS, schemeName)) {
            qmWebSchemeJump(context, uri);
        } else {
            noFindScheme(context);
        }
    }

    private void qmWebSchemeJump(Context context, Uri testUri) {

        if (testUri.getScheme() != null) {
            // replace drops every occurrence of the prefix; e.g. qmhttps becomes https.
            String newUrl = testUri.getScheme().replace("qm", "");

            String title = "";
            // The query is cleared and rebuilt so the title key can be left out; kept values are
            // read decoded and re-encoded by appendQueryParameter.
            Uri.Builder builder = testUri.buildUpon().scheme(newUrl).clearQuery();
            // Names come back as a set, and getQueryParameter returns the first value, so a
            // repeated key keeps only that value; e.g. a=1&a=2&qingmangtitle=T rebuilds as a=1
            // with title T.
            for (String key : testUri.getQueryParameterNames()) {
                if (key.equals("qingmangtitle")) {
                    title = testUri.getQueryParameter(key);
                } else {
                    builder.appendQueryParameter(key, testUri.getQueryParameter(key));
                }
            }
            NormalWebViewActivity
                    .start(context, builder.build().toString(), title, title, "");
        }
    }

    private void noFindScheme(Context context) {

    }

    private void webSchemeJump(Context context, String scheme) {
        NormalWebViewActivity.start(context, scheme, "");
    }

    /**
     * @param scheme  原始的url地址
     * @param action  路由用于匹配功能
     */
    private void appSchemeJump(Context context, String scheme, String action, String path, Map<String, String> params) {
        // Route matching is exact on the host and on the path including its leading slash; an
        // unknown pair does nothing.
        if ("plans".equals(action)) {
            // Plan details and the message list open only when checkLogin returns true.
            if ("/detail".equals(path)
                    && LoginManager.getInstance().checkLogin(context)) {//读经计划详情
                String groupId = params.get("groupId");
                // The flag tells the plan screen whether a groupId was supplied alongside upid.
                PlanDetailActivity.start(context, params.get("upid")
                        , EmptyUtils.assertNotEmpty(groupId), groupId);
            }
        } else if ("message".equals(action)) {
            if ("/list".equals(path)
                    && LoginManager.getInstance().checkLogin(context)) {
                // 消息列表
                NotificationActivity.start(context);
            }
        } else if ("topic".equals(action)) {
            if ("/tdetail".equals(path)) {
                //问答百科详情
                WikiTopicDetailActivity.start(context, params.get("tid"), params.get("title"), "");
            }
        } else if ("ocr".equals(action)) {
            if ("/scan".equals(path)) {//ocr 识别
                // Without camera permission, the scan route returns without opening anything.
                if(ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    return;
                }
                OcrCaptureActivity.start(context);
            }
        } else if ("question".equals(action)) {
            if ("/qdetail".equals(path)) {//跳转问题详情
                QuestionDetailActivity.start(context, params.get("qid"));
            }
        } else if ("activity".equals(action)) {
            if ("/bdh/home".equals(path)) {//启动复活节活动
                Intent intent = new Intent(context, EasterEventActivity.class);
                context.startActivity(intent);
            }
        } else if ("bible".equals(action)) {
            if ("/today".equals(path)) {//每日导读
                NewBaseActivity.startActivity(context, DailyDiscourseLandingPageActivity.class);
            } else if ("/update".equals(path)) {//手动更新
                // The update check receives the whole original link, not the parsed parameters.
                AppUpdaterUtils.pushCheckUpdate(scheme);
            }
        }
    }

    /**
     * Splits the already decoded query into a map with no further decoding. Pairs without = are
     * skipped, and a later duplicate key overwrites the earlier one. split drops trailing empties,
     * so a= yields an empty value. E.g. upid=12&x&a=b=c gives upid 12 and a b.
     */
    private Map<String, String> getQueryMap(String query) {
        String[] params = null;
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return map;
        }
        params = query.split("&");
        for (String param : params) {
            if (!param.contains("=")) {
                continue;
            }
            String[] keyValue = param.split("=");
            String name = keyValue[0];
            String value = keyValue.length > 1 ? keyValue[1] : "";
            map.put(name, value);
        }
        return map;
    }
}
