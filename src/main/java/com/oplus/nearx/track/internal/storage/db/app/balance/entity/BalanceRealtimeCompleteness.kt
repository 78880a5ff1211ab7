package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import androidx.annotation.Keep
import app.db.DbColumn
import db.table.Table

/**
 * How many real-time events were recorded in one minute ([eventTime], the minute's start), for the
 * completeness report.
 */
@Keep
@Table(tableName = "balance_realtime_completeness", addedVersion = 1)
data class BalanceRealtimeCompleteness(
    var _id: Long = 0,
    @DbColumn(dbColumnName = "event_time")
    var eventTime: Long = 0,
    @DbColumn(dbColumnName = "event_count")
    var eventCount: Long = 0,
    @DbColumn(dbColumnName = "upload_type")
    var uploadType: Int = 0
)
