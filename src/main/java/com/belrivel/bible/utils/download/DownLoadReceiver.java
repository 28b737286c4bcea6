/*
 * Reacts to a download-complete broadcast by looking up that download in DownloadManager and, when
 * it succeeded, launching the system installer for the downloaded APK. onReceive stores the
 * context and download id in fields that the other methods read. On API 26 and later, installing
 * first needs permission to install unknown apps. Without that permission, the user is warned and
 * sent to the matching settings screen, and the install runs only when that screen returns
 * RESULT_OK.
 */
package com.belrivel.bible.utils.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.android.baseLib.manager.MyActivityManager;
import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.AvoidResultManager;
import com.belrivel.http.remote.utils.PackageUtil;

import java.io.File;

public class DownLoadReceiver extends BroadcastReceiver {

    /**
     * Context from the last broadcast, reused by installAPK to build the FileProvider URI.
     */
    private Context     context;
    private long        mTaskId;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // The id is -1 when the broadcast carries none. A query for that id finds no row, so
        // nothing happens and the cursor is just closed.
        mTaskId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        checkDownloadStatus();
    }

    /**
     * 获取下载状态
     */
    private void checkDownloadStatus() {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mTaskId);
            DownloadManager dManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = dManager.query(query);
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        //正在下载，不做任何事情
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        //下载完成安装APK
                        String localFilename = c.getString(
                                c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        // A successful row without a local URI is skipped without any message.
                        if (null != localFilename){
                            if (Build.VERSION.SDK_INT >= 26){
                                if (context.getPackageManager().canRequestPackageInstalls()) {
                                    installAPK(localFilename);
                                } else {
                                    Uri packageUri = Uri.parse("package:" + context.getPackageName());
                                    ToastUtil.toast(StringUtil.getString(R.string.update_permission_warn));
                                    Intent intent = new Intent(
                                            android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                            packageUri);
                                    // Request code 32 ties the result back to this launch. The
                                    // callback installs only when the code matches and the
                                    // settings screen reports RESULT_OK, so a cancelled or denied
                                    // visit installs nothing.
                                    new AvoidResultManager(MyActivityManager.getActivity().get()).startForResult(intent, 32, (requestCode, resultCode, data) -> {
                                        if (resultCode == Activity.RESULT_OK && requestCode == 32) {
                                            installAPK(localFilename);
                                        }
                                    });
                                }
                            }else {
                                installAPK(localFilename);
                            }
                        }
                        break;
                    // A failed download is ignored, like the in-progress states.
                    case DownloadManager.STATUS_FAILED:
                        break;
                }
            }
            c.close();
    }

    /**
     * 下载到本地后执行安装
     */
    protected void installAPK(String localFileName) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");

        File file = new File(Uri.parse(localFileName).getPath());
        String filePath = file.getAbsolutePath();

        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority;
            authority = PackageUtil.getPackageName(MyApplication.getInstance()) + ".provider";
            imageUri = FileProvider.getUriForFile(context,
                    authority,
                    new File(filePath));
            // setFlags replaces every flag, so it must come before the addFlags call below;
            // otherwise it would drop FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file);
        }
        intent.setDataAndType(imageUri, "application/vnd.android.package-archive");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // This flag is required because the installer is started from the application context
        // rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().getApplicationContext().startActivity(intent);
    }

    /**
     * Returns the file for the stored download id only when DownloadManager lists that download as
     * successful with a non-empty local URI; otherwise returns null.
     */
    public File queryDownloadedApk(Context context) {
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        if (mTaskId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mTaskId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }

        return targetApkFile;
    }

}
