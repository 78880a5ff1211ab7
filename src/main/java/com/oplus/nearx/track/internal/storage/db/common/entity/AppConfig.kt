package com.oplus.nearx.track.internal.storage.db.common.entity

import androidx.annotation.Keep
import app.db.DbColumn
import db.table.Table
import org.json.JSONObject

/**
 * An app id's own settings that the SDK keeps across starts: the custom head sent with its events
 * and its channel. Crosses processes as JSON.
 */
@Keep
@Table(tableName = "app_config", addedVersion = 1)
data class AppConfig(
    var _id: Long = 0,
    @DbColumn(dbColumnName = "app_id", isUnique = true)
    var appId: Long = 0,
    @DbColumn(dbColumnName = "custom_head")
    var customHead: String = "",
    @DbColumn(dbColumnName = "channel")
    var channel: String = ""
) {
    companion object {

        fun toJson(appConfig: AppConfig): JSONObject = JSONObject()
            .put("appId", appConfig.appId)
            .put("customHead", appConfig.customHead)
            .put("channel", appConfig.channel)

        /** Null when [json] is not a JSON object. */
        fun fromJson(json: String): AppConfig? = runCatching {
            val obj = JSONObject(json)
            AppConfig(
                appId = obj.optLong("appId"),
                customHead = obj.optString("customHead"),
                channel = obj.optString("channel")
            )
        }.getOrNull()
    }
}
