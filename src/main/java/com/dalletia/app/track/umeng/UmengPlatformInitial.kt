/*
 * Connects the Umeng analytics SDK to the BasePlatformInitial contract under the type key "umeng".
 * onPreInit pre-initialises the SDK with the app key and channel read from XML. onInit then
 * schedules full initialisation on a work thread, so that step finishes after onInit has returned.
 * Event and page calls go to MobclickAgent, and the enable checks read flags from
 * TrackConstantsConfig.
 */
package com.dalletia.app.track.umeng

import android.content.Context
import com.dalletia.app.track.TrackConstantsConfig
import com.dalletia.app.track.base.BasePlatformInitial
import com.dalletia.app.track.utils.TrackThreadManager
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils

class UmengPlatformInitial(context: Context) : BasePlatformInitial(context) {

    override fun getPlatformType(): String {
        return "umeng"
    }

    override fun onPreInit() {
        UMConfigure.preInit(context,UMUtils.getAppkeyByXML(context),UMUtils.getChannelByXML(context))
    }

    override fun onInit() {
        // SDK initialisation runs off the calling thread
        TrackThreadManager.getInstance().runOnWorkThread(Runnable { initUMConfigure() })
    }

    /**
     * Logging and debug mode follow UMENG_DEBUG, and page collection is switched to automatic.
     */
    fun initUMConfigure() {
        UMConfigure.setLogEnabled(TrackConstantsConfig.UMENG_DEBUG)
        UMConfigure.init(context,UMUtils.getAppkeyByXML(context),UMUtils.getChannelByXML(context),UMConfigure.DEVICE_TYPE_PHONE,null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        MobclickAgent.setDebugMode(TrackConstantsConfig.UMENG_DEBUG)
    }

    /**
     * The label is ignored, so only the event id is sent.
     */
    override fun onTrack(eventId: String, label: String?) {
        MobclickAgent.onEvent(context,eventId)
    }

    /**
     * The attributes are sent as the event's map, and the label is ignored here too.
     */
    override fun onTrack(eventId: String, label: String?, attributes: Map<String, Any>) {
        MobclickAgent.onEventObject(context,eventId,attributes)
    }

    override fun onPageStart(pageName: String) {
        MobclickAgent.onPageStart(pageName)
    }

    override fun onPageEnd(pageName: String) {
        MobclickAgent.onPageEnd(pageName)
    }

    override fun enable(): Boolean {
        return TrackConstantsConfig.ENABLE_UMENG
    }

    /**
     * Tracking stays on when the full platform is disabled, provided ENABLE_UMENG_TRACK is set.
     */
    override fun enableTrack(): Boolean {
        return enable() || TrackConstantsConfig.ENABLE_UMENG_TRACK
    }

    /**
     * ENABLE_UMENG_TRACK makes this check pass even when the base check fails.
     */
    override fun checkInit(): Boolean {
        return super.checkInit() || TrackConstantsConfig.ENABLE_UMENG_TRACK
    }
}
