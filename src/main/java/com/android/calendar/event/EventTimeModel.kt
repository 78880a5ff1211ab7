/*
 * Holds one row of the repeat-time list as a Parcelable. A group header has groupTitle set and
 * infoModel null. An event row has infoModel set and groupTitle null. Both carry groupTitleTime,
 * and KnowItListener is the callback for the panel's OK button.
 */
package com.android.calendar.event

import android.os.Parcel
import android.os.Parcelable
import com.android.calendar.oppo.agenda.event.EventInfo

/**
 * Description:事件日期、时间的数据
 */
class EventTimeModel(
    // 日程实体类
    var infoModel: EventInfo? = null,
    // 时间分组标题
    var groupTitleTime: Long = 0,
    // 分组标题(这里为MM-dd格式)
    var groupTitle: String? = null
) : Parcelable {

    interface KnowItListener {
        fun onKnowIt()
    }

    /**
     * Reads the fields in the order writeToParcel writes them: event, time, then title. Changing
     * one order without the other corrupts the restored object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(EventInfo::class.java.classLoader),
        parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(infoModel, flags)
        parcel.writeLong(groupTitleTime)
        parcel.writeString(groupTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventTimeModel> {
        override fun createFromParcel(parcel: Parcel): EventTimeModel {
            return EventTimeModel(parcel)
        }

        override fun newArray(size: Int): Array<EventTimeModel?> {
            return arrayOfNulls(size)
        }
    }
}
