package com.garsatia.server.content.decision

import android.net.Uri
import com.garsatia.server.content.recommendlist.ServiceInfo
import com.garsatia.server.content.sdk.StaticSdk
import com.garsatia.server.content.utils.toServiceInfo
import log.Logger2 as ServiceLog

/**
 * Reads the recommend list from the decision provider (UMS), through the user context when the SDK
 * runs for another user.
 */
internal class DecisionDao {

    /**
     * The services that one of [entranceTypes] may show, all of them when it is null; a bad row is
     * dropped, a failed query gives an empty list.
     */
    fun queryServiceList(entranceTypes: Set<Int>?): List<ServiceInfo> {
        val list = mutableListOf<ServiceInfo>()
        try {
            val client = StaticSdk.getUserContext()?.acquireUnstableContentProviderClient(RECOMMEND_LIST_URI)
                ?: StaticSdk.getApplicationContext().contentResolver.acquireUnstableContentProviderClient(RECOMMEND_LIST_URI)
            client?.use {
                it.query(RECOMMEND_LIST_URI, null, null, null, null)?.use { cursor ->
                    while (cursor.moveToNext()) {
                        runCatching { cursor.toServiceInfo() }
                            .onSuccess { info ->
                                if (entranceTypes == null || entranceTypes.any { type -> info.isSupportEntrance(type) }) {
                                    list.add(info)
                                }
                            }
                            .onFailure { e -> ServiceLog.error(TAG, "abandon a row: ${e.message}") }
                    }
                }
            } ?: ServiceLog.warn(TAG, "queryServiceList: no decision provider")
        } catch (e: Exception) {
            ServiceLog.error(TAG, "queryServiceList error", e)
        }
        return list
    }

    companion object {
        private const val TAG = "DecisionDao"
        val RECOMMEND_LIST_URI: Uri = Uri.parse("content://com.oplus.garsatia.ums.decision/recommend_list")
    }
}
