/*
 * Per-request network settings: target host, timeouts, retry limits and counters, switches for DNS
 * and HTTP retry, and filtering configs.
 */
package app.dns

import com.heytap.common.bean.BoolConfig
import com.heytap.trace.TraceLevel

/**
 * Only targetIp is a constructor property, so the data-class equals, hashCode, copy and toString
 * consider targetIp alone and ignore every other field.
 */
data class RequestAttachInfo(
    var targetIp: String = ""    /*指定网络请求Host*/
) {
    /*超时时间*/
    var connectTimeout: Int = 0
    var readTimeout: Int = 0
    var writeTimeout: Int = 0

    /*最大容忍网络异常次数*/
    var maxRetry: Int = 0

    /**
     * These holders are vals, so the object itself stays fixed but its retry fields can still
     * change; a data-class copy shares the same holder instances.
     */
    val httpRetry: HttpRetryCounter = HttpRetryCounter(0) /*http重试次数*/
    val dnsRetry: DnsRetryCounter =  DnsRetryCounter(0) /*dns重试次数*/

    val retryState: RetryState = RetryState(0)  /*重试状态*/
    val retryFlag: RetryFlag = RetryFlag()   /*是否需要重试*/

    var dnsEnabled: Boolean = true     /*当前Request是否开启dns解析*/
    var isHttpEnabled: Boolean = true   /*当前Request是否开启http重试*/

    var traceLevel: TraceLevel = TraceLevel.DEFAULT   /*打印级别*/
    var httpConfig: BoolConfig = BoolConfig.NONE     /*接口过滤*/
    var dnsConfig: BoolConfig = BoolConfig.NONE      /*DNS请求过滤*/
    var ipConfig: BoolConfig = BoolConfig.NONE
}
