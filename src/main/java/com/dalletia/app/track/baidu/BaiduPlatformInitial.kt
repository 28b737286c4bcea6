/*
 * Connects the shared tracking lifecycle to the Baidu statistics SDK. preInit turns authorization
 * off. init then runs initBaiduConfigure on a work thread through checkInitSuccess, which applies
 * the debug flag, passes the oaid when config has one, re-enables authorization and auto-traces
 * activities. Event and page calls reach StatService only after the base-class gates. Both enable
 * and enableTrack follow ENABLE_BAIDU, so while it is false neither preInit nor init does
 * anything.
 */
package com.dalletia.app.track.baidu

import android.content.Context

import com.dalletia.app.track.TrackConstantsConfig
import com.dalletia.app.track.base.BasePlatformInitial
import com.dalletia.app.track.base.Platform
import com.dalletia.app.track.utils.TrackThreadManager
import com.baidu.mobstat.StatService

/**
 * Desc  百度统计
 */
class BaiduPlatformInitial constructor(context: Context) : BasePlatformInitial(context) {

    override fun getPlatformType(): String {
        return Platform.PLATFORM_BAIDU
    }

    override fun onPreInit() {
        // Keeps authorization false until initBaiduConfigure grants it after configuration.
        StatService.setAuthorizedState(context, false)
    }

    override fun onInit() {
        // checkInitSuccess posts isInit = true to the UI thread after this block returns, so track
        // calls made before then are dropped by the base-class checks.
        TrackThreadManager.getInstance().runOnWorkThread {
            checkInitSuccess { initBaiduConfigure() }
        }
    }

     fun initBaiduConfigure() {
        // 设置是否开启debug模式
        StatService.setDebugOn(TrackConstantsConfig.BAIDU_DEBUG)
        // config is nullable, and when it or its oaid is null no oaid is set.
        val oaid = config?.oaid
        if (oaid != null) {
            // 设置oaid
            StatService.setOaid(context, oaid)
        }
        // 授权后开始统计
        StatService.setAuthorizedState(context, true)
        // 自动统计activity
        StatService.autoTrace(context)
    }

    override fun onTrack(eventId: String, label: String?) {
        // A null label is sent as an empty string.
        StatService.onEvent(context, eventId, label ?: "")
    }

    override fun onTrack(
        eventId: String,
        label: String?,
        attributes: Map<String, Any>,
    ) {
        // Every value is stringified, e.g. mapOf("count" to 3) becomes mapOf("count" to "3").
        val baiduMap = attributes.mapValues { it.value.toString() }
        StatService.onEvent(context, eventId, label ?: "", 1, baiduMap)
    }

    override fun onPageStart(pageName: String) {
        StatService.onPageStart(context, pageName)
    }

    override fun onPageEnd(pageName: String) {
        StatService.onPageEnd(context, pageName)
    }

    override fun enable(): Boolean {
        return TrackConstantsConfig.ENABLE_BAIDU
    }

    override fun enableTrack(): Boolean {
        return enable()
    }
}
