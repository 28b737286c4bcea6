package com.dalletia.app.track.base

/**
 * desc 平台
 */
interface IPlatformInitial {

    /**
     * 获取统计平台类型
     * @see com.dalletia.app.track.base.Platform.PLATFORM_UMENG
     * @see com.dalletia.app.track.base.Platform.PLATFORM_BAIDU
     */
    fun getPlatformType(): String

    /**
     * 是否启用 平台sdk ,请在app开发者根据TrackConstantsConfig.ENABLE_xx 进行配置常量
     */
    fun enable(): Boolean


    /**
     * 是否开启当前平台的统计方式 ,请在app开发者根据TrackConstantsConfig.ENABLE_xx_TRACK 进行配置常量
     */
    fun enableTrack(): Boolean

    /**
     *  预初始化SDK
     */
    fun preInit()

    /**
     * 完整初始化SDK
     */
    fun init()

    /**
     * 检测SDK是否初始化成功
     */
    fun checkInit( ): Boolean

    /**
     * 触发一个事件
     * @param eventId
     */
    fun track(eventId: String)

    /**
     * 触发一个事件
     * @param eventId
     * @param label
     */
    fun track(eventId: String, label: String?)

    /**
     * 触发一个事件
     * @param eventId
     * @param key value
     */
    fun track(eventId: String, key: String, value: Any)

    /**
     * 触发一个事件
     * @param eventId
     * @param label
     * @param key value
     */
    fun track(eventId: String, label: String?, key: String, value: Any)

    /**
     * 触发一个事件
     * @param eventId
     * @param attributes
     */
    fun track(eventId: String, attributes: Map<String, Any>)

    /**
     * 触发一个事件
     * @param eventId
     * @param label
     * @param attributes
     */
    fun track(eventId: String, label: String?, attributes: Map<String, Any>)

    /**
     * 触发页面开始
     */
    fun pageStart(pageName: String)

    /**
     * 触发页面结束
     */
    fun pageEnd(pageName: String )
}
