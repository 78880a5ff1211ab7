package com.oplus.questionnaire.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 用于存储用户的处理结果集
 */
@Entity(tableName = "USER_OPERATION_TABLE")
data class UserOperationEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int?,
    @ColumnInfo(name = "serviceId")
    var serviceId: Int,
    @ColumnInfo(name = "contentType")
    var contentType: Int,
    @ColumnInfo(name = "operationType")
    var operationType: Int,
    @ColumnInfo(name = "timestamp")
    var timestamp: Long,
    @ColumnInfo(name = "timestampReadable")
    var timestampReadable: String
) {
    companion object {
        /**
         * Values stored in operationType.
         */
        const val OPERATION_TYPE_IGNORE = 0
        const val OPERATION_TYPE_DO_ACTION = 1
    }
}
