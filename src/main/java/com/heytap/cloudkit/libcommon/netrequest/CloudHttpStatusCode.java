/*
 * Collects the integer codes the client compares against, covering both real HTTP statuses and
 * custom codes carried in a response body. This class and BizFocusServerCode hold only constants
 * and have private constructors, so neither can be instantiated. No value appears twice across the
 * two classes, so each code maps to at most one constant.
 */
package com.heytap.cloudkit.libcommon.netrequest;

import androidx.annotation.Keep;

/**
 * HTTP 状态码定义。
 */
@Keep
public class CloudHttpStatusCode {
    /**
     * CloudHttpProxy checks this value both against the HTTP status line and against the code
     * inside the response body, so 200 means success at both levels.
     */
    public static final int HTTP_OK = 200;
    public static final int HTTP_REDIRECT = 301;
    public static final int HTTP_MISSING_PARAMS = 400;
    public static final int HTTP_UNAUTHORZID_RECOURSE = 401;
    public static final int HTTP_SIGN_ERROR = 402;
    public static final int HTTP_SERVER_INVALID_RUNTIME_ENV = 406;  /*非法的运行环境*/
    public static final int HTTP_ILLEGAL_PUBLIC_KEY = 222;      /*非法的公钥*/
    public static final int HTTP_SERVER_TIMEOUT = 408;
    public static final int HTTP_ACCOUNT_EXPIRE_ERROR = 407;
    public static final int HTTP_IO_SPEED_DOWN = 239;  /*IO过程: 客户端调用速度降低*/
    public static final int HTTP_SWITCH_CLOSE = 412;
    /**
     * Four- and six-digit values such as this one cannot come from a three-digit HTTP status line,
     * so they can only match the code field of a parsed body.
     */
    public static final int HTTP_UPLOAD_EXPIRE = 9539;
    public static final int HTTP_IO_COMPLETE_SPACE_EXPIRE = 9532;
    public static final int HTTP_SERVER_ERROR = 500;
    public static final int HTTP_SERVICE_UNAVAILABLE = 503;
    public static final int HTTP_UNINIT_CLOUD = 428;
    public static final int HTTP_MISSING_SLICES = 9549;
    public static final int HTTP_MD5_NOT_MATCH = 9405;
    public static final int HTTP_IO_ROUTE_EXPIRE = 9511; //路由过期
    public static final int HTTP_DATA_ERROR = 233; //数据错误

    // 大云自定义
    public static final int HTTP_SERVER_LIMIT_QPS = 100000; /* 限流 */
    public static final int HTTP_SERVER_LIMIT_IN_DELAY = 100002; /* 延迟生效的限流 */
    public static final int HTTP_CLIENT_CLOUD_SWITCH_CLOSE = 100006; /*服务端全局开关*/
    public static final int HTTP_CLIENT_CLOUD_ACCOUNT_DISABLED = 100007; /* 账户级别开关 */
    public static final int HTTP_CLIENT_CLOUD_DEVICE_DISABLED = 100008; /* 设备级别开关 */

    private CloudHttpStatusCode() {
    }

    /**
     * 进一步细化处理策略的Http状态码
     */
    @Keep
    public static class BizFocusServerCode {
        public static final int HTTP_FORBID_CLOUD = 410;    // 禁止使用云服务
        public static final int HTTP_INVALID_USER_TOKEN = 403;
        public static final int HTTP_CLIENT_NOT_LOGIN_IN = 100003;  // 客户端账号未登录
        public static final int HTTP_CLIENT_NOT_ACCEPT_CTA = 100004;  // 客户端未接受cta
        public static final int HTTP_CLIENT_CLOUD_SHUT_DOWN = 100005;  // 大云已关闭
        public static final int HTTP_DATA_COLD_STANDBY = 423;   // 数据冷备
        public static final int HTTP_REQUEST_TOO_FREQUENT = 429; // 请求过于频繁
        public static final int HTTP_SERVER_LIMIT_DURATION = 100001; /* 定时限流 */
        public static final int HTTP_METADATA_LIMIT_ERROR = 1001;    /* 元数据限制错误 */
        public static final int HTTP_METADATA_INNER_ERROR = 1002;    /* 通常表示内部错误 */
        public static final int HTTP_METADATA_MIGRATION_ERROR = 1003;    /* 元数据迁移中 */
        public static final int HTTP_IO_SAVE_FILE_ERROR = 9521;     // OOS服务端保存文件失败
        public static final int HTTP_IO_SERVER_ERROR = 9500;         // 数据服务失败
        public static final int HTTP_IO_SERVER_TIMEOUT = 9504;         // 数据服务超时
        public static final int HTTP_NO_CLOUD_SPACE = 9530;          // 大云空间不足
        public static final int HTTP_RECORD_FILE_UPLOAD_EXPIRED = 1108; // 记录文件上传已过期
        public static final int HTTP_RECORD_NEED_FETCH = 1202; // 记录需要先拉取

        private BizFocusServerCode() {

        }
    }
}
