/*
 * Defines the Room row for the space_config table, one row per serviceId, keeping the content
 * payload as a raw JSON string in contentInfo. convertContent parses that string into a
 * ContentInfo with a new Gson instance on every call and never throws. toString prints only a
 * subset of the fields.
 */
package com.oplus.questionnaire.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.oplus.questionnaire.data.bean.ContentInfo
import log.Logger2

/**
 * 用于存储空间服务表
 */
@Entity(tableName = "space_config")
data class SpaceDataEntity(
    @PrimaryKey
    @ColumnInfo(name = "serviceId")
    var serviceId: Int,
    @ColumnInfo(name = "moduleId")
    var moduleId: String,
    @ColumnInfo(name = "timestamp")
    var timestamp: String,
    @ColumnInfo(name = "version")
    var version: Int,
    @ColumnInfo(name = "spaceType")
    var spaceType: String,
    @ColumnInfo(name = "spaceCode")
    var spaceCode: String,
    @ColumnInfo(name = "priority")
    var priority: Int,
    @ColumnInfo(name = "contentInfo")
    var contentInfo: String,
    @ColumnInfo(name = "contentTypeId")
    var contentTypeId: Int,
    @ColumnInfo(name = "antifatigueExposureMax")
    var antifatigueExposureMax: Int,
    @ColumnInfo(name = "cornerRadius")
    var cornerRadius: Float
) {

    /**
     * 将String转成ContentInfo, 解析失败时返回null
     */
    fun convertContent(): ContentInfo? {
        // Stays null when fromJson throws, so callers must handle a null result.
        var contentInfo: ContentInfo? = null
        try {
            contentInfo = Gson().fromJson(this.contentInfo, ContentInfo::class.java)
        } catch (e: Exception) {
            // Any exception, including malformed JSON, is logged with its message instead of being
            // rethrown.
            Logger2.log("SpaceDataEntity", "convertContent:${e.message}")
        }
        return contentInfo
    }

    /**
     * Leaves out moduleId, timestamp, version, spaceCode, contentInfo and cornerRadius, so logged
     * output omits the JSON payload.
     */
    override fun toString(): String {
        return "SpaceDataEntity(serviceId=$serviceId, spaceType='$spaceType', priority=$priority, " +
            "contentTypeId=$contentTypeId, antifatigueExposureMax=$antifatigueExposureMax)"
    }
}
