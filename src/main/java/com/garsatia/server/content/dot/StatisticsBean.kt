package com.garsatia.server.content.dot

import org.json.JSONObject

/**
 * One statistics point for UMS: what happened ([eventCode]) to which service, and when.
 */
data class StatisticsBean(
    val serviceId: String,
    val eventCode: Int,
    val timeStamp: Long = System.currentTimeMillis()
) {
    fun toJSONObject(entryType: Long): JSONObject = JSONObject()
        .put("entryType", entryType)
        .put("serviceId", serviceId)
        .put("eventCode", eventCode)
        .put("timeStamp", timeStamp)
}
