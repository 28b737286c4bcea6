/*
 * Application entry that keeps a static reference to itself and sets up the app's libraries in
 * onCreate. Event tracking is pre-initialised in every process, and UmUtils runs there too once
 * the stored isShowPrivacy flag is true. Any process whose name differs from the package name
 * stops at that point. The main process then sets up sharing, the database, the A/B test manager,
 * the file downloader and a global RxJava error handler. InitUtils runs last, again only when
 * isShowPrivacy is true.
 */
package com.belrivel.bible;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.dalletia.app.track.XCSUEvent;
import com.android.baseLib.BaseApplication;
import com.belrivel.bible.cache.ABTestCache;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.database.DBRepository;
import com.belrivel.bible.dialog.InviteJoinGroupDialog;
import com.belrivel.bible.utils.AppUtils;
import com.belrivel.bible.utils.InitUtils;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.UmUtils;
import com.belrivel.foundation.library.platform.BelrivelShare;
import com.belrivel.mcabtest.MCABTestManager;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.plugins.RxJavaPlugins;

public class MyApplication extends BaseApplication {
  private static final String TAG = "MyApplication";
  private static MyApplication instance;
  private ServiceConnection mServiceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
  };


  /**
   * Null until onCreate has run.
   */
  public static MyApplication getInstance() {
    return instance;
  }

  private InviteJoinGroupDialog inviteDialog;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    //先初始化事件采集
    XCSUEvent.getInstance().preInit(this);
    // This sits before the process check, so it runs in every process of the app, not only the
    // main one.
    if (SPUtil.getBoolean("isShowPrivacy")) {
      UmUtils.init(this);
    }
    //判断当前进程是否属于app的主进程
    if (!TextUtils.equals(getPackageName(), AppUtils.getCurrentProcessName())) {
      return;
    }
    //分享sdk初始化
    BelrivelShare.getInstance().initShare(this);
    initDataBase();
    initAbTest();
    initFileDownload();
    initRx();
    if (SPUtil.getBoolean("isShowPrivacy")) {
      InitUtils.getInstance().init(this);
    }
  }

  private void initDataBase() {
    DBRepository.initDatabase(getContext());
  }

  private void initAbTest() {
    MCABTestManager.instance().init(this);
    // No A/B answer names the audio bar, and the reader's listen plays only through it: it is on.
    ABTestCache.setIsShowAudioBottomManager(true);
  }


  private void initFileDownload() {
    FileDownloader.setup(this);
    //下载线程池最大同时运行数
    FileDownloader.getImpl().setMaxNetworkThreadCount(4);
  }

  private void initRx() {
    // With a handler set, RxJava errors that have nowhere to be delivered are passed here and
    // logged. Without it they are rethrown to the thread's uncaught exception handler.
    RxJavaPlugins.setErrorHandler(throwable -> LogUtils.e(throwable.getLocalizedMessage()));
  }


  @Override
  public void onTerminate() {
    super.onTerminate();
  }

  /***
   * 向应用的meta-data Bundle中写入值
   * @param name meta-data的名称
   * @param value meta-data的值
   */
  private void putMetaData(String name, String value) {
    // Writes into the Bundle returned by getApplicationMetaData. That Bundle is null when the
    // package lookup fails or the manifest declares no meta-data.
    Bundle bundle = getApplicationMetaData(this.getContext());
    bundle.putString(name, value);
  }

  /****
   * 获得AndroidManifest.xml文件中meta-data元素的信息
   * @param context
   */
  private static Bundle getApplicationMetaData(Context context) {
    String packageName = context.getPackageName();
    ApplicationInfo appInfo = null;
    Bundle data = null;
    try {
      // GET_META_DATA is needed for appInfo.metaData to be filled. Without meta-data in the
      // manifest the field stays null.
      appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
      data = appInfo.metaData;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return data;
  }
}
