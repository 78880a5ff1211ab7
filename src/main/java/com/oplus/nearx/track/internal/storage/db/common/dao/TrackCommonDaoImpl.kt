/*
 * Stores per-app id records and app config rows in a TapDatabase, keyed by app_id, where each save
 * updates a matching row or else inserts a new one. Every database access runs under one lock
 * object, so the existence check and the write that follows it happen together. App ids saved here
 * are also kept in an in-memory set. Once any id has been saved through this instance, queryAppIds
 * answers from that set and does not read the database.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.ContentValues
import app.dbquery.QueryParams
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import java.util.concurrent.CopyOnWriteArraySet

internal class TrackCommonDaoImpl(private val database: TapDatabase) : TrackCommonDao {
    /**
     * Shared by every read and write below, so a check-then-write on one app_id cannot interleave
     * with another call on this instance.
     */
    private val lock = Any()

    // App ids saved through this instance; queryAppIds answers from here when it is not empty
    private val appIdsCache by lazy { CopyOnWriteArraySet<Long>() }

    /**
     * For an existing app_id only update_time is refreshed and the other fields of appIds are not
     * written; for a new one both timestamps are set before insert. Example: saving app id 5 twice
     * keeps create_time from the first call and update_time from the second.
     */
    override fun saveAppIds(appIds: AppIds) {
        synchronized(lock) {
            val query = QueryParams(selection = "app_id=${appIds.appId}")
            if (database.query(query, AppIds::class.java) != null) {
                val values = ContentValues()
                values.put("update_time", System.currentTimeMillis())
                database.update(
                    values,
                    "app_id=${appIds.appId}",
                    AppIds::class.java
                )
            } else {
                appIds.apply {
                    createTime = System.currentTimeMillis()
                    updateTime = createTime
                }
                database.insert(
                    listOf(appIds),
                    ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                )
            }
            // Added in both branches, so the cache holds every id saved here, whether it was new
            // or already stored.
            appIdsCache.add(appIds.appId)
        }
    }

    override fun queryAppIds(): Array<Long>? {
        // A cache hit skips both the lock and the database, so it returns only ids saved through
        // this instance.
        if (appIdsCache.isNotEmpty()) {
            return appIdsCache.toTypedArray()
        }

        synchronized(lock) {
            val query = QueryParams()
            val list = database.query(query, AppIds::class.java)
            // Empty QueryParams reads every row; a null query result gives null.
            return list?.map { it.appId }?.toTypedArray()
        }
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        synchronized(lock) {
            val query = QueryParams(selection = "app_id=${appConfig.appId}")
            if (database.query(query, AppConfig::class.java) != null) {
                val values = ContentValues()
                // A blank customHead leaves the stored custom_head unchanged, while channel is
                // overwritten on every update.
                if (!appConfig.customHead.isBlank())
                    values.put("custom_head", appConfig.customHead)
                values.put("channel", appConfig.channel)
                database.update(
                    values,
                    "app_id=${appConfig.appId}",
                    AppConfig::class.java
                )
            } else {
                // With ignore-on-conflict, a conflicting row is kept as it is rather than
                // replaced.
                database.insert(
                    listOf(appConfig),
                    ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                )
            }
        }
    }

    override fun saveCustomHead(appConfig: AppConfig) {
        synchronized(lock) {
            val query = QueryParams(selection = "app_id=${appConfig.appId}")
            if (database.query(query, AppConfig::class.java) != null) {
                val values = ContentValues()
                // Unlike saveAppConfig, this writes custom_head even when it is blank and leaves
                // channel untouched.
                values.put("custom_head", appConfig.customHead)
                database.update(
                    values,
                    "app_id=${appConfig.appId}",
                    AppConfig::class.java
                )
            } else {
                database.insert(
                    listOf(appConfig),
                    ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                )
            }
        }
    }

    override fun queryAppConfig(appId: Long): AppConfig? {
        synchronized(lock) {
            val query = QueryParams(selection = "app_id=$appId")
            val list = database.query(query, AppConfig::class.java)
            // Takes the first matching row; a null or empty result gives null.
            return if (list != null && list.isNotEmpty()) list[0] else null
        }
    }

    companion object
}
