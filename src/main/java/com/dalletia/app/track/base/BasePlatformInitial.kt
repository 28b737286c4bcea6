/*
 * Template for one analytics platform. preInit and init skip repeat calls and disabled platforms,
 * then call the subclass hooks onPreInit and onInit inside try/catch. A subclass reports
 * completion through checkInitSuccess, which sets isInit on the UI thread. Every track, pageStart
 * and pageEnd call passes the enableTrack and checkInit gates, logs its arguments and then calls
 * the matching abstract hook. The track overloads funnel into two: track(eventId, label) and
 * track(eventId, label, attributes).
 */
package com.dalletia.app.track.base

import android.content.Context

import com.dalletia.app.track.entity.TrackConfig
import com.dalletia.app.track.utils.TrackLogUtils
import com.dalletia.app.track.utils.TrackThreadManager

/**
 * Desc 基础平台初始化工具类
 */
abstract class BasePlatformInitial constructor(val context: Context) : IPlatformInitial {

    /**
     * Nullable and never assigned here; subclass hooks read it, so it must be set before init for
     * its values to take effect.
     */
    var config: TrackConfig? = null
    /**
     * 标记SDK初始化状态
     */
    protected var isInit = false

    /**
     * 标记SDK预初始化状态
     */
    protected var isPreInit = false

    abstract fun onPreInit()

    abstract fun onInit()

     /*************************************************************************
      *  预初始化sdk
     */

    override fun preInit() {
        // After a successful preInit, further calls return at once; a failed one leaves isPreInit
        // false so it can be retried.
        if (isPreInit) {
            return
        }
        if (!enable()) {
            showInitFailedLog(" 平台统计SDK未开启，预初始化失败")
            return
        }
        try {
            onPreInit()
            // Set only once onPreInit returns without throwing.
            isPreInit = true
            if (isPrintInitSuccessMsg()) {
                showInitSuccessLog(" 平台统计SDK预初始化成功")
            }
        } catch (e: Exception) {
            isPreInit = false
            showInitFailedLog(" 平台统计SDK预初始化失败")
        }
    }

    /*************************************************************************
     *  初始化sdk
     *************************************************************************/

    override fun init() {
        // Only isInit is checked, not isPreInit, so init can run without a prior preInit.
        if (checkInit()) {
            return
        }
        if (!enable()) {
            showInitFailedLog(" 平台统计SDK未开启，初始化失败")
            return
        }
        try {
            // Only exceptions thrown synchronously by onInit reach this catch; work that onInit
            // posts to another thread reports its result through checkInitSuccess.
            onInit()
        } catch (e: Exception) {
            isInit = false
            showInitFailedLog(" 平台统计SDK初始化失败")
        }
    }

    /**
     * 子类初始化成功，调用，标记 初始化结果
     */
    open fun checkInitSuccess(block: () -> Unit) {
        try {
            // The block runs on the caller's thread. isInit becomes true only after it returns
            // without throwing, and only once the UI-thread post runs, so checkInit stays false
            // until then.
            block.invoke()
            TrackThreadManager.getInstance().runOnUIThread {
                isInit = true
                if (isPrintInitSuccessMsg()) {
                    showInitSuccessLog(" 平台统计SDK初始化成功")
                }
            }
        } catch (e: Exception) {
            TrackThreadManager.getInstance().runOnUIThread {
                isInit = false
                showInitFailedLog(" 平台统计SDK初始化失败")
            }
        }
    }

    /**
     * Subclasses can return false to silence the success messages; failure messages are always
     * logged.
     */
    protected open fun isPrintInitSuccessMsg(): Boolean = true

    protected open fun showInitSuccessLog(msg: String) {
        // All three log helpers log at error level and prefix the message with the platform type,
        // e.g. "baidu" followed by the message text.
        TrackLogUtils.e(getPlatformType() + msg)
    }

    protected open fun showInitFailedLog(msg: String) {
        TrackLogUtils.e(getPlatformType() + msg)
    }

    protected open fun showTrackLog(msg: String) {
        TrackLogUtils.e(getPlatformType() + msg)
    }
    /*********************************************************
     * 校验是否初始化成功
     */
    override fun checkInit(): Boolean {
        return isInit
    }

    /*-----------------------------------------------------------*/
    /*-------------------------事件触发---------------------*/
    /*-------------------------------------------------------*/

    override fun track(eventId: String) {
        // This overload passes an empty label, not null, while the key/value and attributes
        // overloads without a label pass null.
        track(eventId, "")
    }

    override fun track(eventId: String, label: String?) {
        // When tracking is disabled or init has not completed, the event is dropped without being
        // queued.
        if (!enableTrack()) {
            return
        }
        if (!checkInit()) {
            return
        }
        showTrackLog("埋点事件参数 eventId=$eventId & label=$label")
        onTrack(eventId, label)
    }

    override fun track(eventId: String, key: String, value: Any) {
        track(eventId, null, key, value)
    }

    override fun track(
        eventId: String,
        label: String?,
        key: String,
        value: Any,
    ) {
        // The single pair is wrapped in a new one-entry map so it follows the attributes path and
        // its gates.
        track(
            eventId,
            label,
            HashMap<String, Any>()
                .apply {
                    put(key, value)
                },
        )
    }

    override fun track(eventId: String, attributes: Map<String, Any>) {
        track(eventId, null, attributes)
    }

    override fun track(
        eventId: String,
        label: String?,
        attributes: Map<String, Any>,
    ) {
        if (!enableTrack()) {
            return
        }
        if (!checkInit()) {
            return
        }
        showTrackLog("埋点事件参数 eventId=$eventId & label=$label & attributes=$attributes")
        onTrack(eventId, label, attributes)
    }

    abstract fun onTrack(eventId: String, label: String?)

    abstract fun onTrack(
        eventId: String,
        label: String?,
        attributes: Map<String, Any>,
    )

    /**
     * 触发页面开始
     */
    override fun pageStart(pageName: String) {
        // Uses the same gates as track, so a page start can be lost while its matching end is
        // recorded, or the reverse.
        if (!enableTrack()) {
            return
        }
        if (!checkInit()) {
            return
        }
        showTrackLog(" pageStart pageName=$pageName")
        onPageStart(pageName)
    }

    abstract fun onPageStart(pageName: String)

    /**
     * 触发页面结束
     */
    override fun pageEnd(pageName: String) {
        if (!enableTrack()) {
            return
        }
        if (!checkInit()) {
            return
        }
        showTrackLog(" pageEnd pageName=$pageName")
        onPageEnd(pageName)
    }

    abstract fun onPageEnd(pageName: String)
}
