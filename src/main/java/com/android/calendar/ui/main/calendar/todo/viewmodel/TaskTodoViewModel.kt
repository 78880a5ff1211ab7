package com.android.calendar.ui.main.calendar.todo.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.calendar.ui.main.calendar.todo.TaskFilter
import com.android.calendar.ui.main.calendar.todo.TodoData
import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.suggest.SuggestEventInfo
import com.coloros.calendar.app.event.suggest.model.SuggestModel
import com.coloros.calendar.app.event.suggest.model.SuggestModelFactory
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.PreferenceUtils2
import com.oplus.calendar.R
import com.oplus.todotaskability.entity.TaskReminderEntity
import app.util.MetaDataUtils
import log.Logger2 as CalendarLog
import repository.CalendarRepository
import calendar.settings.CalendarPreferences
import app.calendar.util.CalendarTime2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.android.calendar.ui.main.calendar.todo.viewmodel.sortList as sortTodoList
import com.android.calendar.ui.main.calendar.todo.viewmodel.updateTodoLocalId as updateLocalId
import com.android.calendar.ui.main.calendar.todo.viewmodel.deleteDuplicateTodoData as deleteTodoData
import com.android.calendar.ui.main.calendar.todo.viewmodel.loadAllLocalData as loadLocal
import com.android.calendar.ui.main.calendar.todo.viewmodel.batchUpdateTaskReminder as updateTaskReminders

class TaskTodoViewModel(application: Application, model: CalendarRepository) :
    OBaseViewModel(application, model) {

    companion object {
        const val GROUP_ID_NONE = -1
        const val GROUP_ID_NO_FINISH = 0
        const val GROUP_ID_FINISH = 1
        const val GROUP_ID_EXPIRED = 2
        const val GROUP_ID_TODAY = 3
        const val GROUP_ID_FUTURE = 4
        const val GROUP_ID_NO_DATE = 5
        const val GROUP_ID_SUGGEST = 6
        const val TAG = "TodoViewModel"
    }

    private var loadAllJob: Job? = null

    // //////////////////////////////////////////  data  ////////////////////////////////////////////
    var todoList: MutableList<TodoData> = ArrayList()
    var noFinishCacheList: MutableList<TodoData> = ArrayList()
    var finishCacheList: MutableList<TodoData> = ArrayList()
    var expiredCacheList: MutableList<TodoData> = ArrayList()
    /**
     * Same role as expiredCacheList for GROUP_ID_TODAY; the next two lists serve GROUP_ID_FUTURE
     * and GROUP_ID_NO_DATE.
     */
    var todayCacheList: MutableList<TodoData> = ArrayList()
    var futureCacheList: MutableList<TodoData> = ArrayList()
    var noDateCacheList: MutableList<TodoData> = ArrayList()
    /**
     * Created on first access, which happens in the init block; the factory receives
     * viewModelScope.
     */
    val suggestModel: SuggestModel by lazy {
        SuggestModelFactory.createTasksSuggestModel(viewModelScope)
    }
    /**
     * Number of tasks, headers excluded, counted from the cache lists by checkAllTaskSize, so
     * collapsed groups count in full.
     */
    var allTaskSize: Int = 0
    /**
     * Updated with postValue in checkIsEmpty, so it can be set from any thread and observers
     * receive the value on the main thread.
     */
    var isEmpty = MutableLiveData(false)

    // 是否为编辑模式
    var isEditModel = false
    var spanCount = 1

    // 重新加载数据
    val reloadData = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Emitted with tryEmit at the end of each load that was not cancelled. With replay 0, a
     * collector that subscribes later misses earlier signals, and the one-slot buffer lets tryEmit
     * hand off a signal without suspending.
     */
    var refreshList = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)

    // 任务筛选条件
    var taskFilter: TaskFilter = TaskFilter.ALL

    /**
     * replay 1 keeps the latest suggestion item, or the null sent after an empty result, for
     * collectors that subscribe later.
     */
    var suggestTask = MutableSharedFlow<TodoData?>(replay = 1)

    // //////////////////////////////////////////  sort rule  ///////////////////////////////////////
    val mComparator: Comparator<Long> = Comparator { lhs, rhs ->
        if (lhs == rhs) 0
        else if (lhs < rhs) -1
        else 1
    }
    /**
     * Ascending by dtStart with null treated as 0, so tasks without a start time sort before any
     * positive start.
     */
    private val mComparatorDtStart = Comparator<TodoData> { lhs, rhs ->
        if (lhs.dtStart == rhs.dtStart) 0
        else if ((lhs.dtStart ?: 0L) < (rhs.dtStart ?: 0L)) -1
        else 1
    }

    /**
     * Puts the greater allDay value first, because it returns 1 when lhs is smaller; this is the
     * reverse of natural order.
     */
    private val mComparatorAllDay: Comparator<TodoData> = Comparator { lhs, rhs ->
        if (lhs.allDay == rhs.allDay) 0
        else if (lhs.allDay < rhs.allDay) 1
        else -1
    }
    /**
     * Newest createTime first.
     */
    private val mComparatorCreateTime: Comparator<TodoData> = Comparator { lhs, rhs ->
        if (lhs.createTime == rhs.createTime) 0
        else if (lhs.createTime < rhs.createTime) 1
        else -1
    }
    /**
     * Most recently finished first.
     */
    private val mComparatorFinishTime: Comparator<TodoData> = Comparator { lhs, rhs ->
        if (lhs.todoFinishTime == rhs.todoFinishTime) 0
        else if (lhs.todoFinishTime < rhs.todoFinishTime) 1
        else -1
    }
    /**
     * Ascending sortTime. It is the first key in every non-priority chain and the second key,
     * after star, in every priority chain.
     */
    private val mComparatorSort: Comparator<TodoData> = Comparator { lhs, rhs ->
        if (lhs.sortTime == rhs.sortTime) 0
        else if (lhs.sortTime < rhs.sortTime) -1
        else 1
    }


    private val mPriorityComparator: Comparator<TodoData> = Comparator { lhs, rhs ->
        if (lhs.star == rhs.star) 0
        else if (lhs.star > rhs.star) -1
        else 1
    }

    /**
     * The collector is attached to eventsFlow before loadSuggestTasks requests a refresh, so
     * results from that first refresh reach addSuggestTasks.
     */
    init {
        suggestModel.eventsFlow().onEach {
            addSuggestTasks(it)
        }.launchIn(viewModelScope)
        loadSuggestTasks()
    }

    /**
     * Requests suggestions only when agreeInternet, the suggest switch and calendar support are
     * all true. Otherwise nothing is refreshed, and suggestTask keeps whatever it last replayed.
     */
    private fun loadSuggestTasks() {
        CalendarLog.i(TAG, "loadSuggestTasks suggestTask ")
        viewModelScope.launch {
            if (
                CalendarPreferences.instance.agreeInternet &&
                PreferenceUtils2.isSuggestEnabled() &&
                MetaDataUtils.isSupportCalendar
            ) {
                CalendarLog.i(TAG, "loadSuggestTasks")
                suggestModel.refresh()
            }
        }
    }

    private fun addSuggestTasks(list: List<SuggestEventInfo>?) {
        CalendarLog.i(TAG, "addSuggestTasks size: ${list?.size}")
        if (list.isNullOrEmpty()) {
            suggestTask.tryEmit(null)
        } else {
            val data = TodoData()
            data.let {
                it.isSuggest = true
                it.groupId = GROUP_ID_SUGGEST
                it.suggestEventInfoList = list
                suggestTask.tryEmit(it)
            }
        }
    }

    /**
     * 检查数据是否为空
     */
    fun checkIsEmpty() {
        // Header rows are ignored, so a list holding only headers still counts as empty; collapsed
        // groups keep preview rows and so count as content.
        val tempList = ArrayList<TodoData>().apply {
            addAll(todoList.filter { !it.isGroup })
        }
        if (tempList.isEmpty()) {
            isEmpty.postValue(true)
        } else {
            isEmpty.postValue(false)
        }
    }

    /**
     * 排序list
     * @param sortList
     */
    fun sortList(sortList: List<TodoData>) {
        viewModelScope.launch(Dispatchers.IO) {
            sortTodoList(sortList)
        }
    }

    fun checkAllTaskSize() {
        if (CalendarPreferences.instance.todoTimeState) {
            val tempList = ArrayList<TodoData>().apply {
                addAll(expiredCacheList)
                addAll(todayCacheList)
                addAll(futureCacheList)
                addAll(noDateCacheList)
                //不折叠已完成
                if (!CalendarPreferences.instance.todoFinishState) {
                    addAll(finishCacheList)
                }
            }
            allTaskSize = tempList.filter { !it.isGroup }.size

        } else {
            val tempList = ArrayList<TodoData>().apply {
                addAll(noFinishCacheList)
                //不折叠已完成
                if (!CalendarPreferences.instance.todoFinishState) {
                    addAll(finishCacheList)
                }
            }
            allTaskSize = tempList.filter { !it.isGroup }.size
        }
    }

    /**
     * 生成折叠显示的任务
     */
    private fun createFoldTodo(groupList: MutableList<TodoData>): TodoData {
        // Marks the first task as the fold row in place and copies the background colours of the
        // second and third tasks into its line1Color and line2Color. first() throws on an empty
        // list, so the group must be non-empty. Example: a two-task group sets only line1Color.
        val foldTodo = groupList.first()
        foldTodo.isFold = true
        if (groupList.size > 1) {
            foldTodo.line1Color = groupList[1].todoBgColor
        }
        if (groupList.size > 2) {
            foldTodo.line2Color = groupList[2].todoBgColor
        }
        return foldTodo
    }

    /**
     * Builds a header row whose name comes from a string resource and whose initial isExpand comes
     * from that group's preference flag. Any other id, GROUP_ID_NONE included, gets an empty name
     * and isExpand true.
     */
    private fun createGroupItem(groupId: Int): TodoData {
        val groupItem = TodoData()
        groupItem.groupId = groupId
        groupItem.isGroup = true
        groupItem.isExpand = when (groupId) {
            GROUP_ID_FINISH -> {
                groupItem.groupName =
                    OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.todo_group_finish)
                CalendarPreferences.instance.todoFinishExpand
            }

            GROUP_ID_EXPIRED -> {
                groupItem.groupName =
                    OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.todo_group_expired)
                CalendarPreferences.instance.todoExpiredExpand
            }

            GROUP_ID_TODAY -> {
                groupItem.groupName =
                    OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.todo_group_today)
                CalendarPreferences.instance.todoTodayExpand
            }

            GROUP_ID_FUTURE -> {
                groupItem.groupName =
                    OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.todo_group_future)
                CalendarPreferences.instance.todoFutureExpand
            }

            GROUP_ID_NO_DATE -> {
                groupItem.groupName =
                    OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.todo_group_no_date)
                CalendarPreferences.instance.todoNoDateExpand
            }

            else -> {
                groupItem.groupName = ""
                true
            }
        }
        return groupItem
    }

    /**
     * 去重复数据
     * @param data 原始数据
     */
    private fun deduplicateTodoData(data: MutableList<TodoData>): MutableList<TodoData> {
        // Items are keyed by deduplicateTodoDataColumn. HashSet.add returns false for a key
        // already seen, so deduplicateData keeps the first item of each key in input order.
        CalendarLog.d(TAG, "deduplicateTodoData() data=$data")
        var tempMap = HashSet<String>()
        val deduplicateData = ArrayList<TodoData>()
        for (item in data) {
            if (tempMap.add(deduplicateTodoDataColumn(item))) {
                deduplicateData.add(item)
            }
        }
        CalendarLog.i(
            TAG,
            "deduplicateTodoData() end size: ${data.size}, ${deduplicateData.size}"
        )
        CalendarLog.d(
            TAG,
            "deduplicateTodoData() deduplicateData=$deduplicateData"
        )
        val deCount = data.size - deduplicateData.size
        var resultList = mutableListOf<TodoData>()
        if (deCount > 0) {
            CalendarLog.w(TAG, "deduplicateTodoData() deCount=$deCount")
            // Each key that repeated is collected once. Items with unique keys go straight into
            // resultList, and one survivor is then chosen per repeated key and appended after
            // them, so input order is not kept; both grouping methods re-sort afterwards.
            val deCountIdList = (data - deduplicateData).map {
                deduplicateTodoDataColumn(it)
            }.distinct()
            resultList = deduplicateData.filter {
                !deCountIdList.contains(deduplicateTodoDataColumn(it))
            }.toMutableList()
            // 每组重复数据只保留一条
            for (id in deCountIdList) {
                val idItem = data.filter {
                    id == deduplicateTodoDataColumn(it)
                }
                // A repeated key always has at least two items, and only the first two are
                // compared. Example: item A has localId "7", item B has a blank localId and
                // localGlobalId "7", and both have the same name, so both have key "7" plus the
                // name. A.localId equals B.localGlobalId, so B is kept and A's taskId is sent for
                // deletion.
                if (idItem.size >= 2) {
                    // 第一条的localId与第二条的localGlobalId相同时保留第二条
                    if (idItem[0].localId == idItem[1].localGlobalId) {
                        resultList.add(idItem[1])
                    } else {
                        resultList.add(idItem[0])
                    }
                }
            }
            CalendarLog.i(
                TAG,
                "deduplicateTodoData() deCount>0 resultList=$resultList"
            )
            // Every input item not chosen, third and later copies included, has its taskId passed
            // to deleteDuplicateTodoData. That call deletes in the background while this method
            // goes on to return the survivors.
            val deleteDuplicateTodoDataId =
                (data - resultList).map { it.taskId }
            deleteDuplicateTodoData(deleteDuplicateTodoDataId)
        } else {
            resultList = data.toMutableList()
        }
        CalendarLog.d(TAG, "deduplicateTodoData() resultList=$resultList")
        // Survivors with a blank localId are handed to updateTodoLocalId, and the result is
        // returned without waiting for that update.
        val localList = resultList.filter { it.localId.isBlank() }
        updateTodoLocalId(localList)
        return resultList
    }

    /**
     * 获取比较字段
     */
    private fun deduplicateTodoDataColumn(item: TodoData): String {
        // The key is the trimmed localId, or the trimmed localGlobalId when localId is blank,
        // followed directly by the trimmed name with no separator. Example: localId " 12 " and
        // name "Call " give "12Call".
        var id = item.localId
        if (id.isBlank()) {
            id = item.localGlobalId
        }
        id = id.trim()
        val name = item.todoName.trim()
        return id + name
    }

    /**
     * 更新任务localId
     */
    private fun updateTodoLocalId(resultList: List<TodoData>) {
        // An empty list returns early, so no coroutine is started. Otherwise the update runs on
        // the IO dispatcher through the imported updateLocalId.
        if (resultList.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            updateLocalId(resultList)
        }
    }

    private fun deleteDuplicateTodoData(idList: List<Long>) {
        CalendarLog.w(TAG, "deleteDuplicateTodoData() idList=$idList")
        // The ids are logged before the empty check. A non-empty list is deleted on the IO
        // dispatcher through the imported deleteTodoData.
        if (idList.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            deleteTodoData(idList)
        }
    }

    /**
     * 根据是否完成分组
     * @param todoList
     */
    fun groupByFinishAndUnFinish(todoList: MutableList<TodoData>) {
        // Tasks are split by isFinish. Finished tasks get groupId GROUP_ID_FINISH, while
        // unfinished tasks keep whatever groupId they already carry.
        val tempNoFinishList = mutableListOf<TodoData>()
        val tempFinishList = mutableListOf<TodoData>()
        todoList.forEach {
            if (it.isFinish) {
                it.groupId = GROUP_ID_FINISH
                tempFinishList.add(it)
            } else {
                tempNoFinishList.add(it)
            }
        }
        // In priority mode star leads, and ties fall to sortTime. After that, unfinished tasks are
        // ordered by allDay and createTime, and finished tasks by finish time. Without priority,
        // the same chains start at sortTime.
        if (CalendarPreferences.instance.todoSortByPriority) {
            tempNoFinishList.sortWith(
                mPriorityComparator.thenComparing(mComparatorSort)
                    .thenComparing(mComparatorAllDay)
                    .thenComparing(mComparatorCreateTime)
            )
            tempFinishList.sortWith(
                mPriorityComparator.thenComparing(mComparatorSort)
                    .thenComparing(mComparatorFinishTime)
            )
        } else {
            tempNoFinishList.sortWith(
                mComparatorSort
                    .thenComparing(mComparatorAllDay)
                    .thenComparing(mComparatorCreateTime)
            )
            tempFinishList.sortWith(
                mComparatorSort.thenComparing(
                    mComparatorFinishTime
                )
            )
        }
        //分组重新排序
        val noGroupList = mutableListOf<TodoData>()
        //未完成的任务分组
        if (tempNoFinishList.isNotEmpty()) {
            // The unfinished header uses GROUP_ID_NONE, gets no childCount and starts expanded, so
            // all unfinished tasks follow it.
            val noFinishedGroup = createGroupItem(GROUP_ID_NONE)
            noGroupList.add(noFinishedGroup)
            noGroupList.addAll(tempNoFinishList)
        }
        noFinishCacheList = tempNoFinishList
        finishCacheList = tempFinishList
        // 已完成的任务分组
        if (tempFinishList.isNotEmpty()) {
            // 不折叠
            if (!CalendarPreferences.instance.todoFinishState) {
                val finishedGroup = createGroupItem(GROUP_ID_FINISH)
                finishedGroup.childCount = tempFinishList.size
                noGroupList.add(finishedGroup)
                // 展开
                if (CalendarPreferences.instance.todoFinishExpand) {
                    noGroupList.addAll(tempFinishList)
                } else {
                    // 折叠
                    if (tempFinishList.isNotEmpty()) {
                        // A collapsed group shows only its first spanCount tasks. They are flagged
                        // isFold so that clickGroup can find and remove them when the group
                        // expands.
                        val expandedList = tempFinishList.take(spanCount)
                        expandedList.forEach {
                            it.isFold = true
                        }
                        noGroupList.addAll(expandedList)
                    }
                }
            }
        } else {
            // With no finished tasks, the expand flag is reset to true, so the group shows
            // expanded the next time it has members.
            CalendarPreferences.instance.todoFinishExpand = true
        }
        CalendarLog.i(
            TAG,
            "groupByFinishAndUnFinish, current expand state: ${CalendarPreferences.instance.todoFinishExpand}"
        )
        this.todoList.addAll(noGroupList)
    }

    /**
     * 根据提醒时间分组
     * @param todoList
     */
    fun groupByReminderTime(todoList: MutableList<TodoData>) {
        // 已过期的任务
        val tempExpiredList = mutableListOf<TodoData>()
        // 今天的任务
        val tempTodayList = mutableListOf<TodoData>()
        // 未来的任务
        val tempFutureList = mutableListOf<TodoData>()
        // 没有提醒时间的任务
        val tempNoDataList = mutableListOf<TodoData>()
        // 已完成的任务
        val tempFinishList = mutableListOf<TodoData>()
        todoList.forEach {
            // 1. 优先判断是否已完成
            when {
                it.isFinish -> {
                    it.groupId = GROUP_ID_FINISH
                    tempFinishList.add(it)
                }
                // 2. 其次判断是否过期
                it.begin > 0L -> {
                    when {
                        TaskTodoRequestHelper.isExpired(it) -> {
                            it.groupId = GROUP_ID_EXPIRED
                            tempExpiredList.add(it)
                        }
                        // 3. 再次判断是否是今天
                        TaskTodoRequestHelper.isWithinNextDay(it) -> {
                            it.groupId = GROUP_ID_TODAY
                            tempTodayList.add(it)
                        }
                        // 4. 再次判断是否是未来
                        TaskTodoRequestHelper.isAfterTomorrow(it) -> {
                            it.groupId = GROUP_ID_FUTURE
                            tempFutureList.add(it)
                        }
                    }
                }
                else -> {
                    // 无时间任务
                    it.groupId = GROUP_ID_NO_DATE
                    tempNoDataList.add(it)
                }
            }
        }
        //分组重新排序
        val groupList = mutableListOf<TodoData>()

        // Priority mode puts star first and compares allDay before dtStart for the three timed
        // groups. The no-date and finished groups skip the time keys.
        if (CalendarPreferences.instance.todoSortByPriority) {
            tempExpiredList.sortWith(
                mPriorityComparator.thenComparing(mComparatorSort)
                    .thenComparing(mComparatorAllDay).thenComparing(mComparatorDtStart)
                    .thenComparing(mComparatorCreateTime)
            )
            tempTodayList.sortWith(
                mPriorityComparator.thenComparing(mComparatorSort)
                    .thenComparing(mComparatorAllDay).thenComparing(mComparatorDtStart)
                    .thenComparing(mComparatorCreateTime)
            )
            tempFutureList.sortWith(
                mPriorityComparator.thenComparing(mComparatorSort)
                    .thenComparing(mComparatorAllDay).thenComparing(mComparatorDtStart)
                    .thenComparing(mComparatorCreateTime)
            )
            tempNoDataList.sortWith(
                mPriorityComparator.thenComparing(mComparatorSort)
                    .thenComparing(mComparatorCreateTime)
            )
            tempFinishList.sortWith(
                mPriorityComparator.thenComparing(mComparatorSort)
                    .thenComparing(mComparatorFinishTime)
            )
        } else {
            // Without priority, sortTime leads and dtStart is compared before allDay, the opposite
            // order to priority mode.
            tempExpiredList.sortWith(
                mComparatorSort
                    .thenComparing(mComparatorDtStart).thenComparing(mComparatorAllDay)
                    .thenComparing(mComparatorCreateTime)
            )
            tempTodayList.sortWith(
                mComparatorSort
                    .thenComparing(mComparatorDtStart).thenComparing(mComparatorAllDay)
                    .thenComparing(mComparatorCreateTime)
            )
            tempFutureList.sortWith(
                mComparatorSort
                    .thenComparing(mComparatorDtStart).thenComparing(mComparatorAllDay)
                    .thenComparing(mComparatorCreateTime)
            )
            tempNoDataList.sortWith(mComparatorSort.thenComparing(mComparatorCreateTime))
            tempFinishList.sortWith(mComparatorSort.thenComparing(mComparatorFinishTime))
        }

        // These caches are cleared and refilled in place, so the list objects stay the same;
        // groupByFinishAndUnFinish instead reassigns noFinishCacheList and finishCacheList.
        expiredCacheList.clear()
        todayCacheList.clear()
        futureCacheList.clear()
        noDateCacheList.clear()
        finishCacheList.clear()
        expiredCacheList.addAll(tempExpiredList)
        todayCacheList.addAll(tempTodayList)
        futureCacheList.addAll(tempFutureList)
        noDateCacheList.addAll(tempNoDataList)
        finishCacheList.addAll(tempFinishList)

        // 过期的任务分组
        if (tempExpiredList.isNotEmpty()) {
            // Groups are appended in the fixed order expired, today, future, no date, finished.
            // Each is a header whose childCount is the full bucket size, followed by all its tasks
            // or only the spanCount preview. Example: four collapsed expired tasks with spanCount
            // 1 give a header with childCount 4 plus one fold row.
            val expiredGroup = createGroupItem(GROUP_ID_EXPIRED)
            expiredGroup.let {
                it.childCount = tempExpiredList.size
                groupList.add(it)
                // 展开
                if (CalendarPreferences.instance.todoExpiredExpand) {
                    groupList.addAll(tempExpiredList)
                    // 折叠
                } else {
                    if (tempExpiredList.isNotEmpty()) {
                        val expandedList = tempExpiredList.take(spanCount)
                        expandedList.forEach {
                            it.isFold = true
                        }
                        groupList.addAll(expandedList)
                    }
                }
            }
        } else {
            // An empty bucket resets its expand flag to true, here and in each of the blocks
            // below.
            CalendarPreferences.instance.todoExpiredExpand = true
        }
        // 今天的任务分组
        if (tempTodayList.isNotEmpty()) {
            val todayGroup = createGroupItem(GROUP_ID_TODAY)
            todayGroup.let {
                it.childCount = tempTodayList.size
                groupList.add(it)
                // 展开
                if (CalendarPreferences.instance.todoTodayExpand) {
                    groupList.addAll(tempTodayList)
                } else {
                    // 折叠
                    if (tempTodayList.isNotEmpty()) {
                        val expandedList = tempTodayList.take(spanCount)
                        expandedList.forEach {
                            it.isFold = true
                        }
                        groupList.addAll(expandedList)
                    }
                }
            }
        } else {
            CalendarPreferences.instance.todoTodayExpand = true
        }
        // 未来的任务分组
        if (tempFutureList.isNotEmpty()) {
            val futureGroup = createGroupItem(GROUP_ID_FUTURE)
            futureGroup.let {
                it.childCount = tempFutureList.size
                groupList.add(it)
                // 展开
                if (CalendarPreferences.instance.todoFutureExpand) {
                    groupList.addAll(tempFutureList)
                } else {
                    // 折叠
                    if (tempFutureList.isNotEmpty()) {
                        val expandedList = tempFutureList.take(spanCount)
                        expandedList.forEach {
                            it.isFold = true
                        }
                        groupList.addAll(expandedList)
                    }
                }
            }
        } else {
            CalendarPreferences.instance.todoFutureExpand = true
        }
        // 无日期的任务分组
        if (tempNoDataList.isNotEmpty()) {
            val noDateGroup = createGroupItem(GROUP_ID_NO_DATE)
            noDateGroup.let {
                it.childCount = tempNoDataList.size
                groupList.add(it)
                // 展开
                if (CalendarPreferences.instance.todoNoDateExpand) {
                    groupList.addAll(tempNoDataList)
                } else {
                    // 折叠
                    if (tempNoDataList.isNotEmpty()) {
                        val expandedList = tempNoDataList.take(spanCount)
                        expandedList.forEach {
                            it.isFold = true
                        }
                        groupList.addAll(expandedList)
                    }
                }
            }
        } else {
            CalendarPreferences.instance.todoNoDateExpand = true
        }
        // 已完成的任务分组
        if (tempFinishList.isNotEmpty()) {
            // 不折叠
            if (!CalendarPreferences.instance.todoFinishState) {
                val finishedGroup = createGroupItem(GROUP_ID_FINISH)
                finishedGroup.let {
                    it.childCount = tempFinishList.size
                    groupList.add(it)
                    // 展开
                    if (CalendarPreferences.instance.todoFinishExpand) {
                        groupList.addAll(tempFinishList)
                    } else {
                        // 折叠
                        if (tempFinishList.isNotEmpty()) {
                            val expandedList = tempFinishList.take(spanCount)
                            expandedList.forEach {
                                it.isFold = true
                            }
                            groupList.addAll(expandedList)
                        }
                    }
                }
            }
        } else {
            CalendarPreferences.instance.todoFinishExpand = true
        }
        this.todoList.addAll(groupList)
    }

    fun loadAllTodoData(isDbChange: Boolean = false) {
        // isDbChange is only logged and does not change how the load runs.
        CalendarLog.i(TAG, "loadAllTodoData isDbChange: $isDbChange")
        // A load still running is cancelled, and its isActive checks stop it from grouping its
        // results once its query returns.
        loadAllJob?.let {
            if (!it.isCompleted) {
                CalendarLog.i(TAG, "loadAllTodoData cancel")
                loadAllJob?.cancel()
            }
        }
        loadAllJob = viewModelScope.launch {
            todoList.clear()
            CalendarLog.i(
                TAG,
                "loadAllTodoData todoTimeState=${CalendarPreferences.instance.todoTimeState}"
            )
            if (!CalendarPreferences.instance.todoTimeState) {
                val dbList = TaskTodoRequestHelper.queryAllTodo(taskFilter)
                if (isActive) {
                    // 根据任务完成状态显示
                    groupByFinishAndUnFinish(deduplicateTodoData(dbList))
                }
            } else {
                val dbList = TaskTodoRequestHelper.queryTodoByTime(taskFilter)
                if (isActive) {
                    // 根据提醒时间显示
                    groupByReminderTime(deduplicateTodoData(dbList))
                }
            }
            checkIsEmpty()
            checkAllTaskSize()
            if (isActive) {
                refreshList.tryEmit(Unit)
            }
        }
    }


    /**
     * 加载本地数据
     */
    fun loadAllLocalData(changed: Boolean) {
        // Runs the imported loadLocal on the IO dispatcher with the changed flag and returns at
        // once.
        viewModelScope.launch(Dispatchers.IO) {
            loadLocal(changed)
        }
    }

    /**
     * 单个删除任务
     */
    fun deleteSingleTask(todoData: TodoData) {
        CalendarLog.i(TAG, "deleteSingleTask todo:$todoData ")
        runCatching {
            viewModelScope.launch(Dispatchers.IO) {
                deleteSingleTaskItem(todoData)
            }
        }.onFailure {
            CalendarLog.w(TAG, "deleteSingleTask error:$it")
        }
    }

    /**
     * 隐藏已完成任务
     */
    fun hideFinishTodo() {
        val list = todoList.toMutableList()
        list.removeIf {
            // && binds tighter than ||, so this removes the finished header and every finished
            // task. The tasks, including ones hidden by collapsing, stay in finishCacheList for
            // showFinishTodo.
            if (it.isGroup && it.groupId == GROUP_ID_FINISH || it.isFinish) {
                // Preview rows of a collapsed finished group are already in finishCacheList, so
                // the contains check stops them from being added twice.
                if (!it.isGroup && !finishCacheList.contains(it)) {
                    finishCacheList.add(it)
                }
                true
            } else {
                false
            }
        }
        todoList = list

        checkIsEmpty()
        checkAllTaskSize()
    }

    /**
     * 显示已完成任务
     */
    fun showFinishTodo() {
        val finishGroup = finishCacheList.firstOrNull { it.isGroup }
        // A header is recreated only if the cache has none, and the cache keeps only the tasks,
        // so childCount counts tasks only. The finished block is appended at the end of the
        // list, showing only the preview while the group is collapsed.
        if (finishGroup == null && finishCacheList.isNotEmpty()) {
            val finishedGroup = createGroupItem(GROUP_ID_FINISH)
            finishedGroup.childCount = finishCacheList.size
            todoList.add(finishedGroup)
            if (finishedGroup.isExpand) {
                todoList.addAll(finishCacheList)
            } else {
                // The preview rows are flagged isFold, which clickGroup relies on to remove them
                // when the group expands.
                todoList.addAll(finishCacheList.take(spanCount).onEach { it.isFold = true })
            }
        } else {
            // Reached when the cache is empty, which adds nothing, or when it already holds a
            // header; in that case the cache is appended as it stands.
            todoList.addAll(finishCacheList)
        }
        checkIsEmpty()
        checkAllTaskSize()
    }

    // /////////////////////////////////////  group operation  //////////////////////////////////////
    fun clickGroup(todoData: TodoData) {
        // The expand state is taken from the preference rather than from the clicked row, and it
        // decides whether this click folds or expands. GROUP_ID_NONE and other ids keep the row's
        // own isExpand.
        when (todoData.groupId) {
            GROUP_ID_FINISH -> {
                todoData.isExpand = CalendarPreferences.instance.todoFinishExpand
            }

            GROUP_ID_EXPIRED -> {
                todoData.isExpand = CalendarPreferences.instance.todoExpiredExpand
            }

            GROUP_ID_TODAY -> {
                todoData.isExpand = CalendarPreferences.instance.todoTodayExpand
            }

            GROUP_ID_FUTURE -> {
                todoData.isExpand = CalendarPreferences.instance.todoFutureExpand
            }

            GROUP_ID_NO_DATE -> {
                todoData.isExpand = CalendarPreferences.instance.todoNoDateExpand
            }
        }
        val insertPosition: Int
        if (todoData.isExpand) {
            CalendarLog.i(
                TAG,
                "clickGroup, fold item: ${todoData.groupId}"
            )
            when (todoData.groupId) {
                GROUP_ID_FINISH -> {
                    CalendarPreferences.instance.todoFinishExpand = false
                    finishCacheList.clear()
                }

                GROUP_ID_EXPIRED -> {
                    CalendarPreferences.instance.todoExpiredExpand = false
                    expiredCacheList.clear()
                }

                GROUP_ID_TODAY -> {
                    CalendarPreferences.instance.todoTodayExpand = false
                    todayCacheList.clear()
                }

                GROUP_ID_FUTURE -> {
                    CalendarPreferences.instance.todoFutureExpand = false
                    futureCacheList.clear()
                }

                GROUP_ID_NO_DATE -> {
                    CalendarPreferences.instance.todoNoDateExpand = false
                    noDateCacheList.clear()
                }
            }
            // 将该组的任务移回缓存列表
            todoList.removeIf {
                // Only task rows of the clicked group match, so the header stays and the preview
                // can be placed after it.
                if (!it.isGroup && it.groupId == todoData.groupId) {
                    when (todoData.groupId) {
                        GROUP_ID_FINISH -> finishCacheList.add(it)
                        GROUP_ID_EXPIRED -> expiredCacheList.add(it)
                        GROUP_ID_TODAY -> todayCacheList.add(it)
                        GROUP_ID_FUTURE -> futureCacheList.add(it)
                        GROUP_ID_NO_DATE -> noDateCacheList.add(it)
                    }
                    true
                } else {
                    false
                }
            }

            val groupList = when (todoData.groupId) {
                GROUP_ID_FINISH -> {
                    finishCacheList
                }

                GROUP_ID_EXPIRED -> {
                    expiredCacheList
                }

                GROUP_ID_TODAY -> {
                    todayCacheList
                }

                GROUP_ID_FUTURE -> {
                    futureCacheList
                }

                GROUP_ID_NO_DATE -> {
                    noDateCacheList
                }

                else -> {
                    // Ids without a cache list give an empty list, so no preview rows come back.
                    ArrayList()
                }
            }
            val newList = ArrayList<TodoData>()
            val expandedList = groupList.take(spanCount)
            expandedList.forEach {
                it.isFold = true
            }
            newList.addAll(expandedList)
            val groupItemPosition =
                todoList.indexOfFirst { it.isGroup && it.groupId == todoData.groupId }
            // indexOfFirst finds the header, and inserting at one past it places the preview
            // directly below it.
            insertPosition = groupItemPosition + 1
            this.todoList.addAll(insertPosition, newList)
            CalendarLog.i(
                TAG,
                "finishCache:$finishCacheList \n expiredCache:$expiredCacheList \n todayCache:$todayCacheList" +
                    " \n futureCache:$futureCacheList \n noDateCache:$noDateCacheList \n todoList:$todoList"
            )
        } else {
            val item: List<TodoData>
            // Expanding turns the flag on and removes the group's fold rows. Every cached task is
            // then inserted below the header with isFold and both line colours reset. Example:
            // with the header at index 3 and one preview row, the preview is removed and all
            // cached tasks go in from index 4.
            when (todoData.groupId) {
                GROUP_ID_FINISH -> {
                    CalendarPreferences.instance.todoFinishExpand = true
                    item = finishCacheList
                }

                GROUP_ID_EXPIRED -> {
                    CalendarPreferences.instance.todoExpiredExpand = true
                    item = expiredCacheList
                }

                GROUP_ID_TODAY -> {
                    CalendarPreferences.instance.todoTodayExpand = true
                    item = todayCacheList
                }

                GROUP_ID_FUTURE -> {
                    CalendarPreferences.instance.todoFutureExpand = true
                    item = futureCacheList
                }

                GROUP_ID_NO_DATE -> {
                    CalendarPreferences.instance.todoNoDateExpand = true
                    item = noDateCacheList
                }

                else -> {
                    item = ArrayList()
                }
            }
            // 移除该组折叠显示的任务
            todoList.removeIf { it.groupId == todoData.groupId && it.isFold }

            // If no header is found, indexOf returns -1 and the tasks are inserted at index 0.
            val groupItem =
                todoList.firstOrNull { it.isGroup && it.groupId == todoData.groupId }
            insertPosition = todoList.indexOf(groupItem) + 1
            CalendarLog.i(
                TAG,
                "clickGroup, expand item: ${todoData.groupId} findItem: $groupItem, \n insertPos:$insertPosition \n $item"
            )
            // The cache list stays filled, so later counts, edit flags and selection still reach
            // these tasks.
            item.forEach {
                it.isFold = false
                it.line1Color = 0
                it.line2Color = 0
            }
            this.todoList.addAll(insertPosition, item)
        }
    }

    /**
     * 是否是今天
     */
    fun isToday(time: Long): Boolean {
        // Only the year, month and day fields are compared, so any time on the same date as now
        // matches, whatever its time of day.
        val taskTime = CalendarTime2().apply { this.setTime(time) }
        val todayTime = CalendarTime2().apply { this.setNow() }
        return (todayTime.year == taskTime.year
                && todayTime.month == taskTime.month && todayTime.day == taskTime.day)
    }

    //  编辑模式
    fun enterEditMode() {
        isEditModel = true
        todoList.forEach {
            it.isEditMode = true
            it.isEditModeCheck = false
        }
        finishCacheList.forEach {
            it.isEditMode = true
            it.isEditModeCheck = false
        }
        expiredCacheList.forEach {
            it.isEditMode = true
            it.isEditModeCheck = false
        }
        todayCacheList.forEach {
            it.isEditMode = true
            it.isEditModeCheck = false
        }
        futureCacheList.forEach {
            it.isEditMode = true
            it.isEditModeCheck = false
        }
        noDateCacheList.forEach {
            it.isEditMode = true
            it.isEditModeCheck = false
        }
    }

    fun exitEditMode() {
        // Clears edit mode and selection on the same lists that enterEditMode walks.
        isEditModel = false
        todoList.forEach {
            it.isEditMode = false
            it.isEditModeCheck = false
        }
        finishCacheList.forEach {
            it.isEditMode = false
            it.isEditModeCheck = false
        }
        expiredCacheList.forEach {
            it.isEditMode = false
            it.isEditModeCheck = false
        }
        todayCacheList.forEach {
            it.isEditMode = false
            it.isEditModeCheck = false
        }
        futureCacheList.forEach {
            it.isEditMode = false
            it.isEditModeCheck = false
        }
        noDateCacheList.forEach {
            it.isEditMode = false
            it.isEditModeCheck = false
        }
    }

    fun editModeSelectAll() {
        todoList.forEach {
            it.isEditModeCheck = true
        }
        //不折叠已完成
        if (!CalendarPreferences.instance.todoFinishState) {
            finishCacheList.forEach {
                it.isEditModeCheck = true
            }
        }
        expiredCacheList.forEach {
            it.isEditModeCheck = true
        }
        todayCacheList.forEach {
            it.isEditModeCheck = true
        }
        futureCacheList.forEach {
            it.isEditModeCheck = true
        }
        noDateCacheList.forEach {
            it.isEditModeCheck = true
        }
    }

    fun editModeUnSelectAll() {
        todoList.forEach {
            it.isEditModeCheck = false
        }
        //不折叠已完成
        if (!CalendarPreferences.instance.todoFinishState) {
            finishCacheList.forEach {
                it.isEditModeCheck = false
            }
        }
        noFinishCacheList.forEach {
            it.isEditModeCheck = false
        }
        expiredCacheList.forEach {
            it.isEditModeCheck = false
        }
        todayCacheList.forEach {
            it.isEditModeCheck = false
        }
        futureCacheList.forEach {
            it.isEditModeCheck = false
        }
        noDateCacheList.forEach {
            it.isEditModeCheck = false
        }
    }

    // 获取勾选的任务
    fun getCheckList(): List<TodoData> {
        val tempList = ArrayList<TodoData>()
        if (CalendarPreferences.instance.todoTimeState) {
            tempList.addAll(expiredCacheList)
            tempList.addAll(todayCacheList)
            tempList.addAll(futureCacheList)
            tempList.addAll(noDateCacheList)
            tempList.addAll(finishCacheList)
        } else {
            tempList.addAll(noFinishCacheList)
            tempList.addAll(finishCacheList)
        }

        // Only tasks that are checked and are not header rows are returned.
        return tempList.filter { it.isEditModeCheck && !it.isGroup }
    }

    fun batchUpdateTaskReminder(
        taskIds: MutableList<Long>,
        dtStart: Long?,
        isAllDay: Boolean,
        rrule: String?,
        reminders: List<TaskReminderEntity>,
        isForceReminder: Boolean,
        batchCallBack: (() -> Unit)? = null
    ) {
        // Runs on viewModelScope, so the update is cancelled if the ViewModel is cleared first.
        // The arguments are reordered to match updateTaskReminders, and batchCallBack is passed on
        // without being called here.
        this.viewModelScope.launch {
            updateTaskReminders(
                taskIds,
                reminders,
                isForceReminder,
                rrule,
                isAllDay,
                dtStart,
                batchCallBack
            )
        }
    }
}
