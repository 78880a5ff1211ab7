package com.coloros.calendar.foundation.utillib.constants

/**
 * Server answers after which a cloud sync step may be tried again.
 */
object RetryErrorCodes {

    /** The server was busy or a gateway failed: internal error, bad gateway, unavailable, timeout. */
    @JvmField
    val CAN_RETRY_SERVER_ERROR_CODE = setOf(500, 502, 503, 504)
}
