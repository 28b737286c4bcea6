/*
 * Started service that downloads an update APK whose URL arrives in the DOWN_LOAD_URL extra. When
 * the system download provider is enabled, it enqueues a DownloadManager request saved as
 * bibleTalk.apk in the public Downloads folder. It also registers a DownLoadReceiver that installs
 * the file when the download completes. Otherwise it opens the URL in whatever app handles
 * ACTION_VIEW. The receiver lives as long as the service and is unregistered in onDestroy.
 */
package com.belrivel.bible.utils.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.annotation.Nullable;

public class DownloadService extends Service{

    private DownloadManager mDownloadManager;
    private DownLoadReceiver mReceiver;
    public final static String TAG = "DownloadService";
    public final static String DOWN_LOAD_URL = "downLoadUrl";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart a sticky service with a null intent, and such a restart starts no
        // download.
        if (intent != null) {
            String downLoadUrl = intent.getStringExtra(DOWN_LOAD_URL);
            if (isDownloadManagerAvailable(this)) {
                startDownLoad(downLoadUrl);
            } else {
                Intent downloadurl = new Intent();
                downloadurl.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(downLoadUrl);
                downloadurl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                downloadurl.setData(content_url);
                startActivity(downloadurl);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

        super.onDestroy();
    }

    /**
     * 开始下载
     *
     * @param url 下载链接
     */
    public void startDownLoad(String url) {
        // 创建下载任务
        mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        if (Build.VERSION.SDK_INT >= 24) {
            // Replaces the process-wide VM policy with an empty one. This turns off every VM-level
            // StrictMode check, including file URI exposure detection from API 24.
            StrictMode.VmPolicy localVmPolicy = new StrictMode.VmPolicy.Builder().build();
            StrictMode.setVmPolicy(localVmPolicy);
        }
        request.setMimeType("application/vnd.android.package-archive");
        // 设置通知栏是否可见
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        // 指定下载路径和下载文件名
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "bibleTalk.apk");
        // setRequiresDeviceIdle and setRequiresCharging exist only from API 24.
        if (Build.VERSION.SDK_INT >= 24){
            request.setRequiresDeviceIdle(false); // 不要求设备空闲
            request.setRequiresCharging(false); // 不要求正在充电
        }
        // The returned id is not kept. The receiver reads each finished download's id from its
        // broadcast instead.
        mDownloadManager.enqueue(request);

        //注册广播接收者，监听下载状态
        if (mReceiver == null) {
            mReceiver = new DownLoadReceiver();
            registerReceiver(mReceiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * 当前系统是否有下载管理服务（download Manager service）
     */
    public boolean isDownloadManagerAvailable(Context context) {

        try {
            int state = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // Any disabled state means DownloadManager is treated as unavailable, while the
            // default or enabled states pass. A missing downloads package throws, and the catch
            // below also reports that as unavailable.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
}
