package com.oplus.todotaskability.entity

import android.os.Parcel
import android.os.Parcelable
import com.oplus.todotaskability.orm.TaskTodoOrm

class TaskTodoEntity : TaskTodoOrm, Parcelable {
    /**
     * Starts empty, so a new entity has no reminders. The Parcel constructor replaces it with the
     * list read from the parcel.
     */
    var reminders: MutableList<TaskReminderEntity> = mutableListOf()

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // This runs after super(parcel) has consumed the inherited fields, so the parcel is
        // positioned at the reminder list. Elements are created using the reminder class's class
        // loader.
        reminders = parcel.readParcelableList(reminders, TaskReminderEntity::class.java.classLoader)
    }

    /**
     * Writes the inherited fields first, then the reminders, matching the order read above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelableList(reminders, flags)
    }

    override fun toString(): String {
        // Each field is followed by a space, and a null value prints as the text null. With id 5
        // and every other field null, the result starts "TaskTodoEntity{ id=5 title=null ". The
        // reminders list is not included.
        var str = "TaskTodoEntity{ "
        str += "id=${id?.toString() ?: "null"} "
        str += "title=${title?.toString() ?: "null"} "
        str += "content=${content?.toString() ?: "null"} "
        str += "dtstart=${dtstart?.toString() ?: "null"} "
        str += "dtend=${dtend?.toString() ?: "null"} "
        str += "localGlobalId=${localGlobalId?.toString() ?: "null"} "
        str += "globalId=${globalId?.toString() ?: "null"} "
        str += "originalLocalGlobalId=${originalLocalGlobalId?.toString() ?: "null"} "
        str += "localId=${localId?.toString() ?: "null"} "
        str += "originalId=${originalId?.toString() ?: "null"} "
        str += "syncId=${syncId?.toString() ?: "null"} "
        str += "originalSyncId=${originalSyncId?.toString() ?: "null"} "
        str += "lastSynced=${lastSynced?.toString() ?: "null"} "
        str += "dirty=${dirty?.toString() ?: "null"} "
        str += "accountName=${accountName?.toString() ?: "null"} "
        str += "accountType=${accountType?.toString() ?: "null"} "
        str += "mutators=${mutators?.toString() ?: "null"} "
        str += "alarmCount=${alarmCount?.toString() ?: "null"} "
        str += "hasAlarm=${hasAlarm?.toString() ?: "null"} "
        str += "finishTime=${finishTime?.toString() ?: "null"} "
        str += "sortTime=${sortTime?.toString() ?: "null"} "
        str += "sysVersion=${sysVersion?.toString() ?: "null"} "
        str += "completed=${completed?.toString() ?: "null"} "
        str += "allDay=${allDay?.toString() ?: "null"} "
        str += "rrule=${rrule?.toString() ?: "null"} "
        str += "timezone=${timezone?.toString() ?: "null"} "
        str += "forceReminder=${forceReminder?.toString() ?: "null"} "
        str += "deleted=${deleted?.toString() ?: "null"} "
        str += "lastDate=${lastDate?.toString() ?: "null"} "
        str += "color=${color?.toString() ?: "null"} "
        str += "star=${star?.toString() ?: "null"} "
        str += "status=${status?.toString() ?: "null"} "
        str += "taskStatus=${taskStatus?.toString() ?: "null"} "
        str += "createPackage=${createPackage?.toString() ?: "null"} "
        str += "createTime=${createTime?.toString() ?: "null"} "
        str += "updateTime=${updateTime?.toString() ?: "null"} "
        str += "jsonExtensions=${jsonExtensions?.toString() ?: "null"} "
        str += "}"
        return str
    }

    /**
     * createFromParcel goes through the Parcel constructor, so each rebuilt entity reads both the
     * inherited fields and the reminder list.
     */
    companion object CREATOR : Parcelable.Creator<TaskTodoEntity> {
        override fun createFromParcel(parcel: Parcel): TaskTodoEntity {
            return TaskTodoEntity(parcel)
        }

        override fun newArray(size: Int): Array<TaskTodoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
