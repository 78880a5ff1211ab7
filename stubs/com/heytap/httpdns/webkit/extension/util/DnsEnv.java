// Stands in for the maker's HTTP DNS SDK's public DnsEnv (com.heytap.httpdns.webkit.extension.util): the
// server environment that a host app asks the SDK for. The SDK itself is not in this build.
package com.heytap.httpdns.webkit.extension.util;

public enum DnsEnv {
    RELEASE, TEST, DEV
}
