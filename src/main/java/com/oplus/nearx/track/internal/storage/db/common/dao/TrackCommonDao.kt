package com.oplus.nearx.track.internal.storage.db.common.dao

import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds

/**
 * The app ids and per-app settings shared by every app id of the SDK: read and written in the
 * main process's database, or through TrackCommonProvider from other processes.
 */
internal interface TrackCommonDao {

    fun saveAppIds(appIds: AppIds)

    fun queryAppIds(): Array<Long>?

    fun saveAppConfig(appConfig: AppConfig)

    fun saveCustomHead(appConfig: AppConfig)

    fun queryAppConfig(appId: Long): AppConfig?
}
