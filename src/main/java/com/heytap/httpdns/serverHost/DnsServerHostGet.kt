/*
 * Builds DNS server endpoint addresses and answers host-list, last-host and retry-IP lookups
 * through callbacks. The Builder fills one HostCallbacks object and hands it to the built
 * instance, which reads the callbacks on every call. Any callback left unset yields an empty
 * string or an empty list. resolveHost turns a ServerHostInfo into a URL plus a host name, and it
 * changes the entry's port when the host is an IP address.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.util.DefaultValueUtil
import com.heytap.common.util.HostUtil
import com.heytap.httpdns.env.EnvConfig
import com.heytap.nearx.taphttp.core.HeyCenter
import parser.HostParser

class DnsServerHostGet private constructor(
    private val env: EnvConfig,
    private val hostsGet: HostCallbacks
) {
    // Its getter gets another JVM name: getPresetHost() below already takes that one.
    @get:JvmName("presetHostValue")
    private val presetHost by lazy {
        ServerHostDefaults.presetHost(env)
    }

    fun resolveHost(hostInfo: ServerHostInfo?): Pair<String, String>? {
        // A null hostInfo, a null host and an empty host all give length 0, so each returns null.
        if (DefaultValueUtil.orZero(hostInfo?.host?.length) == 0) {
            return null
        }

        // The inner `return` leaves resolveHost itself, and `run` writes the chosen port back
        // into the caller's hostInfo.
        return hostInfo!!.run {
            return if (HostUtil.isIpAddress(host)) {
                // Port and address come from the preset host of this entry
                val dnsResolved = HeyCenter.getService(HostParser::class.java)?.parse(presetHost)
                val resolvedPort = dnsResolved?.getPort() ?: 0
                // A parsed port replaces the entry's port only when it is positive; otherwise the
                // entry keeps its own port.
                if (resolvedPort > 0) {
                    port = resolvedPort
                }

                if(port==0){
                    // With scheme "https" and port 0 the port becomes 443; any other scheme,
                    // "http" included, gets 80.
                    port=if("https" == scheme) 443 else 80
                }

                Pair("${scheme}://${host}:${port}", DefaultValueUtil.orEmpty(dnsResolved?.getHost()))
            } else {
                // Non-IP hosts leave the port out of the URL and leave hostInfo's port unchanged.
                Pair("${scheme}://${host}", "")
            }
        }
    }

    fun getEnv() = env

    fun getPresetHost() = presetHost

    fun getHostList(): List<ServerHostInfo> {
        return hostsGet.hostListCall?.invoke(getPresetHost()) ?: ArrayList<ServerHostInfo>()
    }

    fun getLastHost(): String {
        // The env flag picks which last-host callback runs.
        return if (env.usePrimaryHost()) {
            DefaultValueUtil.orEmpty(hostsGet.primaryLastHost?.invoke())
        } else {
            DefaultValueUtil.orEmpty(hostsGet.secondaryLastHost?.invoke())
        }
    }

    fun getRetryIpList(): List<String> {
        return hostsGet.retryIpList?.invoke() ?: ArrayList<String>()
    }

    class HostCallbacks {
        var primaryLastHost: (() -> String)? = null
        var secondaryLastHost: (() -> String)? = null
        var hostListCall: ((String) -> List<ServerHostInfo>)? = null
        var retryIpList: (() -> List<String>)? = null
    }

    class Builder(private val env: EnvConfig) {

        /**
         * build() passes this same object on, so Builder calls made after build() still change the
         * built instance.
         */
        private val callbacks = HostCallbacks()

        fun primaryLastHost(lastHost: () -> String): Builder {
            callbacks.primaryLastHost = lastHost
            return this
        }

        fun secondaryLastHost(lastHost: () -> String): Builder {
            callbacks.secondaryLastHost = lastHost
            return this
        }

        fun hostListCall(hostListCall: (String) -> List<ServerHostInfo>): Builder {
            callbacks.hostListCall = hostListCall
            return this
        }

        fun retryIpList(retryIpList: () -> List<String>): Builder {
            callbacks.retryIpList = retryIpList
            return this
        }

        fun build(): DnsServerHostGet {
            return DnsServerHostGet(env, callbacks)
        }
    }

    companion object {
        fun dnsServerHost(env: EnvConfig, serverHostManager: ServerHostManager?): DnsServerHostGet {
            // No retry callback is set here, so getRetryIpList returns an empty list, and a null
            // manager gives an empty host list.
            return Builder(env)
                .hostListCall({ host -> serverHostManager?.getServerHostList(host) ?: emptyList() })
                .secondaryLastHost({ ServerHostDefaults.presetHost(env) })
                .primaryLastHost({ ServerHostDefaults.presetHost(env) })
                .build()
        }

        fun extDnsServerHost(env: EnvConfig): DnsServerHostGet {
            // The host list is always empty in this variant.
            return Builder(env)
                .hostListCall({ emptyList() })
                .secondaryLastHost({ ServerHostDefaults.extSecondaryHost(env) })
                .primaryLastHost({ ServerHostDefaults.extPrimaryHost() })
                .retryIpList({ ServerHostDefaults.extRetryIpList(env) })
                .build()
        }
    }
}
