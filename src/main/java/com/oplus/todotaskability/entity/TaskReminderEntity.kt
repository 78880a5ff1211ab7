/*
 * Makes the reminder ORM type Parcelable, with all field reading left to TaskReminderOrm. The
 * class is open, but CREATOR only ever builds the base TaskReminderEntity.
 */
package com.oplus.todotaskability.entity

import android.os.Parcel
import android.os.Parcelable
import com.oplus.todotaskability.orm.TaskReminderOrm

open class TaskReminderEntity : TaskReminderOrm, Parcelable {

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    companion object CREATOR : Parcelable.Creator<TaskReminderEntity> {
        override fun createFromParcel(parcel: Parcel): TaskReminderEntity {
            return TaskReminderEntity(parcel)
        }

        override fun newArray(size: Int): Array<TaskReminderEntity?> {
            return arrayOfNulls(size)
        }

        // minutes may be null and is stored as given, method is fixed to 1, and all other fields
        // keep their defaults.
        fun createWithMinutes(minutes: Int?): TaskReminderEntity {
            val item = TaskReminderEntity()
            item.minutes = minutes
            item.method = 1
            return item
        }
    }
}
