package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import org.json.JSONObject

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

    companion object {

        /** The bean as JSON, to cross to the upload process. */
        fun toJsonObject(trackBean: TrackBean): JSONObject = JSONObject()
            .put("event_group", trackBean.event_group)
            .put("event_id", trackBean.event_id)
            .put("event_time", trackBean.event_time)
            .put("event_info", trackBean.event_info)
            .put("event_time_type", trackBean.event_time_type)
            .put("isFirst", trackBean.isFirst)
            .put("data_type", trackBean.data_type)
            .put("upload_type", trackBean.upload_type)
            .put("event_net_type", trackBean.event_net_type.value())
            .put("event_cache_status", trackBean.event_cache_status)
    }
}
