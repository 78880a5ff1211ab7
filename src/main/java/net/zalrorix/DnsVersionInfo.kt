/*
 * Supplies the fixed version string that HttpDnsBuilder registers and sends in every request
 * header.
 */
package net.zalrorix

/**
 * dns version
 */
object DnsVersionInfo {

    fun getVersion(): String {
        return "dns/4.9.3.6"
    }
}
