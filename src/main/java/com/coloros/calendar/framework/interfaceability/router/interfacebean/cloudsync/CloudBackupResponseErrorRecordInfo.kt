/*
 * Kept data holder for a system version and user ID, both defaulting to zero.
 */
package com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync

import androidx.annotation.Keep

@Keep
data class CloudBackupResponseErrorRecordInfo(
        val sysVersion: Long = 0,
        var sysUserId: Long = 0
)
