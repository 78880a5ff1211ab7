/*
 * Turns the three completeness tables into one JSON object. It has the keys "timing", "realtime"
 * and "hash", each an array of per-minute entries.
 */
package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import org.json.JSONArray
import org.json.JSONObject

/**
 * The body of a completeness report: for each kind of event, its count per minute.
 */
object BalanceJsonBuilder {

    /**
     * A null list gives an empty array, so all three keys are always present.
     */
    fun build(
        timedList: List<BalanceCompleteness>?,
        realtimeList: List<BalanceRealtimeCompleteness>?,
        hashList: List<BalanceHashCompleteness>?
    ): JSONObject = JSONObject()
        .put("timing", counts(timedList?.map { Triple(it.eventTime, it.eventCount, it.uploadType) }))
        .put("realtime", counts(realtimeList?.map { Triple(it.eventTime, it.eventCount, it.uploadType) }))
        .put("hash", counts(hashList?.map { Triple(it.eventTime, it.eventCount, it.uploadType) }))

    /**
     * Each row becomes, for example, {"time":60000,"count":4,"upload_type":1}, in list order.
     */
    private fun counts(rows: List<Triple<Long, Long, Int>>?): JSONArray = JSONArray().apply {
        rows?.forEach { (time, count, uploadType) ->
            put(JSONObject().put("time", time).put("count", count).put("upload_type", uploadType))
        }
    }
}
