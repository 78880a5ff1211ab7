package com.oplus.nearx.track.internal.remoteconfig

/**
 * The statistics settings common to every app id, which come with the global cloud config: the
 * backup upload hosts for business and technical events. No config server is reached here, so
 * there are none, and an upload without a host only logs an error.
 */
object RemoteGlobalConfigManager {

    fun getBizBackupHost(): String = ""

    fun getTechBackupHost(): String = ""

    /** The backup host of the completeness report. */
    fun getBackUploadHost(): String = ""
}
