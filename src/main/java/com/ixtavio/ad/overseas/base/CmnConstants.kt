/*
 * Shared constants for event reporting and ad requests: report map keys, data-type names,
 * intercept and filter codes, cache sizes, timing defaults and placeholders. Every value is a
 * compile-time const except the two store package names. Those are computed when the object is
 * initialised and marked JvmField so Java sees plain static fields. A few keys share the same
 * string, so map entries written under either name overwrite each other.
 */
package com.ixtavio.ad.overseas.base

import com.ixtavio.cmn.an.crypt.Base64Constants
import com.ixtavio.cmn.an.crypt.Base64Tool
import kotlin.jvm.JvmField

object CmnConstants {

    /**
     * base 埋点tag
     */
    const val BASE_LOG_TAG = "overseas_ad"

    /**
     * The trailing L makes each product a Long: 10 * 1024 gives 10240 as an Int, and times 1024L
     * gives 10,485,760. The disk value works out to 20,971,520.
     */
    const val IMAGE_MEMORY_CACHE_SIZE = 10 * 1024 * 1024L
    const val IMAGE_DISK_CACHE_SIZE = 20 * 1024 * 1024L

    const val CACHE_IMAGE = "ov_ad_image"

    /**
     * 静默下载视频缓存上限
     */
    const val DEFAULT_VIDEO_CACHE = 500 * 1024L

    /**
     * 静默上报的 key
     */
    const val ST_KEY_ST_TYPE = "sttype"
    /**
     * Success and failure are the strings 1 and 0, the same pair that ST_VALUE_YES and ST_VALUE_NO
     * use below, so these values compare equal as strings.
     */
    const val ST_VALUE_SUCCESS = "1"
    const val ST_VALUE_FAIL = "0"

    const val ST_VALUE_YES = "1"
    const val ST_VALUE_NO = "0"

    /**
     * 拦截
     */
    const val INTERCEPT_TYPE_SUCCESS = "1300"
    /**
     * The intercept codes go up one step per reason from the 1300 success code to 1312. They are
     * strings, so they must be compared with equals, not as numbers.
     */
    const val INTERCEPT_TYPE_NOT_INIT = "1301"
    const val INTERCEPT_TYPE_NOT_SUPPORT = "1302"
    const val INTERCEPT_TYPE_OBTAIN_STRATEGY_IS_NULL = "1303"
    const val INTERCEPT_TYPE_POS_ID_STRATEGY_IS_NULL = "1304"
    const val INTERCEPT_TYPE_USER_PROTECTION = "1305"
    const val INTERCEPT_TYPE_MAX_AD_CACHE = "1306"
    const val INTERCEPT_TYPE_LISTENER_IS_NULL = "1307"
    const val INTERCEPT_TYPE_POS_ID_IS_NULL = "1308"
    const val INTERCEPT_TYPE_PARAM_IS_NULL = "1309"
    const val INTERCEPT_TYPE_AD_SERVER_URL_IS_NULL = "1310"
    const val INTERCEPT_TYPE_AD_SERVER_PLACEMENT_ID_IS_NULL = "1311"
    const val INTERCEPT_TYPE_AD_FREQUENCY = "1312"

    const val DEFAULT_AD_TEXT = "AD"

    /**
     * 标准ad服务上报的关键字
     */
    const val ST_KEY_OF_EVT_TYPE = "evtType"
    const val ST_KEY_OF_RET = "ret"
    const val ST_KEY_OF_PKG = "pkg"
    const val ST_KEY_OF_JUMP_RET = "jumpRet"
    const val ST_KEY_OF_TRACKING_LINKS = "trk"

    /**
     * 网络请求相关
     */
    const val ST_KEY_OF_REQUEST_ID = "requestId"
    const val ST_KEY_OF_CHANNEL = "channel"
    const val ST_KEY_OF_PARSE_COST_TIME = "parseCostTime"

    /**
     * 直接从缓存中展示
     */
    const val ST_KEY_OF_OFFLINE_SHOW = "offlineShow"

    const val ST_KEY_OF_ENTER_ID = "enterId"

    const val ST_KEY_OF_MEDIA_POS = "mdPos"
    const val ST_KEY_OF_AD_SOURCE = "adSource"
    const val ST_KEY_OF_AD_FROM = "adFrom"

    const val ST_KEY_OF_AD_SPEC = "adSpec"
    const val ST_KEY_OF_VIDEO_SPEC = "videoSpec"
    const val ST_KEY_OF_VIDEO_RATE = "videoRate"
    const val ST_KEY_OF_VIDEO_LENGTH = "videoLength"
    const val ST_KEY_OF_PLAY_TYPE = "playType"

    /**
     * 缓存上报
     */
    const val ST_KEY_OF_IS_CACHE = "isCache"

    const val ST_KEY_OF_READ_PHONE_STATE = "phoneState"

    /**
     * 浮层埋点-策略请求
     */
    const val ST_DATA_TYPE_OF_STRATEGY_REQ = "mix_stg_req"
    //策略请求-关键字
    const val ST_KEY_OF_REQ_RET = "reqRet"
    const val ST_KEY_OF_REQ_ERR_CODE = "errCode"
    /**
     * Same string as ST_KEY_OF_REQ_ERR_CODE, so both names address one map entry.
     */
    const val ST_KEY_OF_ERR_CODE = "errCode"
    const val ST_KEY_OF_ERR_MSG = "errMsg"
    const val ST_KEY_OF_REQ_COST_TIME = "reqCostTime"
    const val ST_KEY_OF_STRATEGY_ID = "stgId"

    /**
     * 广告服务上报关键字
     */
    const val ST_KEY_OF_STORE_SOURCE = "storeSource"
    const val ST_KEY_OF_MIX_SOURCE = "adServerSource"
    const val ST_KEY_OF_LAST_CHAIN_ID = "lastChainId"
    const val ST_KEY_OF_CHAIN_ID = "chainId"
    const val ST_KEY_OF_CATEGORY_ID = "categoryId"
    const val ST_KEY_OF_REQ_TYPE = "reqType"
    const val ST_KEY_OF_PRICE = "price"

    /**
     * sdk初始化异常
     */
    const val ST_DATA_TYPE_OF_SDK_INIT_ERROR = "mix_fr_sdk_init_err"

    /**
     * 浮层埋点-广告资源请求-关键字
     */
    const val ST_DATA_TYPE_OF_RES = "mix_fr_res"
    const val ST_KEY_OF_REQ_ID = "reqId"
    /**
     * Same value as KEY_AD_ID. The pending-event replay in EventReportDelegateImpl reads the ad id
     * through KEY_AD_ID, so an entry written under either name is found.
     */
    const val ST_KEY_OF_AD_ID = "adId"
    const val ST_KEY_OF_PLACEMENT_ID = "placementId"
    const val ST_KEY_IS_OVER_TIME = "isOverTime"
    const val ST_KEY_EXP_IDS = "expIds"

    /**
     * 浮层埋点-广告过滤埋点
     */
    const val ST_DATA_TYPE_OF_FILTER = "mix_fr_filter"

    // 2 表示已安装
    const val FILTER_TYPE_INSTALLED = "2"
    //1 表示有效期过期
    const val FILTER_TYPE_INVALID = "1"
    /**
     * FILTER_TYPE_INSTALLED and FILTER_TYPE_INVALID above are the values reported under
     * ST_KEY_OF_FILTER_TYPE.
     */
    const val ST_KEY_OF_AD_POS = "adPos"
    const val ST_KEY_OF_FILTER_TYPE = "filterType"

    //拦截埋点
    const val ST_DATA_TYPE_OF_INTERCEPT = "mix_fr_intercept"
    const val ST_KEY_OF_PRE_COST_TIME = "preCostTime"
    const val ST_KEY_OF_RETRY = "retry"

    /**
     * 浮层埋点-广告展示-关键字
     */
    const val ST_DATA_TYPE_OF_SHOW = "mix_fr_show"
    const val ST_KEY_OF_IS_VIDEO = "isVideoAd"

    /**
     * 浮层埋点-广告曝光-关键字
     */
    const val ST_DATA_TYPE_OF_EXPOSE = "mix_fr_expose"
    const val ST_KEY_OF_EXPOSE_DURATION = "exposeDur"

    /**
     * 浮层埋点-关闭广告
     */
    const val ST_DATA_TYPE_OF_CLOSE = "mix_fr_close"
    const val ST_KEY_OF_REWARD_GET = "isRewardGet"

    /**
     * 浮层埋点-广告点击
     */
    const val ST_DATA_TYPE_OF_CLICK = "mix_fr_click"
    const val ST_KEY_OF_CLICK_ELEMENT = "clickElement"
    const val ST_KEY_OF_CLICK_AREA = "clickArea"

    /**
     * 浮层埋点-广告素材下载开始
     */
    const val ST_DATA_TYPE_OF_DOWNLOAD = "mix_fr_down"

    /**
     * 浮层埋点-广告素材下载结果
     */
    const val ST_DATA_TYPE_OF_DOWNLOAD_RESULT = "mix_fr_downresult"
    const val ST_KEY_OF_DOWNLOAD_RES = "downRes"
    const val ST_KEY_OF_EXT_MSG = "extMsg"
    const val ST_KEY_OF_DOWNLOAD_FAIL = "downFail"

    /**
     * 浮层埋点-广告素材安装开始
     */
    const val ST_DATA_TYPE_OF_INSTALL = "mix_fr_install"

    /**
     * 浮层埋点-广告素材安装结果
     */
    const val ST_DATA_TYPE_OF_INSTALL_RESULT = "mix_fr_installres"
    const val ST_KEY_OF_INSTALL_RES = "installRes"
    const val ST_KEY_OF_INSTALL_FAIL = "installFail"

    /**
     * 浮层埋点-素材开始播放(仅视频)
     */
    const val ST_DATA_TYPE_OF_PLAY = "mix_fr_play"
    const val ST_KEY_OF_PLAY_LENGTH = "playedLength"
    const val ST_KEY_OF_COST_TIME = "costTime"

    /**
     * 浮层埋点-素材播放结束（仅视频）
     */
    const val ST_DATA_TYPE_OF_PLAY_END = "mix_fr_end"
    const val ST_KEY_OF_PLAY_END_TYPE = "endType"

    /**
     * 浮层埋点-素材播放失败（仅视频）
     */
    const val ST_DATA_TYPE_OF_PLAY_FAIL = "mix_fr_fail"

    /**
     * 浮层埋点-素材播放功能触发（仅视频）
     */
    const val ST_DATA_TYPE_OF_PLAY_FUNC = "mix_fr_func"
    /**
     * Values for this key are the FUNC_TYPE strings below, from 1 for mute to 5 for returning from
     * the detail page.
     */
    const val ST_KEY_OF_PLAY_FUNC_TYPE = "funcType"

    /**
     * 浮层广告异常
     */
    const val ST_DATA_TYPE_OF_EXCEPTION = "mix_fr_ept"

    /**
     * 广告服务透传字段
     */
    const val ST_KEY_OF_EXTS_TYPE = "extsType"

    /**
     * ad request 请求时配置的key
     */
    const val KEY_AD_ID = "adId"
    const val KEY_APP_ID = "appId"
    const val KEY_TRACE_ID = "traceId"
    const val KEY_DATA_TYPE = "dataType"

    const val KEY_EXT_CHANNEL = "extChannel"

    const val KEY_SDK_VERSION = "sdkVersion"


    /**
     * Long constant of 1000, the default exposure duration.
     */
    const val DEFAULT_EXPOSE_DURATION = 1000L

    /**
     * 曝光区域比例
     */
    const val DEFAULT_EXPOSE_AREA_PERCENT = 50

    /**
     * 播放功能操作触发
     * 播放
     */
    const val FUNC_TYPE_PLAY = "4"
    /**
     * 播放功能操作触发
     * 暂停
     */
    const val FUNC_TYPE_PAUSE = "3"
    /**
     * 播放功能操作触发
     * 全屏
     */
    const val FUNC_TYPE_SCREEN = "2"
    /**
     * 播放功能操作触发
     * 静音
     */
    const val FUNC_TYPE_MUTE = "1"

    /**
     * 详情页返回
     */
    const val FUNC_TYPE_DETAIL_BACK = "5"

    /**
     * store packageName
     */
    @JvmField
    val MARKET_PKG_NAME = "com.${Base64Constants.o}.market"
    /**
     * Computed once, when CmnConstants is first initialised, by decoding a Base64 segment through
     * Base64Tool. It is therefore not inlined at call sites the way the const values are.
     * MARKET_PKG_NAME above likewise takes its middle segment from Base64Constants at
     * initialisation.
     */
    @JvmField
    val MARKET_PKG_NAME_NEW = "com.${Base64Tool.decodeToString("aGV5dGFw")}.market"

    /**
     * 动画时长
     */
    const val ANIMATOR_DURATION = 600L

    /**
     * 读取 phone state 权限
     */
    const val PERMISSION_NAME_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE"

    const val BIZ = "102"

    /**
     * 填充占位符
     */
    const val AREA_VALUE = "\$area\$"
    /**
     * The escaped dollar signs stop Kotlin string templates, so AREA_VALUE and EVT_VALUE hold the
     * literal placeholders $area$ and $evtType$.
     */
    const val EVT_VALUE = "\$evtType\$"
}
