/*
 * Defines the platform type keys and a map saying whether each platform is switched on, filled
 * from TrackConstantsConfig when the object is first accessed.
 */
package com.dalletia.app.track.base

import com.dalletia.app.track.TrackConstantsConfig

object Platform {

     // 友盟平台
     const val PLATFORM_UMENG = "umeng"
     // 百度平台
     const val PLATFORM_BAIDU = "baidu"


    @JvmStatic
    val platformPathMap: MutableMap<String, Boolean> = HashMap<String , Boolean>()

    init {
        // Umeng counts as on when either of its two flags is true.
        platformPathMap[PLATFORM_UMENG ] = TrackConstantsConfig.ENABLE_UMENG ||
                TrackConstantsConfig.ENABLE_UMENG_TRACK
        platformPathMap[PLATFORM_BAIDU] = TrackConstantsConfig.ENABLE_BAIDU
    }


}
