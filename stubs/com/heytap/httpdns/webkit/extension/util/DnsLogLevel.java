// Stands in for the maker's HTTP DNS SDK's public DnsLogLevel (com.heytap.httpdns.webkit.extension.util):
// the lowest level of the SDK's messages that a host app wants.
package com.heytap.httpdns.webkit.extension.util;

public enum DnsLogLevel {
    LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR, LEVEL_NONE
}
