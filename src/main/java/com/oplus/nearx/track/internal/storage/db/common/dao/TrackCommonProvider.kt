/*
 * Serves the cross-process side of the dao. call picks a private handler by method name; each
 * handler unpacks the Bundle, turns JSON into entities and calls the dao from
 * TrackCommonDbManager. Query results are packed back into a Bundle under "appConfig" or
 * "appIdsArray", while save handlers return null. The standard insert, delete, update, query and
 * getType overrides do nothing, so call is the only working entry point. getOrNull turns any
 * exception thrown by a handler into a null result.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.storage.db.TrackCommonDbManager
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.getLogger
import bundleutils.optLong
import bundleutils.optString

internal class TrackCommonProvider : BaseStorageProvider() {
    /**
     * Lazy, so TrackCommonDbManager.dao is first read when a call arrives, not when the provider
     * is created.
     */
    private val commonDao by lazy { TrackCommonDbManager.dao }


    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {

        return kotlin.runCatching {
            // Unknown method names give null; these names must match the strings the proxy sends.
            when (method) {
                "queryAppConfig" -> queryAppConfig(extras)
                "queryAppIds" -> queryAppIds()

                "saveAppConfig" -> saveAppConfig(extras)
                "saveAppIds" -> saveAppIds(extras)
                "saveCustomHead" -> saveCustomHead(extras)

                else -> null
            }
        }.getOrNull()
    }

    private fun queryAppConfig(extras: Bundle?): Bundle? {
        // Handlers that need extras return null when none were passed.
        if (extras == null) {
            return null
        }

        val appId: Long = extras.optLong("appId")
        getLogger().log(TAG, "queryAppConfig: appId=$appId")

        val config = commonDao.queryAppConfig(appId)
        // When no row matches, the handler returns no bundle and the proxy then returns null.
        if (config != null) {
            val appConfig = AppConfig.toJson(config)
            val result = appConfig.toString()
            getLogger().log(TAG, "queryAppConfig: result=$result")
            val bundle = Bundle()
            bundle.putString("appConfig", result)
            return bundle
        }

        return null
    }

    private fun queryAppIds(): Bundle? {
        // This may come from the dao's in-memory cache rather than the database.
        val list: Array<Long>? = commonDao.queryAppIds()
        if (list != null) {

            getLogger().log(TAG, "queryAppIds: result=$list")
            val bundle = Bundle()
            // Converted to a primitive LongArray because Bundle stores long arrays in that form;
            // the proxy converts the array back to Array<Long>.
            bundle.putLongArray("appIdsArray", list.toLongArray())
            return bundle
        }

        return null
    }

    private fun saveAppConfig(extras: Bundle?): Bundle? {
        if (extras == null) {
            return null
        }

        val appConfigJson = extras.optString("appConfig")
        // A missing string, or JSON that AppConfig.fromJson maps to null, is dropped without a
        // save.
        if (appConfigJson != null) {
            getLogger().log(TAG, "saveAppConfig: appConfigJson=$appConfigJson")
            val appConfig = AppConfig.fromJson(appConfigJson)
            if (appConfig != null) {
                commonDao.saveAppConfig(appConfig)
            }
        }
        // Saves produce no result for the caller.
        return null
    }

    private fun saveAppIds(extras: Bundle?): Bundle? {
        if (extras == null) {
            return null
        }

        val appIdsJson = extras.optString("appIds")
        if (appIdsJson != null) {
            getLogger().log(TAG, "saveAppIds: appIdsJson=$appIdsJson")
            val appIds = AppIds.fromJson(appIdsJson)
            if (appIds != null) {
                commonDao.saveAppIds(appIds)
            }
        }
        return null
    }

    private fun saveCustomHead(extras: Bundle?): Bundle? {
        if (extras == null) {
            return null
        }

        val appConfigJson = extras.optString("appConfig")
        if (appConfigJson != null) {
            getLogger().log(TAG, "saveCustomHead: appConfigJson=$appConfigJson")
            val appConfig = AppConfig.fromJson(appConfigJson)
            if (appConfig != null) {
                commonDao.saveCustomHead(appConfig)
            }
        }
        return null
    }

    /**
     * These overrides are no-ops that return null or 0, so data goes only through call.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    companion object {
        private const val TAG = "TrackCommonProvider"

    }
}
