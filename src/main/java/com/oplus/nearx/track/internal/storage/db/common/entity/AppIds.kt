package com.oplus.nearx.track.internal.storage.db.common.entity

import androidx.annotation.Keep
import app.db.DbColumn
import db.table.Table
import org.json.JSONObject

/**
 * One app id that has used the SDK on this device, with when it was first and last saved.
 * Crosses processes as JSON.
 */
@Keep
@Table(tableName = "app_ids", addedVersion = 1)
data class AppIds(
    var _id: Long = 0,
    @DbColumn(dbColumnName = "app_id", isUnique = true)
    var appId: Long = 0,
    @DbColumn(dbColumnName = "create_time")
    var createTime: Long = 0,
    @DbColumn(dbColumnName = "update_time")
    var updateTime: Long = 0
) {
    companion object {

        fun toJson(appIds: AppIds): JSONObject = JSONObject()
            .put("appId", appIds.appId)
            .put("createTime", appIds.createTime)
            .put("updateTime", appIds.updateTime)

        /** Null when [json] is not a JSON object. */
        fun fromJson(json: String): AppIds? = runCatching {
            val obj = JSONObject(json)
            AppIds(
                appId = obj.optLong("appId"),
                createTime = obj.optLong("createTime"),
                updateTime = obj.optLong("updateTime")
            )
        }.getOrNull()
    }
}
