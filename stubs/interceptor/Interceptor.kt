// Stand-in for the network SDK's Interceptor (its flat package "interceptor"): one step of the host lookup
// chain, which hands the tree's app.dns.DnsRequest on and gets the lookup's response back.
package interceptor

import app.dns.DnsRequest
import dns.DnsResponse

interface Interceptor {
    fun intercept(chain: Chain): DnsResponse

    interface Chain {
        fun request(): DnsRequest

        fun proceed(request: DnsRequest): DnsResponse
    }
}
