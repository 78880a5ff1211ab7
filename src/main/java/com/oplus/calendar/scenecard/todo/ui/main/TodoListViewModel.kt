package com.oplus.calendar.scenecard.todo.ui.main

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.TimeZoneBridge
import com.oplus.calendar.scenecard.utils.DateUtil
import com.oplus.calendar.scenecard.utils.getCalendar
import com.oplus.calendar.scenecard.utils.getTimeZoneId
import com.oplus.calendar.scenecard.utils.TodoCacheUtils.getTodayDone
import com.oplus.calendar.scenecard.utils.TodoCacheUtils.saveTodayDone
import com.oplus.calendar.scenecard.utils.toTaskInstanceEntity
import com.oplus.todotaskability.dao.InstancesDao
import com.oplus.todotaskability.dao.TaskProvider
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskInstanceEntity
import app.system.PermissionUtils
import app.util.AppContextHolder
import app.util.MetaDataUtils
import calendar.settings.CalendarPreferences
import log.Logger2
import org.koin.core.component.inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.JulianFields
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.TimeZone

class TodoListViewModel : ViewModel() {

    val dateLiveData = MutableLiveData<Date>(Date())

    val todoLiveData = MutableLiveData<List<TaskInstanceEntity>>()

    /**
     * Built on first access and null when MetaDataUtils reports that tasks are not supported, so
     * collectors must handle a null flow.
     */
    val dbChangedFlow by lazy {
        registerDBTasksChangedFlow()
    }

    /**
     * Starts out as the current notification-permission state; nothing in this class changes it
     * afterwards.
     */
    val loadingFlow = MutableStateFlow<Boolean>(PermissionUtils.hasNotificationPermission())

    fun registerDBTasksChangedFlow(): Flow<Unit>? {
        if (!MetaDataUtils.isSupportTask()) return null
        // The flow is cold, so each collector registers its own observer and unregisters it in
        // awaitClose when its collection is cancelled.
        return callbackFlow {
            val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {

                // Returning true also delivers changes that this same observer triggers.
                override fun deliverSelfNotifications(): Boolean {
                    return true
                }

                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    // trySend never suspends; an emission that cannot be buffered is dropped
                    // rather than blocking the main-looper callback.
                    trySend(Unit)
                }
            }

            // The true argument also reports changes to URIs below the tasks URI.
            AppContextHolder.getApplication().contentResolver.registerContentObserver(
                TaskProvider.TasksContract.getTasksUri(),
                true,
                observer
            )
            awaitClose {
                Logger2.warn(
                    "TodoListViewModel",
                    "registerDBEventsChangedFlow, invokeOnClose"
                )
                AppContextHolder.getApplication().contentResolver.unregisterContentObserver(
                    observer
                )
            }
        }
    }


    fun loadData() {
        // The query runs on the IO dispatcher, and the result is set on Main because
        // LiveData.value may only be assigned on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val list = queryTasksItems()
            withContext(Dispatchers.Main) {
                todoLiveData.value = list
            }
        }
    }

    /**
     * The first value tells whether any task was finished today. The second is true only when
     * today's finished set is seen for the first time or differs from the cached description. An
     * empty day clears the cache, so a later completion counts as first again.
     */
    suspend fun checkShowTodayAllDoneSurprise(context: Context): Pair<Boolean, Boolean> {
        val doneList = getTodayDoneList()
        Logger2.info(
            "TodoListViewModel",
            "checkShowTodayAllDoneSurprise,list=${doneList?.size}"
        )
        if (doneList.isNullOrEmpty()) {
            saveTodayDone(context, "")
            Logger2.info(
                "TodoListViewModel",
                "checkShowTodayAllDoneSurprise,today didn't done"
            )
            return Pair(false, false)
        }
        // The description joins "taskId-finishTime" entries in query order, so the same tasks
        // returned in another order also count as a change.
        val describe = doneList.joinToString(",") { describeTask(it) }
        val beforeDoneInfo = getTodayDone(context)
        if (beforeDoneInfo.isBlank()) { //今天没有完成过，第一次全部完成
            saveTodayDone(context, describe)
            Logger2.info(
                "TodoListViewModel",
                "checkShowTodayAllDoneSurprise,before didn't done"
            )
            return Pair(true, true)
        }
        val isSame = beforeDoneInfo == describe
        //今天完成过，看完成任务是否改变，改变了则需要查看是否提醒规则满足
        Logger2.info("TodoListViewModel", "checkShowTodayAllDoneSurprise,same=${isSame}")
        if (!isSame) {
            saveTodayDone(context, describe)
        }
        return Pair(true, !isSame)
    }

    fun deleteTodo(todoItem: TaskInstanceEntity, result: (int: Int) -> Unit) {
        val application = AppContextHolder.getApplication()
        // With a null taskId nothing is launched and the callback is never called.
        todoItem.taskId?.let { taskId ->
            viewModelScope.launch {
                val taskDao = TasksDao.getInstance(application!!)
                taskDao.deleteTask(taskId)
                // Runs on viewModelScope's main dispatcher after the delete has returned; the
                // value 1 is the only result ever passed.
                result(1)
            }
        }

    }

    private var isActive: Boolean = false

    fun setActive(active: Boolean) {
        isActive = active
    }

    /**
     * Held in the view model so the count outlives the view; only the getter and setter below
     * touch it.
     */
    private var doneCount: Int = 0

    fun doneTodo(todoItem: TaskInstanceEntity, result: (int: Int) -> Unit) {
        val application = AppContextHolder.getApplication()
        todoItem.taskId?.let { taskId ->
            viewModelScope.launch {
                // One second before today's midnight; for midnight of day D this is 23:59:59 on
                // D-1.
                val startOfToday = application.getCalendar().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis - 1000
                // Despite its name, this holds midnight at the start of yesterday, one day before
                // today's midnight.
                val endOfToday =
                    application.getCalendar().apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }.apply { add(Calendar.DATE, -1) }.timeInMillis
                val begin = todoItem.begin
                val taskDao = TasksDao.getInstance(application!!)
                // A task with no begin time, or one that begins at or after yesterday's midnight,
                // is finished with its begin time passed twice. An older task takes the
                // six-argument call, with begin+1000 and the pre-midnight stamp. For example, a
                // task that began two days ago takes the second branch.
                if (begin == null || begin >= endOfToday) {
                    taskDao.finishTask(
                        taskId,
                        System.currentTimeMillis(),
                        begin,
                        begin
                    )
                } else {
                    taskDao.finishTask(
                        taskId,
                        System.currentTimeMillis(),
                        begin,
                        startOfToday,
                        begin + 1000,
                        startOfToday
                    )
                }
                result(1)
            }
        }
    }

    fun getDoneCount(): Int {
        return doneCount
    }

    fun setDoneCount(count: Int) {
        doneCount = count
    }

    /**
     * Covers today's midnight up to the next midnight, using the application's calendar; returns
     * null when the DAO does, and the mapped list otherwise.
     */
    suspend fun getTodayDoneList(): List<TaskInstanceEntity>? {
        val application = AppContextHolder.getApplication()
        val fromDate = application.getCalendar().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val endDate = application.getCalendar().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.apply { add(Calendar.DATE, 1) }.timeInMillis
        val taskDao = TasksDao.getInstance(application!!)
        return taskDao.queryFinishedTasks(fromDate, endDate)?.map {
            it.toTaskInstanceEntity()
        }
    }

    suspend fun queryTasksItems(): List<TaskInstanceEntity> {
        val application = AppContextHolder.getApplication()
        val timeZone = ZoneId.of(getTimeZoneId())
        // coroutineScope waits for both child launches before returning the list. Each child locks
        // the shared list while adding, because the children may run on different threads when the
        // caller uses a multi-threaded dispatcher such as IO.
        val list = coroutineScope {
            val instancesList: ArrayList<TaskInstanceEntity> = arrayListOf()

            launch {
                // Instances are queried over a Julian-day window from five years before to five
                // years after the current time in the chosen time zone.
                val startDate = LocalDateTime.now(timeZone)
                    .minusYears(5)
                    .getLong(JulianFields.JULIAN_DAY)
                val endDate = LocalDateTime.now(timeZone)
                    .plusYears(5)
                    .getLong(JulianFields.JULIAN_DAY)
                val taskInstanceDao = InstancesDao.obtain(application!!)
                val instances = taskInstanceDao.queryUnFinishInstances(startDate, endDate)
                instances?.let { synchronized(instancesList) { instancesList.addAll(it) } }
            }

            launch { //获取不限日期的待办
                val taskDao = TasksDao.getInstance(application!!)
                val list = taskDao.queryNotDateUnFinishTasks()
                list?.let { tasks ->
                    synchronized(instancesList) {
                        tasks.forEach {
                            instancesList.add(
                                TaskInstanceEntity().apply {
                                    taskTodoEntity = it
                                    taskId = it.id
                                }
                            )
                        }
                    }
                }
            }
            instancesList
        }
        // The order is sortTime ascending, then allDay descending, then createTime descending,
        // each comparator breaking ties left by the one before it.
        list?.sortWith(sortTimeComparator.thenComparing(allDayComparator).thenComparing(createTimeComparator))
        Logger2.info("TodoListViewModel", list.size.toString())
        return list
    }

    /**
     * A null sortTime sorts before any set value, and two nulls count as equal.
     */
    private val sortTimeComparator = Comparator<TaskInstanceEntity> { o1, o2 ->
        val sortTime1 = o1.taskTodoEntity?.sortTime
        val sortTime2 = o2.taskTodoEntity?.sortTime
        if (sortTime1 == null && sortTime2 == null) {
            0
        } else if (sortTime1 == null) {
            -1
        } else if (sortTime2 == null) {
            1
        } else if (sortTime1 == sortTime2) {
            0
        } else if (sortTime1 > sortTime2) {
            1
        } else {
            -1
        }
    }

    private val allDayComparator = Comparator<TaskInstanceEntity> { o1, o2 ->
        //未取到allDay时按1处理，值大的排在前面
        val allDay1 = o1.taskTodoEntity?.allDay ?: 1
        val allDay2 = o2.taskTodoEntity?.allDay ?: 1
        if (allDay1 == allDay2) {
            0
        } else if (allDay1 >= allDay2) {
            -1
        } else {
            1
        }
    }

    /**
     * Newer creation times come first, and a null createTime sorts after every set value.
     */
    private val createTimeComparator = Comparator<TaskInstanceEntity> { o1, o2 ->
        val createTime1 = o1.taskTodoEntity?.createTime
        val createTime2 = o2.taskTodoEntity?.createTime
        if (createTime1 == null && createTime2 == null) {
            0
        } else if (createTime1 == null) {
            1
        } else if (createTime2 == null) {
            -1
        } else if (createTime1 == createTime2) {
            0
        } else if (createTime1 >= createTime2) {
            -1
        } else {
            1
        }
    }

    /**
     * The milestone only matches when the all-time finished count equals one of these values
     * exactly, so 51 finished tasks shows nothing.
     */
    private val mileStones = arrayListOf(50, 100, 200, 500, 1000)

    suspend fun checkShowLastWeekSurprise(context: Context): Pair<String, Int>? {
        // The check only runs on the first day of the week as DateUtil determines it; on any other
        // day the DAO is not queried.
        if (!DateUtil.isFirstOfWeek(context)) {
            Logger2.info("TodoListViewModel", "checkShowLastWeekSurprise not first")
            return null
        }

        val lastWeekDone = checkLastWeekDone()
        Logger2.info(
            "TodoListViewModel",
            "checkShowLastWeekSurprise lastWeekDone=${lastWeekDone}"
        )
        // At least ten tasks finished last week yields the tag "3" with the count; fewer yields
        // null.
        if (lastWeekDone >= 10) {
            return Pair("3", lastWeekDone)
        }
        return null
    }

    suspend fun checkLastWeekDone(): Int {
        Logger2.info("TodoListViewModel", "checkLastWeekDone in")
        val application = AppContextHolder.getApplication()
        // 获取一周的第一天
        val startDayOfWeek = CalendarPreferences.getInstance().weekStart.toInt() + 1

        // 时区取注入的TimeZoneBridge，取不到时用系统时区
        val timeZoneBridge = runCatching {
            // If resolving the bridge throws, the error is logged and the system default zone id
            // is used instead.
            KoinInjectorHolder.resolve(KoinInjectorHolder.inject<TimeZoneBridge>())
        }.onFailure {
            Log.e("Injector", "inject has error:${it.message}")
        }.getOrNull()
        val timeZone = timeZoneBridge?.getTimeZone() ?: ZoneId.systemDefault().id

        // 初始化 Calendar 实例
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone))

        // 设置上周的开始日期
        calendar.firstDayOfWeek = startDayOfWeek
        calendar.set( Calendar.DAY_OF_WEEK, startDayOfWeek)
        calendar.add(Calendar.WEEK_OF_MONTH, -1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        Logger2.info(
            "TodoListViewModel",
            "checkLastWeekDone: ${calendar.timeInMillis}"
        )
        val startDate = calendar.timeInMillis

        // 设置本周的开始日期，即上周的结束日期
        calendar.add(Calendar.WEEK_OF_MONTH, 1)
        val endDate = calendar.timeInMillis

        val taskDao = TasksDao.getInstance(application!!)
        val size = taskDao.queryFinishedTasks(startDate, endDate)?.size ?: 0

        return size
    }

    suspend fun checkShowMileStone(): Pair<String, Int>? {
        val countMileStones = checkMileStoneCount()
        val needShow = mileStones.contains(countMileStones)
        Logger2.info(
            "TodoListViewModel",
            "checkShowMileStone needShow=${needShow}  stoneCount=${countMileStones}"
        )
        if (needShow) {
            // A milestone hit returns the tag "2" with the count; other counts yield null.
            return Pair("2", countMileStones)
        }
        return null
    }

    suspend fun checkMileStoneCount(): Int {
        val application = AppContextHolder.getApplication()
        val taskDao = TasksDao.getInstance(application!!)
        // Calls queryFinishedTasks without a date range and counts the result, treating a null
        // result as zero.
        return taskDao.queryFinishedTasks()?.size ?: 0
    }

    companion object {
        /**
         * Produces entries such as "7-123456"; a missing taskId or finishTime appears as "null" in
         * the text.
         */
        private fun describeTask(entity: TaskInstanceEntity): CharSequence {
            return "${entity.taskId}-${entity.taskTodoEntity?.finishTime}"
        }
    }


}
