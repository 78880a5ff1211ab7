/*
 * Holds the placeholder tokens that appear in monitoring URLs, their default values, and the code
 * strings reported for click area, click result and jump type. MonitorReportUtils.fillUrl walks
 * KEY_ARRAY_DEVICE to fill tokens from device and app info, and KEY_ARRAY_EVENT to fill tokens
 * from a MonitorTrackEvent.
 */
package com.ixtavio.ad.overseas.base.utils

object MonitorConstants {
    /**
     * The backslash escapes the dollar, so the token is the literal text "$ua$" rather than a
     * Kotlin string template; tokens are matched and replaced as plain substrings.
     */
    const val KEY_UA = "\$ua\$"
    const val KEY_REGION = "\$rg\$"
    const val KEY_LANG = "\$lan\$"
    const val KEY_OS = "\$os\$"
    const val KEY_REFERRER = "\$rf\$"
    const val KEY_COUNTRY = "\$c\$"
    const val KEY_CLICK_AD_INDEX = "\$ci\$"//素材索引

    const val KEY_APP_PKG = "\$pkg\$"
    const val KEY_APP_VERSION = "\$av\$"
    const val KEY_OV = "\$ov\$"
    const val KEY_MODEL = "\$m\$"
    const val KEY_BRAND = "\$bd\$"
    const val KEY_SCREEN_WIDTH = "\$w\$"
    const val KEY_SCREEN_HEIGHT = "\$h\$"
    const val KEY_CITY = "\$ct\$"
    const val KEY_NET_TYPE = "\$nt\$"
    const val KEY_CARRIER = "\$ca\$"
    const val KEY_CLIENT_TIME = "\$t\$"
    /**
     * Client time and click id are in neither key array; fillUrl replaces them separately on every
     * URL it fills.
     */
    const val KEY_CLICK_ID = "\$ckid\$"
    const val KEY_ACT_SOURCE = "\$as\$"

    //视频播放到哪一秒的上报字段
    const val KEY_VIDEO_PROGRESS = "\$progress\$"
    //用户的触摸点坐标
    const val KEY_CLICK_DOWN_X = "\$dx\$"
    const val KEY_CLICK_DOWN_Y = "\$dy\$"
    const val KEY_CLICK_UP_X = "\$ux\$"
    const val KEY_CLICK_UP_Y = "\$uy\$"
    //点击区域的坐标属性
    const val KEY_CLICK_POSITION_TYPE = "\$cp\$"
    // 点击结果类型
    const val KEY_CLICK_RESULT_TYPE = "\$cr\$"
    const val KEY_MIX_IN = "mix_in"
    const val KEY_JUMP_RET = "\$jr\$"
    /**
     * Replaced with the toString form of the event's content URLs, and only when that field is not
     * null.
     */
    const val KEY_CONTENT = "__CONTENT__"

    /**
     * These two are replaced in MonitorReportUtils.report before fillUrl runs, and only when the
     * caller passes a non-empty value.
     */
    const val EVT_VALUE = "\$eveType\$"
    const val AREA_VALUE = "\$area\$"

    const val DEFAULT_STRING_VALUE = ""
    const val DEFAULT_CLICK_INDEX = 1
    const val DEFAULT_VIDEO_PROGRESS = -1
    const val DEFAULT_DOWN_X = -999
    const val DEFAULT_DOWN_Y = -999
    const val DEFAULT_UP_X = -999
    const val DEFAULT_UP_Y = -999
    /**
     * Screen width and height fall back to these when WinMgrTool throws.
     */
    const val DEFAULT_SCREEN_WIDTH = 0
    const val DEFAULT_SCREEN_HEIGHT = 0

    // 网络类型-未知
    const val  DEFAULT_NET_TYPE = "UNKNOWN"
    // 运营商-未知
    const val  DEFAULT_CARRIER = "UNKNOWN"

    //定义5个点击区域上报的字段
    const val POSITION_OTHER = "0"//默认值
    const val POSITION_IMG = "1"//素材区域
    const val POSITION_CLICK_BUTTON = "2"// 按钮区域
    const val POSITION_TEXT = "3"// 文本区域，即非按钮区域
    const val POSITION_OPEN_BUTTON = "4"// Open按钮（CTA）

    // 点击结果类型
    const val RESULT_OTHER = "0"
    const val RESULT_WEB_URL = "1"//跳h5
    const val RESULT_DEEP_LINK = "2"
    const val RESULT_APP_HOME = "3"
    const val RESULT_QA = "4"
    const val RESULT_APP_SHOP = "5"
    const val RESULT_DOWNLOADER = "6"
    const val RESULT_OPEN_MINI_PROGRAM = "7"//打开小程序

    /**
     * These repeat the POSITION_ codes one for one, from "0" to "4".
     */
    const val OTHER = "0"
    const val IMAGE = "1"//富媒体(图片/视频)
    const val CLICK_BUTTON = "2"
    const val TEXT = "3"//文本
    const val OPEN_BUTTON = "4"

    // 跳转日志的跳转方式区分
    const val WEB_URL = "1"//网页
    const val DEEP_LINK = "2"// deeplink
    const val QA = "4"//负反馈
    const val APP_SHOP = "5"//应用商店
    const val DOWNLOADER = "6"
    /**
     * Uses "7", the same string as RESULT_OPEN_MINI_PROGRAM; the other jump codes match their
     * RESULT_ counterparts.
     */
    const val ONE_LINK = "7"//外链
    const val APP_HOME = "3"
    const val SOURCE_BTN = "1"// button
    const val SOURCE_EXTRA = "2"// extra

    /**
     * The fixed value that fills the OS token.
     */
    const val OS_ANDROID="android"

    // 网络地址替换的key
    val KEY_ARRAY_DEVICE: Array<String> = arrayOf(
        KEY_OS,
        KEY_OV,
        KEY_MODEL,
        KEY_LANG,
        KEY_COUNTRY,
        KEY_REGION,
        KEY_SCREEN_WIDTH,
        KEY_SCREEN_HEIGHT,
        KEY_APP_PKG,
        KEY_APP_VERSION,
        KEY_UA,
        KEY_REFERRER,
        KEY_CITY,
        KEY_NET_TYPE,
        KEY_CARRIER,
        KEY_BRAND
    )

    /**
     * Event tokens are filled only when a MonitorTrackEvent is supplied; with no event they stay
     * literally in the URL.
     */
    val KEY_ARRAY_EVENT: Array<String> = arrayOf(
        KEY_VIDEO_PROGRESS,
        KEY_CLICK_DOWN_X,
        KEY_CLICK_DOWN_Y,
        KEY_CLICK_UP_X,
        KEY_CLICK_UP_Y,
        KEY_CLICK_POSITION_TYPE,
        KEY_CLICK_RESULT_TYPE,
        KEY_CLICK_AD_INDEX,
        KEY_JUMP_RET,
        KEY_ACT_SOURCE,
        KEY_CONTENT
    )
}
