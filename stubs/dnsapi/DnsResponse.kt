// Stands in for the maker's HTTP DNS SDK's public response (its package dnsapi): what a host app's network
// client answers, turned back into the SDK's response.
package dnsapi

import com.heytap.nearx.net.HttpResponse

class DnsResponse(val code: Int, val message: String, val headers: Map<String, String>, val body: ByteArray?) {
    fun toResponse(): HttpResponse = HttpResponse(code, message, headers, { body }, { body?.size?.toLong() }, null)
}
