package com.coloros.calendar.launcher.widget.todo

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.coloros.calendar.app.app.CustomBaseApplication
import com.oplus.calendar.scenecard.utils.getCalendar
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskInstanceEntity
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import app.tasks.TaskOperations
import app.util.AppContextHolder

object TodoAppWidgetViewModel : CoroutineScope {

    /**
     * A supervisor job, so one failed child coroutine does not cancel the scope or block later
     * launches.
     */
    private val scope = SupervisorJob()
    private val taskDaoLazy = lazy { createTaskDao() }
    /**
     * Filled only by loadTodos and returned as-is by getTodoList, so callers holding it see later
     * clears and refills.
     */
    private val todoList = mutableListOf<TaskInstanceEntity>()
    /**
     * Latest load coroutine; asyncLoadTodos checks it to avoid parallel loads and joins it before
     * starting a replacement.
     */
    private var loadJob: Job? = null

    /** true : load finished */
    private var isLoaded = false
    /**
     * Orders by begin ascending with null begins last, e.g. 5, null, 3 sorts to 3, 5, null.
     */
    private val beginComparator = Comparator<TaskInstanceEntity> { instance1, instance2 ->
        val m1 = instance1.begin
        val m2 = instance2.begin
        if (m1 == null && m2 == null) {
            return@Comparator 0
        }
        if (m1 == null) {
            return@Comparator 1
        }
        if (m2 == null) {
            return@Comparator -1
        }
        if (m1 == m2) {
            return@Comparator 0
        }
        // 将 m1 较小的符合排在前
        return@Comparator if (m1 > m2) {
            1
        } else {
            -1
        }
    }

    private fun createTaskDao(): TaskOperations {
        return TaskOperations(AppContextHolder.getApplication())
    }

    /**
     * @param todoItem item to be finish
     *  @param isFinish finish true : complete false : not complete
     * @param callback fun ()
     * This method is equivalent to performing [finish]
     */
    fun asyncFinish(todoItem: TaskInstanceEntity, isFinish: Boolean, callback: () -> Unit) {
        // Both the update and the callback run on an IO thread, so the callback must not touch
        // views directly.
        launch(Dispatchers.IO) {
            finish(todoItem, isFinish)
            callback()
        }
    }

    /**
     * @param callback fun (isLoaded: Boolean, isFromDb: Boolean)
     * @param isDbChange db change, force load
     * when already load, no load twice
     */
    fun asyncLoadTodos(isDbChange: Boolean, callback: (Boolean, Boolean) -> Unit) {
        // Captured by the completion handler; it stays false unless loadTodos actually ran, e.g.
        // when the job is cancelled first.
        var isFromDb = false
        if (isDbChange) {
            loadJob?.let {
                if (it.isActive) {
                    loadJob?.cancel()
                }
            }
        } else {
            // Without a database change a finished load is reused: callback(true, false) fires at
            // once and nothing is queried.
            if (isLoaded) {
                callback(true, isFromDb)
                return
            }
            loadJob?.let {
                if (it.isActive) {
                    // A load already in flight is not duplicated; this caller gets callback(false,
                    // false) now and is not notified when that load ends.
                    callback(isLoaded, isFromDb)
                    return
                }
            }
        }
        // Runs on Main, so the completion handler does too; loadTodos queries on IO, off the main
        // thread. A cancelled load may still be querying, so the new one waits for it first. The
        // completion handler also fires on cancellation.
        val previousJob = loadJob
        loadJob = launch {
            previousJob?.join()
            // Skips the query if this job was cancelled while it waited for the previous one.
            if (isActive) {
                withContext(Dispatchers.IO) { loadTodos() }
                isFromDb = true
            }
        }.apply {
            invokeOnCompletion {
                callback(isLoaded, isFromDb)
            }
        }
    }

    /**
     * Each access builds a new context with a fresh logging handler, but the shared supervisor job
     * ties every launch to one scope.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scope + ExceptionHandler2()

    private class ExceptionHandler2 : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Uncaught exceptions from launched coroutines are logged here by the handler rather
            // than passed on.
            Logger2.error("TodoAppWidgetViewModel", "exceptionHandler", exception)
        }
    }

    /**
     * @param isFinish finish true : complete false : not complete
     */
    suspend fun finish(item: TaskInstanceEntity, isFinish: Boolean) {
        // Items with a null taskId are left untouched.
        item.taskId?.let { taskId ->
            Logger2.debug("TodoAppWidgetViewModel", "finish..........taskId: $taskId")
            val context = AppContextHolder.getApplication()
            val dayTimes = context.getCalendar().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // Local midnight today; todayEndTime is one second earlier, and yesterdayLastTime is
            // the midnight one day earlier.
            val todayStartTime = dayTimes.timeInMillis
            val todayEndTime = todayStartTime - 1000

            dayTimes.add(Calendar.DAY_OF_MONTH, -1)
            val yesterdayLastTime = dayTimes.timeInMillis
            val begin = item.begin
            val newFinishTime = if (isFinish) {
                System.currentTimeMillis()
            } else {
                null
            }
            // Instances with no begin, or a begin from yesterday's midnight onward, pass begin
            // twice; older ones also pass todayEndTime and begin plus one second. For example, a
            // begin three days ago takes the else branch.
            if (begin == null || begin >= yesterdayLastTime) {
                TasksDao.getInstance(context).finishTask(
                    taskId, newFinishTime,
                    begin, begin,
                )
            } else {
                TasksDao.getInstance(context).finishTask(
                    taskId, newFinishTime,
                    begin, todayEndTime, begin + 1000,
                    todayEndTime,
                )
            }
            Logger2.debug("TodoAppWidgetViewModel", "finish end..........taskId: $taskId")
        }
    }

    fun getTodoList(): List<TaskInstanceEntity> {
        return todoList
    }

    private fun getTaskDao(): TaskOperations {
        return taskDaoLazy.value
    }

    private fun loadTodos() {
        Logger2.debug("TodoAppWidgetViewModel", "loadTodos.....")
        val startTime = 2443875L
        val endTime = 2487705L
        // Keeps rows whose task_status is null or is neither 2 nor 3, and whose deleted flag is
        // not 1; inside the first parentheses AND binds before OR.
        val selection = "(task_status != 2 AND task_status != 3 OR task_status IS NULL )" +
                " AND " + "(deleted != 1)"
        val resource = getTaskDao().queryInstancesByRange(selection, null, startTime, endTime)
        // Cleared even when the query returns null, which leaves the list empty.
        todoList.clear()
        resource?.run {
            todoList.addAll(this)
        }
        isLoaded = true
        Logger2.debug("TodoAppWidgetViewModel", "loadTodos... end ")
        // Runs after isLoaded is set, so the alarm reflects the newly loaded list.
        updateWidgetIn()
    }

    private fun updateWidgetIn() {
        launch {
            val copyList = mutableListOf<TaskInstanceEntity>()
            copyList.addAll(getTodoList())
            // 1. 获取下一个待办
            val widgetTask: TaskInstanceEntity?
            val tempList = mutableListOf<TaskInstanceEntity>()
            for (task in copyList) {
                task.begin?.let {
                    // Only begins strictly after now count, so past or null begins are never
                    // picked as the next task.
                    if (it > System.currentTimeMillis()) {
                        tempList.add(task)
                    }
                }
            }
            Collections.sort(tempList, beginComparator)
            widgetTask = tempList.firstOrNull()

            // 2. 获取下一个待办的开始时间
            val nextBeginTime = widgetTask?.begin

            // 3 set alarm
            val context = CustomBaseApplication.getApplication()
            val updateTask: Intent = Intent("com.oplus.calendar.TODO_WIDGET_UPDATE_DATA")
            updateTask.setClass(context, TodoWidgetProvider::class.java)
            val updatePendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                updateTask,
                PendingIntent.FLAG_CANCEL_CURRENT.or(PendingIntent.FLAG_IMMUTABLE)
            )
            val alarmManager: AlarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // With no future task, any pending update alarm is cancelled.
            if (nextBeginTime == null) {
                alarmManager.cancel(updatePendingIntent)
            } else {
                Logger2.info(
                    "TodoAppWidgetViewModel",
                    "setExactAndAllowWhileIdle it: $nextBeginTime"
                )
                // RTC takes wall-clock epoch milliseconds, the same unit begin is compared in
                // above; this type does not wake the device, so delivery waits until it is awake.
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC,
                    nextBeginTime,
                    updatePendingIntent
                )
            }
        }
    }

}
