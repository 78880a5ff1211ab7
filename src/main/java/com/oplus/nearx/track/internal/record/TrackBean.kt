package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

/**
 * One statistics event as it is recorded: its group and id, when it happened ([event_time_type]
 * tells which clock gave the time), its properties as JSON ([event_info]), and how it is uploaded.
 */
data class TrackBean(
    var event_group: String,
    var event_id: String,
    var event_time: Long,
    var event_info: String,
    var event_time_type: Int = 1,
    var isFirst: Int = 0
) {
    var data_type: Int = DataType.BIZ.value()
    var upload_type: Int = UploadType.TIMING.value()
    var event_net_type: EventNetType = EventNetType.NET_TYPE_ALL_NET
    var event_cache_status: Int = 0
}
