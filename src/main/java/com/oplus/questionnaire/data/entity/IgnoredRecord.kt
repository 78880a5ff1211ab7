package com.oplus.questionnaire.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 用于存储已被吞掉的服务
 */
@Entity(tableName = "IgnoredService", primaryKeys = ["serviceId", "timestamp"])
data class IgnoredRecord(
    @ColumnInfo(name = "serviceId")
    var serviceId: Int,
    @ColumnInfo(name = "timestamp")
    var timestamp: Long
)
