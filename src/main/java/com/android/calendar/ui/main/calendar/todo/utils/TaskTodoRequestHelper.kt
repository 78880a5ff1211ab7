package com.android.calendar.ui.main.calendar.todo.utils

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import app.util.AppContextHolder
import com.android.calendar.ui.main.calendar.todo.TaskFilter
import com.android.calendar.ui.main.calendar.todo.TodoData
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskTodoEntity
import calendar.view.CalendarViewConfig
import java.time.Instant
import java.time.LocalDateTime
import java.time.temporal.JulianFields
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2 as Logger
import java.time.ZoneOffset

/**
 * Apart from scope, holds no state; the time helpers read the current clock and the default time
 * zone on every call, so their results change across midnight.
 */
object TaskTodoRequestHelper {

    private const val TAG = "TodoRequestHelper"

    /**
     * Authority root of the task provider; the batch methods pass the same authority as a plain
     * string to applyBatch.
     */
    val AUTHORITY_URI: Uri = Uri.parse("content://com.oplus.task")
    /**
     * Tasks table: the single-row read appends the task id as a path segment, while updates select
     * by _id instead.
     */
    val TASKS_URI: Uri = Uri.parse("content://com.oplus.task/tasks")
    /**
     * Instance query used for dated tasks; DEFAULT_URI aliases it, and the queries append two ids
     * to it that match the day bounds in their selections.
     */
    private val INSTANCES_GROUP_BY: Uri = Uri.parse("content://com.oplus.task/instances/groupBy")
    private val DEFAULT_URI: Uri = INSTANCES_GROUP_BY
    private val INSTANCES_WHEN: Uri = Uri.parse("content://com.oplus.task/instances/when")

    /**
     * IO dispatcher with a SupervisorJob, so a failure in one launched batch does not cancel the
     * scope for later launches.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * 无具体日期的任务只分为已完成和未完成两种，不涉及是否过期
     */
    fun updateNoDateTodoFinish(data: TodoData, finish: Boolean) {
        // Writes finish_time straight to the tasks row matched by _id: the current time when
        // finishing, 0 when reopening. No expiry or postponement applies because the task has no
        // date. Exceptions are logged and swallowed, so callers get no failure signal.
        if (!CalendarViewConfig.isTodoTabVisible) return
        try {
            val uriBuilder = TASKS_URI.buildUpon()
            val values = ContentValues()
            val finishTime = if (finish) System.currentTimeMillis() else 0L
            values.put("finish_time", finishTime)
            AppContextHolder.get().contentResolver.update(uriBuilder.build(), values, "_id = ${data.taskId}", null)
        } catch (e: Throwable) {
            Logger.e(TAG, "updateNoDateTodoFinish:$e")
        }
    }

    /**
     * 设置单个任务完成状态
     */
    suspend fun updateTodoFinish(data: TodoData, finish: Boolean) {
        val dtStart = data.dtStart
        // A null or zero start means the task has no date, so it takes the simpler path that only
        // writes finish_time.
        if (dtStart == null || dtStart == 0L) {
            updateNoDateTodoFinish(data, finish)
            return
        }
        try {
            val taskId = data.taskId
            val finishTime = if (finish) System.currentTimeMillis() else 0L

            //当前任务时间和排序时间保持一致
            val finishDay = data.begin
            val sortTime = data.begin

            // Finishing an expired task passes extra values to finishTask. futureTime is the later
            // of begin and the last millisecond of yesterday: a task that began three days ago
            // gets todayStart - 1, while a begin later than that keeps begin. futureSortTime is
            // one millisecond past begin.
            if (finish && isExpired(data)) {
                val futureDay = getTodayStartMillis() - 1
                var futureTime = data.begin
                if (futureDay >= futureTime) {
                    futureTime = futureDay
                }
                val futureSortTime = data.begin + 1
                TasksDao.getInstance(OPlusCalendarApplication.getApplication()).finishTask(
                    taskId, finishTime, finishDay, futureTime, futureSortTime, finishTime
                )
            } else {
                TasksDao.getInstance(OPlusCalendarApplication.getApplication()).finishTask(
                    taskId, finishTime, finishDay, sortTime
                )
            }
            // Reported only after finishTask returns; the second argument is 0 for finishing and 1
            // for reopening. If finishTask throws, the report is skipped and the error is only
            // logged.
            DataReport.reportFinishTask("4", if (finish) "0" else "1")
        } catch (e: Throwable) {
            Logger.e(TAG, "updateTodoFinish error:$e")
        }
    }

    /**
     * 批量删除任务
     */
    suspend fun batchDeleteTodo(todoList: List<TodoData>, result: (() -> Unit)? = null) {
        // Not wrapped in try: an exception from deleteTasks reaches the caller, and the report and
        // result are then skipped. An empty list still calls deleteTasks with no ids and still
        // reports.
        Logger.d(TAG, "need to delete todoList:$todoList")
        val taskIds = mutableListOf<Long>()
        for (todo in todoList) {
            taskIds.add(todo.taskId)
        }
        TasksDao.getInstance(OPlusCalendarApplication.getApplication()).deleteTasks(taskIds)
        DataReport.reportDeleteTask("4", "1")
        result?.invoke()
    }

    /**
     * 通过taskId删除Todo
     */
    suspend fun deleteTodoById(taskId: Long) {
        Logger.d(TAG, "need to delete taskId:$taskId")
        // Same deletion as batchDeleteTodo for a single id, but without the usage report or a
        // callback.
        val taskIds = mutableListOf<Long>()
        taskIds.add(taskId)
        TasksDao.getInstance(OPlusCalendarApplication.getApplication()).deleteTasks(taskIds)
    }

    /**
     * 批量更新Todo优先级
     */
    fun batchUpdatePriorityTodo(updateDataList: List<TodoData>, batchCallBack: (() -> Unit)? = null) {
        // Returns at once while the work runs on the IO scope, so batchCallBack runs on a
        // background thread after the batch, whether applyBatch succeeded or not.
        if (!CalendarViewConfig.isTodoTabVisible) return
        try {
            scope.launch {
                val priorityHighList = updateDataList.filter { it.star == 1 }
                // Priority is set for the whole selection at once: if every item has star 1, all
                // are cleared to 0; otherwise all become 1. Three items with two starred gives 2
                // != 3, so all three get 1; with all three starred they get 0. An empty list gives
                // 0 and no operations.
                val targetPriority = if (priorityHighList.size == updateDataList.size) 0 else 1
                val ops = ArrayList<ContentProviderOperation>()
                for (todo in updateDataList) {
                    //只能修改首要级，全选或者全不选的情况
                    val priorityValue = ContentValues()
                    priorityValue.put("star", targetPriority)

                    val update = ContentProviderOperation.newUpdate(TASKS_URI)
                        .withSelection("_id = ?", arrayOf(todo.taskId.toString()))
                        .withValues(priorityValue)
                        .build()
                    ops.add(update)
                }
                val resolver = OPlusCalendarApplication.getApplication().contentResolver
                Logger.d(TAG, "batchUpdatePriorityTodo ops:$ops")
                try {
                    resolver.applyBatch("com.oplus.task", ops)
                } catch (e: Throwable) {
                    Logger.e(TAG, "batchUpdatePriorityTodo error:$e")
                }
                batchCallBack?.invoke()
            }
        } catch (e: Throwable) {
            // Only reached if launching itself throws; errors inside the coroutine are caught by
            // the inner catch.
            Logger.e(TAG, "batchUpdatePriorityTodo error:$e")
            batchCallBack?.invoke()
        }
    }

    /**
     * 批量更新Todo排序
     */
    suspend fun batchUpdateSortTodo(todoList: List<TodoData>, result: (() -> Unit)? = null) {
        // Compares each item with its stored row and writes only what differs. A finish-state
        // change is written through TasksDao right away, item by item, while sort-time and
        // start-date changes are collected and applied as one batch at the end, so the two kinds
        // of write are not atomic with each other.
        if (!CalendarViewConfig.isTodoTabVisible) return
        try {
            val ops = ArrayList<ContentProviderOperation>()
            for (todo in todoList) {
                // Items whose row cannot be read (no row, parse failure or query error) are
                // skipped without notice.
                val sqlData = queryTodoById(todo) ?: continue
                if (sqlData.todoFinishTime != todo.todoFinishTime) {
                    //修改完成状态
                    val taskId = todo.taskId
                    val finishTime = todo.todoFinishTime
                    //当前任务时间和排序时间保持一致
                    val finishDay = todo.begin
                    // sortTime and dtStart are handed to finishTask only when they differ from the
                    // stored row; otherwise the entity carries null for them.
                    val sortTime = if (todo.sortTime != sqlData.sortTime) {
                        todo.sortTime
                    } else null
                    val dtStart = if (todo.dtStart == sqlData.dtStart) {
                        null
                    } else {
                        todo.dtStart
                    }
                    val entity = TaskTodoEntity()
                    entity.sortTime = sortTime
                    entity.dtstart = dtStart
                    // Reopening (finish time 0) passes finishDay as both the day and the sort
                    // argument, with no postponement values.
                    if (todo.todoFinishTime == 0L) {
                        //修改成未完成，无推迟逻辑
                        TasksDao.getInstance(OPlusCalendarApplication.getApplication()).finishTask(
                            taskId, finishTime, finishDay, finishDay, entity = entity
                        )
                    } else {
                        // Same postponement values as updateTodoFinish: futureTime = max(begin,
                        // todayStart - 1), futureSortTime = begin + 1.
                        if (isExpired(todo)) {
                            //只有过期状态修该成完成才会走推迟逻辑
                            val futureDay = getTodayStartMillis() - 1
                            var futureTime = todo.begin
                            if (futureDay >= futureTime) {
                                futureTime = futureDay
                            }
                            val futureSortTime = todo.begin + 1
                            TasksDao.getInstance(OPlusCalendarApplication.getApplication()).finishTask(
                                taskId, finishTime, finishDay, futureTime, futureSortTime, finishTime, entity = entity
                            )
                        } else {
                            //已完成不能推迟
                            TasksDao.getInstance(OPlusCalendarApplication.getApplication()).finishTask(
                                taskId, finishTime, finishDay, finishDay, entity = entity
                            )
                        }
                    }
                    // Reported once for each changed item, with 0 when the new state is finished
                    // and 1 when it is reopened.
                    DataReport.reportFinishTask("13", if (todo.todoFinishTime > 0) "0" else "1")
                } else if (sqlData.sortTime != todo.sortTime || sqlData.dtStart != todo.dtStart) {
                    val sortTimeValue = ContentValues()
                    if (sqlData.sortTime != todo.sortTime) {
                        sortTimeValue.put("sort_time", todo.sortTime)
                    }
                    if (sqlData.dtStart != todo.dtStart) {
                        sortTimeValue.put("dtstart", todo.dtStart)
                        // Null or 0 both mean the task was moved to no date, so it becomes
                        // all-day, loses its recurrence rule and forced reminder.
                        // deleteTaskReminders receives ops, so anything it appends is applied in
                        // the same batch, ahead of this row's update.
                        if ((todo.dtStart != null && todo.dtStart == 0L) || todo.dtStart == null) {
                            //todo->"无日期"整天
                            sortTimeValue.put("allDay", 1)
                            sortTimeValue.putNull("rrule")
                            sortTimeValue.put("force_reminder", 0)
                            //清除提醒
                            TasksDao.getInstance(OPlusCalendarApplication.getApplication()).deleteTaskReminders(todo.taskId, ops)
                        }
                    }
                    // Selects by the stored row's id, which is the task id that queryTodoById
                    // looked up.
                    val update = ContentProviderOperation.newUpdate(TASKS_URI)
                        .withSelection("_id = ?", arrayOf(sqlData.taskId.toString()))
                        .withValues(sortTimeValue)
                        .build()
                    ops.add(update)
                }
            }

            val resolver = OPlusCalendarApplication.getApplication().contentResolver
            Logger.d(TAG, "更新的ops:$ops")
            // When no ops were collected, nothing is applied; result is called either way. Finish-state
            // changes made through TasksDao above may still have been written.
            if (ops.isNotEmpty()) {
                resolver.applyBatch("com.oplus.task", ops)
            }
            // If anything above throws, result is not called and the error is only logged.
            result?.invoke()
        } catch (e: Throwable) {
            Logger.e(TAG, "batchUpdateSortTodo error:$e")
        }
    }

    /**
     * 根据任务的开始时间判断，如果开始时间早于现在则表示过期
     */
    fun isExpired(todoData: TodoData): Boolean {
        // All-day tasks count as expired only once their begin is before today's local midnight,
        // so one starting today stays current all day; timed tasks expire as soon as begin passes
        // the current instant. At 15:00, an all-day task beginning at today's midnight is not
        // expired, while a timed task at 14:00 today is.
        val now = Calendar.getInstance().timeInMillis
        val today = getTodayStartMillis()
        if (todoData.allDay == 1) {
            if (todoData.begin < today) {
                return true
            }
        } else {
            if (todoData.begin < now) {
                return true
            }
        }
        return false
    }

    /**
     * 是否明天以后
     */
    fun isAfterTomorrow(todoData: TodoData): Boolean {
        val now = Calendar.getInstance().timeInMillis
        val today = getTodayStartMillis()
        // Tomorrow is today's midnight plus 86,400,000 ms, and the test is strict: a begin exactly
        // at that instant returns false, one millisecond later returns true.
        val tomorrow = today + 1000 * 60 * 60 * 24L
        if (todoData.begin > tomorrow) {
            return true
        }
        return false
    }

    /**
     * Compares calendar days as Julian day numbers. All-day starts are read as UTC wall dates and
     * timed starts in timeZone, while today is always read in timeZone. The absolute difference
     * must be under 7, so a task up to six days before or after today matches: today 100 and task
     * 106 gives 6 and true, 107 gives false. A null start returns false.
     */
    fun TodoData.isWithin7Days(timeZone: TimeZone): Boolean {
        this.dtStart?.let {
            val nowLocalDateTime =
                LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), timeZone.toZoneId())
            val nowJD = nowLocalDateTime.getLong(JulianFields.JULIAN_DAY)
            val taskLocalDateTime = if (this.allDay == 1) {
                LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC)
            } else {
                LocalDateTime.ofInstant(Instant.ofEpochMilli(it), timeZone.toZoneId())
            }
            val taskJD = taskLocalDateTime.getLong(JulianFields.JULIAN_DAY)
            val distance = abs(nowJD.toInt() - taskJD.toInt())
            if (distance < 7) {
                return true
            }
        }
        return false
    }

    /**
     * 是否在今天开始到明天开始之间
     */
    fun isWithinNextDay(todoData: TodoData): Boolean {
        val now = Calendar.getInstance().timeInMillis
        val today = getTodayStartMillis()
        val tomorrow = today + 1000 * 60 * 60 * 24L
        // Both ranges include their ends and stop at tomorrow's midnight; all-day tasks count from
        // today's midnight but timed tasks only from now, so a timed task earlier today returns
        // false.
        when (todoData.allDay) {
            1 -> {
                if (todoData.begin in today..tomorrow) {
                    return true
                }
            }

            else -> {
                if (todoData.begin in now..tomorrow) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 拖到已过期：带日期->昨天，保留原时分秒；无日期->昨天整天
     */
    fun dragToExpired(todoData: TodoData) {
        // A null start means no date: the task becomes all-day at yesterday's local midnight.
        if (todoData.dtStart == null) {
            //无日期整天
            todoData.allDay = 1
            val targetCalendar = Calendar.getInstance()
            //已过期的开始日期是昨天的时分秒+无日期特征
            targetCalendar.add(Calendar.DAY_OF_YEAR, -1)
            targetCalendar.set(Calendar.HOUR_OF_DAY, 0)
            targetCalendar.set(Calendar.MINUTE, 0)
            targetCalendar.set(Calendar.SECOND, 0)
            targetCalendar.set(Calendar.MILLISECOND, 0)
            val time = targetCalendar.timeInMillis
            Logger.d(TAG, "dragToToday, dtStart is null $time")
            todoData.dtStart = time
        } else {
            //带日期
            val dragCalendar = Calendar.getInstance()
            // Only the time of day is kept from the old start; the date becomes yesterday counted
            // from now, not from the old date, so a task from two weeks ago at 14:30 lands on
            // yesterday at 14:30. allDay is left as it was.
            dragCalendar.timeInMillis = todoData.dtStart ?: 0

            val targetCalendar = Calendar.getInstance()
            //已过期的开始日期是昨天的时分秒
            targetCalendar.add(Calendar.DAY_OF_YEAR, -1)
            targetCalendar.set(Calendar.HOUR_OF_DAY, dragCalendar[Calendar.HOUR_OF_DAY])
            targetCalendar.set(Calendar.MINUTE, dragCalendar[Calendar.MINUTE])
            targetCalendar.set(Calendar.SECOND, dragCalendar[Calendar.SECOND])
            targetCalendar.set(Calendar.MILLISECOND, dragCalendar[Calendar.MILLISECOND])
            Logger.d(TAG, "dragToExpired, dragTime: ${todoData.dtStart}, ${targetCalendar.timeInMillis}")
            todoData.dtStart = targetCalendar.timeInMillis
        }
    }

    /**
     * 带日期->日期+1，保留原时分秒；无日期->明天整天
     */
    fun dragToFuture(todoData: TodoData) {
        // No date becomes an all-day task at tomorrow's local midnight.
        if (todoData.dtStart == null) {
            //无日期整天
            todoData.allDay = 1
            val targetCalendar = Calendar.getInstance()
            targetCalendar.add(Calendar.DAY_OF_YEAR, 1)
            targetCalendar.set(Calendar.HOUR_OF_DAY, 0)
            targetCalendar.set(Calendar.MINUTE, 0)
            targetCalendar.set(Calendar.SECOND, 0)
            targetCalendar.set(Calendar.MILLISECOND, 0)
            val time = targetCalendar.timeInMillis
            todoData.dtStart = time
            Logger.d(TAG, "dragToFuture, dtStart is null $time")
        } else {
            //带日期
            val dragCalendar = Calendar.getInstance()
            // The date becomes tomorrow counted from now, not the old date plus one, so a start
            // three days ahead at 09:00 becomes tomorrow at 09:00; the time of day is kept.
            dragCalendar.timeInMillis = todoData.dtStart ?: 0
            val targetCalendar = Calendar.getInstance()
            targetCalendar.add(Calendar.DAY_OF_YEAR, 1)
            targetCalendar.set(Calendar.HOUR_OF_DAY, dragCalendar[Calendar.HOUR_OF_DAY])
            targetCalendar.set(Calendar.MINUTE, dragCalendar[Calendar.MINUTE])
            targetCalendar.set(Calendar.SECOND, dragCalendar[Calendar.SECOND])
            targetCalendar.set(Calendar.MILLISECOND, dragCalendar[Calendar.MILLISECOND])
            Logger.d(TAG, "dragToFuture, dragTime: ${todoData.dtStart}, ${targetCalendar.timeInMillis}")
            todoData.dtStart = targetCalendar.timeInMillis
        }
    }

    /**
     * 带日期->日期=今天，保留原时分秒；无日期->今天整天
     */
    fun dragToToday(todoData: TodoData) {
        // No date becomes an all-day task at today's local midnight; a dated task keeps its time
        // of day and takes today's date.
        if (todoData.dtStart == null) {
            //无日期整天
            todoData.allDay = 1
            val targetCalendar = Calendar.getInstance()
            targetCalendar.set(Calendar.HOUR_OF_DAY, 0)
            targetCalendar.set(Calendar.MINUTE, 0)
            targetCalendar.set(Calendar.SECOND, 0)
            targetCalendar.set(Calendar.MILLISECOND, 0)
            val time = targetCalendar.timeInMillis
            Logger.d(TAG, "dragToToday, dtStart is null $time")
            todoData.dtStart = time
        } else {
            //带日期，修改日期
            val dragCalendar = Calendar.getInstance()
            dragCalendar.timeInMillis = todoData.dtStart ?: 0

            val targetCalendar = Calendar.getInstance()
            targetCalendar.set(Calendar.HOUR_OF_DAY, dragCalendar[Calendar.HOUR_OF_DAY])
            targetCalendar.set(Calendar.MINUTE, dragCalendar[Calendar.MINUTE])
            targetCalendar.set(Calendar.SECOND, dragCalendar[Calendar.SECOND])
            targetCalendar.set(Calendar.MILLISECOND, dragCalendar[Calendar.MILLISECOND])

            Logger.d(TAG, "dragToToday, dragTime: ${todoData.dtStart}, ${targetCalendar.timeInMillis}")
            todoData.dtStart = targetCalendar.timeInMillis
        }
    }

    /**
     * Compares time of day only, down to seconds, ignoring the date and milliseconds: 08:30:10
     * against a current 08:30:20 is true even if that time falls on a later day, and the same
     * second gives false.
     */
    fun isTimeBeforeNow(time: Long): Boolean {
        val timeCalendar = Calendar.getInstance().apply {
            timeInMillis = time
        }
        val nowCalendar = Calendar.getInstance()
        return (timeCalendar.get(Calendar.HOUR_OF_DAY) < nowCalendar.get(Calendar.HOUR_OF_DAY)
                || (timeCalendar.get(Calendar.HOUR_OF_DAY) == nowCalendar.get(Calendar.HOUR_OF_DAY) && timeCalendar.get(Calendar.MINUTE) < nowCalendar.get(Calendar.MINUTE))
                || (timeCalendar.get(Calendar.HOUR_OF_DAY) == nowCalendar.get(Calendar.HOUR_OF_DAY) && timeCalendar.get(Calendar.MINUTE) == nowCalendar.get(Calendar.MINUTE) && timeCalendar.get(
            Calendar.SECOND
        ) < nowCalendar.get(Calendar.SECOND)))
    }

    /**
     * 判断TodoData是否符合指定筛选类型
     */
    fun matchesFilter(taskFilter: TaskFilter, task: TodoData, timeZone: TimeZone): Boolean {
        // EXPIRED needs a start date, so tasks without one never match it even though isExpired
        // would read their begin. PROGRESS keeps any unfinished task, and TODAY and LAST_7_DAYS
        // also need dtStart through the extensions.
        return when (taskFilter) {
            TaskFilter.ALL -> true
            TaskFilter.PROGRESS -> !task.isFinish
            TaskFilter.EXPIRED -> {
                if (task.dtStart == null) false else isExpired(task)
            }

            TaskFilter.TODAY -> task.isToday(timeZone)
            TaskFilter.LAST_7_DAYS -> task.isWithin7Days(timeZone)
            TaskFilter.HIGH_PRIORITY -> task.star == 1
        }
    }

    /**
     * 获取符合筛选类型的任务数量
     */
    suspend fun getCreatedTaskCount(taskFilter: TaskFilter = TaskFilter.ALL): Int {
        // Runs the full query, no-date tasks included, and counts the result, so it costs as much
        // as queryAllTodo.
        return withContext(Dispatchers.IO) {
            return@withContext queryAllTodo(taskFilter).size
        }
    }

    /**
     * Local midnight in the device's default zone; callers get tomorrow by adding 24 hours.
     */
    fun getTodayStartMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Same Julian-day reading as isWithin7Days, but the two day numbers must be equal; a null
     * start returns false.
     */
    fun TodoData.isToday(timeZone: TimeZone): Boolean {
        this.dtStart?.let {
            val nowLocalDateTime =
                LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), timeZone.toZoneId())
            val nowJD = nowLocalDateTime.getLong(JulianFields.JULIAN_DAY)
            val taskLocalDateTime = if (this.allDay == 1) {
                LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC)
            } else {
                LocalDateTime.ofInstant(Instant.ofEpochMilli(it), timeZone.toZoneId())
            }
            val taskJD = taskLocalDateTime.getLong(JulianFields.JULIAN_DAY)
            return nowJD.toInt() == taskJD.toInt()
        }
        return false
    }

    /**
     * 查询所有Todo
     * @param taskFilter 筛选类型
     */
    suspend fun queryAllTodo(taskFilter: TaskFilter): ArrayList<TodoData> {
        return withContext(Dispatchers.IO) {
            // The zone named by the calendar settings is the one the TODAY and LAST_7_DAYS filters
            // use.
            val forceUtcTimeZone = TimeZone.getTimeZone(
                CalendarSettings.getLocalTimeZoneId(AppContextHolder.get(), null)
            )
            //含无日期
            val uriBuilder = DEFAULT_URI.buildUpon()
            // The two ids appended here are the same bounds that the selection below applies to
            // day.
            ContentUris.appendId(uriBuilder, 2443875L)
            ContentUris.appendId(uriBuilder, 2487705L)
            // The three clauses differ only in finish_time (0, NULL, non-zero), so together they
            // accept every non-deleted instance in the day range whatever its finish state; finish
            // filtering is left to matchesFilter.
            var selection =
                "(day <= 2487705 AND day >= 2443875 AND finish_time = 0 AND deleted != 1)"
            selection += " OR (day <= 2487705 AND day >= 2443875 AND finish_time is NULL AND deleted != 1)"
            selection += " OR (day <= 2487705 AND day >= 2443875 AND finish_time != 0 AND deleted != 1)"

            val cr = AppContextHolder.get().contentResolver
            val cursor =
                cr.query(uriBuilder.build(), null, selection, null, null)
            val todoList: ArrayList<TodoData> = arrayListOf()
            cursor?.run {
                while (moveToNext()) {
                    // A row that fails to parse is skipped rather than ending the loop.
                    val data = runCatching { TodoData.fromCursor(this) }.getOrNull()
                    if (data != null) {
                        // Finished instances with taskStatus 3 are dropped before the filter is
                        // applied.
                        if (data.isFinish && data.taskStatus == 3) {
                            continue
                        }
                        if (!matchesFilter(taskFilter, data, forceUtcTimeZone)) continue
                        todoList.add(data)
                    }
                }
                close()
            }
            // No-date tasks come from the tasks table with the same filter and are appended after
            // all dated ones, so they always come last in the list.
            val noDateTodo = queryTodoByNoDate(taskFilter)
            todoList.addAll(noDateTodo)
            Logger.d(TAG, "queryAllTodo, noDateTodo size: ${noDateTodo.size} allTodo size: ${todoList.size}")
            return@withContext todoList
        }
    }

    /**
     * 主动查询获取任务最新数据
     */
    fun queryTodoById(data: TodoData): TodoData? {
        if (!CalendarViewConfig.isTodoTabVisible) return null
        try {
            val uriBuilder = TASKS_URI.buildUpon()
            uriBuilder.appendPath(data.taskId.toString())
            val cr = AppContextHolder.get().contentResolver
            val cursor = cr.query(uriBuilder.build(), null, null, null, null)
            val todoList: ArrayList<TodoData> = arrayListOf()
            cursor?.run {
                while (moveToNext()) {
                    val todoData = runCatching {
                        TodoData.fromCursor(this, true)
                    }.getOrNull()
                    if (todoData != null) {
                        todoList.add(todoData)
                    }
                }
                close()
            }
            val resTodoData: TodoData?
            if (todoList.isNotEmpty()) {
                resTodoData = todoList.first()
            } else {
                resTodoData = null
                Logger.d(TAG, "queryTodoById, id: ${data.taskId} data is null")
            }
            return resTodoData
        } catch (e: Throwable) {
            Logger.e(TAG, "queryTodoById, id: ${data.taskId} error: ${e.message}")
            return null
        }
    }

    /**
     * 筛选出没有日期的任务
     */
    fun queryTodoByNoDate(filter: TaskFilter): List<TodoData> {
        val todoList = arrayListOf<TodoData>()
        if (!CalendarViewConfig.isTodoTabVisible) return todoList
        try {
            val forceUtcTimeZone =
                TimeZone.getTimeZone(CalendarSettings.getLocalTimeZoneId(
                    AppContextHolder.get(), null))
            val uriBuilder = TASKS_URI.buildUpon()
            // Selects tasks rows with no dtstart that are not deleted. With dtStart null, EXPIRED,
            // TODAY and LAST_7_DAYS never match, so those filters give an empty list here.
            val selection = "dtstart is NULL AND deleted != 1"
            val cr = AppContextHolder.get().contentResolver
            val cursor = cr.query(uriBuilder.build(), null, selection, null, null)
            cursor?.run {
                while (moveToNext()) {
                    val data = runCatching { TodoData.fromCursor(this, true) }.getOrNull()
                    if (data != null) {
                        if (!matchesFilter(filter, data, forceUtcTimeZone)) continue
                        todoList.add(data)
                    }
                }
                close()
            }
        } catch (e: Throwable) {
            // The error is logged and any rows already added are still returned.
            Logger.e(TAG, "queryTodoByNoDate error: ${e.message}")
        }
        return todoList
    }

    /**
     * 查询所有Todo
     */
    suspend fun queryTodoByTime(taskFilter: TaskFilter): ArrayList<TodoData> {
        return withContext(Dispatchers.IO) {
            val forceUtcTimeZone = TimeZone.getTimeZone(
                CalendarSettings.getLocalTimeZoneId(AppContextHolder.get(), null)
            )
            //含无日期
            val uriBuilder = DEFAULT_URI.buildUpon()
            ContentUris.appendId(uriBuilder, 2443875L)
            ContentUris.appendId(uriBuilder, 2487705L)
            val now = Calendar.getInstance().timeInMillis
            val today = getTodayStartMillis()
            val tomorrow = today + 1000 * 60 * 60 * 24L

            val query =
                ("(day <= 2487705 AND day >= 2443875 AND finish_time != 0 AND deleted != 1)" //已完成
                        + " OR " +
                        "((day <= 2487705 AND day >= 2443875 AND allDay = 1 AND begin < $tomorrow) " +
                        "OR (day <= 2487705 AND day >= 2443875 AND allDay != 1 AND begin < $now))" //已过期
                        + " OR " +
                        "((day <= 2487705 AND day >= 2443875 AND allDay = 1 AND begin > $today AND begin < $tomorrow) " +
                        "OR (day <= 2487705 AND day >= 2443875 AND allDay != 1 AND begin > $now AND begin < $tomorrow))" //今天
                        + " OR " +
                        "day <= 2487705 AND day >= 2443875 AND begin > $tomorrow")
            val cr = AppContextHolder.get().contentResolver
            // The provider selection here only excludes deleted rows; finish state and dates are
            // narrowed in code by the taskStatus check and matchesFilter, as in queryAllTodo.
            val cursor = cr.query(uriBuilder.build(), null, "deleted != 1", null, null)
            val todoList: ArrayList<TodoData> = arrayListOf()
            cursor?.run {
                while (moveToNext()) {
                    val data = runCatching { TodoData.fromCursor(this) }.getOrNull()
                    if (data != null) {
                        if (data.isFinish && data.taskStatus == 3) {
                            continue
                        }
                        if (!matchesFilter(taskFilter, data, forceUtcTimeZone)) continue
                        todoList.add(data)
                    }
                }
                close()
            }
            val noDateTodo = queryTodoByNoDate(taskFilter)
            todoList.addAll(noDateTodo)
            Logger.d(TAG, "queryTodoByTime, noDateTodo size: ${noDateTodo.size} allTodo size: ${todoList.size} querySelection: $query")
            return@withContext todoList
        }
    }


}
