package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import com.oplus.nearx.track.internal.common.TrackLimits

/**
 * One app's upload settings from the cloud config; the defaults hold until a config arrives. Times
 * are in milliseconds.
 */
data class AppConfigEntity(
    var uploadIntervalCount: Int = TrackLimits.DEFAULT_UPLOAD_INTERVAL_COUNT,
    var uploadIntervalTime: Long = TrackLimits.DEFAULT_UPLOAD_INTERVAL_TIME,
    var hashTimeFrom: Long = TrackLimits.minHashTime(),
    var hashTimeUntil: Long = TrackLimits.maxHashTime(),
    var hashUploadIntervalCount: Int = TrackLimits.DEFAULT_UPLOAD_INTERVAL_COUNT,
    var balanceIntervalTime: Long = TrackLimits.DEFAULT_BALANCE_INTERVAL_TIME,
    var balanceFlushIntervalTime: Long = TrackLimits.DEFAULT_BALANCE_INTERVAL_TIME,
    /** The test devices' ids (JSON), checked against this device outside test mode. */
    var testDeviceList: String = "",
    var enableHLog: Boolean = false,
    var disableNetConnectedFlush: Boolean = false,
    var enableFlush: Boolean = false,
    /** Whether the completeness (balance) report is kept. */
    var balanceSwitch: Boolean = false,
    /** The head fields that a completeness report carries. */
    var balanceHeadSwitch: Long = 0L
)
