// Stand-in for the network SDK's OkHttp extension helpers (com.heytap.okhttp.extension.util): the SDK's
// headers to OkHttp's and back, and the address a request was pinned to.
package com.heytap.okhttp.extension.util

import okhttp3.Headers
import okhttp3.Request

object RequestUtil {
    fun resolveIp(request: Request): String? = request.tag(TargetIp::class.java)?.ip
}

/** The address a request is sent to, set by the OkHttp fork's Request.Builder.ip. */
class TargetIp(val ip: String)

fun Map<String, String>.toHeaders(): Headers =
    Headers.Builder().also { builder -> forEach { (name, value) -> builder.add(name, value) } }.build()

fun Headers.fromHeaders(): Map<String, String> = names().associateWith { get(it) ?: "" }
