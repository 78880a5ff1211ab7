/*
 * Holds one stored timed event that may go on any network, as a row of event_all_net indexed by
 * event_time. JsonFormatter.getEventClass picks this class for NET_TYPE_ALL_NET with an upload
 * type other than REALTIME or HASH, and getUploadType maps it back to TIMING.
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
 * Columns arrive by schema version: encryptType in 3, data_type in 4 and event_cache_status in 5.
 * The event_cache_status column's default is 1, while a new object's field is 0.
 */
@Keep
@Table(
    tableName = "event_all_net",
    addedVersion = 1,
    indices = [Index("event_time")]
)
/**
 * Same columns as TrackEventWifi, for timed events that may go on any network.
 */
data class TrackEventAllNet(
    override var _id: Long = 0,

    @DbColumn
    override var data: String = "",

    @DbColumn(dbColumnName = "event_time")
    override var eventTime: Long = 0,

    override val netType: Int = EventNetType.NET_TYPE_ALL_NET.value(),

    override val isRealTime: Boolean = false,

    override val uploadType: Int = UploadType.TIMING.value(),

    @DbColumn(addedVersion = 3)
    override val encryptType: Int = 0,

    @DbColumn(addedVersion = 4, dbColumnName = "data_type", defaultValue = "0")
    override val dataType: Int = DataType.BIZ.value(),

    @DbColumn(addedVersion = 5, dbColumnName = "event_cache_status", defaultValue = "1")
    override val eventCacheStatus: Int = 0
) :
    TrackEventData
