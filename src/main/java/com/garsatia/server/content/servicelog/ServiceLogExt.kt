package com.garsatia.server.content.servicelog

import android.net.Uri
import log.Logger2

/**
 * The content service's logs, called on their tag ("Tag".info("message")). They go to the app's
 * logger while the UMS log switch ([logSwitchStatus]) is on; LogUtils reads that switch.
 */

/** The UMS decision provider, which answers "getLogSwitchStatus". */
internal val umsUri: Uri? = Uri.parse("content://com.oplus.garsatia.ums.decision")

/** Whether the content service logs; on until UMS says otherwise. */
@Volatile
internal var logSwitchStatus = true

@Volatile
private var logsEnabled = true

/** Makes the logs follow [logSwitchStatus]. */
internal fun applyLogSwitchStatus() {
    logsEnabled = logSwitchStatus
}

fun String.debug(message: String) {
    if (logsEnabled) Logger2.debug(this, message)
}

fun String.info(message: String) {
    if (logsEnabled) Logger2.info(this, message)
}

fun String.log(message: String) {
    if (logsEnabled) Logger2.info(this, message)
}

fun String.error(message: String) {
    if (logsEnabled) Logger2.error(this, message)
}

fun String.errorWithThrowable(message: String, throwable: Throwable?) {
    if (logsEnabled) Logger2.error(this, message, throwable)
}
