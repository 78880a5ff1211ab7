// Stand-in for the network SDK's IpInfo (okhttp3.httpdns, in its OkHttp fork): one address that the DNS
// lookup found for a host, with the addresses it resolves to.
package okhttp3.httpdns

import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

data class IpInfo(
    val host: String,
    val dnsType: Int,
    val ttl: Long,
    val carrier: String,
    val ip: String,
    val port: Int,
    val weight: Int,
    val dnUnitSet: String,
    val failCount: Int,
    val failTime: Long,
    val failMsg: String?,
    val expire: Long
) {
    var inetAddressList: CopyOnWriteArrayList<InetAddress>? = null
    var inetAddress: InetAddress? = null
}
