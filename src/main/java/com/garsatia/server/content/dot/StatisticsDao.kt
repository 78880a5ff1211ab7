/*
 * Routes analytics event records to one of two content providers, sending each as a single JSON
 * batch. insertStatistics splits the records by event code and acquires an unstable provider
 * client for each non-empty group. It then inserts the ContentValues that buildContentValues
 * produces, and insertStatistic simply wraps one record in a list. The dot provider is reached
 * through the user context when StaticSdk supplies one, otherwise through the application
 * context's resolver, while the block-until-uninstall provider always uses the application
 * context. Every Throwable is logged and swallowed, so callers never see a failure.
 */
package com.garsatia.server.content.dot

import android.content.ContentValues
import android.net.Uri
import com.garsatia.server.content.sdk.StaticSdk
import com.garsatia.server.content.servicelog.debug
import com.garsatia.server.content.servicelog.error
import com.garsatia.server.content.servicelog.info
import org.json.JSONArray

class StatisticsDao {
    companion object {
         /**
          * Target of all records whose event code is not 32.
          */
         val SERVICE_DOT_URI: Uri = Uri.parse("content://com.oplus.garsatia.ums.decision/dot")
         /**
          * Target of records whose event code is exactly 32.
          */
         val BLOCK_UNTIL_UNINSTALL_URI: Uri = Uri.parse("content://com.oplus.garsatia.ums.card.support.shelf/block_until_uninstall")
    }

    /**
     * 单个埋点上报
     * @param statisticsBean StatisticsBean 需要上报的埋点数据
     */
    fun insertStatistic(entryType: Long, statisticsBean: StatisticsBean) {
        insertStatistics(entryType, listOf(statisticsBean))
    }

    /**
     * 批量埋点数据上报
     * @param statisticsData List<StatisticsBean> 需要上报的埋点数据
     */
    fun insertStatistics(entryType: Long, statisticsData: List<StatisticsBean>) {
        "StatisticsDao".debug("Start insert statistics.")
        // One try covers both inserts, so a throw during the block-until-uninstall insert also
        // skips the dot insert.
        try {
            val underUmsJurisdictionData = mutableListOf<StatisticsBean>()
            val bundleResData = mutableListOf<StatisticsBean>()
            // eventCode 为 32 的数据另外写入 block_until_uninstall
            statisticsData.forEach {
                // Example: records with codes 32, 5 and 32 put two records in bundleResData and
                // one in underUmsJurisdictionData, giving exactly one insert per provider.
                if (it.eventCode == 32) bundleResData.add(it) else underUmsJurisdictionData.add(
                    it
                )
            }
            if (bundleResData.isNotEmpty()) {
                // A null client skips the insert without logging anything, and use closes the
                // client once the insert returns or throws.
                StaticSdk.getApplicationContext().contentResolver.acquireUnstableContentProviderClient(
                    BLOCK_UNTIL_UNINSTALL_URI
                )?.use {
                    it.insert(BLOCK_UNTIL_UNINSTALL_URI, buildContentValues(entryType, bundleResData))
                }
            }
            if (underUmsJurisdictionData.isNotEmpty()) {
                val userContext = StaticSdk.getUserContext()
                // The user context, when present, takes precedence over the application context
                // for the dot provider only.
                if (userContext != null) {
                    "StatisticsDao".info("get IUserContext,call StatisticsDao insert")
                    userContext.acquireUnstableContentProviderClient(
                        SERVICE_DOT_URI
                    )?.use {
                        it.insert(SERVICE_DOT_URI, buildContentValues(entryType, underUmsJurisdictionData))
                    }
                } else {
                    "StatisticsDao".info("get Context,call StatisticsDao insert")
                    StaticSdk.getApplicationContext().contentResolver.acquireUnstableContentProviderClient(
                        SERVICE_DOT_URI
                    )?.use {
                        it.insert(SERVICE_DOT_URI, buildContentValues(entryType, underUmsJurisdictionData))
                    }
                }
            }
        } catch (throwable: Throwable) {
            "StatisticsDao".error("Exception while insert statistics : ${throwable.message}")
        }
    }

    /**
     * Serialises every record with toJSONObject(entryType) into one JSON array string under the
     * single key "batchIntent", keeping the list order; callers here only pass non-empty lists.
     */
    private fun buildContentValues(entryType: Long, statisticsData: List<StatisticsBean>): ContentValues {
        val jsonArray = JSONArray()
        statisticsData.forEach {
            jsonArray.put(it.toJSONObject(entryType))
        }
        val content = jsonArray.toString()
        "StatisticsDao".debug("insert content: = $content")

        val contentValues = ContentValues()
        contentValues.put("batchIntent", content)
        return contentValues
    }
}
