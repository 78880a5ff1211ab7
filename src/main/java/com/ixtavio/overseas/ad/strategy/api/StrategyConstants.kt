/*
 * Holds the shared compile-time constants of the ad strategy module: package names, the strategy
 * API version and retry count, the preferences and strategy file names, preference keys, integer
 * codes for channels, creative types, frequency windows and server responses, and error codes
 * paired with log messages. Because each value is a const val in an object, Kotlin inlines it at
 * every use site, so a changed value only reaches callers once they are recompiled. Channel codes
 * and ad-source strings are linked only through StrategyUtils.getAdSource, not here.
 */
package com.ixtavio.overseas.ad.strategy.api

object StrategyConstants {

    /**
     * Android application package names, kept as exact strings that must match the installed
     * package letter for letter.
     */
    const val PKG_NAME_OF_FACEBOOK = "com.facebook.katana"
    const val PKG_NAME_OF_GOOGLE_APP = "com.android.vending"

    // api version: capital letter
    const val STRATEGY_VERSION = "V3"
    const val STRATEGY_RETRY_COUNT = 3

    const val UPDATE_STRATEGY_VERSION = "2.14.5"

    // file name
    const val OVERSEAS_AD_SP_FILE_NAME = "com.ixtavio.overseas.ad.prefs"
    const val AD_STRATEGY_FILE_NAME = "ad_strategy.ini"

    /**
     * Key strings for persisted strategy values; changing one means a value saved under the old
     * key is no longer found under the new one.
     */
    const val STRATEGY_LAST_UPDATE_TIME = "strategyLastUpdateTime"
    const val STRATEGY_NEXT_UPDATE_TIME = "strategyNextUpdateTime"
    const val STRATEGY_NEXT_UPDATE_TIME_FROM_SERVER = "strategyNextUpdateTimeFromServer"
    const val STRATEGY_AD_SERVER_URL = "adServerUrl"
    const val STRATEGY_AD_SERVER_TIME_OUT = "adServerUrlTimeOut"
    const val STRATEGY_TEST_ENV_TYPE = "testEnvType"
    const val LAST_REGION = "lastRegion"
    const val STRATEGY_ID_LIST = "strategyIdList"
    const val KEY_NEED_UPDATE_STRATEGY_VERSION = "key_need_update_strategy_version"

    // channel type
    const val CHANNEL_UNKNOWN = 0
    /**
     * StrategyUtils.getAdSource turns these codes into ADSOURCE_ strings, but codes 3, 4 and 7
     * have no branch there and come back as their digits, so CHANNEL_PANGLE gives "7" rather than
     * ADSOURCE_PANGLE.
     */
    const val CHANNEL_GOOGLE = 1
    const val CHANNEL_FACEBOOK = 2
    const val CHANNEL_KIKA = 3
    const val CHANNEL_APP_STORE = 4
    const val CHANNEL_ADSERVER = 5
    const val CHANNEL_VUNGLE = 6
    const val CHANNEL_PANGLE = 7
    const val CHANNEL_MYTARGET = 8
    const val CHANNEL_APPLOVIN = 9
    const val CHANNEL_BRANDSDK = 10

    // adsource string
    const val ADSOURCE_GOOGLE = "google"
    const val ADSOURCE_FACEBOOK = "facebook"
    const val ADSOURCE_ADSERVER = "adServer"
    const val ADSOURCE_VUNGLE = "vungle"
    const val ADSOURCE_MYTARGET = "mytarget"
    const val ADSOURCE_APPLOVIN = "applovin"
    const val ADSOURCE_PANGLE = "pangle"
    const val ADSOURCE_BRANDSDK = "brandsdk"

    // creative element type
    const val CREATIVE_UNKNOWN = 0
    /**
     * Creative type codes run from 0 to 17 with no gaps, so a new type added after CREATIVE_SPLASH
     * would take 18.
     */
    const val CREATIVE_NATIVE_SMALL_IMAGE = 1
    const val CREATIVE_NATIVE_LARGE_IMAGE = 2
    const val CREATIVE_STANDARD_BANNER = 3
    const val CREATIVE_LARGE_BANNER = 4
    const val CREATIVE_MEDIUM_RECTANGLE_BANNER = 5
    const val CREATIVE_FULL_BANNER = 6
    const val CREATIVE_LEADER_BOARD_BANNER = 7
    const val CREATIVE_NATIVE_BANNER = 8
    const val CREATIVE_SMART_BANNER = 9
    // incentive ad
    const val CREATIVE_REWARDED_VIDEO = 10
    const val CREATIVE_SELF_SUP_AD = 11
    // interstitial
    const val CREATIVE_FULL_SCREEN = 12
    const val CREATIVE_INTERSTITIAL = 13

    const val CREATIVE_ICON_ADS = 14
    const val CREATIVE_ANCHOR_ADAPTIVE_BANNER = 15
    // float ad
    const val CREATIVE_FLOAT = 16
    // splash ad
    const val CREATIVE_SPLASH = 17

    // frequency control strategy
    const val FREQUENCY_UNKNOWN = 0
    /**
     * FREQUENCY_UNKNOWN sits at 0, outside the hour, day and month windows numbered 1 to 3.
     */
    const val FREQUENCY_HOUR = 1
    const val FREQUENCY_DAY = 2
    const val FREQUENCY_MONTH = 3

    // strategy code
    const val STRATEGY_CODE_OK = 0
    /**
     * STRATEGY_CODE_OK is 0, while the two non-zero codes sit in the 1000 range, apart from the
     * 10000-range error codes below.
     */
    const val STRATEGY_CODE_INVALID = 1004
    const val STRATEGY_CODE_NO_NEW_DATA = 1005

    const val STRATEGY_DEFAULT_GZIP_SIZE = 1024

    // 异常码以及异常信息 start
    const val ERROR_CODE_UNKNOWN = 10001
    const val ERROR_MSG_UNKNOWN = "unknown error."

    // obtain strategy is null.
    const val ERROR_CODE_OBTAIN_STRATEGY_IS_NULL = 10002
    const val ERROR_MSG_OBTAIN_STRATEGY_IS_NULL = "obtain strategy is null."

    // the posId strategy is null.
    const val ERROR_CODE_POS_ID_STRATEGY_IS_NULL = 10003
    const val ERROR_MSG_POS_ID_STRATEGY_IS_NULL = "the posId strategy is null."

    // the posId status exception.
    const val ERROR_CODE_POS_ID_STATUS_EXCEPTION = 10004
    const val ERROR_MSG_POS_ID_STATUS_EXCEPTION = "the posId status exception."

    // the posId channel info is null.
    const val ERROR_CODE_POS_ID_CHANNEL_INFO_IS_NULL = 10005
    const val ERROR_MSG_POS_ID_CHANNEL_INFO_IS_NULL = "the posId channel info is null."

    // unknown channel.
    const val ERROR_CODE_UNKNOWN_CHANNEL = 10006
    const val ERROR_MSG_UNKNOWN_CHANNEL = "unknown channel."

    // unknown creative.
    const val ERROR_CODE_UNKNOWN_CREATIVE = 10007
    const val ERROR_MSG_UNKNOWN_CREATIVE = "unknown creative."

    // creative info list is null.
    const val ERROR_CODE_CREATIVE_INFO_LIST_NULL = 10008

    // during the user protection period.
    const val ERROR_CODE_USER_PROTECTION = 10009
    const val ERROR_MSG_USER_PROTECTION = "during the user protection period."

    // region does not support.
    const val ERROR_CODE_NOT_SUPPORT = 10010
    const val ERROR_MSG_NOT_SUPPORT = "region does not support."

    // reaching max ad cache.
    const val ERROR_CODE_MAX_AD_CACHE = 10011
    const val ERROR_MSG_MAX_AD_CACHE = "reaching max ad cache."

    // the adServer url is null.
    const val ERROR_CODE_AD_SERVER_URL_IS_NULL = 10012
    const val ERROR_MSG_AD_SERVER_URL_IS_NULL = "the adServerUrl is null."

    // the adServer placementId is null.
    const val ERROR_CODE_AD_SERVER_PLACEMENT_ID_IS_NULL = 10013
    const val ERROR_MSG_AD_SERVER_PLACEMENT_ID_IS_NULL = "the adServer placementId is null."

    // context is not activity.
    const val ERROR_CODE_CONTEXT_IS_NOT_ACTIVITY = 10014
    const val ERROR_MSG_CONTEXT_IS_NOT_ACTIVITY = "context is not activity."

    // the ad frequency limit has been reached.
    const val ERROR_CODE_AD_FREQUENCY = 10015
    /**
     * ERROR_CODE_AD_FREQUENCY is the highest code, so a new error would take 10016 to keep every
     * code distinct.
     */
    const val ERROR_MSG_AD_FREQUENCY = "the ad frequency limit has been reached."
    // 异常码以及异常信息 end
}
