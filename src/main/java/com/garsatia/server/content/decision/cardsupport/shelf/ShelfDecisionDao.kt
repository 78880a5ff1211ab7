/*
 * Reads shelf services from a content provider and maps each row into a ServiceInfo with fixed
 * defaults. queryServices opens an unstable provider client and converts every row through
 * fromCursor, skipping rows that fail. It returns the list sorted by score in descending order,
 * and any failure yields an empty list. The register and unregister helpers attach a
 * ContentObserver to the same Uri on the IO dispatcher.
 */
package com.garsatia.server.content.decision.cardsupport.shelf

import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import com.garsatia.server.content.recommendlist.ServiceInfo
import com.garsatia.server.content.sdk.StaticSdk
import log.Logger2 as ServiceLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "ShelfDecisionDao"

/**
 * 架子卡接入管理
 */
internal class ShelfDecisionDao {
    companion object {
        /**
         * 获取架子卡接入的专卖服务列表
         * @return Uri
         */
        val shelfServicesUri: Uri = Uri.parse("content://com.oplus.garsatia.ums.card.support.shelf/shelf_services")
    }

    /**
     * 从游标中解析serviceId和score
     * @param cursor 服务和参数的数据库游标
     * @return ServiceInfo
     * @throws IllegalArgumentException 缺少所需列时
     */
    @Throws(IllegalArgumentException::class)
    fun fromCursor(cursor: Cursor): ServiceInfo {
        ServiceLog.debug(TAG, "fromCursor start")
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing.
        // queryServices catches this for each row, so one bad row is dropped rather than the whole
        // list.
        val serviceId = cursor.getString(cursor.getColumnIndexOrThrow("serviceId"))
        val score = cursor.getFloat(cursor.getColumnIndexOrThrow("score"))
        val currentTimeStamp = System.currentTimeMillis()
        // Only serviceId and score come from the row. Every other constructor argument is a
        // constant or the current time, so each query builds fresh objects.
        val serviceInfo = ServiceInfo(
            serviceId,
            -1,
            ArrayList(2),
            score,
            1,
            "",
            currentTimeStamp
        )
        // 手动填充一些不需要点位控制的字段
        serviceInfo.intentCategory = 4
        serviceInfo.serviceCategory = 1
        serviceInfo.paramsSendToSeedling = 0
        // These values are the same for every row, so provider data cannot change them.
        serviceInfo.cannotReduceRecommend = true
        serviceInfo.forceRebuild = false
        serviceInfo.seedlingType = 1
        ServiceLog.debug(TAG, "fromCursor end")
        return serviceInfo
    }

    /**
     * 查询UMS中的卡片拥有方的serviceId和score
     * @return List<ServiceInfo> 按score降序排列的服务列表
     */
    fun queryServices(): List<ServiceInfo> {
        return try {
            // With an unstable client, a provider process crash reaches this code as an exception
            // instead of taking this process down. The client is null when no provider answers for
            // the Uri.
            val client = StaticSdk.getContext().contentResolver.acquireUnstableContentProviderClient(
                shelfServicesUri
            )
            // The outer use closes the client and the inner use closes the cursor, including on
            // the early return below.
            client?.use {
                it.query(shelfServicesUri, null, null, null, null)?.use { cursor ->
                    ServiceLog.debug(TAG, "query , cursor count: ${cursor.count}")
                    val list = mutableListOf<ServiceInfo>()
                    while (cursor.moveToNext()) {
                        try {
                            // A row that throws is logged and skipped, and the loop goes on to the
                            // next row.
                            list.add(fromCursor(cursor))
                        } catch (e: Exception) {
                            ServiceLog.error(TAG, "get item from cursor error, abandon this item", e)
                        }
                    }
                    ServiceLog.debug(TAG, "query finished, list size： ${list.size}")
                    // For example, scores 0.2, 0.9 and 0.5 come back as 0.9, 0.5 and 0.2.
                    // sortByDescending is stable, so equal scores keep the provider's order.
                    list.sortByDescending { serviceInfo -> serviceInfo.score }
                    list.forEach { serviceInfo ->
                        ServiceLog.info(
                            TAG,
                            "query from ums, serviceInfo:[serviceId=${serviceInfo.serviceId}," +
                                "supportCardSizes=${serviceInfo.supportCardSizes}," +
                                "score=${serviceInfo.score}," +
                                "supportEntrance=${serviceInfo.supportEntrance}," +
                                "timeStamp=${serviceInfo.timeStamp}," +
                                "subdomain=${serviceInfo.subdomain}," +
                                "useTemplate=${serviceInfo.useTemplate}," +
                                "serviceType=${serviceInfo.serviceType}," +
                                "versionCode=${serviceInfo.versionCode}]"
                        )
                    }
                    // This is a non-local return out of queryServices from inside both inline use
                    // lambdas, so both resources are still closed.
                    return list
                }
            }
            // Reached only when the client or the cursor is null.
            ServiceLog.warn(TAG, "query, client or cursor is null")
            mutableListOf()
        } catch (e: Exception) {
            // Any exception from acquiring the client or querying ends in an empty list instead of
            // propagating to the caller.
            ServiceLog.error(TAG, "query error", e)
            mutableListOf()
        }
    }

    /**
     * 注册数据库变更监听
     * @param contentObserver 监听器
     */
    suspend fun registerContentObserver(contentObserver: ContentObserver) {
        withContext(Dispatchers.IO) {
            try {
                // notifyForDescendants is false, so only changes reported for this exact Uri reach
                // the observer.
                StaticSdk.getContext().contentResolver.registerContentObserver(
                    shelfServicesUri,
                    false,
                    contentObserver
                )
            } catch (e: Exception) {
                ServiceLog.error(TAG, "registerContentObserver error", e)
            }
        }
    }

    /**
     * 注销数据库变更监听
     * @param contentObserver 监听器
     */
    suspend fun unregisterContentObserver(contentObserver: ContentObserver) {
        withContext(Dispatchers.IO) {
            try {
                // Exceptions are logged and swallowed, so callers cannot tell whether
                // unregistration succeeded.
                StaticSdk.getContext().contentResolver.unregisterContentObserver(contentObserver)
            } catch (e: Exception) {
                ServiceLog.error(TAG, "unregisterContentObserver error", e)
            }
        }
    }
}
