package com.dalletia.app.track

/**
 * 平台管理类配置常量
 */
object TrackConstantsConfig {

    // 是否启用友盟
    val ENABLE_UMENG = true

    // 配置是否支持友盟统计
    val ENABLE_UMENG_TRACK = true

    // 是否显示友盟调试Log
    val  UMENG_DEBUG = true

    // 配置是否支持百度
    val ENABLE_BAIDU = false

    // 是否显示百度SDK调试log
    val  BAIDU_DEBUG = false

}
