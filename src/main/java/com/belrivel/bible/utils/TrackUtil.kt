/*
 * Builds analytics events from an event name and a string-keyed parameter map, and hands each one
 * to TrackHelper.track. The share helpers put fixed event names and keys around caller strings,
 * which the nested StringDef annotations can restrict at lint time. Platform clicks turn an
 * integer code into a platform string through getPlatform. Audio completion turns a played
 * fraction into a quarter bucket through getPercentageComplete. No state is kept, so the calls can
 * come in any order.
 */
package com.belrivel.bible.utils

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 打点统计
 */
class TrackUtil {

    companion object {

        @JvmStatic
        fun track(eventId: String, vararg pairs: Pair<String?, Any?>) {
            // The spread pairs become one map, so zero pairs give an empty map, and a repeated key
            // keeps its last value.
            TrackHelper.track(eventId, mapOf(*pairs))
        }

        @JvmStatic
        fun trackShareClick(
            source: String,
            style: String
        ) {
            TrackHelper.track(
                "Share_click", mapOf(
                    "source" to source,
                    "style" to style
                )
            )
        }

        @JvmStatic
        fun trackContentShareClick(content: String) {
            TrackHelper.track(
                "Content_share_click", mapOf(
                    "content" to content
                )
            )
        }

        @JvmStatic
        fun trackPlatformShareClick(platformType: Int) {
            TrackHelper.track(
                "Place_share_click", mapOf(
                    "place" to getPlatform(platformType)
                )
            )
        }

        @JvmStatic
        fun trackAudioFinished(position: Long, duration: Long) {
            TrackHelper.track(
                "Audio_finished", mapOf(
                    "time" to getPercentageComplete(position, duration)
                )
            )
        }

        /**
         * The argument is a fraction, not a percent. For example, 50f lands in the "100" bucket.
         */
        @JvmStatic
        fun trackAudioFinished(percent: Float) {
            TrackHelper.track(
                "Audio_finished", mapOf(
                    "time" to getPercentageComplete(percent)
                )
            )
        }

        fun getPercentageComplete(position: Long, duration: Long): String {
            // With duration 0 the float division gives NaN or Infinity, and both fall through to
            // "100". For example, 30000 over 120000 gives 0.25, which yields "25".
            return getPercentageComplete((position.toFloat()) / (duration.toFloat()))
        }

        fun getPercentageComplete(percent: Float): String {
            // Each bound is inclusive and the first match wins. Negative values give "25", values
            // above 1 give "100", and 0.6 gives "75".
            return when {
                percent.toDouble() <= 0.25 -> {
                    "25"
                }
                percent.toDouble() <= 0.5 -> {
                    "50"
                }
                percent.toDouble() <= 0.75 -> {
                    "75"
                }
                else -> {
                    "100"
                }
            }
        }

        @JvmStatic
        fun getPlatform(platformType: Int): String {
            // Only codes 1 to 4 map to named platforms. Any other code, including 0 or a negative
            // one, is reported as "local".
            return when (platformType) {
                1 -> PlatformShareClick.WECHAT
                2 -> PlatformShareClick.WECHATCIRCLE
                3 -> PlatformShareClick.QQ
                4 -> PlatformShareClick.ZONE
                else -> PlatformShareClick.LOCAL
            }
        }
    }

    /**
     * SOURCE retention keeps this annotation out of the compiled classes. It is only for lint,
     * which flags a String argument outside the listed constants where the annotation is applied.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(ShareClickSourceType.READ, ShareClickSourceType.PLAN, ShareClickSourceType.AUDIO, ShareClickSourceType.HOMEPAGE, ShareClickSourceType.GOSPEL, ShareClickSourceType.OWN)
    annotation class ShareClickSourceType {
        companion object {
            const val READ = "read"
            const val PLAN = "plan"
            const val AUDIO = "audio"
            const val HOMEPAGE = "homepage"
            const val GOSPEL = "gospel"
            const val OWN = "own"
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(ShareClickStyleType.ICON, ShareClickStyleType.BOTTON)
    annotation class ShareClickStyleType {
        companion object {
            const val ICON = "icon"
            const val BOTTON = "botton"
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(ContentShareClickType.DAILY, ContentShareClickType.CHAPTER, ContentShareClickType.TEXT, ContentShareClickType.LINE, ContentShareClickType.PLAN, ContentShareClickType.ACTIVITY, ContentShareClickType.TEAM, ContentShareClickType.AUDIO, ContentShareClickType.INSPIRATION, ContentShareClickType.TOPIC, ContentShareClickType.FAQS, ContentShareClickType.APP)
    annotation class ContentShareClickType {
        companion object {
            const val DAILY = "daily"
            const val CHAPTER = "chapter"
            const val TEXT = "text"
            const val LINE = "line"
            const val PLAN = "plan"
            const val ACTIVITY = "activity"
            const val TEAM = "team"
            const val AUDIO = "audio"
            const val INSPIRATION = "inspiration"
            const val TOPIC = "topic"
            const val FAQS = "faqs"
            const val APP = "app"
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(PlatformShareClick.WECHAT, PlatformShareClick.WECHATCIRCLE, PlatformShareClick.QQ, PlatformShareClick.ZONE, PlatformShareClick.LOCAL)
    annotation class PlatformShareClick {
        companion object {
            const val WECHAT = "wechat"
            const val WECHATCIRCLE = "wechatcircle"
            /**
             * The value is sent exactly as written here, in upper case, unlike the other platform
             * strings.
             */
            const val QQ = "QQ"
            const val ZONE = "zone"
            const val LOCAL = "local"
        }
    }
}
