// Stand-in for the HTTP DNS SDK's lookup key (com.heytap.httpdns.dnsList), which
// app.dns.DnsRequest holds as its dnsIndex: the host to look up.
package com.heytap.httpdns.dnsList

data class DnsIndex(val host: String)
