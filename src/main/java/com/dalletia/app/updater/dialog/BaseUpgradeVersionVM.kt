/*
 * Drives the upgrade dialog as a lifecycle-aware ViewModel. It decides whether the version-info
 * area or the download area is visible, which one fragment of the download area is shown
 * (complete, downloading, weak network, no network or disconnected), and what progress and speed
 * text to display. onCreate wires LiveData observers that keep these flags consistent and
 * registers a download state listener with DownloadManager; onDestroy unregisters it and
 * interrupts any running download. Click handlers go through prepareDownload, which either
 * installs an existing APK named from the app name and the MD5 of the update URL or builds a new
 * DownloadService. Every LiveData write uses setValue, so observers and listener callbacks must
 * run on the main thread.
 */
package com.dalletia.app.updater.dialog

import android.app.Application
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import com.dalletia.app.updater.R
import com.dalletia.app.updater.base.ThemeViewModel
import com.dalletia.app.updater.bean.AppVersionInfo
import com.dalletia.app.updater.bean.UpdateTransInfo
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec
import com.dalletia.app.updater.service.DownloadManager
import com.dalletia.app.updater.service.DownloadStateListener
import com.dalletia.app.updater.utils.AppUpdaterManager
import com.dalletia.app.updater.utils.base.ContextKeep
import com.dalletia.app.updater.utils.download.DownloadService
import com.dalletia.app.updater.utils.download.FileUtil
import com.dalletia.app.updater.utils.msconfig.AppUtils
import com.dalletia.app.updater.utils.storage.EnCryptUtils
import com.dalletia.app.updater.utils.storage.NumberUtils
import com.dalletia.app.updater.utils.view.ToastUtil

import java.io.File

/**
 * @ClassName: BaseUpgradeVersionVM
 * @Description: 更新弹窗ViewModel基类
 *
 */
open class BaseUpgradeVersionVM(application: Application?) : ThemeViewModel(application) {

    /**下载服务*/
    var download: DownloadService? = null

    /**正向按钮文案*/
    lateinit var positiveButtonText: CharSequence
    /**负向按钮文案*/
    lateinit var negativeButtonText: CharSequence
    /**安装按钮文案*/
    lateinit var installButtonText: CharSequence

    /**上一次控制弹窗UI片段时间毫秒*/
    private var lastUpdateTimeMillis: Long = 0L
    /**无网络控件显示次数*/
    var noNetworkUIShowCount: Int = 0

    /**版本信息*/
    var versionInfo = MutableLiveData<AppVersionInfo>()

    /**版本信息区域Layout可见性*/
    val upgradeInfoVisible = MutableLiveData<Boolean>()
    /**下载区域Layout可见性*/
    val upgradeDownloadVisible = MutableLiveData<Boolean>()
    /**下载区域Layout版本信息 取消按钮可见性*/
    val upgradeDownloadCancelVisible = MutableLiveData<Boolean>()

    /**下载完成片段可见性*/
    val downloadCompleteVisible = MutableLiveData<Boolean>()
    /**下载中片段可见性*/
    val downloadOnVisible = MutableLiveData<Boolean>()
    /**弱网片段可见性*/
    val downloadWeakNetworkVisible = MutableLiveData<Boolean>()
    /**无网络片段可见性*/
    val downloadNoNetworkVisible = MutableLiveData<Boolean>()
    /**断开网络片段可见性*/
    val downloadDisconnectNetworkVisible = MutableLiveData<Boolean>()

    /**下载进度*/
    val downloadProgress = MutableLiveData<Int>()
    /**下载进度文案*/
    val downloadProgressText = MutableLiveData<String>()
    /**下载网速文案*/
    val downloadSpeedText = MutableLiveData<String>()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Showing version info also shows the cancel button (unless the update is forced) and
        // clears every download fragment; hiding it only hides the cancel button, through
        // visibleUpgradeInfoCancel.
        upgradeInfoVisible.observe(owner, object : Observer<Boolean> {
            override fun onChanged(isShow: Boolean?) {
                visibleUpgradeInfoCancel(isShow)
                if (isShow == true) {//展示版本信息时，同时隐藏下载区域里的所有片段
                    goneDownloadSub()
                }
            }
        })
        // Showing the download area leaves its fragments untouched; callers pick one of them
        // through updateShowDownloadSub.
        upgradeDownloadVisible.observe(owner, object : Observer<Boolean> {
            override fun onChanged(isShow: Boolean?) {
                if (isShow != true) {//隐藏下载区域时，同时隐藏下载区域里的所有片段
                    goneDownloadSub()
                }
            }
        })
        // A null AppVersionInfo is ignored. upgradeInfoVisible is set first, so its observer,
        // which setValue calls at once while it is active, clears the download fragments before
        // the area flags and the completed state below are set.
        versionInfo.observe(owner, object : Observer<AppVersionInfo> {
            override fun onChanged(data: AppVersionInfo?) {
                data?.let {
                    //apk文件不存在则显示版本信息，否则直接显示下载完成
                    upgradeInfoVisible.value = !data.isExists
                    upgradeDownloadVisible.value = data.isExists
                    if (data.isExists) {//显示下载完成片段
                        downloadCompleteVisible.value = true
                        // With isExists true, the dialog opens straight on the completed fragment
                        // at 100% and skips the version info.
                        updateDownloadProgress(100)
                    }
                }
            }
        })
        //注册下载状态监听
        DownloadManager.getInstance().registerWeakReference(downloadStateListener)
    }

    /**
     * Unregisters the listener, then interrupts the download service and leaves download null.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        //取消注册下载状态监听
        DownloadManager.getInstance().unRegisterWeakReference(downloadStateListener)
        cancelDownload()
    }

    /**下载状态监听*/
    private val downloadStateListener = object : DownloadStateListener {

        // Only a finish with at least one success switches to the completed fragment; with
        // successNum 0 the current fragment stays, and savePath and failedNum are not read.
        override fun onFinish(savePath: String?, successNum: Int, failedNum: Int) {
            if (successNum > 0) {
                //下载完成
                downloadSpeedText.value = ""
                //展示下载完成片段
                updateShowDownloadSub(downloadCompleteVisible)
                updateDownloadProgress(100)
            }
        }

        override fun onDownloading(downloadSize: Long, totalSize: Long) {
            //展示下载中片段
            updateShowDownloadSub(downloadOnVisible)
            // Multiplies before dividing, in Long, to get an integer percentage: 512 of 2048 bytes
            // gives 51200 / 2048 = 25.
            val progress = (downloadSize * 100 / totalSize).toInt()
            //更新下载进度，降低反复刷新界面的频率
            var currentUpdateTimeMillis = System.currentTimeMillis()
            // The fragment switch above runs on every call, but progress is published at most once
            // per INTERVAL_TIME; a value of 100 bypasses the throttle so the final value is not
            // dropped.
            if (checkUpdateTimeMillis(currentUpdateTimeMillis) || progress == 100) {
                updateDownloadProgress(progress)
            }
        }

        override fun onDownloadSpeed(speed: Long) {
            //更新下载网速
            updateDownloadSpeed(speed)
        }

        // Every weak-network report switches to the weak fragment; count is not read.
        override fun onDownloadWeakNetworkState(count: Int): Boolean {
            //展示弱网片段
            updateShowDownloadSub(downloadWeakNetworkVisible)
            //永远返回false
            return false
        }

        // The count argument is not read. noNetworkUIShowCount counts how often the no-network
        // fragment is newly entered: entries 1 to 3 raise it to 3, and on the next fresh entry it
        // equals NO_NETWORK_MAX_COUNT, so the disconnected fragment is shown and the count stays
        // at 3.
        override fun onDownloadNoNetworkState(count: Int): Boolean {
            // While the disconnected fragment is showing, further no-network reports change
            // nothing until another fragment, such as downloading, replaces it.
            if (downloadDisconnectNetworkVisible.value == true) {
                //当前已经展示断开网络片段，不做处理
                return false
            }
            // Repeated reports while the no-network fragment is already visible do not raise the
            // count.
            if (downloadNoNetworkVisible.value == true) {
                //当前展示无网络片段
            } else {//之前下载片段可见性不为无网络，需要重置成无网络
                if (noNetworkUIShowCount == NO_NETWORK_MAX_COUNT) {
                    //展示断开网络片段
                    updateShowDownloadSub(downloadDisconnectNetworkVisible)
                    return false
                }
                noNetworkUIShowCount += 1
            }
            //展示无网络片段
            updateShowDownloadSub(downloadNoNetworkVisible)
            //永远返回false
            return false
        }
    }

    /**当前时间距上一次更新界面时间毫秒大于间隔毫秒才更新*/
    private fun checkUpdateTimeMillis(currentTimeMillis: Long): Boolean {
        // The test is strictly greater: with lastUpdateTimeMillis 1000, a call at 1500 returns
        // false, and one at 1501 returns true and moves the mark. The initial value 0 lets the
        // first call through.
        if (currentTimeMillis - lastUpdateTimeMillis > INTERVAL_TIME) {
            lastUpdateTimeMillis = currentTimeMillis
            return true
        }
        return false
    }

    /**同步更新版本信息可见性和下载区域可见性*/
    private fun visibleUpgradeInfoCancel(isShowInfo: Boolean?) {
        if (isShowInfo == true) {//可见性：显示版本信息
            // The Elvis operator binds tighter than ==, so this reads (isForcedUpdate ?: false) ==
            // false. Cancel is shown unless the update is forced, and also when versionInfo has no
            // value yet.
            upgradeDownloadCancelVisible.value =
                versionInfo.value?.isForcedUpdate ?: false == false
        } else {//可见性：隐藏版本信息
            upgradeDownloadCancelVisible.value = false
        }
    }

    /**隐藏下载区域里的所有片段*/
    private fun goneDownloadSub() {
        // Each flag is written only when it is currently true, so observers of fragments that are
        // already hidden, or never set, are not notified.
        if (downloadCompleteVisible.value == true) {
            downloadCompleteVisible.value = false
        }
        if (downloadOnVisible.value == true) {
            downloadOnVisible.value = false
        }
        if (downloadWeakNetworkVisible.value == true) {
            downloadWeakNetworkVisible.value = false
        }
        if (downloadNoNetworkVisible.value == true) {
            downloadNoNetworkVisible.value = false
        }
        if (downloadDisconnectNetworkVisible.value == true) {
            downloadDisconnectNetworkVisible.value = false
        }
    }

    /**同步更新版本信息、下载区域、指定下载区域里子片段可见性，其余下载区域里子片段自动不可见*/
    private fun updateShowDownloadSub(subVisible: MutableLiveData<Boolean>) {
        //版本信息不可见
        if (upgradeInfoVisible.value == true) {
            // This write fires the upgradeInfoVisible observer, which hides the cancel button;
            // that observer skips goneDownloadSub because the new value is false.
            upgradeInfoVisible.value = false
        }
        //下载区域可见
        if (upgradeDownloadVisible.value == false) {
            upgradeDownloadVisible.value = true
        }
        //下载完成可见性：非指定片段则隐藏
        if (downloadCompleteVisible != subVisible) {
            // The LiveData objects are compared by reference. The fragment passed in is skipped
            // and each of the others is hidden, so when the method ends exactly one fragment is
            // visible.
            if (downloadCompleteVisible.value == true) {
                downloadCompleteVisible.value = false
            }
        }
        //下载中可见性：非指定片段则隐藏
        if (downloadOnVisible != subVisible) {
            if (downloadOnVisible.value == true) {
                downloadOnVisible.value = false
            }
        }
        //弱网可见性：非指定片段则隐藏
        if (downloadWeakNetworkVisible != subVisible) {
            if (downloadWeakNetworkVisible.value == true) {
                downloadWeakNetworkVisible.value = false
            }
        }
        //无网络可见性：非指定片段则隐藏
        if (downloadNoNetworkVisible != subVisible) {
            if (downloadNoNetworkVisible.value == true) {
                downloadNoNetworkVisible.value = false
            }
        }
        //断开网络可见性：非指定片段则隐藏
        if (downloadDisconnectNetworkVisible != subVisible) {
            if (downloadDisconnectNetworkVisible.value == true) {
                downloadDisconnectNetworkVisible.value = false
            }
        }
        //指定下载区域子片段可见性
        if (subVisible.value != true) {
            // Skipped when the fragment is already visible, so repeated callbacks such as
            // onDownloading do not notify observers again on each progress tick.
            subVisible.value = true
        }
    }

    /**更新下载进度*/
    private fun updateDownloadProgress(progress: Int) {
        downloadProgress.value = progress
        // A value of 100 swaps the percentage text for the success string; any other value is
        // formatted into the progress string, for example as "42%".
        downloadProgressText.value = if (progress == 100) {
            ContextKeep.getContext().resources.getString(R.string.app_updater_downloading_progress_success)
        } else {
            ContextKeep.getContext().resources.getString(R.string.app_updater_downloading_progress, "$progress%")
        }
    }

    /**更新下载速度*/
    private fun updateDownloadSpeed(downloadSpeed: Long) {
        // Formatting is left to NumberUtils.getFormatSpeed; 0 is passed here when a download
        // starts.
        downloadSpeedText.value = NumberUtils.getFormatSpeed(downloadSpeed)
    }

    /*****************************************************************************
     * 实现弹窗点击事件方法
     */

    /**版本信息取消事件*/
    fun upgradeInfoCancelOnClick(view: View) {
        dismiss()
    }

    /**版本信息确定事件*/
    fun upgradeInfoConfirmOnClick(view: View) {
        // The progress reset and the downloading fragment are applied after prepareDownload
        // returns, whichever branch it took, including installing an existing file or showing a
        // toast for an empty URL or a busy download.
        prepareDownload()
        updateDownloadProgress(0)
        updateDownloadSpeed(0)
        //展示下载中片段
        updateShowDownloadSub(downloadOnVisible)
    }

    /**下载完成安装事件*/
    fun downloadCompleteInstallOnClick(view: View) {
        val downloadUrl = AppUpdaterManager.getInstance().appUpdaterBean.url
        // Uses the same naming as prepareDownload (app name, then the MD5 of the URL, then .apk),
        // so a file from an earlier download of the same URL is found again.
        val saveName = AppUpgradeSpec.getAppName() + EnCryptUtils.md5(downloadUrl) + ".apk"
        val saveFile = File(FileUtil.getFileTypePath("APP_UPDATER_FILE") + saveName)
        // Here an existing file is installed whatever isOverwriteApkFile says; a missing file
        // sends prepareDownload to its download branch.
        if (saveFile.exists()) {
            //下载完成的安装包存在则直接安装
            AppUtils.installApk(ContextKeep.getContext(), saveFile)
        } else {
            prepareDownload()
        }
    }

    /**弱网取消事件*/
    fun downloadWeakCancelOnClick(view: View) {
        dismiss()
    }

    /**弱网设置事件*/
    fun downloadWeakSettingOnClick(view: View) {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context from ContextKeep is not
        // an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ContextKeep.getContext().startActivity(intent)
    }

    /**无网络重试事件*/
    fun downloadNoNetworkRetryOnClick(view: View) {
        //展示下载中片段
        updateShowDownloadSub(downloadOnVisible)
    }

    /**断开网络取消事件*/
    fun downloadDisconnectNetworkCancelOnClick(view: View) {
        dismiss()
    }

    /**断开网络设置事件*/
    fun downloadDisconnectNetworkSettingOnClick(view: View) {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // Opens the same Wi-Fi settings screen as the weak-network handler.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ContextKeep.getContext().startActivity(intent)
    }

    /**准备好安装包下载参数*/
    private fun prepareDownload() {
        // The target file is worked out from the current appUpdaterBean on each call, so a changed
        // URL gives a different file name.
        val appUpdaterBean = AppUpdaterManager.getInstance().appUpdaterBean
        val appName = AppUpgradeSpec.getAppName()
        val downloadUrl = appUpdaterBean.url
        val saveName = appName + EnCryptUtils.md5(downloadUrl) + ".apk"
        //获取升级文件存放路径
        val savePath = FileUtil.getFileTypePath("APP_UPDATER_FILE")
        val saveFile = File(savePath + saveName)
        prepareDownload(saveFile, saveName, savePath, appName, downloadUrl)
    }

    /**安装包存在且设置不覆盖下载则安装，否则下载更新包*/
    private fun prepareDownload(
        saveFile: File, saveName: String, savePath: String, appName: String, downloadUrl: String
    ) {
        // With an existing file and overwrite turned off, nothing is downloaded and no fragment is
        // changed here.
        if (saveFile.exists() && !AppUpgradeSpec.getInstance().isOverwriteApkFile) {
            //安装包存在并且设置不覆盖下载则安装
            AppUtils.installApk(ContextKeep.getContext(), saveFile)
        } else {
            // The checks run in order: empty URL first, then a download already running in
            // DownloadManager. Either one shows a toast and starts nothing.
            if (TextUtils.isEmpty(downloadUrl)) {
                ToastUtil.showShort(R.string.app_updater_url_is_null_cannot_download)
                return
            }
            if (DownloadManager.getInstance().isDownloading) {
                ToastUtil.showShort(R.string.app_updater_is_downloading_please_later)
                return
            }
            // The overwrite flag goes into the download info, so DownloadService gets the same
            // setting that the install check above used.
            val downloadInfo = UpdateTransInfo(
                downloadUrl, saveName, savePath, AppUpgradeSpec.getInstance().isOverwriteApkFile
            )
            downLoadApk(downloadInfo)
        }
    }

    /**下载更新包*/
    private fun downLoadApk(downloadInfo: UpdateTransInfo) {
        // Interrupts and clears any service this ViewModel already holds before building a new
        // one, so at most one DownloadService is referenced here.
        cancelDownload()
        val downloadConfig = AppUpgradeSpec.getInstance().downloadConfig
        // The builder is given DownloadManager as its state listener; this ViewModel's own
        // listener is registered with DownloadManager in onCreate rather than passed here.
        download = DownloadService.Builder()
            .withDownloadPath(downloadInfo.savePath) //下载路径
            .withDownloadName(downloadInfo.saveName) //下载文件名称
            .withDownloadUrl(downloadInfo.downloadUrl) //下载地址
            .withIsOverwrite(downloadInfo.isOverwriteApkFile) //是否覆盖下载
            .withDownloadStateListener(DownloadManager.getInstance()) //下载状态监听
            .withDownloadNoNetworkSpeed(downloadConfig.downloadNoNetworkSpeed) //无网络速度标准值
            .withDownloadNoNetworkDuration(downloadConfig.downloadNoNetworkDuration) //无网络时间
            .withDownloadWeakNetworkSpeed(downloadConfig.downloadWeakNetworkSpeed) //弱网速度标准值
            .withDownloadWeakNetworkDuration(downloadConfig.downloadWeakNetworkDuration) //弱网时间
            .build()
        //启动下载
        download?.startDownload()
    }

    /**取消下载任务*/
    private fun cancelDownload() {
        // Does nothing when no service is held; afterwards download is null in every case.
        download?.interrupt()
        download = null
    }

    /**
     * NO_NETWORK_MAX_COUNT caps how many fresh no-network entries happen before the disconnected
     * fragment is shown; INTERVAL_TIME is the minimum gap in milliseconds between progress
     * updates.
     */
    companion object {
        /**最大无网络UI显示次数*/
        private const val NO_NETWORK_MAX_COUNT = 3

        /**更新进度间隔时间*/
        private const val INTERVAL_TIME = 500L
    }
}
