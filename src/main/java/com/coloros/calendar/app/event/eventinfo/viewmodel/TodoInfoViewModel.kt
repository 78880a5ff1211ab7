/*
 * Backs a screen that shows one to-do task and lets the user finish, delete, re-time or change the
 * repeat rule of it. Either initData overload records the task id and occurrence start, then loads
 * the task and its reminders off the task DAO and fans the fields out to LiveData and StateFlow
 * values the view observes. The allDayFlow state chooses which of two reminder lists and which
 * default reminder option set are used when labels are built and when updates are written. Finish,
 * delete and update calls read the loaded taskData, taskId and beginTime, so they act only after a
 * load has set them.
 */
package com.coloros.calendar.app.event.eventinfo.viewmodel

import android.app.Application
import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.calendar.customviews.PermissionSettingView
import com.android.calendar.customviews.PermissionSettingView.PermissionStatus
import com.android.calendar.todo.CalendarTimeUtils
import com.android.calendar.ui.main.calendar.todo.TodoData
import com.android.calendar.ui.main.calendar.todo.utils.TodoDateFormatter
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.app.event.repeatrule.RepeatTypeSelectionActivity
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.ReminderUtil
import com.oplus.calendar.R
import com.oplus.todotaskability.TodoColor
import com.oplus.todotaskability.dao.RemindersDao
import com.oplus.todotaskability.dao.TaskProvider
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskReminderEntity
import com.oplus.todotaskability.entity.TaskTodoEntity
import java.time.Instant
import java.time.ZoneId
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import app.system.PermissionUtils
import repository.CalendarRepository

class TodoInfoViewModel(application: Application, calendarRepository: CalendarRepository) :
    OBaseViewModel(application, calendarRepository) {
    /**
     * Created on first access; delete and finish fetch their own DAO instance instead of reusing
     * this one.
     */
    val taskDao: TasksDao by lazy {
        TasksDao.getInstance(
            application
        )
    }

    val contentText = MutableLiveData<String>()
    val timeText = MutableLiveData<String>()
    val remindText = MutableLiveData<String>()
    val forceReminder = MutableLiveData<Boolean>()
    val repeatText = MutableLiveData<String>()
    val showNavigationTool = MutableStateFlow(false)
    /**
     * Set from the task's allDay flag in parseData; it decides which reminder list and which
     * default reminder options apply.
     */
    var allDayFlow = MutableStateFlow(true)
    var goHome = MutableStateFlow(false)
    var isStar = MutableLiveData(false)
    /**
     * Reminders used while the task is all-day; generalReminders holds those for timed tasks, and
     * only the list for the current mode is refilled on load.
     */
    var allDayReminders = mutableListOf<TaskReminderEntity>()

    var finishTask = MutableLiveData(false)
    var deleteTask = MutableLiveData(false)
    var showLater = MutableLiveData(false)
    var showPermissionView = MutableLiveData(false)
    /**
     * Both navigation flags are fixed from the tablet check when the view model is built, so
     * exactly one starts true.
     */
    var showTableNavigation = MutableLiveData(CommonUtils.isTablet())
    var showNormalNavigation = MutableLiveData(!CommonUtils.isTablet())

    var generalReminders = mutableListOf<TaskReminderEntity>()
    private var remindListData: List<TaskReminderEntity>? = null
    /**
     * True only after upDataRepeat sees the displayed repeat hint change; updateTaskTodoInfo then
     * marks the rule as active on the written entity.
     */
    private var isChangeRrule = false
    val showTime = MutableLiveData(true)
    val showDate = MutableLiveData(true)

    val colorForView = MutableLiveData<Int>()
    val colorForBackground = MutableLiveData<Int>()

    val hasNotificationsPermission = MutableStateFlow(PermissionUtils.hasNotificationPermission())
    var calendar: Calendar

    var taskData: TaskTodoEntity? = null
    /**
     * Start of the occurrence being shown; -1 means none was supplied and is replaced by the
     * task's dtstart in parseData.
     */
    var beginTime: Long? = null
    /**
     * Stays -1 until an initData call sets it; after a finish it can be replaced by the id parsed
     * from the returned task URI.
     */
    var taskId = -1L
    var repeatData = RepeatData(System.currentTimeMillis(), false)

    private val myApp = CustomBaseApplication.getApplication()

    /**
     * Picks the all-day or timed option table whose parallel values and labels arrays drive the
     * reminder label text.
     */
    private fun getDefaultReminderData(): ReminderUtil.ReminderOptions {
        return if (allDayFlow.value) ReminderUtil.getAllDayTodoReminderOptions()!! else ReminderUtil.getTodoReminderOptions()!!
    }

    private fun getReminders(): MutableList<TaskReminderEntity> {
        return if (allDayFlow.value) allDayReminders else generalReminders
    }

    init {
        calendar = CalendarTimeUtils.createCalendar(application)
    }

    /**
     * Loads the task in viewModelScope; if no row exists goHome is emitted so the screen can
     * leave, otherwise reminders are queried for the same id and everything is handed to
     * parseData.
     */
    private fun getTodoData(taskId: Long?) {
        if (taskId == null) {
            return
        }
        viewModelScope.launch {
            taskData = taskDao.getTasks(taskId)
            if (taskData == null) {
                goHome.tryEmit(true)
                return@launch
            }

            val localCalendarsDao = RemindersDao.obtain(myApp)
            remindListData = localCalendarsDao.queryReminders(taskId)
            parseData(taskData!!, remindListData)
        }
    }

    /**
     * Reads id and begin time from extras, both defaulting to -1; for the two view actions a
     * hierarchical data URI overrides the id with its last path segment, parsed as a number.
     */
    fun initData(intent: Intent? = null) {
        if (intent == null) {
            return
        }

        taskId = IntentExtras.getLongExtra(intent, TASK_ID, -1L)
        beginTime = IntentExtras.getLongExtra(intent, TASK_BEGIN_TIME, -1L)
        if (intent.action == Intent.ACTION_VIEW || intent.action == "com.ralrazo.action.TASK_VIEW") {
            val data = intent.data
            if (data != null && data.isHierarchical) {
                taskId = ContentUris.parseId(data)
            }
        }
        Logger2.d(TAG, "initData, id $taskId beginTime $beginTime")

        getTodoData(taskId)
    }

    /**
     * Direct entry used after a finish to reload the possibly new task id for the same occurrence.
     */
    fun initData(time: Long, taskId: Long) {
        this.taskId = taskId
        this.beginTime = time
        getTodoData(taskId)
    }

    /**
     * All-day tasks compare calendar dates in the device zone, so a start earlier on the same day
     * is not later; timed tasks compare raw milliseconds, so any start before now counts.
     */
    private fun isLater(dateRoom: Long, dateLocal: Long, allDay: Boolean): Boolean {
        return if (allDay) {
            val dateRoomReal =
                Instant.ofEpochMilli(dateRoom).atZone(ZoneId.systemDefault()).toLocalDate()
            val dateLocalReal =
                Instant.ofEpochMilli(dateLocal).atZone(ZoneId.systemDefault()).toLocalDate()
            dateLocalReal.isAfter(dateRoomReal)
        } else {
            dateRoom < dateLocal
        }
    }

    /**
     * Must run on the main thread, since it sets LiveData values directly; it is called from the
     * viewModelScope coroutine in getTodoData.
     */
    private fun parseData(
        taskData: TaskTodoEntity,
        remindListData: List<TaskReminderEntity>?,
    ) {
        // A missing begin time falls back to the task start; showTime is false only if both are -1
        // or null.
        if (beginTime == -1L) {
            beginTime = taskData.dtstart
        }
        showTime.value = !(beginTime == -1L || beginTime == null)
        colorForView.value = TodoColor.createByIndex(taskData.color).color
        colorForBackground.value = TodoColor.createByIndex(taskData.color).bgColor

        contentText.value = taskData.content
        val todoData = TodoData()
        todoData.begin = beginTime ?: -1L
        todoData.allDay = taskData.allDay ?: 0
        val completedTime = taskData.finishTime
        val rrule = taskData.rrule
        val rruleIsBlank: Boolean = taskData.rrule.isNullOrBlank()
        Logger2.d(TAG, "parseData() $completedTime, $rrule, $rruleIsBlank")

        timeText.value = TodoDateFormatter.describeTodo(todoData)
        // A finish time of null or 0 means not finished; any positive timestamp means finished.
        finishTask.value = (taskData.finishTime ?: 0L) > 0L
        allDayFlow.value = taskData.allDay == 1
        // A blank rule resets repeatData, otherwise the rule string is parsed so the repeat hint
        // and later edits start from it.
        if (taskData.rrule.isNullOrBlank()) {
            repeatData.clearData(true)
        } else {
            repeatData.analyzing(taskData.rrule)
        }
        isStar.value = taskData.star == 1

        if (taskData.forceReminder != null) {
            forceReminder.value = taskData.forceReminder == 1
        } else {
            forceReminder.value = false
        }

        repeatText.value = repeatData.getRepeatHint(myApp)
        remindText.value = getReminderValueLabelAndSaveReminderEntry()

        // The begin time is shifted by the zone offset for all-day tasks before being passed to
        // repeatData and used for the showLater check against the current time.
        if (beginTime != null) {
            val currentTime = CalendarTimeUtils.applyZoneOffset(myApp, allDayFlow.value, beginTime!!)
            repeatData.setCurrentTime(currentTime)
            showLater.value = isLater(
                currentTime,
                System.currentTimeMillis(),
                taskData.allDay == 1
            )
        }

        // The list for the current mode is replaced with the loaded reminders; the label computed
        // earlier used the old list, so remindText is rebuilt below to match the new contents.
        val reminders = getReminders()
        reminders.clear()
        if (!remindListData.isNullOrEmpty()) {
            reminders.addAll(remindListData)
        }

        remindText.value = getReminderValueLabelAndSaveReminderEntry()
    }

    /**
     * deleteType picks the range passed to the DAO: ALL sends no bounds, FEATURE starts at
     * beginTime with no end, ONLY uses beginTime for both ends. Nothing happens without a loaded
     * task or calendar permission.
     */
    fun deleteTask(deleteType: Int) {
        viewModelScope.launch {
            if (taskData == null) {
                return@launch
            }
            var startTime: Long? = null
            var endTime: Long? = null
            when (deleteType) {
                DELETE_TYPE_ALL -> {
                    startTime = null
                    endTime = null
                }

                DELETE_TYPE_FEATURE -> {
                    startTime = beginTime
                    endTime = null
                }

                DELETE_TYPE_ONLY -> {
                    startTime = beginTime
                    endTime = beginTime
                }
            }

            if (!PermissionUtils.hasCalendarPermission()) {
                return@launch
            }
            val taskDao = TasksDao.getInstance(CustomBaseApplication.getApplication())
            val result = taskDao.deleteTask(taskId, startTime, endTime)
            Logger2.d(TAG, "deleteTask, $startTime $endTime result $result")
            deleteTask.value = true

            DataReport.reportDeleteTask("11", "2")
        }
    }

    /**
     * Uses the same range selection as deleteTask; finishing stores the current time as finish
     * time, undoing stores 0.
     */
    fun finishTask(deleteType: Int, isFinish: Boolean) {
        viewModelScope.launch {
            if (taskData == null) {
                return@launch
            }

            var startTime: Long? = null
            var endTime: Long? = null
            when (deleteType) {
                DELETE_TYPE_ALL -> {
                    startTime = null
                    endTime = null
                }

                DELETE_TYPE_FEATURE -> {
                    startTime = beginTime
                    endTime = null
                }

                DELETE_TYPE_ONLY -> {
                    startTime = beginTime
                    endTime = beginTime
                }
            }
            Logger2.d(TAG, "finishTask $isFinish  $startTime  $endTime taskId $taskId")

            if (!PermissionUtils.hasCalendarPermission()) {
                return@launch
            }
            val taskDao = TasksDao.getInstance(CustomBaseApplication.getApplication())
            val result = taskDao.finishTask(
                taskId, if (isFinish) System.currentTimeMillis() else 0,
                startTime, endTime
            )

            DataReport.reportFinishTask("11", if (isFinish) "0" else "1")
            // When the DAO returns results, the first URI under the tasks content URI gives a task
            // id; if found, taskId switches to it and the task is reloaded, and finishTask is then
            // set to the requested state.
            result?.also {
                val id = result.firstOrNull { it -> "${it.uri}".contains(TaskProvider.TasksContract.getTasksUri().toString()) }
                    ?.let { ContentUris.parseId(it.uri!!) }
                if (id != null) {
                    taskId = id
                    initData(beginTime ?: -1L, taskId)
                }
                finishTask.value = isFinish
            }
            Logger2.d(TAG, "finishTask result ${result?.firstOrNull()?.uri}  $startTime  $endTime ")
        }
    }

    /**
     * Builds a delimiter-joined label from the current mode's reminders, trimming the trailing
     * delimiter and falling back to the "none" string when no minutes matched. Any error is logged
     * and whatever text was built so far is returned.
     */
    fun getReminderValueLabelAndSaveReminderEntry(): String {
        val reminders: MutableList<TaskReminderEntity> = getReminders()
        Logger2.d(TAG, "getReminderValueLabelAndSaveReminderEntry, reminders: ${reminders.joinToString()}")

        return StringBuilder().apply {
            try {
                val reminderData = getDefaultReminderData()
                val delimiter =
                    CustomBaseApplication.getApplication().getString(R.string.day_delimiter)
                val reminderLabels = reminderData.labels
                val reminderValues = reminderData.values!!

                Logger2.d(TAG, "getReminderValueLabelAndSaveReminderEntry, defaultReminderData: ${reminderValues.joinToString()}")

                for (reminder in reminders) {
                    // Each reminder's minutes are looked up in values and the label at the same
                    // index is used, e.g. values [0, 5, 15] and minutes 15 give labels[2]. Minutes
                    // missing from values are skipped.
                    val index = reminderValues.indexOf(reminder.minutes)
                    if (index >= 0) {
                        append(reminderLabels[index]).append(delimiter)
                    }
                }
                if (length > 0 && endsWith(delimiter)) {
                    delete(length - delimiter.length, length)
                }
                if (length == 0) {
                    append(CustomBaseApplication.getApplication().getString(R.string.none))
                }
            } catch (e: Throwable) {
                Logger2.e(TAG, "getReminderValueLabelAndSaveReminderEntry, error: ${e.message}")
            }
        }.toString()
    }

    /**
     * Only NON_PERMISSION_STATUS shows the permission view; known-granted and unknown both hide
     * it.
     */
    fun permissionStatus(permissionStatus: PermissionSettingView.PermissionStatus) {
        when (permissionStatus) {
            PermissionStatus.PERMISSION_STATUS -> {
                showPermissionView.value = false
            }

            PermissionStatus.NON_PERMISSION_STATUS -> {
                showPermissionView.value = true
            }

            PermissionStatus.UNKNOWN -> {
                showPermissionView.value = false
            }
        }
    }

    /**
     * The current time given to the repeat picker is the task start, or 1 when no task is loaded;
     * results arrive with REPEAT_SELECT_REQUEST.
     */
    fun startRepeatTypeSelectionActivity() {
        val bundle = Bundle()
        repeatData.setCurrentTime(taskData?.dtstart ?: 1)
        bundle.putParcelable("re_data", repeatData)
        startActivityForResult(
            RepeatTypeSelectionActivity::class.java,
            REPEAT_SELECT_REQUEST, bundle, false, true, false, true
        )
    }

    /**
     * Takes the picked RepeatData from the "re_data" extra, updates the hint and the task's rule
     * string, then writes the task at once.
     */
    fun upDataRepeat(data: Intent) {
        val oldRrule = repeatText.value  // 保存旧值

        val newData: RepeatData? =
            data.extras?.getParcelable("re_data")
        repeatData = newData as RepeatData
        repeatText.value = repeatData.getRepeatHint(myApp)
        taskData?.rrule = repeatData.getRuleStr(CustomBaseApplication.getApplication()) // 更新任务的重复规则
        isChangeRrule = oldRrule != repeatText.value  // 比较旧值和新值

        updateTaskTodoInfo()
    }

    /**
     * Builds a fresh entity from the displayed content, flags and current-mode reminders rather
     * than editing taskData; all-day tasks are stored with a UTC zone and timed ones with the
     * calendar's zone. dtstart prefers the shown occurrence's begin time over the task's own
     * start.
     */
    fun updateTaskTodoInfo() {
        Logger2.d(TAG, "updateTaskTodoInfo")
        val isAllDay = allDayFlow.value
        val isForceReminder = forceReminder.value
        val data = TaskTodoEntity().apply {
            content = contentText.value
            star = taskData?.star
            color = taskData?.color
            allDay = if (isAllDay) 1 else 0
            forceReminder = if (isForceReminder == true) 1 else 0
            timezone = if (isAllDay) "UTC" else calendar.timeZone.id
        }

        val rrule = taskData?.rrule
        val reminders = getReminders()
        val dtstart = beginTime ?: taskData?.dtstart
        data.dtstart = dtstart
        data.rrule = rrule
        data.reminders.addAll(reminders)
        if (isChangeRrule) {
            data.rruleActiveSet = true  // 设置重复规则激活状态
        }


        // The DAO update runs on the IO dispatcher, and its results are only logged.
        viewModelScope.launch() {
            withContext(Dispatchers.IO) {
                Logger2.v("------- data $data")
                val result = taskDao.updateTasks(taskId, data)
                result?.forEach { result ->
                    val uri = result.uri
                    val count = result.count
                    Logger2.d(TAG, "updateTaskTodoInfo uri: $uri, count: $count")
                }
            }
        }
    }

    companion object {
        const val REPEAT_SELECT_REQUEST: Int = 4
        const val TAG = "TodoInfoViewModel"
        const val TASK_ID = "task_id_for_info"
        const val TASK_BEGIN_TIME = "task_begin_time"
        const val IS_ALL_DAY_TRUE = 1
        const val IS_ALL_DAY_FALSE = 0
        /**
         * Range selectors shared by deleteTask and finishTask.
         */
        const val DELETE_TYPE_ALL = 0
        const val DELETE_TYPE_FEATURE = 1
        const val DELETE_TYPE_ONLY = 2
    }
}
