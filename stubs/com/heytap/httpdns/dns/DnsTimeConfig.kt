// Stand-in for the HTTP DNS SDK's DnsTimeConfig (com.heytap.httpdns.dns): the DNS lookups' timeouts.
package com.heytap.httpdns.dns

class DnsTimeConfig
