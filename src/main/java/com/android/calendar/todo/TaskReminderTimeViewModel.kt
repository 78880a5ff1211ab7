/*
 * Holds a to-do task's start time, all-day flag, repeat rule, reminder lists and reminder-way
 * flag, and writes them back through TasksDao. parseTodoTaskId either resets to defaults or loads
 * a stored task and its reminders on the IO dispatcher, then passes their fields to parseTodoTask
 * on the main thread. parseTodoTask fills the calendar, repeatData, both reminder lists and the
 * state flows, emitting parsedSignal and reminderChangedSignal. The two update methods build a
 * TaskTodoEntity from the current state, using the reminder list that matches the current all-day
 * value.
 */
package com.android.calendar.todo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.system.PermissionUtils
import calendar.settings.BirthdayRemindPrefs
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.utils.ReminderUtil
import com.oplus.todotaskability.dao.RemindersDao
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskReminderEntity
import com.oplus.todotaskability.entity.TaskTodoEntity
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2

/**
 * 待办的提醒、日期、全天/强提醒等状态。
 */
class TaskReminderTimeViewModel(val app: Application) : AndroidViewModel(app) {

    companion object

    /**
     * Set when parsing; when true, parseTodoTask applies a zone offset to the stored start time
     * before using it.
     */
    var hasTaskId = false
    /**
     * Starts at the current time with no rule; parseTodoTask moves its time and either loads a
     * rule string or clears it.
     */
    var repeatData = RepeatData(System.currentTimeMillis(), false)

    /** 全天提醒 */
    var allDayReminders: MutableList<TaskReminderEntity> = ArrayList()

    /** 非全天提醒 */
    var generalReminders: MutableList<TaskReminderEntity> = ArrayList()

    /**
     * Holds the chosen start; its time zone is written for timed tasks. parseTodoTask may replace
     * the whole object when no start is given, so a reference taken earlier can go stale.
     */
    var calendar: Calendar = CalendarTimeUtils.createCalendar(app)

    /**
     * Defaults to all-day, and parseTodoTask resets it to true whenever no all-day value is
     * passed.
     */
    var allDayFlow = MutableStateFlow(true)

    var forceReminderFlow = MutableStateFlow(false)

    /**
     * -1 means no stored task.
     */
    var taskId = -1L

    val hasNotificationsPermission = MutableStateFlow(PermissionUtils.hasNotificationPermission())

    /**
     * Replay of one, so a collector that subscribes after parsing still receives the latest
     * signal.
     */
    var parsedSignal = MutableSharedFlow<Unit>(1)
    var reminderChangedSignal = MutableSharedFlow<Unit>(1)
    /**
     * No replay and one extra slot with DROP_OLDEST: tryEmit never fails, bursts collapse to one
     * event, and collectors only see events sent while subscribed.
     */
    var timeChangedFlow = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    val dateChangedFlow = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    val repeatChangedFlow = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    val reminderWayChangedFlow = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    val allDayChangedFlow = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    var taskLoadedFlow = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    var saveFlow = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    var taskIds: List<Long> = ArrayList()

    /**
     * The DAO is not created until the first write.
     */
    private val taskDaoLazy: Lazy<TasksDao> = lazy { TasksDao.getInstance(app) }
    private val taskDao: TasksDao get() = taskDaoLazy.value

    /**
     * Both stored minute lists must be non-null, or the !! throws.
     */
    private fun getReminderOptions(allDay: Boolean): ArrayList<Int> {
        return if (allDay) {
            ReminderUtil.getStoredReminderMinutes()!!
        } else {
            ReminderUtil.getStoredTodoReminderMinutes()!!
        }
    }

    /**
     * Reads all state before launching, so changes made after the call do not affect this write.
     * The start is reduced to the day start for all-day tasks, and all-day tasks are stored in
     * UTC. Only the DAO call runs on the IO dispatcher.
     */
    fun updateReminderTimeInfo() {
        Logger2.log("CreateTodoTaskViewModel", "updateReminderTimeInfo")
        val isAllDay = allDayFlow.value
        val forceReminder = forceReminderFlow.value
        val rrule = repeatData.getRuleStr(app)
        val reminders = getReminderList(isAllDay)
        val dTStart = CalendarTimeUtils.getStartOfDayMillis(isAllDay, calendar)
        val task = TaskTodoEntity()
        task.dtstart = dTStart
        task.allDay = if (isAllDay) 1 else 0
        task.rrule = rrule
        task.rruleActiveSet = true
        task.forceReminder = if (forceReminder) 1 else 0
        // Copies the current entries into the entity's own list, so a later clear of the
        // view-model list does not empty this entity.
        task.reminders.addAll(reminders)
        task.timezone = if (isAllDay) "UTC" else calendar.timeZone.id
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val results = taskDao.updateTasks(this@TaskReminderTimeViewModel.taskId, task)
                results?.forEach { res ->
                    val uri = res.uri
                    val count = res.count
                    Logger2.log("CreateTodoTaskViewModel", "updateReminderTimeInfo uri: $uri, count: $count")
                }
            }
        }

    }

    /**
     * Unlike the single update, this sets neither dtstart nor rruleActiveSet, so only reminder,
     * repeat, all-day and zone fields are sent for every id. State is read inside the coroutine,
     * not at call time.
     */
    fun batchUpdateReminderTimeInfo(taskIds: List<Long>) {
        viewModelScope.launch {
            val isAllDay = allDayFlow.value
            val forceReminder = forceReminderFlow.value
            val rrule = repeatData.getRuleStr(app)
            val reminders = getReminderList(isAllDay)
            val task = TaskTodoEntity()
            task.allDay = if (isAllDay) 1 else 0
            task.rrule = rrule
            task.forceReminder = if (forceReminder) 1 else 0
            task.reminders.addAll(reminders)
            task.timezone = if (isAllDay) "UTC" else calendar.timeZone.id
            withContext(Dispatchers.IO) {
                val results = taskDao.batchUpdateTasksReminder(taskIds, task)
                results?.forEach { res ->
                    val uri = res.uri
                    val count = res.count
                    Logger2.log("CreateTodoTaskViewModel", "batchUpdateReminderTimeInfo uri: $uri, count: $count")
                }
            }
        }
    }

    fun emitParsedSignal() {
        parsedSignal.tryEmit(Unit)
    }

    /** 未指定时间时取下一个整点或半点 */
    fun computeStartCalendar(startMillis: Long?): Calendar {
        if (startMillis == null) {
            val c = CalendarTimeUtils.createCalendar(app)
            if (c.get(Calendar.MINUTE) > 30) {
                c.add(Calendar.HOUR_OF_DAY, 1)
                c.set(Calendar.MINUTE, 0)
            } else {
                c.set(Calendar.MINUTE, 30)
            }
            return c
        }
        return CalendarTimeUtils.createCalendar(app, startMillis)
    }

    /**
     * Rebuilds both lists from the stored defaults, dropping -1 entries. It clears and refills the
     * same list objects, so references from getReminderList stay valid.
     */
    fun reloadReminders() {
        val allDayIds = getReminderOptions(true)
            .filter { it != -1 }
        val allDayList = allDayIds.map {
            TaskReminderEntity.CREATOR.createWithMinutes(it)
        }
        allDayReminders.clear()
        allDayReminders.addAll(allDayList)
        val generalIds = getReminderOptions(false)
            .filter { it != -1 }
        val generalList = generalIds.map {
            TaskReminderEntity.CREATOR.createWithMinutes(it)
        }
        generalReminders.clear()
        generalReminders.addAll(generalList)
    }

    /**
     * Returns the live list, not a copy, and callers mutate it directly.
     */
    fun getReminderList(allDay: Boolean): MutableList<TaskReminderEntity> {
        return if (allDay) {
            allDayReminders
        } else {
            generalReminders
        }
    }

    /**
     * The order matters: the all-day flag is set first, because the zone offset and the choice of
     * reminder list both depend on it. With no arguments it resets to a new task: id -1, all-day,
     * next half hour, no repeat, all-day list cleared, and reminder way taken from preferences.
     */
    fun parseTodoTask(
        taskId: Long? = -1L,
        dtStart: Long? = null,
        allDay: Int? = null,
        rrule: String? = null,
        reminders: List<TaskReminderEntity>? = null,
        forceReminder: Int? = null,
        keepExistingReminderIfEmpty: Boolean = false,
    ) {
        this.taskId = taskId ?: -1
        // Only a positive id counts, so a negative id passed through parseTodoTaskId ends up false
        // here.
        this.hasTaskId = taskId != null && taskId > 0
        Logger2.log("CreateTodoTaskViewModel", "parseTodoTask , dtStart: $dtStart, allDay: $allDay, rrule: $rrule  reminders: ${reminders?.size}  forceReminder: $forceReminder")
        if (allDay != null) {
            allDayFlow.value = allDay == 1
        } else {
            allDayFlow.value = true
        }
        if (dtStart != null) {
            val time = if (hasTaskId) {
                CalendarTimeUtils.applyZoneOffset(app, allDayFlow.value, dtStart)
            } else {
                dtStart
            }
            calendar.timeInMillis = time
            repeatData.setCurrentTime(time)
        } else {
            // dtStart is null on this branch, so this always takes the rounding path and replaces
            // the calendar object.
            calendar = computeStartCalendar(dtStart)
            repeatData.setCurrentTime(calendar.timeInMillis)
        }
        if (rrule != null) {
            repeatData.analyzing(rrule)
        } else {
            repeatData.clearData(true)
        }
        parsedSignal.tryEmit(Unit)
        reloadReminders()
        // Only the list for the current mode is replaced or cleared. The other mode keeps the
        // defaults just reloaded, so switching all-day later shows those defaults.
        if (reminders?.isNotEmpty() == true) {
            val curList = getReminderList(allDayFlow.value)
            curList.clear()
            curList.addAll(reminders)
            reminderChangedSignal.tryEmit(Unit)
        } else {
            // With keepExistingReminderIfEmpty set, the current list keeps the defaults loaded by
            // reloadReminders rather than stored values.
            if (!keepExistingReminderIfEmpty) {
                getReminderList(allDayFlow.value).clear()
            }
            reminderChangedSignal.tryEmit(Unit)
        }
        if (forceReminder != null) {
            forceReminderFlow.value = forceReminder == 1
        } else {
            // Reads the preference with a fallback of 0; only a stored 1 turns on the forced
            // reminder.
            val defaultReminderWay = BirthdayRemindPrefs.getPreferences(app).getInt(
                "key_default_reminder_way",
                0,
            )
            forceReminderFlow.value = defaultReminderWay == 1
        }
    }

    fun parseTodoTaskId(taskId: Long? = null, onComplete: (() -> Unit)? = null) {
        Logger2.log("CreateTodoTaskViewModel", "parseTodoTask  taskId: $taskId")
        this.taskId = taskId ?: -1
        // Null or -1 resets synchronously, and onComplete is not called on this path.
        if (taskId == null || taskId == -1L) {
            hasTaskId = false
            parseTodoTask()
        } else {
            hasTaskId = true
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val taskDao = TasksDao.getInstance(app)
                    // A missing task leaves the block without parsing, and the coroutine still
                    // goes on to call onComplete.
                    val task = taskDao.getTasks(taskId) ?: run {
                        return@withContext
                    }
                    val reminderDao = RemindersDao.getInstance(app)
                    val reminders = reminderDao.queryReminders(taskId)
                    // Parsed on the main thread, which reads the reminder lists, the calendar and
                    // the repeat data.
                    withContext(Dispatchers.Main) {
                        parseTodoTask(
                            taskId,
                            task.dtstart,
                            task.allDay,
                            task.rrule,
                            reminders,
                            task.forceReminder,
                        )
                    }
                }
                // Runs after the IO block, whether the task was parsed or not found.
                onComplete?.invoke()
            }
        }
    }
}
