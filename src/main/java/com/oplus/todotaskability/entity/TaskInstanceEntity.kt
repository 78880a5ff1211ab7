/*
 * Makes the instance ORM type Parcelable, with the Parcel constructor leaving all field reading to
 * TaskInstanceOrm and CREATOR rebuilding instances through that constructor.
 */
package com.oplus.todotaskability.entity

import android.os.Parcel
import android.os.Parcelable
import com.oplus.todotaskability.orm.TaskInstanceOrm

class TaskInstanceEntity : TaskInstanceOrm, Parcelable {

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    companion object CREATOR : Parcelable.Creator<TaskInstanceEntity> {
        override fun createFromParcel(parcel: Parcel): TaskInstanceEntity {
            return TaskInstanceEntity(parcel)
        }

        override fun newArray(size: Int): Array<TaskInstanceEntity?> {
            return arrayOfNulls(size)
        }
    }
}
