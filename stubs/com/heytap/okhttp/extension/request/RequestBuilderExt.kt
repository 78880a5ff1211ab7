// Stand-in for the network SDK's OkHttp fork (its Request.Builder's domain and ip): the host a request is
// for, sent as its Host header, and the address it is pinned to, kept on the request for RequestUtil.
package com.heytap.okhttp.extension.request

import com.heytap.okhttp.extension.util.TargetIp
import okhttp3.Request

fun Request.Builder.domain(host: String?): Request.Builder =
    if (host.isNullOrEmpty()) this else header("Host", host)

fun Request.Builder.ip(ip: String?): Request.Builder =
    if (ip.isNullOrEmpty()) this else tag(TargetIp::class.java, TargetIp(ip))
