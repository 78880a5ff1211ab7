/*
 * Carries the events that share one time slot, plus that slot's start and end millis, as a
 * Parcelable. RepeatTimeEventFragment reads it from its arguments under MODEL_KEY. The Parcel
 * layout is the typed event list followed by two longs, and the constructor and writeToParcel must
 * keep that same order.
 */
package com.android.calendar.event

import android.os.Parcel
import android.os.Parcelable
import com.android.calendar.oppo.agenda.event.EventInfo
import log.Logger2

/**
 * Description:事件日期、时间的数据
 */
class RepeatEventTimeModel(
    // 日程列表
    val dataList: ArrayList<EventInfo>,
    // 开始时间
    val startTime: Long = 0,
    // 结束时间
    val endTime: Long = 0
) : Parcelable {

    constructor(parcel: Parcel) : this(
        arrayListOf<EventInfo>().apply {
            // If reading the list throws, the error is logged and the model keeps whatever entries
            // were added, possibly none, before startTime and endTime are read.
            runCatching {
                parcel.readTypedList(this, EventInfo.CREATOR)
            }.onFailure {
                Logger2.error("CreateEventViewModel", "parcel read error: ${it.message}")
            }
        },
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // If writing the list throws, an empty typed list is written in its place and the error is
        // logged, and then both longs are still written.
        runCatching {
            parcel.writeTypedList(dataList)
        }.onFailure {
            parcel.writeTypedList(arrayListOf<EventInfo>())
            Logger2.error("CreateEventViewModel", "parcel write error: ${it.message}")
        }
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RepeatEventTimeModel> {
        override fun createFromParcel(parcel: Parcel): RepeatEventTimeModel {
            return RepeatEventTimeModel(parcel)
        }

        override fun newArray(size: Int): Array<RepeatEventTimeModel?> {
            return arrayOfNulls(size)
        }
    }
}
