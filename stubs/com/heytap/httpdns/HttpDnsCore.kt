// Stand-in for the HTTP DNS SDK's engine HttpDnsCore (com.heytap.httpdns), which is not rebuilt: it keeps what
// HttpDnsBuilder gives it and resolves nothing (no DNS server is reached).
package com.heytap.httpdns

import android.content.SharedPreferences
import com.heytap.httpdns.env.EnvConfig
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.core.HeyCenter
import service.HttpDnsService

class HttpDnsCore(
    val heyCenter: HeyCenter,
    val envConfig: EnvConfig,
    val httpDnsConfig: HttpDnsConfig,
    val allnetConfig: com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig,
    val dao: HttpDnsDao,
    val sharedPreferences: SharedPreferences,
    val extra1: Any?,
    val extra2: Any?
) : HttpDnsService {

    /** The engine's optional start step: nothing to start in this stand-in. */
    fun r() {
    }
}
