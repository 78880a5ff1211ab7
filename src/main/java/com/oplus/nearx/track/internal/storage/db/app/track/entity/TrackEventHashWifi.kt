/*
 * Describes one row of the event_hash_wifi table: a Wi-Fi event's data string and time, queued for
 * hash-type upload. It implements TrackEventData, so it can be handled like the other event
 * entities. Only the fields marked DbColumn map to columns; the rest carry defaults for Wi-Fi,
 * non-real-time and hash upload.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

import androidx.annotation.Keep

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

import db.table.Index
import app.db.DbColumn
import db.table.Table

import event.TrackEventData

/**
 * The table starts at schema version 4, so encryptType and dataType need no addedVersion of their
 * own; only eventCacheStatus, added in version 5, declares one.
 */
@Keep
@Table(
    tableName = "event_hash_wifi",
    addedVersion = 4,
    indices = [Index("event_time")]
)
/**
 * _id, data and eventTime are var so they can be set after construction; every other field is
 * fixed once built.
 */
data class TrackEventHashWifi(
    override var _id: Long = 0,

    @DbColumn
    override var data: String = "",

    @DbColumn(dbColumnName = "event_time")
    override var eventTime: Long = 0,

    override val netType: Int = EventNetType.NET_TYPE_WIFI.value(),

    override val isRealTime: Boolean = false,

    override val uploadType: Int = UploadType.HASH.value(),

    @DbColumn
    override val encryptType: Int = 0,

    @DbColumn(dbColumnName = "data_type", defaultValue = "0")
    override val dataType: Int = DataType.BIZ.value(),

    @DbColumn(addedVersion = 5, dbColumnName = "event_cache_status", defaultValue = "1")
    override val eventCacheStatus: Int = 0
) : TrackEventData
