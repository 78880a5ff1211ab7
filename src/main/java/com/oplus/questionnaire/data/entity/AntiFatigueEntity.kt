package com.oplus.questionnaire.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 用于存储防疲劳策略相关的
 */
@Entity(tableName = "AntiFatigueTable")
data class AntiFatigueEntity(
    @PrimaryKey
    @ColumnInfo(name = "contentTypeId")
    val contentTypeId: Int,
    @ColumnInfo(name = "strategyId")
    val antifatigueStrategyId: Int,
    @ColumnInfo(name = "continueTimes")
    val closeContinueTimeLimit: Int,
    @ColumnInfo(name = "sumTimes")
    val closeSumTimeLimit: Int,
    @ColumnInfo(name = "invisible")
    val invisiblePeriod: Int
)
