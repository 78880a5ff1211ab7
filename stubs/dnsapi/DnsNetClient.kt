// Stands in for the maker's HTTP DNS SDK's public network client interface (its package dnsapi): a host
// app hands one in to send the SDK's requests over its own HTTP stack.
package dnsapi

interface DnsNetClient {
    fun execute(request: DnsRequest): DnsResponse
}
