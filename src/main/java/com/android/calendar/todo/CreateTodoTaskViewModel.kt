/*
 * Holds the state of a to-do editor and turns it into a task record that is inserted into or
 * updated in the task database. Callers fill the state through parseTodoTask, either directly,
 * through updateTask's boolean form, or through parseTodoTaskId, which loads a stored task and its
 * reminders on the IO dispatcher and parses them on the main thread. Each parse ends by emitting
 * on one of two shared flows so the screen knows the fields are ready. saveTask later reads the
 * same fields and chooses update or insert from the existing-task flag that parsing set. An insert
 * can also delete matching suggestion events.
 */
package com.android.calendar.todo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.app.event.suggest.dao.SuggestEventDao
import com.coloros.calendar.app.event.suggest.provider.SuggestProviderUtil
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ReminderUtil
import com.oplus.todotaskability.TodoColor
import com.oplus.todotaskability.dao.RemindersDao
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.dao.insertTask
import com.oplus.todotaskability.dao.queryTask
import com.oplus.todotaskability.entity.TaskReminderEntity
import com.oplus.todotaskability.entity.TaskTodoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import calendar.settings.BirthdayRemindPrefs
import app.util.StringUtils
import java.util.Calendar

class CreateTodoTaskViewModel(val app: Application) : AndroidViewModel(app) {
    /**
     * Shared DAO for both save paths, created on first save; parseTodoTaskId fetches its own
     * instance instead.
     */
    val taskDao by lazy { TasksDao.getInstance(app) }

    // 外部只读数组
    fun getReminders(isAllDay: Boolean): List<TaskReminderEntity> =
        getReminderIndexList(isAllDay).filter { it != -1 }.map { TaskReminderEntity.CREATOR.createWithMinutes(it) }
            .toMutableList()


    // 重复数据
    private var repeatData = RepeatData(System.currentTimeMillis(), false)

    //没有开始时间时，记录最后选择的时间
    private var slpCalendar: Calendar? = null

    // 提醒
    private var allDayReminders = mutableListOf<TaskReminderEntity>()
    /**
     * All-day and timed reminders live in separate lists, so flipping the all-day flag keeps each
     * set. getRemindersFor hands out the live list, so edits made through it change this state
     * directly.
     */
    private var timedReminders = mutableListOf<TaskReminderEntity>()

    var dtStartCalendar: Calendar? = null
        private set
    var allDay = true
        private set
    var forceReminder = false
        private set

    /** 是否编辑任务 */
    private var existingTask = false

    /**
     * -1 means no stored task; parseTodoTask maps a null id to -1.
     */
    var taskId: Long = -1L
        private set
    var content: String? = ""
    var star: Int? = 0
    var color: Int? = TodoColor.YELLOW.index

    /**
     * Compared with each suggestion's recomId in filterAndDeleteSuggestTask2, where a match
     * deletes the suggestion without a title check.
     */
    var recomId: String? = null

    /**
     * 此次速记关联的事件 recomId
     */
    var originRecomId: String? = null

    /**
     * Each flow has a replay of one, so a collector that subscribes after the parse still receives
     * the latest signal.
     */
    val updateFinishChannel = MutableSharedFlow<Unit>(1)
    val createFinishChannel = MutableSharedFlow<Unit>(1)

    fun parseTodoTask(
        taskId: Long? = -1L,
        dtStart: Long? = null,
        allDay: Int? = null,
        rrule: String? = null,
        reminders: List<TaskReminderEntity>? = null,
        forceReminder: Int? = null,
        content: String? = "",
        star: Int? = 0,
        color: Int? = TodoColor.YELLOW.index,
        recomId: String? = "",
        originRecomId: String? = "",
        updateLoadTaskFinish: Boolean = true
    ) {
        this.taskId = taskId ?: -1L
        this.content = content
        this.star = star
        this.color = color

        this.recomId = recomId
        this.originRecomId = originRecomId

        Logger2.info(
            TAG,
            "parseTodoTask" +
                    ", dtStart: $dtStart, allDay: $allDay, rrule: $rrule, reminders: ${reminders?.size}, forceReminder: $forceReminder" +
                    ", recomId: $recomId, originRecomId: $originRecomId, updateLoadTaskFinish: $updateLoadTaskFinish"
        )
        // 存在任务id，编辑模式
        this.existingTask = taskId != null && taskId > 0
        // allDay 默认 true
        this.allDay = allDay == null || (allDay == 1)
        // Without a start the repeat data is anchored at the current time, and dtStartCalendar
        // stays null. Both save paths then write the task with no time.
        if (dtStart != null) {
            repeatData.setCurrentTime(dtStart)
            this.dtStartCalendar = CalendarTimeUtils.createCalendar(app, dtStart)
        } else {
            repeatData.setCurrentTime(CalendarTimeUtils.createCalendar(app).timeInMillis)
            this.dtStartCalendar = null
        }
        if (rrule != null) {
            this.repeatData.analyzing(rrule)
        } else {
            this.repeatData.clearData(true)
        }
        // 提醒
        val dataList = getRemindersFor(this.allDay)
        // Only the list for the resulting all-day mode is cleared and refilled, and the other
        // keeps what it held. Parsing a timed task with two reminders replaces timedReminders but
        // leaves allDayReminders unchanged.
        dataList.clear()
        if (!reminders.isNullOrEmpty()) {
            dataList.addAll(reminders)
        }
        // 强制提醒
        this.forceReminder = forceReminder?.let {
            forceReminder == 1
        } ?: run {
            // Reached only when no forceReminder value is given. The stored default reminder way
            // then decides, and a missing key reads as 0, which means not forced. updateTask
            // always passes 0 or 1, so it never gets here.
            BirthdayRemindPrefs.getPreferences(app).getInt("key_default_reminder_way", 0) == 1
        }
        // The flag picks which flow is signalled; parseTodoTaskId relies on the default true.
        if (updateLoadTaskFinish) {
            updateFinishChannel.tryEmit(Unit)
        } else {
            createFinishChannel.tryEmit(Unit)
        }
    }

    /**
     * The editor's values as booleans. With [notifyChange] the whole editor is refilled
     * (updateFinishChannel); without it only the time display follows (createFinishChannel).
     */
    fun updateTask(
        taskId: Long?,
        timeInMillis: Long?,
        isAllDay: Boolean,
        rule: String?,
        reminders: List<TaskReminderEntity>?,
        forceReminder: Boolean,
        content: String?,
        starred: Int?,
        color: Int?,
        recomId: String? = this.recomId,
        originRecomId: String? = this.originRecomId,
        notifyChange: Boolean = true,
    ) {
        // Booleans become 1 or 0 so that parseTodoTask's "== 1" checks turn them back to the same
        // values.
        parseTodoTask(
            taskId, timeInMillis, if (isAllDay) 1 else 0, rule, reminders, if (forceReminder) 1 else 0,
            content, starred, color, recomId, originRecomId, notifyChange
        )
    }

    /**
     * 根据taskId 初始化数据
     * @param taskId  任务id
     * @param beginTime 用户选择的时间
     * @param tmpContent 临时待办内容
     */
    fun parseTodoTaskId(
        taskId: Long? = null,
        beginTime: Long? = null,
        tmpContent: String? = null,
        callback: (() -> Unit)? = null
    ) {
        Logger2.info(TAG, "parseTodoTask, taskId=$taskId, beginTime=$beginTime, tmpContent=$tmpContent")
        this.taskId = taskId ?: -1L
        // For a new task only tmpContent survives; every other field falls back to parseTodoTask's
        // defaults, including a yellow colour and no start time.
        if (taskId == null || taskId <= 0) {
            this.existingTask = false
            parseTodoTask(content = tmpContent)
        } else {
            this.existingTask = true
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // If no task is found nothing is parsed, existingTask stays true and the
                    // callback still runs.
                    TasksDao.getInstance(app).queryTask(taskId)?.let {
                        val reminders = RemindersDao.getInstance(app).queryReminders(taskId)
                        val mAllDay = it.allDay
                        // A caller-chosen beginTime replaces the stored start, and the all-day
                        // flag decides how the zone offset is applied.
                        val mDtStart = beginTime ?: it.dtstart
                        val mBeginTime = mDtStart?.let { dtStart ->
                            CalendarTimeUtils.applyZoneOffset(
                                app,
                                mAllDay != null && mAllDay == 1,
                                dtStart
                            )
                        }
                        // Parsed on the main thread, where the sheet reads and types the fields.
                        // recomId and originRecomId are not passed, so both become empty strings.
                        withContext(Dispatchers.Main) {
                            parseTodoTask(
                                taskId,
                                mBeginTime,
                                mAllDay,
                                it.rrule,
                                reminders,
                                it.forceReminder,
                                it.content,
                                it.star,
                                it.color
                            )
                        }
                    }
                }
                // Runs after the IO block has finished, on viewModelScope's main dispatcher, so
                // the parsed fields are already in place.
                callback?.invoke()
            }
        }
    }

    /**
     * 根据是否编辑数据 更新或新建任务
     */
    fun saveTask() {
        // Decided by the last parse: a task id above zero means update, anything else means
        // insert.
        if (existingTask) {
            updateTaskTodoInfo()
        } else {
            createTaskTodo()
        }
    }

    /**
     * Resets only the repeat, all-day, force and start state. Content, star, colour, reminders and
     * taskId keep their values.
     */
    fun clear() {
        repeatData.clearData(true)
        allDay = true
        forceReminder = false
        dtStartCalendar = null
    }

    fun getSlpCalendar(): Calendar? {
        return slpCalendar
    }

    /**
     * Truncates the caller's own Calendar in place and stores that same reference. For example,
     * 10:15:42.500 becomes 10:15:00.000.
     */
    fun updateSlpCalendar(calendar: Calendar?) {
        calendar?.set(Calendar.SECOND, 0)
        calendar?.set(Calendar.MILLISECOND, 0)
        this.slpCalendar = calendar
    }

    val maxTime by lazy {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, CalendarConstants.MAX_YEAR + 1)
        calendar.set(Calendar.DAY_OF_YEAR, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Midnight on January 1 of the year after MAX_YEAR, minus one millisecond, gives the last
        // millisecond of MAX_YEAR in the default time zone.
        calendar.timeInMillis - 1
    }
    val titleSpanList = mutableListOf<Any>()


    val minTime by lazy {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, 1902)
        calendar.set(Calendar.DAY_OF_YEAR, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Midnight on January 1, 1902, in the default time zone, the lower bound paired with
        // maxTime.
        calendar.timeInMillis
    }

    /**
     * 将任务保存到数据库。
     */
    private fun updateTaskTodoInfo() {
        Logger2.info(TAG, "updateTaskTodoInfo")
        // The entity is built on the calling thread before the launch, so edits made after
        // saveTask do not reach this write. Only the DAO call runs on IO.
        val mAllDay = allDay
        val mForceReminder = forceReminder

        val info = TaskTodoEntity()
        info.content = content?.trim()
        info.star = star
        info.color = color
        dtStartCalendar?.let {
            val rrule = repeatData.getRuleStr(app)
            val reminders = getRemindersFor(mAllDay)
            info.dtstart = CalendarTimeUtils.getStartOfDayMillis(mAllDay, it)
            info.rrule = rrule
            info.reminders.addAll(reminders)
            info.forceReminder = if (mForceReminder) 1 else 0
            info.allDay = if (mAllDay) 1 else 0
            // Timed tasks store the zone that CalendarUtils2 reports, and all-day tasks store
            // "UTC".
            info.timezone = if (!mAllDay) CalendarUtils2.getTimeZone(app, null) else "UTC"
        } ?: run {
            // With no start time, dtstart, rrule and reminders are left unset, and the task is
            // stored as all-day and not forced.
            info.allDay = 1
            info.forceReminder = 0
            info.timezone = "UTC"
        }
        // These two flags are raised only on update; createTaskTodo leaves them at the entity's
        // defaults.
        info.rruleActiveSet = true
        info.dtstartActiveSet = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The results, which may be null, are only logged.
                val result = taskDao.updateTasks(taskId, info)
                result?.forEach {
                    Logger2.info(TAG, "updateTaskTodoInfo uri: ${it.uri}, count: ${it.count}")
                }
            }
        }
    }

    fun createTaskTodo() {
        Logger2.info(TAG, "createTaskTodo")
        val mAllDay = allDay
        val mForceReminder = forceReminder

        val info = TaskTodoEntity()
        info.content = content?.trim()
        info.star = star
        info.color = color
        dtStartCalendar?.let {
            val rrule = repeatData.getRuleStr(app)
            val reminders = getRemindersFor(mAllDay)
            info.dtstart = CalendarTimeUtils.getStartOfDayMillis(mAllDay, it)
            info.rrule = rrule
            info.reminders.addAll(reminders)
            info.forceReminder = if (mForceReminder) 1 else 0
            info.allDay = if (mAllDay) 1 else 0
            info.timezone = if (!mAllDay) CalendarUtils2.getTimeZone(app, null) else "UTC"
        } ?: run {
            info.allDay = 1
            info.forceReminder = 0
            info.timezone = "UTC"
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val operationResults = taskDao.insertTask(info)
                operationResults.forEach {
                    Logger2.info(TAG, "createTaskTodo uri: ${it.uri}, count: ${it.count}")
                }
                // The bus notification and the suggestion cleanup happen only when the insert
                // returned at least one result.
                if (operationResults.isNotEmpty()) {
                    LiveDataBus.get().with("insert_task_todo", String::class.java)
                        ?.postValue("")

                    // Only the first result's uri is checked to decide whether the insert produced
                    // a row.
                    if (originRecomId.isNullOrBlank() || operationResults[0].uri == null) {
                        // 插入待办失败或推荐内容为空的情况下不做过滤处理
                        return@withContext
                    }
                    filterAndDeleteSuggestTask2(originRecomId.orEmpty(), info)
                }
            }
        }
    }

    fun getRepeatData(): RepeatData {
        return repeatData
    }

    fun filterAndDeleteSuggestTask2(suggestId: String, entity: TaskTodoEntity) {
        // Both DAO calls here pass true as the second argument; if the query returns null or
        // nothing, there is nothing to delete.
        val originList = SuggestEventDao.queryByRecomId(suggestId, true)
        Logger2.info(TAG, "filterAndDeleteSuggestTask() originList=$originList")
        if (originList.isNullOrEmpty()) {
            return
        }
        val deleteList = originList.filter {
            // A start-time mismatch excludes a suggestion even when its recomId matches. A task
            // with no dtstart skips this check entirely.
            if (entity.dtstart != null && entity.dtstart != it.dtStart) {
                return@filter false
            }
            // Compares against the recomId field, not the suggestId passed in, which is
            // originRecomId.
            if (!recomId.isNullOrBlank() && recomId == it.recomId) {
                return@filter true
            }
            // 判断内容与标题是否匹配，否则比较相似度
            return@filter SuggestProviderUtil.isTitleContained(
                entity.content.orEmpty(),
                it.title.orEmpty()
            ) || StringUtils.similarity(
                entity.content.orEmpty(),
                it.title.orEmpty()
            ) > 80
        }.map { it.eventId }
        // Only the event ids of the kept suggestions are deleted, in one call.
        if (deleteList.isNotEmpty()) {
            val result = SuggestEventDao.deleteByIds(deleteList, true)
            Logger2.infoAlways(TAG, "filterAndDeleteSuggestTask() delete result=$result, ${deleteList}")
        } else {
            Logger2.infoAlways(TAG, "filterAndDeleteSuggestTask() no need to delete")
        }
    }

    /**
     * The values are reminder minutes, as getReminders shows by building entities with
     * createWithMinutes after dropping -1 entries.
     */
    fun getReminderIndexList(isAllDay: Boolean): ArrayList<Int> = if (isAllDay) {
        ReminderUtil.getAllDayReminderValues()!!
    } else {
        ReminderUtil.getReminderValues()!!
    }

    fun getRemindersFor(isAllDay: Boolean): MutableList<TaskReminderEntity> {
        return if (isAllDay) allDayReminders else timedReminders
    }

    fun isExistingTask(): Boolean {
        return existingTask
    }

    companion object {
        private const val TAG = "CreateTodoTaskViewModel"
    }
}
