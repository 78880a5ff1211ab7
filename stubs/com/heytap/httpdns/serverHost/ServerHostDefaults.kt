// Stand-in for the HTTP DNS SDK's preset DNS servers (com.heytap.httpdns.serverHost): the setting
// "httpdns.host" points them at this machine, and "httpdns.retry.ips" lists addresses to retry on.
package com.heytap.httpdns.serverHost

import com.heytap.httpdns.env.EnvConfig

object ServerHostDefaults {
    private fun host() = System.getProperty("httpdns.host", "http://localhost")

    fun presetHost(env: EnvConfig): String = host()

    fun extPrimaryHost(): String = host()

    fun extSecondaryHost(env: EnvConfig): String = host()

    fun extRetryIpList(env: EnvConfig): List<String> =
        System.getProperty("httpdns.retry.ips", "").split(',').filter { it.isNotBlank() }
}
