package com.oplus.nearx.track.internal.common

/**
 * The bounds that a cloud config's upload settings are held to, and their defaults. Times are in
 * milliseconds.
 */
object TrackLimits {
    const val DEFAULT_UPLOAD_INTERVAL_COUNT = 30
    const val DEFAULT_UPLOAD_INTERVAL_TIME = 5 * 60 * 1000L
    const val DEFAULT_BALANCE_INTERVAL_TIME = 60 * 60 * 1000L

    private const val MINUTE = 60 * 1000L
    private const val DAY = 24 * 60 * MINUTE

    fun minUploadIntervalCount() = 1
    fun maxUploadIntervalCount() = 100
    fun minUploadIntervalTime() = MINUTE
    fun maxUploadIntervalTime() = DAY
    fun minHashTime() = 0L
    fun maxHashTime() = DAY
    fun minHashUploadIntervalCount() = 1
    fun maxHashUploadIntervalCount() = 100
    fun minBalanceIntervalTime() = MINUTE
    fun maxBalanceIntervalTime() = DAY
    fun minBalanceFlushIntervalTime() = MINUTE
    fun maxBalanceFlushIntervalTime() = DAY
}
