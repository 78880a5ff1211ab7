/*
 * Maps a data type to upload hosts: BIZ and TECH each get a primary value from the given
 * RemoteConfig and a backup from RemoteGlobalConfigManager.
 */
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfig
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager

object UploadHostSelector {

    /**
     * Any other data type gets an empty string, which callers test with isNullOrBlank.
     */
    fun getGlobalHost(dataType: Int): String {
        return when {
            dataType == DataType.BIZ.value() -> {
                RemoteGlobalConfigManager.getBizBackupHost()
            }
            dataType == DataType.TECH.value() -> {
                RemoteGlobalConfigManager.getTechBackupHost()
            }
            else -> ""
        }
    }

    fun getHost(dataType: Int, remoteConfigManager: RemoteConfig): String {
        return when {
            dataType == DataType.BIZ.value() -> remoteConfigManager.getConfigId()
            dataType == DataType.TECH.value() -> remoteConfigManager.getChannel()
            else -> ""
        }
    }
}
