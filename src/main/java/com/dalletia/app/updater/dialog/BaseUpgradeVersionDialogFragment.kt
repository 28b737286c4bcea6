/*
 * Provides the base for the version-upgrade dialog, which takes its layout, theme and window
 * sizing from AppUpgradeSpec and its state from a BaseUpgradeVersionVM. On start it sets the
 * cancel rules from the version info and sizes the window for either the normal state or the
 * download-complete state. An observer on downloadCompleteVisible repeats that sizing whenever the
 * state changes. The version description lines are animated while downloadOnVisible is true, and
 * the animation follows the fragment's pause and resume. Dismissing the dialog also finishes the
 * host activity.
 */
package com.dalletia.app.updater.dialog

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalletia.app.updater.BR
import com.dalletia.app.updater.R
import com.dalletia.app.updater.base.ThemeDialogFragment
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec
import com.dalletia.app.updater.utils.base.DisplayUtils
import com.dalletia.app.updater.utils.text.TextViewAlphaAnimateUtils

/**
 * 版本更新弹窗
 */
abstract class BaseUpgradeVersionDialogFragment<T : ViewDataBinding, VM : BaseUpgradeVersionVM> : ThemeDialogFragment<T, VM>() {

    /**
     * This is created in onViewCreated and stays null before then, which is why every use is a
     * safe call.
     */
    private var alphaUtils: TextViewAlphaAnimateUtils? = null

    override fun getViewModelId(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return AppUpgradeSpec.getUpgradeDialogLayoutRes()
    }

    override fun onStart() {
        super.onStart()
        // versionInfo must hold a value by now, or the !! throws. A forced update can never be
        // cancelled by touching outside or pressing back. Otherwise each action follows its own
        // flag.
        viewModel.versionInfo.value!!.run {
            dialog.setCanceledOnTouchOutside(!this.isForcedUpdate && this.isCancelForOutsideWhenUnForcedUpdate)
            dialog.setCancelable(!this.isForcedUpdate && this.isCancelForBackWhenUnForcedUpdate)
        }
        checkUpdateDialogState(viewModel.downloadCompleteVisible.value == true)
    }

    private fun checkUpdateDialogState(downloadComplete: Boolean) {
        if (downloadComplete) {
            // 更新到 下载完成状态
            updateToDownloadCompleteState()
        } else {
            // 更新到 正常状态
            updateToNormalState()
        }
    }

    /**
     * This acts only on a centered dialog whose window is not yet TOP, and only when the spec
     * height is unusable, meaning not MATCH_PARENT, not WRAP_CONTENT and not positive. The TOP
     * gravity set below makes any later call do nothing.
     */
    private fun updateToDownloadCompleteState() {
        val upgradeSpec = AppUpgradeSpec.getInstance()
        var finalHeight = upgradeSpec.upgradeDialogDownloadCompleteHeight
        val window = dialog.window
        if (window != null) {
            if (upgradeSpec.upgradeDialogWindowGravity == Gravity.CENTER
                    && window.attributes.gravity != Gravity.TOP) {
                if (finalHeight == ViewGroup.LayoutParams.MATCH_PARENT || finalHeight == ViewGroup.LayoutParams.WRAP_CONTENT
                        || finalHeight > 0) {
                    // full nothing
                } else {
                    val metric = DisplayUtils(context)
                    finalHeight = (metric.screenWidth() * AppUpgradeSpec.DEFAULT_DOWNLOAD_COMPLETE_HEIGHT_RATIO).toInt()
                    // 获取屏幕高度
                    val screen_h = metric.screenHeight()
                    val paras = window.attributes
                    // 记录原来的高度
                    val win_height = paras.height
                    // 修改高度
                    paras.height = finalHeight
                    paras.gravity = Gravity.TOP

                    // 根据原来高度和屏幕高度比例计算margin
                    paras.verticalMargin = (screen_h - if (win_height > 0) win_height else finalHeight) / 2f / screen_h
                    window.attributes = paras
                }
            }
        }
    }

    /**
     * Margin and gravity are reset here, which undoes the TOP placement made for the
     * download-complete state.
     */
    private fun updateToNormalState() {
        val windowPara = dialog.window
        if (windowPara != null) {
            val upgradeSpec = AppUpgradeSpec.getInstance()
            var finalWidth = upgradeSpec.upgradeDialogWindowWidth
            var finalHeight = upgradeSpec.upgradeDialogWindowHeight
            // The spec sizes are used only if both are valid. If either one is not, both fall back
            // to ratios of the screen width: for example, width 1080 with a ratio of 0.8 would
            // give 864.
            if ((finalWidth == ViewGroup.LayoutParams.MATCH_PARENT || finalWidth == ViewGroup.LayoutParams.WRAP_CONTENT
                            || finalWidth > 0) && (finalHeight == ViewGroup.LayoutParams.MATCH_PARENT
                            || finalHeight == ViewGroup.LayoutParams.WRAP_CONTENT || finalHeight > 0)) {
                // full
            } else {
                // 既不是全否也不是全是，设置默认宽高
                val screen_w = DisplayUtils(context).screenWidth()
                finalWidth = (screen_w * AppUpgradeSpec.DEFAULT_WIDTH_RATIO).toInt()
                finalHeight = (screen_w * AppUpgradeSpec.DEFAULT_HEIGHT_RATIO).toInt()
            }
            val paras = windowPara.attributes
            paras.verticalMargin = 0f
            // 设置宽度
            paras.width = finalWidth
            // 设置高度
            paras.height = finalHeight
            paras.gravity = upgradeSpec.upgradeDialogWindowGravity
            windowPara.attributes = paras
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(activity, AppUpgradeSpec.getUpgradeDialogThemeRes())
    }

    override fun init() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the inflated view to the spec's custom callback hook before the bindings below
        // read it.
        AppUpgradeSpec.notifyUpgradeDialogDealWithCustomCallback(view)
        // Splits the description into lines and drops the empty ones. The result is null when
        // there is no version info or no description.
        val versionDescs = viewModel.versionInfo.value?.versionDesc
                ?.split("\n")
                ?.filter { !TextUtils.isEmpty(it) }
        alphaUtils = TextViewAlphaAnimateUtils(binding.root.findViewById<TextView>(R.id.tv_download_on_preview_content), versionDescs)
        // The text animation runs only while the downloading view is visible.
        viewModel.downloadOnVisible.observe(this, Observer {
            if (it == true) {
                alphaUtils?.resume()
            } else {
                alphaUtils?.pause()
            }
        })
        viewModel.downloadCompleteVisible.observe(this, Observer {
            // The window is resized each time the download-complete state changes.
            checkUpdateDialogState(it == true)
        })
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when the downloading view is visible, to match the observer above.
        if (viewModel.downloadOnVisible.value == true) {
            alphaUtils?.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        alphaUtils?.pause()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Dismissing also finishes the host activity, if one is still attached.
        activity?.finish()
    }
}
