/*
 * Maps one task reminder row (id, task, minutes, method) to ORM columns and passes it across
 * Parcel boundaries. The parcel constructor must read the four fields in the same order
 * writeToParcel writes them, or values land in the wrong fields.
 */
package com.oplus.todotaskability.orm

import android.os.Parcel
import android.os.Parcelable
import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column

/**
 * 任务提醒的Orm类
 * Notice: 新增字段时,请check系列Parcelable.create和write,
 *         确保进程内调用writeToParcel和createFromParcel的时候,对象数据不会丢失或被改变.
 */
open class TaskReminderOrm() : Parcelable {
    @Column(value = "_id", readonly = true, treatNullAsDefault = false)
    var id: Long = 0

    @Column(value = "task_id")
    var taskId: Long? = null

    @Column(value = "minutes")
    var minutes: Int? = null

    @Column(value = "method")
    var method: Int? = null

    constructor(parcel: Parcel) : this() {
        // The order id, taskId, minutes, method mirrors writeToParcel; a new field must go at the
        // same position in both.
        id = parcel.readLong()
        taskId = parcel.readValue(Long::class.java.classLoader) as? Long
        // readValue returns null when null was written, so unset reminder fields stay null after a
        // round trip.
        minutes = parcel.readValue(Int::class.java.classLoader) as? Int
        method = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeValue(taskId)
        parcel.writeValue(minutes)
        parcel.writeValue(method)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "TaskReminderOrm(" +
                "id=$id, taskId=$taskId, minutes=$minutes, method=$method" +
                ")"
    }

    companion object CREATOR : Parcelable.Creator<TaskReminderOrm> {
        override fun createFromParcel(parcel: Parcel): TaskReminderOrm {
            return TaskReminderOrm(parcel)
        }

        override fun newArray(size: Int): Array<TaskReminderOrm?> {
            return arrayOfNulls(size)
        }
    }
}
