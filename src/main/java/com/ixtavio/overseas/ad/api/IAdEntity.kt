/*
 * Describes an ad handed to outside callers: its text, media, tracking URLs, price, timing, store
 * and display fields, plus checks for validity, expiry and video. getEventUrlList returns the URLs
 * for one event code, and the companion holds the code values used by several Int fields. Nullable
 * properties may be absent for a given ad, so callers must handle null for text, URLs and lists
 * alike.
 */
package com.ixtavio.overseas.ad.api

import com.ixtavio.overseas.ad.api.entity.MatData

/**
 * description : 广告对外对象
 */
interface IAdEntity {


    /**
     * Everything is a mutable var except adSource and uiType, which are read-only here.
     */
    var adText: String?
    var adDesc: String?
    var id: String?
    var posId: String?
    var reqId: String?
    var traceId: String?
    var chainId: String?
    var placementId: String?
    var channel: String?
    val adSource: String?
    var adm: String?
    var btnText: String?


    /**
     * 广告类型
     */
    var typeCode: String?
    var styleCode: String?

    var templateId: String?

    var creative: Int

    // 图片id
    var picId: Int

    /**
     * 图片地址
     */
    var picUrl: String?


    /**
     * 视频地址
     */
    var videoUrl: String?

    var endTime: Long

    /**
     * 是否有效
     */
    fun isAdValid(): Boolean


    fun destroy()

    var offlineShow: Boolean

    var targetUrl: String?

    var exposeBeginUrls: List<String>?

    var exposeEndUrls: List<String>?

    var clickUrls: List<String>?

    var transparent: String?

    var adMarkup: String?

    var admSource: Int

    var adLogo: MatData?

    var mats: List<MatData>?

    var edlUrl: String?

    var dplUrl: String?

    /**
     * ecpm
     */
    var ecpm: Long

    /**
     * Extra key/value pairs as strings; null when the ad carries none.
     */
    var ext: Map<String, String>?

    var orderType: Int

    var videoDuration: Int

    var bidPlacementId: String?

    fun getEventUrlList(event: Int): List<String>?

    /**
     * h5打开方式，见 H5_OPEN_METHOD_WEBVIEW / H5_OPEN_METHOD_BROWSER
     */
    var h5OpenMethod: Int

    var showFlag: Long

    //失效时间（毫秒）
    var expireMilliSeconds: Long

    var countDown: Int

    //请求耗时
    var costTime: Long

    val uiType: Int

    var pkg: String?

    var title: String?
    var subTitle: String?
    var advertiser: String?
    var countryList: List<String>?
    var globalSpec: Int
    var appSize: Int
    var isBrandAd: Boolean
    var storeType: Int
    var storeUri: String?

    var beginTime: Long

    var onelinkUrl: String?

    var moreBtnText: String?

    var bizType: Int

    var skipText: String?

    fun isVideo(): Boolean

    fun isAdExpired(): Boolean

    /**
     * Track codes are not contiguous: exposure and click use 1, 2 and 5, while video events run
     * from 101 to 105 in playback order.
     */
    companion object {
        /**
         * Values for orderType, from 1 to 4; no constant is given for 0.
         */
        const val ORDER_TYPE_SALES_ORDER = 1
        const val ORDER_TYPE_SUPPLEMENT_ORDER = 2
        const val ORDER_TYPE_TEST_ORDER = 3
        const val ORDER_TYPE_OPERATION_ORDER = 4

        /**
         * Logo flag values: 1 shows the logo, 0 hides it.
         */
        const val TYPE_SHOW_LOGO = 1
        const val TYPE_NOT_SHOW_LOGO = 0

        /**
         * Cache flag pair, where 0 means the video cannot be cached and 1 means it can.
         */
        const val VIDEO_LTE_CANOT_CACHE = 0
        const val VIDEO_LTE_CAN_CACHE = 1

        const val H5_OPEN_METHOD_WEBVIEW = 0
        const val H5_OPEN_METHOD_BROWSER = 1

        /**
         * 曝光开始
         */
        const val TRACK_TYPE_EXPOSE_BEGIN = 1
        /**
         * 点击
         */
        const val TRACK_TYPE_CLICK = 2
        /**
         * 曝光结束
         */
        const val TRACK_TYPE_EXPOSE_END = 5
        /**
         * 视频播放开始
         */
        const val TRACK_TYPE_VIDEO_START = 101
        /**
         * 视频播放进度，播放到25%
         */
        const val TRACK_TYPE_VIDEO_PROGRESS_25 = 102
        /**
         * 视频播放进度，播放到50%
         */
        const val TRACK_TYPE_VIDEO_PROGRESS_50 = 103
        /**
         * 视频播放进度，播放到75%
         */
        const val TRACK_TYPE_VIDEO_PROGRESS_75 = 104
        /**
         * 视频播放完成
         */
        const val TRACK_TYPE_VIDEO_END = 105
    }

}
