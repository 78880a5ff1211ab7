/*
 * Implements the same dao interface by forwarding each call to the content provider at
 * CommonProviderUri.contentUri through ContentResolver.call. The method name strings must match
 * those the provider dispatches on. Entities travel as JSON strings inside a Bundle, and app ids
 * come back as a long array. Every call is wrapped in runCatching, so a failure is logged and
 * swallowed. Saves then simply return, and queries return null.
 */
package com.oplus.nearx.track.internal.storage.db.common.dao

import android.content.Context
import android.os.Bundle
import app.provider.TrackCommonProvider as CommonProviderUri
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds
import com.oplus.nearx.track.internal.utils.getLogger
import bundleutils.optLongArray
import bundleutils.optString

internal class TrackCommonDaoRemoteProxy(private val context: Context) : TrackCommonDao {

    private companion object {
        private const val TAG = "TrackCommonDaoRemoteProxy"
    }

    override fun saveAppIds(appIds: AppIds) {
        kotlin.runCatching {
            context.contentResolver.call(
                CommonProviderUri.contentUri,
                "saveAppIds",
                null,
                Bundle().apply {
                    // The key "appIds" must match the key the provider reads in its saveAppIds
                    // handler.
                    putString("appIds", AppIds.toJson(appIds).toString())
                }
            )
        }.onFailure {
            getLogger().log(TAG, "saveAppIds: error=$it")
        }
    }

    override fun queryAppIds(): Array<Long>? {
        kotlin.runCatching {
            // The return inside runCatching leaves queryAppIds directly; a null bundle or a
            // missing array yields null through the safe calls.
            return context.contentResolver.call(
                CommonProviderUri.contentUri,
                "queryAppIds",
                null,
                null
            )?.optLongArray("appIdsArray")?.toTypedArray()
        }.onFailure {
            getLogger().log(TAG, "queryAppIds: error=$it")
        }

        // Reached only when the call above threw.
        return null
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        kotlin.runCatching {
            context.contentResolver.call(
                CommonProviderUri.contentUri,
                "saveAppConfig",
                null,
                Bundle().apply {
                    putString("appConfig", AppConfig.toJson(appConfig).toString())
                }
            )
        }.onFailure {
            getLogger().log(TAG, "saveAppConfig: error=$it")
        }
    }

    override fun saveCustomHead(appConfig: AppConfig) {
        kotlin.runCatching {
            context.contentResolver.call(
                CommonProviderUri.contentUri,
                "saveCustomHead",
                null,
                Bundle().apply {
                    // Uses the same "appConfig" key as saveAppConfig; the provider tells the two
                    // apart only by method name.
                    putString("appConfig", AppConfig.toJson(appConfig).toString())
                }
            )
        }.onFailure {
            getLogger().log(TAG, "saveCustomHead: error=$it")
        }
    }

    override fun queryAppConfig(appId: Long): AppConfig? {
        kotlin.runCatching {
            val result: Bundle? = context.contentResolver.call(
                CommonProviderUri.contentUri,
                "queryAppConfig",
                null,
                Bundle().apply {
                    // Sent as a long under "appId", the key the provider reads back.
                    putLong("appId", appId)
                }
            )

            // A null bundle or a missing "appConfig" string falls through to the null return
            // below.
            if (result != null) {
                val appConfigJson = result.optString("appConfig")
                if (appConfigJson != null) {
                    return AppConfig.fromJson(appConfigJson)
                }
            }
        }.onFailure {
            getLogger().log(TAG, "queryAppConfig: error=$it")
        }

        // Reached when no config came back or when the call threw.
        return null
    }
}
