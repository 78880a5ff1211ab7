package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

/**
 * The statistics settings common to every app id, as the global cloud config carries them: the
 * backup upload hosts of business and technical events and of the completeness report.
 */
data class GlobalConfigEntity(
    val bizBackupDomain: String = "",
    val techBackupDomain: String = "",
    val balanceBackupDomain: String = ""
)
