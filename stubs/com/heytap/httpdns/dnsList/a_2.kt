// Stand-in for the HTTP DNS SDK's lookup key (com.heytap.httpdns.dnsList), under the short name that
// app.dns.DnsRequest names: the host to look up.
package com.heytap.httpdns.dnsList

data class a_2(val host: String)
