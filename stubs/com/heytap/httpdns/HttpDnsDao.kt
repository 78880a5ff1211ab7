// Stand-in for the HTTP DNS SDK's HttpDnsDao (com.heytap.httpdns): the store of a process's DNS records, made
// by its factory a. The records' database is not rebuilt (the engine resolves nothing): it keeps what it is given.
package com.heytap.httpdns

import android.content.Context
import app.datacache.CloudLogger

class HttpDnsDao private constructor(
    val context: Context,
    val logger: CloudLogger,
    val processName: String,
    val suffix: String
) {
    companion object {
        fun a(context: Context, logger: CloudLogger, processName: String, suffix: String): HttpDnsDao =
            HttpDnsDao(context, logger, processName, suffix)
    }
}
