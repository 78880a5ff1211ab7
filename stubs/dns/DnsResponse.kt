// Stand-in for the network SDK's DnsResponse (its flat package "dns"): the result code of a host lookup, the
// addresses found and the strategy they were filtered by.
package dns

import okhttp3.httpdns.IpInfo
import strategy.IpStrategy

class DnsResponse(val code: Int, val ipList: MutableList<IpInfo>, val strategy: IpStrategy?) {

    fun newBuilder() = Builder(this)

    class Builder(response: DnsResponse) {
        private var code = response.code
        private var ipList = response.ipList
        private var strategy = response.strategy

        fun code(code: Int) = apply { this.code = code }

        fun ipList(ipList: MutableList<IpInfo>) = apply { this.ipList = ipList }

        fun strategy(strategy: IpStrategy?) = apply { this.strategy = strategy }

        fun build() = DnsResponse(code, ipList, strategy)
    }
}
