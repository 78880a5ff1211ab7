/*
 * Pairs a DNS server address with a timing recorder for its requests.
 */
package app.dns

import java.net.InetSocketAddress

/**
 * 记录DNS服务器信息
 */
class DnsServerInfo {
    var requestQueue: TimingRecorder = TimingRecorder()
    var address: InetSocketAddress? = null

    /**
     * The copy gets its own recorder instance filled through copyFrom, while the address reference
     * is shared.
     */
    fun copy(): DnsServerInfo {
        val copy = DnsServerInfo()
        copy.requestQueue.copyFrom(requestQueue)
        copy.address = address
        return copy
    }

    fun addAllRequests(requests: TimingRecorder) {
        requestQueue.copyFrom(requests)
    }
}
