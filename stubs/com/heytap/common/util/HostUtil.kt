// Stand-in for the vendor's common utility library (com.heytap.common.util): whether a host is written as an
// IPv4 or IPv6 address.
package com.heytap.common.util

object HostUtil {
    private val ipv4 = Regex("""\d{1,3}(\.\d{1,3}){3}""")

    fun isIpAddress(host: String?): Boolean =
        !host.isNullOrEmpty() && (ipv4.matches(host) || host.removeSurrounding("[", "]").contains(':'))
}
