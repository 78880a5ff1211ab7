/*
 * Chooses between the platform calendar provider (CalendarContract) and CalendarContractOPlus, and
 * hands out Uris for insert, query and update on that basis. isCalendarProviderMergeVerison is the
 * gate. Because isExpVersion returns true, the gate returns true before the metadata check is
 * reached, and the insert Uri is always CalendarContract.Calendars.CONTENT_URI. Query and update
 * Uris on the merged path also need the all-data-migrated preference.
 */
package com.coloros.calendar.foundation.databasedaolib.helper

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract
import app.util.VersionUtil
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import kotlin.jvm.JvmStatic
import log.Logger2

/**
 * 该类用于提供merge相关api
 */
object DataBaseMergeUtil {
    private const val TAG = "DataBaseMergeUtil"
    private const val FLAVOR_REGION = "export"
    private const val MERGE_VERSION = "mergeVersion"
    /**
     * Cached result of the provider metadata check; null means it has not been computed yet.
     */
    private var isMergeVersion: Boolean? = null
    /**
     * Volatile so a write on one thread is seen by reads on other threads.
     */
    @Volatile
    var isMigrating = false

    /**
     * 获取用于insert的contentUri
     * @param context context
     * @return 数据插入需要的Uri
     */
    @JvmStatic
    fun getMergeInsertContentUri(context: Context): Uri {
        return if (isCalendarProviderMergeVerison(context)) {
            CalendarContract.Calendars.CONTENT_URI
        } else {
            CalendarContractOPlus.CONTENT_URI
        }
    }

    /**
     * 获取用于获取查询的contentUri
     * @param context context
     * @return 数据库查询需要的Uri
     */
    @JvmStatic
    fun getMergeQueryContentUri(context: Context): Any? {
        // On the merged path a Uri is returned only after all data has migrated; otherwise null
        // comes back, so callers must handle null.
        if (isCalendarProviderMergeVerison(context)) {
            if (CalendarPreferences.instance.hasAllDataMigrateSuccessed) {
                return CalendarContract.Calendars.CONTENT_URI
            }
        } else {
            return CalendarContractOPlus.CONTENT_URI
        }
        return null
    }

    /**
     * 获取用于数据更新的contentUri
     * @param context context
     * @return 数据更新需要的Uri
     */
    @JvmStatic
    fun getMergeUpdateContentUri(context: Context): Uri? {
        if (isCalendarProviderMergeVerison(context)) {
            if (CalendarPreferences.instance.hasAllDataMigrateSuccessed) {
                return CalendarContract.Calendars.CONTENT_URI
            }
        } else {
            return CalendarContractOPlus.CONTENT_URI
        }
        return null
    }

    @JvmStatic
    fun isCalendarProviderMergeVerison(context: Context?): Boolean {
        if (isExpVersion()) {
            return true
        }

        // The first call with a context reads the boolean "mergeVersion" from the
        // com.android.providers.calendar package metadata and caches it. A null context returns
        // false without caching, so a later call that has a context still performs the check.
        val mergeVersion = this.isMergeVersion
        if (mergeVersion == null) {
            if (context == null) {
                Logger2.warn(TAG, "isCalendarProviderMergeVerison, context is null")
                return false
            }
            Result.runCatching {
                // If the package is missing or its metaData is null, the thrown exception lands in
                // onFailure and the cached value becomes false.
                context.packageManager.getApplicationInfo("com.android.providers.calendar", PackageManager.GET_META_DATA).run {
                    metaData.getBoolean(MERGE_VERSION).let {
                        Logger2.info(TAG, "isCalendarProviderMergeVerison:$it")
                        isMergeVersion = it
                    }
                }
            }.onFailure { throwable ->
                Logger2.warn(TAG, "throwable = ${throwable.message}")
                isMergeVersion = false
            }
            // Runs after the metadata check and can turn a cached true into false when the OS
            // version is not supported.
            Result.runCatching {
                if (!VersionUtil.isOsVersionSupported()) {
                    isMergeVersion = false
                }
            }.onFailure { throwable ->
                Logger2.info(TAG, "getOplusOSVERSION Exception msg:${throwable.message}")
            }
        }

        return isMergeVersion ?: false
    }

    @JvmStatic
    fun isExpVersion(): Boolean {
        return true
    }

    /**
     * data merge 工程到当前OS版本是否需要禁用
     * @return true, 需要禁用Merge版本，false，不禁用Merge版本
     */
    @JvmStatic
    fun osVersionIsNeedMerge(): Boolean {
        // Mirrors the check above: an unsupported OS gives true, which per the doc comment means
        // the merge version is disabled.
        return !VersionUtil.isOsVersionSupported()
    }
}
