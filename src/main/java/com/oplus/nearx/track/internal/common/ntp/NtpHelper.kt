package com.oplus.nearx.track.internal.common.ntp

/**
 * The time that statistics stamp and compare, and which clock gave it. No time server is reached
 * here: the time is the device clock's ([TIME_TYPE_LOCAL]).
 */
object NtpHelper {

    const val TIME_TYPE_LOCAL = 1

    fun getNtpTime(callback: (nowMilli: Long, timeType: Int) -> Unit) {
        callback(System.currentTimeMillis(), TIME_TYPE_LOCAL)
    }
}
