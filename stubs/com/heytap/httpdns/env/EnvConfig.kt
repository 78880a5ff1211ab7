// Stand-in for the HTTP DNS SDK's EnvConfig (com.heytap.httpdns.env): the server environment and region the
// DNS servers are picked for; the release environment uses the primary hosts.
package com.heytap.httpdns.env

class EnvConfig(val apiEnv: ApiEnv, val region: String) {
    fun usePrimaryHost(): Boolean = apiEnv == ApiEnv.RELEASE
}
