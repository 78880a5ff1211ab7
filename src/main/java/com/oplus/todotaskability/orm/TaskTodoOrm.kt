package com.oplus.todotaskability.orm

import android.os.Parcel
import android.os.Parcelable
import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column
import com.google.gson.annotations.SerializedName

/**
 * todotask载体
 */
open class TaskTodoOrm() : Parcelable {

    /**
     * The only non-null column field and the primary key. It is written with writeLong, so an
     * unset task travels as 0. Gson names it itemId rather than id, and the annotation also gives
     * task_id as its embedded column.
     */
    @Column(value = "_id", embeddedColumn = "task_id", treatNullAsDefault = false, readonly = true)
    @SerializedName("itemId")
    var id: Long = 0

    @Column(value = "_sync_id")
    var syncId: String? = null

    /**
     * Declared readonly with treatNullAsDefault off, the same settings as _id and mutators. It is
     * nullable, so a missing value stays null instead of becoming 0.
     */
    @Column(value = "dirty", treatNullAsDefault = false, readonly = true)
    var dirty: Int? = null

    @Column(value = "mutators", treatNullAsDefault = false, readonly = true)
    var mutators: String? = null

    // 创建数据来源 :包名
    @Column(value = "create_package")
    var createPackage: String? = null

    @Column(value = "lastSynced")
    var lastSynced: Int? = null

    @Column(value = "local_global_id")
    var localGlobalId: String? = null

    @Column(value = "original_local_global_id")
    var originalLocalGlobalId: String? = null

    @Column("title")
    var title: String? = null

    @Column("color")
    var color: Int? = null

    @Column("status")
    var status: Int? = null

    @Column("task_status")
    var taskStatus: Int? = null

    @Column(value = "dtstart", linkedFieldName = "dtstartActiveSet", allowNull = true)
    var dtstart: Long? = null

    /**
     * A plain Boolean with no column annotation, referenced by name from the linkedFieldName of
     * dtstart.
     */
    var dtstartActiveSet: Boolean = false

    @Column(value = "dtend", linkedFieldName = "dtendActiveSet", allowNull = true)
    var dtend: Long? = null

    var dtendActiveSet: Boolean = false

    @Column(value = "local_id")
    var localId: String? = null

    @Column(value = "global_id")
    var globalId: String? = null

    @Column(value = "owner_account")
    var ownerAccount: String? = null

    @Column(value = "content")
    var content: String? = null

    @Column(value = "star")
    var star: Int? = null

    @Column(value = "alarm_count")
    var alarmCount: Int? = null

    @Column(value = "finish_time")
    var finishTime: Long? = null

    @Column(value = "sort_time")
    var sortTime: Long? = null

    @Column(value = "sys_version")
    var sysVersion: String? = null

    @Column(value = "completed")
    var completed: Int? = null

    @Column(value = "timezone")
    var timezone: String? = null

    @Column(value = "allDay")
    var allDay: Int? = null

    @Column(value = "has_alarm")
    var hasAlarm: Int? = null

    /**
     * The third allowNull column with a linked flag, rruleActiveSet. The string itself goes
     * through writeString and readString, which carry null as null.
     */
    @Column(value = "rrule", linkedFieldName = "rruleActiveSet", allowNull = true)
    var rrule: String? = null

    var rruleActiveSet: Boolean = false

    @Column(value = "original_id")
    var originalId: Long? = null

    @Column(value = "original_sync_id")
    var originalSyncId: String? = null

    @Column(value = "originalInstanceTime")
    var originalInstanceTime: Long? = null

    @Column(value = "lastDate")
    var lastDate: Long? = null

    // 删除标记
    @Column(value = "deleted")
    var deleted: Int? = null

    // 创建时间
    @Column(value = "create_time")
    var createTime: Long? = null

    // 修改时间
    @Column(value = "update_time")
    var updateTime: Long? = null

    @Column(value = "sync_data1")
    var syncData1: String? = null

    @Column(value = "sync_data2")
    var syncData2: String? = null

    @Column(value = "sync_data3")
    var syncData3: String? = null

    @Column(value = "sync_data4")
    var syncData4: String? = null

    @Column(value = "sync_data5")
    var syncData5: String? = null

    // 账号名称
    @Column(value = "account_name")
    var accountName: String? = null

    // 账号类型
    @Column(value = "account_type")
    var accountType: String? = null

    @Column(value = "force_reminder")
    var forceReminder: Int? = null

    /**
     * The last field in both parcel lists. A new field must be appended at the end of the
     * constructor and of writeToParcel alike, or every read after it goes wrong.
     */
    @Column(value = "json_extensions")
    var jsonExtensions: String? = null

    /**
     * Rebuilds a task in writeToParcel order. Nullable Int and Long fields go through readValue,
     * which returns null for a value written as null. The as? cast turns anything that is not the
     * expected box into null instead of throwing. For example, dirty written as null reads back as
     * null, not 0.
     */
    constructor(parcel: android.os.Parcel) : this() {
        id = parcel.readLong()
        syncId = parcel.readString()
        dirty = parcel.readValue(Int::class.java.classLoader) as? Int
        mutators = parcel.readString()
        createPackage = parcel.readString()
        lastSynced = parcel.readValue(Int::class.java.classLoader) as? Int
        localGlobalId = parcel.readString()
        originalLocalGlobalId = parcel.readString()
        title = parcel.readString()
        color = parcel.readValue(Int::class.java.classLoader) as? Int
        status = parcel.readValue(Int::class.java.classLoader) as? Int
        taskStatus = parcel.readValue(Int::class.java.classLoader) as? Int
        dtstart = parcel.readValue(Long::class.java.classLoader) as? Long
        // Booleans travel as one byte. Any nonzero byte reads as true, matching the 1 or 0 that
        // writeToParcel writes for each flag.
        dtstartActiveSet = parcel.readByte() != 0.toByte()
        dtend = parcel.readValue(Long::class.java.classLoader) as? Long
        dtendActiveSet = parcel.readByte() != 0.toByte()
        localId = parcel.readString()
        globalId = parcel.readString()
        ownerAccount = parcel.readString()
        content = parcel.readString()
        star = parcel.readValue(Int::class.java.classLoader) as? Int
        alarmCount = parcel.readValue(Int::class.java.classLoader) as? Int
        finishTime = parcel.readValue(Long::class.java.classLoader) as? Long
        sortTime = parcel.readValue(Long::class.java.classLoader) as? Long
        sysVersion = parcel.readString()
        completed = parcel.readValue(Int::class.java.classLoader) as? Int
        timezone = parcel.readString()
        allDay = parcel.readValue(Int::class.java.classLoader) as? Int
        hasAlarm = parcel.readValue(Int::class.java.classLoader) as? Int
        rrule = parcel.readString()
        rruleActiveSet = parcel.readByte() != 0.toByte()
        originalId = parcel.readValue(Long::class.java.classLoader) as? Long
        originalSyncId = parcel.readString()
        originalInstanceTime = parcel.readValue(Long::class.java.classLoader) as? Long
        lastDate = parcel.readValue(Long::class.java.classLoader) as? Long
        deleted = parcel.readValue(Int::class.java.classLoader) as? Int
        createTime = parcel.readValue(Long::class.java.classLoader) as? Long
        updateTime = parcel.readValue(Long::class.java.classLoader) as? Long
        syncData1 = parcel.readString()
        syncData2 = parcel.readString()
        syncData3 = parcel.readString()
        syncData4 = parcel.readString()
        syncData5 = parcel.readString()
        accountName = parcel.readString()
        accountType = parcel.readString()
        forceReminder = parcel.readValue(Int::class.java.classLoader) as? Int
        jsonExtensions = parcel.readString()
    }

    /**
     * Writes every field in declaration order. Strings use writeString and nullable numbers use
     * writeValue, so a null stays null after the round trip; only id uses writeLong. The flags
     * argument is not used.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(syncId)
        parcel.writeValue(dirty)
        parcel.writeString(mutators)
        parcel.writeString(createPackage)
        parcel.writeValue(lastSynced)
        parcel.writeString(localGlobalId)
        parcel.writeString(originalLocalGlobalId)
        parcel.writeString(title)
        parcel.writeValue(color)
        parcel.writeValue(status)
        parcel.writeValue(taskStatus)
        parcel.writeValue(dtstart)
        // For example, dtstartActiveSet true writes byte 1, which the constructor reads back as
        // true, while false writes 0. The same holds for dtendActiveSet and rruleActiveSet.
        parcel.writeByte(if (dtstartActiveSet) 1 else 0)
        parcel.writeValue(dtend)
        parcel.writeByte(if (dtendActiveSet) 1 else 0)
        parcel.writeString(localId)
        parcel.writeString(globalId)
        parcel.writeString(ownerAccount)
        parcel.writeString(content)
        parcel.writeValue(star)
        parcel.writeValue(alarmCount)
        parcel.writeValue(finishTime)
        parcel.writeValue(sortTime)
        parcel.writeString(sysVersion)
        parcel.writeValue(completed)
        parcel.writeString(timezone)
        parcel.writeValue(allDay)
        parcel.writeValue(hasAlarm)
        parcel.writeString(rrule)
        parcel.writeByte(if (rruleActiveSet) 1 else 0)
        parcel.writeValue(originalId)
        parcel.writeString(originalSyncId)
        parcel.writeValue(originalInstanceTime)
        parcel.writeValue(lastDate)
        parcel.writeValue(deleted)
        parcel.writeValue(createTime)
        parcel.writeValue(updateTime)
        parcel.writeString(syncData1)
        parcel.writeString(syncData2)
        parcel.writeString(syncData3)
        parcel.writeString(syncData4)
        parcel.writeString(syncData5)
        parcel.writeString(accountName)
        parcel.writeString(accountType)
        parcel.writeValue(forceReminder)
        parcel.writeString(jsonExtensions)
    }

    /**
     * A return of 0 states that the parcelled data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the class's static Parcelable creator. createFromParcel
     * always builds a plain TaskTodoOrm. A subclass of this open class is therefore rebuilt as the
     * base type, keeping only the fields listed in the constructor.
     */
    companion object CREATOR : Parcelable.Creator<TaskTodoOrm> {
        override fun createFromParcel(parcel: android.os.Parcel): TaskTodoOrm {
            return TaskTodoOrm(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for callers that read typed
         * arrays of tasks from a parcel.
         */
        override fun newArray(size: Int): Array<TaskTodoOrm?> {
            return arrayOfNulls(size)
        }
    }
}
