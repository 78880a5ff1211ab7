// Stands in for the maker's HTTP DNS SDK's ApiEnv (com.heytap.httpdns.env): the server environment that the
// network SDK is built for. The SDK itself is not in this build.
package com.heytap.httpdns.env;

public enum ApiEnv {
    RELEASE, TEST, DEV
}
