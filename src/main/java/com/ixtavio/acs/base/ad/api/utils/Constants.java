/*
 * Shared constants for the ad code: request parameter keys, statistics keys and their string
 * values, numeric result and error codes with matching messages, material download monitor codes,
 * and file, thread and permission name pieces. Every field except MD5_SALT is a primitive or
 * String compile-time constant. Java therefore inlines each value into the classes that use it, so
 * changing one requires recompiling those classes.
 */
package com.ixtavio.acs.base.ad.api.utils;

public class Constants {
    public static final int GAP_TIME_MAX = 500;
    public static final int GAP_TIME_MIN = 70;
    public static final int GAP_TIME_NORMAL = 50;

    /**隐藏素材文件夹名*/
    public static final String ACS_HIDDEN_MATERIALS_FILE_FOLDER_NAME = ".mat";

    public static final int REQUEST_RESOURCE_TYPE = 1;
    /**
     * Not a compile-time constant: it is one byte array, created when the class loads and shared
     * by every reader. String.getBytes() without a charset encodes it with the platform default
     * charset.
     */
    public static final byte[] MD5_SALT = "YOUR_MD5_SALT".getBytes();
    public static final long MAX_PERIOD_VALID_MAT_INFO = 432000000L;
    public static final String RESOURCE_FILE_SPLIT = "_";
    /**
     * The suffixes here already include their leading dot, so appending one to a base name "x"
     * gives "x.ad" or "x.mp4" with no separator added.
     */
    public static final String RESOURCE_FILE_SUFFIX = ".ad";
    public static final String SUFFIX_NAME_OF_UNKNOWN_FILE = "";
    public static final String SUFFIX_NAME_OF_VIDEO_FILE = ".mp4";

    /**
     * 广告时间限制
     */
    public static final int DEFAULT_PLAY_VALID_TIME = 4 * 1000;
    /**
     * Declared long, unlike the int time constants around it, so expressions using it are
     * evaluated in long arithmetic.
     */
    public static final long MIN_AD_ONLINE_TIME_OUT = 500;


    /*****************************开放平台广告服务请求参数说明**************************/
    public static final String KEY_SDK_VERSION = "sdkVersion";
    /**
     * These strings are the exact, case-sensitive parameter names, and several differ from their
     * constant names. For example, KEY_AD_POS_ID is "adposId" with a lower-case p and
     * KEY_EXPOSE_DURATION is "exposeDur", so search for the literal as well as the constant.
     */
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_AD_POS_ID = "adposId";
    public static final String KEY_TRACE_ID = "traceId";
    public static final String KEY_CATEGORY_ID = "categoryId";
    public static final String KEY_INSTALL_PKG_NAME = "installPkgName";
    public static final String KEY_SCAN_PKG_NAME = "scanPkgName";
    public static final String KEY_AD_ID = "adId";
    public static final String KEY_ENTER_ID = "enterId";
    public static final String KEY_EXPOSE_DURATION = "exposeDur";
    public static final String KEY_DATA_TYPE = "dataType";
    public static final String VIDEO_WIDTH = "videoWidth";
    public static final String VIDEO_HEIGHT = "videoHeight";
    public static final String PLAY_VALID_TIME = "playValidTime";

    public static final String VIDEO_PLAY_START_X = "videoPlayStartX";
    public static final String VIDEO_PLAY_START_Y = "videoPlayStartY";
    public static final String VIDEO_PLAY_WIDTH = "videoPlayWidth";
    public static final String VIDEO_PLAY_HEIGHT = "videoPlayHeight";


    public static final int DEFAULT_PIC_ID = 0;
    public static final int DEFAULT_PRE_FETCH_PIC_COUNT = -1;

    /**
     * The data-type strings all start with "bd-", but their constant names follow no single
     * pattern (ST_DATA_TYPE_OF_INTERCEPT, PLAY_DATA_TYPE, DATA_TYPE_BD_RES, BD_LOAD), so searching
     * for the "bd-" prefix finds them all.
     */
    public static final String ST_DATA_TYPE_OF_INTERCEPT = "bd-intercept";
    public static final String PLAY_DATA_TYPE = "bd-play";
    public static final String EXPOSE_DATA_TYPE = "bd-expose";
    public static final String EXPOSE_END_DATA_TYPE = "bd-expose-end";
    public static final String CLICK_DATA_TYPE = "bd-click";
    public static final String DATA_TYPE_BD_RES = "bd-res";
    public static final String DATA_TYPE_BD_SHOW = "bd-show";
    public static final String BD_LOAD = "bd-load";
    public static final String DATA_TYPE_BD_REMOVE = "bd-remove";

    /**
     * Statistics keys are wire strings, and constant names can differ from their values:
     * ST_KEY_OF_ERR_CODE is sent as "interceptCode" and ST_KEY_PAREVT_ID as "parEvtId".
     */
    public static final String ST_KEY_RET = "ret";
    public static final String ST_KEY_AD_PIC_ID = "picId";
    public static final String ST_KEY_RES_URL = "url";
    public static final String ST_KEY_USER_TIME_OUT = "timeOut";
    public static final String ST_KEY_OFFLINE_SHOW = "offlineShow";
    public static final String ST_KEY_COST_TIME = "costTime";
    public static final String ST_KEY_PRE_COST_TIME = "preCostTime";
    public static final String ST_KEY_HTTP_CODE = "httpCode";
    public static final String ST_KEY_AD_FROM = "adFrom";
    public static final String ST_KEY_OF_ERR_CODE = "interceptCode";  // 拦截错误码
    public static final String ST_KEY_EXT_MSG = "extMsg"; // 拦截附加信息
    public static final String ST_KEY_REQ_TYPE = "reqType"; // 请求类型,区分在线和离线
    public static final String ST_KEY_REMOVE_TYPE = "removeType"; // 素材删除类型
    public static final String ST_KEY_CLICK_ELEMENT = "clickElement"; // 点击元素,1:跳过按钮点击,0:点击广告图
    public static final String ST_KEY_CREATIVE_ID = "creativeId"; // 创意ID
    public static final String ST_KEY_PAREVT_ID = "parEvtId"; // 父事件ID
    public static final String ST_KEY_REQ_COST_TIME = "reqCostTime"; // 请求耗时
    public static final String ST_KEY_PARSE_COST_TIME = "parseCostTime"; // 解析耗时
    public static final String ST_KEY_IS_OVER_TIME = "isOverTime"; // 是否超过指定时间
    public static final String ST_KEY_AD_TOTAL_TIME = "adTotalTime"; // 广告展示时长
    public static final String ST_KEY_IS_FIRST_REQ = "isFirstReq"; // 是否首次请求
    public static final String ST_KEY_AD_IDS = "adIds"; // 广告id列表字符串
    /**
     * Source values are strings, not ints, so compare them with equals; by their names, "0" marks
     * an online result and "1" a cached one.
     */
    public static final String ST_VALUE_AD_FROM_ONLINE = "0";
    public static final String ST_VALUE_AD_FROM_CACHE = "1";

    /**
     * The ret values form their own range from 0 to 9, separate from the 100xx ERROR_CODE_ values
     * below. For example, an expired ad is 7 here but 10018 as ERROR_CODE_AD_EXPIRED, and a region
     * mismatch is 8 here but 10019.
     */
    public static final int ST_VALUE_RET_SUC = 0;
    public static final int ST_VALUE_RET_RESPONE_NULL = 1;
    public static final int ST_VALUE_RET_AD_ENTITY_NULL = 2;
    public static final int ST_VALUE_RET_NOT_EXISTS = 3;
    public static final int ST_VALUE_RET_NOT_VALID = 4;
    public static final int ST_VALUE_RET_EXCEPTION = 5;
    public static final int ST_VALUE_RET_AD_INFO_NULL = 6;
    public static final int ST_VALUE_RET_EXPIRED = 7;
    public static final int ST_VALUE_RET_REGION_MISMATCH = 8;
    public static final int ST_VALUE_RET_POSID_MISMATCH = 9;

    /**
     * Click-element and boolean flags share one string encoding: "0" is both ST_AD_CLICK and
     * ST_VALUE_FALSE, and "1" is both ST_SKIP_CLICK and ST_VALUE_TURE. A value of "1" read without
     * its key therefore cannot tell which meaning applies.
     */
    public static final String ST_AD_CLICK = "0";
    public static final String ST_SKIP_CLICK = "1";
    public static final String ST_VALUE_TURE = "1";
    public static final String ST_VALUE_FALSE = "0";
    /**
     * Only three enter IDs are defined here, "1", "7" and "8"; the values are not consecutive, so
     * they cannot be treated as a range.
     */
    public static final String ST_ENTERID_WEB = "1";
    public static final String ST_ENTERID_DEEPLINK = "7";
    public static final String ST_ENTERID_ONELINK = "8";

    public static final String FEEDS_VIDEO_CREATIVE_CODE = "63";

    public static final String SKY_FULL_TRANSPARENT = "skyFullTransparent";

    /**
     * Request type and remove type both use "0" for online and "1" for offline. Remove type alone
     * adds "2" for the browser case, so code that handles remove types needs a third branch.
     */
    public static final String ST_VALUE_REQ_TYPE_ONLINE = "0";
    public static final String ST_VALUE_REQ_TYPE_OFFLINE = "1";
    public static final String ST_VALUE_REMOVE_TYPE_ONLINE = "0";
    public static final String ST_VALUE_REMOVE_TYPE_OFFLINE = "1";
    public static final String ST_VALUE_REMOVE_TYPE_BROWSER = "2";
    /**
     * 默认的返回码 正常
     */
    public static final int DEFAULT_RESPONSE_CODE = 0;
    /**
     * 超时的返回码
     */
    public static final int TIMEOUT_RESPONSE_CODE = 1;

    public static final int ORDER_TYPE_PREFERRED_NULL = 0;

    /**
     * ORDER_TYPE_PREFERRED_NULL and RET_RESULT_OK share the value 0 with ERROR_CODE_RESULT_OK,
     * DEFAULT_RESPONSE_CODE and ST_VALUE_RET_SUC, so a 0 compares equal to all of them, whichever
     * constant the producer used.
     */
    public static final int RET_RESULT_OK = 0;


    /***********************************错误码&错误信息定义**************************************/

    /**
     * 返回正确码
     */
    public static final int ERROR_CODE_RESULT_OK = 0;

    /**
     * 默认错误码
     */
    public static final int ERROR_CODE_DEFAULT = 10000;
    /**
     * 未知错误
     */
    public static final int ERROR_CODE_UNKNOWN_ERROR = 10001;
    /**
     * 网络错误
     */
    public static final int ERROR_CODE_NET_ERROR = 10002;
    /**
     * 请求响应没有回调
     */
    public static final int ERROR_CODE_NET_NO_CALLBACK = 10003;
    /**
     * 无网络
     */
    public static final int ERROR_CODE_NO_NET_ERROR = 10004;
    /**
     * 请求参数构建错误
     */
    public static final int ERROR_CODE_BUILD_REQUEST_ERROR = 10005;
    /**
     * 广告位请求超时
     */
    public static final int ERROR_CODE_TIMEOUT_ERROR = 10006;
    /**
     * 广告解析出错
     */
    public static final int ERROR_CODE_PARSE_DATA_ERROR = 10007;
    /**
     * 广告解密返回的流为null
     */
    public static final int ERROR_CODE_INPUT_STREAM_NULL = 10008;
    /**
     * 服务端处理请求返回的广告是null
     */
    public static final int ERROR_CODE_SERVER_RETURN_AD_IS_NULL = 10009;
    /**
     * 服务端处理请求返回错误
     */
    public static final int ERROR_CODE_SERVER_RET_ERROR = 10010;
    /**
     * 广告为null
     */
    public static final int ERROR_CODE_SERVER_RESPONSE_DATA_IS_NULL = 10011;
    /**
     * 素材文件不存在
     */
    public static final int ERROR_CODE_AD_FILE_NOT_EXIT = 10012;
    /**
     * 图片地址为null
     */
    public static final int ERROR_CODE_PIC_URL_IS_NULL = 10013;
    /**
     * 解密错误
     */
    public static final int ERROR_CODE_DECODE_ERROR = 10014;
    /**
     * 应用版本信息不符合
     */
    public static final int ERROR_CODE_APP_VERSION_IS_INVALID = 10015;
    /**
     * 服务端返回广告列表data字段数据为空,但是数据解析处理成功了得到了返回码
     */
    public static final int ERROR_CODE_SERVER_AD_LIST_RESPONSE_DATA_IS_NULL = 10016;

    /**
     * 广告过期
     */
    public static final int ERROR_CODE_AD_EXPIRED = 10018;
    /**
     * Declared after ERROR_CODE_AD_EXPIRED (10018) although its value is 10017, so declaration
     * order is not numeric order. The general codes end at 10021 here, and the view-related ones
     * start at 10100.
     */
    public static final int ERROR_CODE_PREVIOUS_REQUEST_NOT_COMPLETED = 10017;
    public static final int ERROR_CODE_REGION_MISMATCH = 10019;
    public static final int ERROR_CODE_POSID_MISMATCH = 10020;
    public static final int ERROR_CODE_NOT_OFFLINE_SHOW = 10021;
    /**
     * 播放视频错误
     */
    public static final int ERROR_CODE_LOAD_VIDEO_ERROR = 10100;
    /**
     * 加载图片错误
     */
    public static final int ERROR_CODE_LOAD_IMAGE_ERROR = 10101;
    /**
     * 创建开屏视图未知错误
     */
    public static final int ERROR_CODE_CREATE_SPLASH_VIEW_UNKNOWN_ERROR = 10102;




    /**
     * 未知错误的错误msg
     */
    public static final String ERROR_MSG_UNKNOWN_ERROR = "unknown error";
    /**
     * 网络错误的错误msg
     */
    public static final String ERROR_MSG_NET_ERROR = "net error";
    /**
     * 请求响应没有回调的错误msg
     */
    public static final String ERROR_MSG_NET_NO_CALLBACK = "net not callback";
    /**
     * 无网络的错误msg
     */
    public static final String ERROR_MSG_NO_NET_ERROR = "no net error";
    /**
     * 请求参数构建错误的错误msg
     */
    public static final String ERROR_MSG_BUILD_REQUEST_ERROR = "build request error";
    /**
     * 请求超时的错误msg
     */
    public static final String ERROR_MSG_TIMEOUT_ERROR = "request timeout error";
    /**
     * 请求构建结果为成功的错误msg
     */
    public static final String ERROR_MSG_RESULT_OK = "result ok";
    /**
     * 广告inputStream为null
     */
    public static final String ERROR_MSG_INPUT_STREAM_NULL = "input stream is null";
    /**
     * 服务端返回的广告是null
     */
    public static final String ERROR_MSG_SERVER_RETURN_AD_IS_NULL = "server return ad is null";
    /**
     * 服务端响应返回错误
     */
    public static final String ERROR_MSG_SERVER_RET_ERROR = "server return ret is error";
    /**
     * 服务端响应返回的数据整个为null
     */
    public static final String ERROR_MSG_SERVER_RESPONSE_DATA_IS_NULL = "server response data is null";
    /**
     * 素材文件不存在的错误msg
     */
    public static final String ERROR_MSG_AD_FILE_NOT_EXIT = "ad file not exit";
    /**
     * 图片地址为null
     */
    public static final String ERROR_MSG_PIC_URL_IS_NULL = "pic url or md5 is null";
    /**
     * 解密错误
     */
    public static final String ERROR_MSG_DECODE_ERROR = "decode data error";
    /**
     * 应用版本信息不符合
     */
    public static final String ERROR_MSG_APP_VERSION_IS_INVALID = "app version is invalid";
    /**
     * 服务端返回广告列表data字段数据为空,但是数据解析处理成功了得到了返回码的错误MSG
     */
    public static final String ERROR_MSG_SERVER_AD_LIST_RESPONSE_DATA_IS_NULL = "server ad list response data is null";
    /**
     * 播放视频错误
     */
    public static final String ERROR_MSG_LOAD_VIDEO_ERROR = "load video error";
    /**
     * 加载图片错误
     */
    public static final String ERROR_MSG_LOAD_IMAGE_ERROR = "load image error";
    /**
     * 创建开屏视图未知错误
     */
    public static final String ERROR_MSG_CREATE_SPLASH_VIEW_UNKNOWN_ERROR = "create splash view, but occured unknown error";
    /**
     * 上一次请求未完成
     */
    public static final String ERROR_MSG_PREVIOUS_REQUEST_NOT_COMPLETED = "The previous request has not been completed";

    /**
     * 广告过期
     */
    public static final String ERROR_MSG_AD_EXPIRED = "ad Expired.";
    /**
     * These three messages pair by name with ERROR_CODE_REGION_MISMATCH (10019),
     * ERROR_CODE_POSID_MISMATCH (10020) and ERROR_CODE_NOT_OFFLINE_SHOW (10021).
     */
    public static final String ERROR_MSG_REGION_MISMATCH = "region mismatch.";
    public static final String ERROR_MSG_POSID_MISMATCH = "adPos is null or posId mismatch.";
    public static final String ERROR_MSG_NOT_OFFLINE_SHOW = "not offline show.";


    /**
     * Monitor codes reuse numbers from the ERROR_CODE_ range with other meanings. For example,
     * 10001 is MONITOR_CODE_MAT_DL_SUC here but ERROR_CODE_UNKNOWN_ERROR above, so a code only has
     * meaning once you know which of the two sets it came from. The monitor codes are also
     * declared out of numeric order.
     */
    public static final int MONITOR_CODE_MAT_DL_SUC = 10001;
    public static final int MONITOR_CODE_MAT_DL_FILE_EXITS = 10004;
    public static final int MONITOR_CODE_MAT_DL_URL_NULL = 10003;
    public static final int MONITOR_CODE_MAT_DL_ENTITY_NULL = 10002;
    public static final int MONITOR_CODE_MAT_DL_NO_NET = 10005;
    public static final int MONITOR_CODE_MAT_DL_VIDEO_LTE_CANOT_CACHE = 10007;
    public static final int MONITOR_CODE_MAT_DL_ING = 10006;
    public static final int MONITOR_CODE_MAT_DL_EXCEPTION = 10008;
    /**
     * The load failures are shifted by one between the two sets: a video failure is 10100 as an
     * error code and 10101 as a monitor code, while 10101 as an error code means an image failure.
     */
    public static final int MONITOR_CODE_LOAD_VIDEO_ERROR = 10101;
    public static final int MONITOR_CODE_LOAD_IMAGE_ERROR = 10102;
    public static final int MONITOR_CODE_CREATE_SPLASH_VIEW_UNKNOWN_ERROR = 10103;

    /**
     * 默认冷启动拉取素材间隔（8秒）
     */
    public static final int DEFAULT_COLDSTARTPULLMATINTERVAL = 8 * 1000;

    /**
     * 默认格式化子线程名
     */
    public static final String THREAD_NAME_PREFIX = "acs_thread_";

    /**
     * 常规权限后缀
     */
    public static final String SUFFIX_PERMISSION_ACS_SERVICE = ".permission.ACS_SERVICE";

    /**
     * These are Strings, unlike the int codes with the same digits such as MONITOR_CODE_MAT_DL_SUC
     * 10001, so an int code never equals one of them without conversion.
     */
    public static final String TIMEOUT_BY_MOBILE = "10001";
    public static final String TIMEOUT_BY_WIFI = "10002";
    public static final String TIMEOUT_BY_NONET = "10003";
}
