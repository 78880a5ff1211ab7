// Stands in for the maker's HTTP DNS SDK's HttpDnsConfig (com.heytap.httpdns.env): the DNS settings that
// TapHttpControl hands to the network SDK by reflection. The SDK itself is not in this build.
package com.heytap.httpdns.env;

public class HttpDnsConfig {
}
