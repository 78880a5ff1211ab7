package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import event.TrackEventData
import org.json.JSONObject

/**
 * Statistics JSON as the log prints it: indented.
 */
object JsonFormatter {

    fun format(json: JSONObject): String = json.toString(2)

    /** The table class that holds events of [netType] and [uploadType]; real-time events have one table for every net. */
    fun getEventClass(netType: Int, uploadType: Int): Class<out TrackEventData> {
        val isAllNet = netType == EventNetType.NET_TYPE_ALL_NET.value()
        return when (uploadType) {
            UploadType.REALTIME.value() -> TrackEventRealTime::class.java
            UploadType.HASH.value() -> if (isAllNet) TrackEventHashAllNet::class.java else TrackEventHashWifi::class.java
            else -> if (isAllNet) TrackEventAllNet::class.java else TrackEventWifi::class.java
        }
    }

    /** The upload type of the events that [clazz]'s table holds. */
    fun getUploadType(clazz: Class<out TrackEventData>): Int = when (clazz) {
        TrackEventRealTime::class.java -> UploadType.REALTIME.value()
        TrackEventHashAllNet::class.java, TrackEventHashWifi::class.java -> UploadType.HASH.value()
        else -> UploadType.TIMING.value()
    }
}
