/*
 * Holds one track event as four strings and moves it through a Parcel, written and read back in
 * the field order id, tag, data, path.
 */
package com.oplus.ums.common.track

import android.os.Parcel
import android.os.Parcelable

/**
 * Track事件的载体
 *
 * @property id           *事件的Id。由于发送Track的接口不止一个，因此需要一个由开发者设置的Id来区分这些Track是属于哪一项操作。
 * @property tag          对应事件的Tag。用于区分不同的功能模块。
 * @property data         事件内容，由于需要避免携带不可读的数据，因此目前只能使用字符串。请使用JSONObject进行封装。
 * @property path         该Track事件所属的UMS路径。通常可以使用路径引擎进行获取。
 *
 */
data class TrackBean (
    val id: String,
    val tag: String,
    val data: String,
    val path: String,
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; a null id or path throws, while a
     * null tag or data becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()!!,
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(tag)
        parcel.writeString(data)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TrackBean> {
        override fun createFromParcel(parcel: Parcel): TrackBean {
            return TrackBean(parcel)
        }

        override fun newArray(size: Int): Array<TrackBean?> {
            return arrayOfNulls(size)
        }
    }
}
