// Stands in for the maker's HTTP DNS SDK's public request (its package dnsapi): the SDK's request as a
// host app's network client gets it.
package dnsapi

import com.heytap.nearx.net.HttpRequest

class DnsRequest(val request: HttpRequest)
