package sync

import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column

/**
 * A todo as the cloud recovery writes it to the tasks provider (read from a cloud record by
 * TasksRecoveryDataHelper); the columns are those of the tasks table.
 */
class CloudTaskSyncData {

    @field:Column("dtstart")
    var dtstart: Long? = null

    @field:Column("content")
    var content: String? = null

    @field:Column("create_time")
    var createTime: Long? = null

    @field:Column("force_reminder")
    var forceReminder: Int? = null

    @field:Column("rrule", allowNull = true)
    var rrule: String? = null

    /** The todo's place in its list, kept in sync_data2 as the local todos keep it. */
    @field:Column("sync_data2")
    var sortTimeText: String? = null

    @field:Column("sort_time")
    var calendarSortTime: Long? = null

    @field:Column("finish_time")
    var finishTime: Long? = null

    @field:Column("local_global_id")
    var localGlobalId: String? = null

    /**
     * itemId carries no Column annotation, unlike the properties around it, so it names no tasks
     * column.
     */
    var itemId: String? = null

    @field:Column("status")
    var eventStatus: Int? = null

    /**
     * updateTime is the only property here that is not nullable, and it starts at 0 until the
     * record sets it.
     */
    @field:Column("update_time")
    var updateTime: Long = 0

    @field:Column("color")
    var color: Int? = null

    @field:Column("star")
    var star: Int? = null

    /**
     * Column names are spelled as the table spells them, mixing allDay and originalInstanceTime
     * with snake_case names, so they must not be renamed to match.
     */
    @field:Column("allDay")
    var allDay: Int? = null

    @field:Column("task_status")
    var tasksState: Int? = null

    @field:Column("timezone")
    var timeZone: String? = null

    @field:Column("original_id")
    var originalId: Int? = null

    @field:Column("original_sync_id")
    var originalSyncId: String? = null

    @field:Column("originalInstanceTime")
    var originalInstanceTime: Long? = null

    @field:Column("_sync_id")
    var syncId: String? = null

    @field:Column("sys_version")
    var sysVersion: Long? = null

    @field:Column("dirty")
    var dirty: Int? = null

    @field:Column("deleted")
    var deleted: Int? = null

    /**
     * reminders is not a column; each entry becomes its own row through Reminder.toContentValues.
     */
    var reminders: List<Reminder> = emptyList()

    /**
     * Builds a new MicroOrm on every call.
     */
    fun toContentValues() = MicroOrm().toContentValues(this)

    class Reminder {
        // The column is task_id although the property is eventId. It holds the id of the task row
        // the reminder belongs to, so it can only be set once that task has been inserted.
        @field:Column("task_id")
        var eventId: Int? = null

        @field:Column("minutes")
        var minutes: Int? = null

        @field:Column("method")
        var method: Int? = null

        fun toContentValues() = MicroOrm().toContentValues(this)
    }
}
