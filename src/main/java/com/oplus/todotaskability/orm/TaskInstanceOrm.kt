/*
 * Maps one task instance row to ORM columns and carries it between components as a Parcelable. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds objects from parcels through that constructor. The embedded TaskTodoEntity is parceled
 * as the last field.
 */
package com.oplus.todotaskability.orm

import android.os.Parcel
import android.os.Parcelable
import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column
import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Embedded
import com.oplus.todotaskability.entity.TaskTodoEntity

/**
 * 任务实例的Orm类
 * Notice: 新增字段时,请check系列Parcelable.create和write,
 *         确保进程内调用writeToParcel和createFromParcel的时候,对象数据不会丢失或被改变.
 */
open class TaskInstanceOrm() : Parcelable {
    /**
     * Read-only primary key, parceled with writeLong, so it is never null and defaults to 0.
     */
    @Column(value = "_id", readonly = true, treatNullAsDefault = false)
    var id: Long = 0

    @Column(value = "task_id")
    var taskId: Long? = null

    @Column(value = "begin")
    var begin: Long? = null

    @Column(value = "day")
    var day: Long? = null

    @Column(value = "minute")
    var minute: Int? = null

    /**
     * Embedded entity flagged writeToDb = false, yet it still travels through the parcel as its
     * last field.
     */
    @Embedded(writeToDb = false)
    var taskTodoEntity: TaskTodoEntity? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        // writeValue tags each nullable field with its type, so readValue restores either null or
        // the boxed value, and the as? cast yields null on any type mismatch.
        taskId = parcel.readValue(Long::class.java.classLoader) as? Long
        begin = parcel.readValue(Long::class.java.classLoader) as? Long
        day = parcel.readValue(Long::class.java.classLoader) as? Long
        minute = parcel.readValue(Int::class.java.classLoader) as? Int
        taskTodoEntity = parcel.readParcelable(TaskTodoEntity::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeValue(taskId)
        parcel.writeValue(begin)
        parcel.writeValue(day)
        parcel.writeValue(minute)
        parcel.writeParcelable(taskTodoEntity, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "id=$id " + "begin=$begin " +
                "day=$day " + "taskTodoEntity=${taskTodoEntity?.toString()}"
    }

    companion object CREATOR : Parcelable.Creator<TaskInstanceOrm> {
        override fun createFromParcel(parcel: Parcel): TaskInstanceOrm {
            return TaskInstanceOrm(parcel)
        }

        override fun newArray(size: Int): Array<TaskInstanceOrm?> {
            return arrayOfNulls(size)
        }
    }
}
