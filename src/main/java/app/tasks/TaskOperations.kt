/*
 * Reads and rewrites to-do tasks through a content provider, covering both one-off tasks and
 * recurring series whose per-occurrence rows point back to the series through original_id. Query
 * paths load occurrence rows and undated task rows, turn them into TaskInstanceEntity objects,
 * drop duplicates with deduplicateInstances and order them with sortInstances, whose grouping and
 * comparators follow the user's preferences. Update, delete and finish paths read the stored task
 * row and build one list of ContentProviderOperation objects through helpers that each append to
 * that shared list. The list is then submitted in a single applyBatch call. Helpers that insert a
 * new task row record its index in the list so that following reminder inserts can back-reference
 * the new row id.
 */
package app.tasks

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.MatrixCursor
import android.database.MergeCursor
import android.net.Uri
import app.calendar.util.CalendarTime2
import app.todo.isAfterToday
import app.todo.isBeforeToday
import app.todo.isFinished
import app.todo.isToday
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.common.EventRecurrence
import com.oplus.todotaskability.dao.AlertsDao
import com.oplus.todotaskability.dao.TasksContract
import com.oplus.todotaskability.entity.TaskInstanceEntity
import com.oplus.todotaskability.entity.TaskTodoEntity
import log.Logger2
import recurrence.RecurrenceExpander
import com.coloros.calendar.common.RecurrenceOptions as RecurrenceRule
import uuid.UuidGenerator
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Comparator

/**
 * Holds only the Context used for content resolver access. The comparators, default column list
 * and year boundary are per-instance fields declared further down.
 */
class TaskOperations(private val context: Context) {
    /**
     * Queries the single task row by appending taskId to the tasks URI. Returns null when the
     * query throws, after logging the Throwable. The caller owns the returned cursor and must
     * close it, as updateTasks does on both of its branches.
     */
    fun getTaskCursor(taskId: Long): Cursor? {
        try {
            val contentUri =
                ContentUris.appendId(TasksContract.Tasks.getContentUri().buildUpon(), taskId).build()
            return context.contentResolver.query(contentUri, null, null, null, null)
        } catch (e: Throwable) {
            Logger2.e("TasksProviderEX", "getTasks failure", e)
        }
        return null
    }

    /**
     * Groups instances into today, before today, after today, undated and finished,
     * sorts each group and concatenates them in that order.
     */
    fun sortAllInstances(data: List<TaskInstanceEntity>): ArrayList<TaskInstanceEntity> {
        var todayList = ArrayList<TaskInstanceEntity>()
        var beforeList = ArrayList<TaskInstanceEntity>()
        var afterList = ArrayList<TaskInstanceEntity>()
        var nodateList = ArrayList<TaskInstanceEntity>()
        var finishList = ArrayList<TaskInstanceEntity>()
        // Groups are checked in the order finished, dated, undated, so a finished instance with a
        // begin time always goes to the finished group. A dated instance that none of isToday,
        // isBeforeToday or isAfterToday accepts is added to no group.
        data.forEach {
            if (it.isFinished()) {
                finishList.add(it)
            } else if (it.begin != null) {
                if (it.isToday()) {
                    todayList.add(it)
                } else if (it.isBeforeToday()) {
                    beforeList.add(it)
                } else if (it.isAfterToday()) {
                    afterList.add(it)
                }
            } else {
                nodateList.add(it)
            }
        }

        val instances = ArrayList<TaskInstanceEntity>()
        if (CalendarPreferences.instance.todoSortByPriority) {
            Collections.sort(
                todayList,
                starComparator.thenComparing(sortTimeComparator)
                    .thenComparing(allDayComparator)
                    .thenComparing(dtstartComparator)
                    .thenComparing(createTimeComparator)
            )
            Collections.sort(
                beforeList,
                starComparator.thenComparing(sortTimeComparator)
                    .thenComparing(allDayComparator)
                    .thenComparing(dtstartComparator)
                    .thenComparing(createTimeComparator)
            )
            Collections.sort(
                afterList,
                starComparator.thenComparing(sortTimeComparator)
                    .thenComparing(allDayComparator)
                    .thenComparing(dtstartComparator)
                    .thenComparing(createTimeComparator)
            )
            // The undated and finished groups skip the allDay and dtstart keys. Finished instances
            // end on finish time, latest first, while the other groups end on create time, newest
            // first.
            Collections.sort(
                nodateList,
                starComparator.thenComparing(sortTimeComparator)
                    .thenComparing(createTimeComparator)
            )
            Collections.sort(
                finishList,
                starComparator.thenComparing(sortTimeComparator)
                    .thenComparing(finishTimeComparator)
            )
        } else {
            // Without priority, dated groups compare dtstart before allDay, the reverse of the
            // priority branch. Collections.sort is stable, so instances equal on every key keep
            // the order they had in data.
            Collections.sort(
                todayList,
                sortTimeComparator.thenComparing(dtstartComparator)
                    .thenComparing(allDayComparator)
                    .thenComparing(createTimeComparator)
            )
            Collections.sort(
                beforeList,
                sortTimeComparator.thenComparing(dtstartComparator)
                    .thenComparing(allDayComparator)
                    .thenComparing(createTimeComparator)
            )
            Collections.sort(
                afterList,
                sortTimeComparator.thenComparing(dtstartComparator)
                    .thenComparing(allDayComparator)
                    .thenComparing(createTimeComparator)
            )
            Collections.sort(
                nodateList,
                sortTimeComparator.thenComparing(createTimeComparator)
            )
            Collections.sort(
                finishList,
                sortTimeComparator.thenComparing(finishTimeComparator)
            )
        }

        instances.addAll(todayList)
        instances.addAll(beforeList)
        instances.addAll(afterList)
        instances.addAll(nodateList)
        if (!CalendarPreferences.instance.todoFinishState) {
            instances.addAll(finishList)
        }

        return instances
    }

    /**
     * Sorts unfinished instances ahead of finished ones.
     */
    fun sortPlainInstances(data: List<TaskInstanceEntity>): ArrayList<TaskInstanceEntity> {
        var noFinishList = ArrayList<TaskInstanceEntity>()
        var finishList = ArrayList<TaskInstanceEntity>()
        // Only finish state splits the list here. Begin time plays no part, and neither group uses
        // dtstart as a sort key.
        data.forEach {
            if (it.isFinished()) {
                finishList.add(it)
            } else {
                noFinishList.add(it)
            }
        }

        if (CalendarPreferences.instance.todoSortByPriority) {
            Collections.sort(
                noFinishList,
                starComparator.thenComparing(sortTimeComparator)
                    .thenComparing(allDayComparator)
                    .thenComparing(createTimeComparator)
            )
            Collections.sort(
                finishList,
                starComparator.thenComparing(sortTimeComparator)
                    .thenComparing(finishTimeComparator)
            )
        } else {
            Collections.sort(
                noFinishList,
                sortTimeComparator.thenComparing(allDayComparator)
                    .thenComparing(createTimeComparator)
            )
            Collections.sort(
                finishList,
                sortTimeComparator.thenComparing(finishTimeComparator)
            )
        }

        val instances = ArrayList<TaskInstanceEntity>()
        instances.addAll(noFinishList)
        if (!CalendarPreferences.instance.todoFinishState) {
            instances.addAll(finishList)
        }

        return instances
    }

    /**
     * Loads occurrences between begin and end together with undated tasks. When isSort is false it
     * returns their raw merged cursors; when isSort is true it returns a MatrixCursor built from
     * the deduplicated and sorted entities. Returns null when any step throws. projection is
     * applied only on the sorted path, because both provider queries always request every column.
     */
    fun queryInstancesBySort(
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        begin: Long,
        end: Long,
        isSort: Boolean
    ): Cursor? {
        // begin and end are appended to the grouped instances URI as two numeric path segments,
        // begin first.
        val instanceUri = ContentUris.appendId(
            ContentUris.appendId(
                TasksContract.Instances.getGroupByUri().buildUpon(), begin
            ), end
        ).build()
        val taskUri = TasksContract.Tasks.getContentUri()

        // sortOrder stays null when isSort is false. On the sorted path it only orders the rows as
        // they are read, because sortInstances re-sorts them afterwards. That sort is stable, so
        // the SQL order decides only among entities that tie on every in-memory key.
        var sortOrder: String? = null
        if (isSort) {
            if (CalendarPreferences.instance.todoTimeState) {
                if (CalendarPreferences.instance.todoSortByPriority) {
                    sortOrder =
                        " star DESC, sort_time ASC, finish_time DESC, allDay DESC,  dtstart ASC, create_time DESC "
                } else {
                    sortOrder =
                        " sort_time ASC, finish_time DESC, dtstart ASC, allDay DESC, create_time DESC "
                }
            } else {
                if (CalendarPreferences.instance.todoSortByPriority) {
                    sortOrder =
                        " star DESC, sort_time ASC, finish_time DESC, allDay DESC,  create_time DESC "
                } else {
                    sortOrder =
                        " sort_time ASC, finish_time DESC, allDay DESC,  create_time DESC "
                }
            }
        }

        // A caller-supplied selection replaces both default filters and is sent with the same
        // selectionArgs to both queries, so its placeholders must suit both. The default task
        // filter adds dtstart is NULL, so that query returns only undated tasks.
        val instanceWhere = selection
            ?: "(finish_time is NULL OR finish_time = 0) AND (task_status != 2 OR task_status IS NULL ) AND (deleted != 1)"
        val taskWhere = selection
            ?: "(finish_time is NULL OR finish_time = 0) AND (dtstart is NULL) AND (task_status != 2 OR task_status IS NULL ) AND (deleted != 1)"
        Logger2.d(
            "TasksProviderEX",
            "queryInstancesBySort begin: $begin end: $end isSort: $isSort instanceWhere: $instanceWhere taskWhere: $taskWhere sort: $sortOrder"
        )
        try {
            val instanceCursor = context.contentResolver.query(
                instanceUri,
                null,
                instanceWhere,
                selectionArgs,
                sortOrder
            )
            val taskCursor =
                context.contentResolver.query(taskUri, null, taskWhere, selectionArgs, sortOrder)
            // On this path both cursors stay open inside the MergeCursor, which closes them when
            // it is closed itself. Either cursor may be null.
            if (!isSort) {
                return MergeCursor(arrayOf(instanceCursor, taskCursor))
            }

            val entityOrm = MicroOrm()
            val entities = ArrayList<TaskInstanceEntity>()
            // Each cursor is closed as soon as MicroOrm has read it into entities, before
            // deduplication and sorting start.
            val taskInstances = entityOrm.listFromCursor(instanceCursor, TaskInstanceEntity::class.java)
            instanceCursor?.close()
            val todoInstances = entityOrm.listFromCursor(
                taskCursor, TaskTodoEntity::class.java,
                TodoInstanceConverter()
            )
            taskCursor?.close()
            entities.addAll(taskInstances)
            entities.addAll(todoInstances)
            val sortEntities = sortInstances(deduplicateInstances(entities))

            // A null or empty projection falls back to queryColumns. Columns that the when below
            // does not handle are present in the cursor but always hold null.
            val columns = if (projection == null || projection.isEmpty()) queryColumns else projection
            val matrixCursor = MatrixCursor(columns)
            sortEntities.forEach {
                val rowData = ArrayList<Any?>()
                // Entities without a taskTodoEntity produce no row, so the cursor can have fewer
                // rows than sortEntities.
                val todo = it.taskTodoEntity ?: return@forEach

                columns.forEach { column ->
                    var cv: Any? = null
                    when (column) {
                        "task_id" -> cv = it.taskId
                        "_id" -> cv = it.id
                        "day" -> cv = it.day
                        "begin" -> cv = it.begin
                        "content" -> cv = todo.content
                        "has_alarm" -> cv = todo.hasAlarm
                        "star" -> cv = todo.star
                        "mutators" -> cv = todo.mutators
                        "rrule" -> cv = todo.rrule
                        "allDay" -> cv = todo.allDay
                        "force_reminder" -> cv = todo.forceReminder
                        "create_time" -> cv = todo.createTime
                        "update_time" -> cv = todo.updateTime
                        "finish_time" -> cv = todo.finishTime
                        "sort_time" -> cv = todo.sortTime
                        "color" -> cv = todo.color
                        "task_status" -> cv = todo.taskStatus
                        "dtstart" -> cv = todo.dtstart
                    }
                    rowData.add(cv)
                }
                matrixCursor.addRow(rowData)
            }
            return matrixCursor
        } catch (e: Throwable) {
            Logger2.e("TasksProviderEX", "queryInstancesBySort taskCursor : failure", e)
        }
        return null
    }

    fun queryInstancesByRange(
        selection: String?,
        selectionArgs: Array<out String>?,
        begin: Long,
        end: Long,
    ): ArrayList<TaskInstanceEntity>? {
        val instanceUri = ContentUris.appendId(
            ContentUris.appendId(
                TasksContract.Instances.getGroupByUri().buildUpon(), begin
            ), end
        ).build()
        val taskUri = TasksContract.Tasks.getContentUri()

        val instanceWhere = selection
            ?: "(finish_time is NULL OR finish_time = 0) AND (task_status != 2 OR task_status IS NULL ) AND (deleted != 1)"
        val taskWhere = selection
            ?: "(finish_time is NULL OR finish_time = 0) AND (dtstart is NULL) AND (task_status != 2 OR task_status IS NULL ) AND (deleted != 1)"
        Logger2.d(
            "TasksProviderEX",
            "queryInstancesBySort begin: $begin end: $end instanceWhere: $instanceWhere taskWhere: $taskWhere sort: null"
        )
        try {
            val instanceCursor = context.contentResolver.query(
                instanceUri,
                null,
                instanceWhere,
                selectionArgs,
                null
            )
            val taskCursor =
                context.contentResolver.query(taskUri, null, taskWhere, selectionArgs, null)

            val entityOrm = MicroOrm()
            val entities = ArrayList<TaskInstanceEntity>()
            val taskInstances = entityOrm.listFromCursor(instanceCursor, TaskInstanceEntity::class.java)
            instanceCursor?.close()
            val todoInstances = entityOrm.listFromCursor(
                taskCursor, TaskTodoEntity::class.java,
                TodoInstancesConverter()
            )
            taskCursor?.close()
            entities.addAll(taskInstances)
            entities.addAll(todoInstances)
            return sortInstances(deduplicateInstances(entities))
        } catch (e: Throwable) {
            Logger2.e("TasksProviderEX", "queryInstancesBySort taskCursor : failure", e)
        }
        return null
    }

    fun sortInstances(data: List<TaskInstanceEntity>): ArrayList<TaskInstanceEntity> {
        if (CalendarPreferences.instance.todoTimeState) {
            return sortAllInstances(data)
        } else {
            return sortPlainInstances(data)
        }
    }

    fun updateTasks(taskId: Long, todoTaskValues: ContentValues): Array<ContentProviderResult>? {
        var contentProviderResults: Array<ContentProviderResult>? = null
        val uri = ContentUris.appendId(TasksContract.Tasks.getContentUri().buildUpon(), taskId).build()
        val cursor = getTaskCursor(taskId)
        if (cursor != null && cursor.moveToFirst()) {
            // force_reminder defaults to 0 and rrule to null when the stored row lacks the column.
            var forceReminder = 0
            var index = cursor.getColumnIndex("force_reminder")
            if (index >= 0) {
                forceReminder = cursor.getInt(index)
            }
            var rrule: String? = null
            index = cursor.getColumnIndex("rrule")
            if (index >= 0) {
                rrule = cursor.getString(index)
            }
            Logger2.d("TasksProviderEX", "updateTasks todoTaskValues: $todoTaskValues")
            val operations = arrayListOf<ContentProviderOperation>()
            todoTaskValues.putNull("original_id")
            todoTaskValues.putNull("original_sync_id")
            todoTaskValues.putNull("original_local_global_id")
            val forceReminderNew = todoTaskValues.getAsInteger("force_reminder")
            val rruleNew = todoTaskValues.getAsString("rrule")
            AlertsDao.getInstance(context)
                .buildDeleteOps(taskId, forceReminderNew, forceReminder, operations)
            // Only the stored rrule decides whether exception rows are cleaned up. When it is set,
            // finished exceptions are detached and the rest are deleted, whether or not rruleNew
            // is set. When only rruleNew is set, or neither is, the batch holds just the alert
            // operations and the update.
            if ((rrule != null && rrule.isNotEmpty()) || (rruleNew != null && rruleNew.isNotEmpty())) {
                if (rrule != null && rrule.isNotEmpty()) {
                    if (rruleNew != null && rruleNew.isNotEmpty()) {
                        // clearOriginalLinks must come before deleteOriginalInstances. The batch
                        // runs in order, so finished exceptions lose their original_id first and
                        // then no longer match the delete by original_id.
                        clearOriginalLinks(taskId, operations)
                        deleteOriginalInstances(taskId, operations)
                        val values = ContentValues()
                        DatabaseUtils.cursorRowToContentValues(cursor, values)
                        values.putAll(todoTaskValues)

                        val builder =
                            ContentProviderOperation.newUpdate(uri)
                        builder.withValues(todoTaskValues)
                        operations.add(builder.build())
                    } else {
                        clearOriginalLinks(taskId, operations)
                        deleteOriginalInstances(taskId, operations)

                        val builder =
                            ContentProviderOperation.newUpdate(uri)
                        builder.withValues(todoTaskValues)
                        operations.add(builder.build())
                    }
                } else {
                    val builder =
                        ContentProviderOperation.newUpdate(uri)
                    builder.withValues(todoTaskValues)
                    operations.add(builder.build())
                }
            } else {
                val builder = ContentProviderOperation.newUpdate(uri)
                builder.withValues(todoTaskValues)
                operations.add(builder.build())
            }

            // The cursor is closed before the batch is applied, because every value needed from it
            // was read above.
            cursor.close()
            contentProviderResults =
                context.contentResolver.applyBatch("com.oplus.task", operations)
        } else {
            Logger2.i("TasksProviderEX", "updateTasks task not found")
            cursor?.close()
        }
        return contentProviderResults
    }

    /**
     * Copies every reminder row of taskId as an insert tied to a task row inserted earlier in the
     * same batch. newTaskIndex must be the index of that insert in operations, taken just before
     * it was added. The back-reference replaces the copied task_id with the id from that result.
     * Nothing is queued unless hasAlarm is exactly 1. A failing query is logged and skipped,
     * leaving any inserts queued before the failure in place.
     */
    fun addReminderOperations(
        operations: ArrayList<ContentProviderOperation>,
        taskId: Long,
        hasAlarm: Int?,
        newTaskIndex: Int
    ) {
        Logger2.d("TasksProviderEX", "addReminder")
        val uri = TasksContract.Reminders.getContentUri()
        if (hasAlarm != null && hasAlarm == 1) {
            try {
                val cursor: Cursor? = context.contentResolver.query(
                    uri,
                    null,
                    "task_id=?",
                    arrayOf(taskId.toString()),
                    null
                )
                cursor?.use {
                    while (it.moveToNext()) {
                        val values = ContentValues()
                        DatabaseUtils.cursorRowToContentValues(it, values)
                        // _id is removed so that each insert gets a new row id rather than reusing
                        // the copied reminder's id.
                        values.remove("_id")
                        ContentProviderOperation.newInsert(uri).apply {
                            withValues(values)
                            // 对应插入instances关联新任务
                            withValueBackReference("task_id", newTaskIndex)
                            operations.add(build())
                        }
                    }
                }
            } catch (t: Throwable) {
                Logger2.w("TasksProviderEX", "addReminder fail: $t")
            }
        }
    }

    /**
     * Queues a delete of every row linked to the series by original_id whose dtstart is at or
     * after dtstart. Nothing runs until the caller applies the batch.
     */
    fun deleteInstancesFrom(
        startTaskId: Long,
        dtstart: Long,
        operations: ArrayList<ContentProviderOperation>
    ) {
        val selection = "original_id = ? AND dtstart >= ?"
        val selArgs = arrayOf<String>(startTaskId.toString(), dtstart.toString())
        ContentProviderOperation.newDelete(TasksContract.Tasks.getContentUri()).apply {
            withSelection(selection, selArgs)
            operations.add(build())
        }
    }

    /**
     * Queues a delete of all rows whose original_id equals startTaskId, whatever their dtstart.
     * Callers queue clearOriginalLinks first so that finished exceptions are kept.
     */
    fun deleteOriginalInstances(
        startTaskId: Long,
        operations: ArrayList<ContentProviderOperation>
    ) {
        val selection = "original_id = ?"
        val selArgs = arrayOf<String>(startTaskId.toString())
        ContentProviderOperation.newDelete(TasksContract.Tasks.getContentUri()).apply {
            withSelection(selection, selArgs)
            operations.add(build())
        }
    }

    /**
     * Mirrors deleteInstancesFrom with an upper bound: rows with original_id startTaskId and
     * dtstart at or before dtstart. Both helpers use inclusive bounds, so a row exactly at the
     * boundary is deleted by either one.
     */
    fun deleteInstancesUntil(
        startTaskId: Long,
        dtstart: Long,
        operations: ArrayList<ContentProviderOperation>
    ) {
        val selection = "original_id = ? AND dtstart <= ?"
        val selArgs = arrayOf<String>(startTaskId.toString(), dtstart.toString())
        ContentProviderOperation.newDelete(TasksContract.Tasks.getContentUri()).apply {
            withSelection(selection, selArgs)
            operations.add(build())
        }
    }

    /**
     * Removes instances sharing the same key; of two duplicates the one whose local id
     * is referenced as the other's local global id is replaced by that other one.
     */
    fun deduplicateInstances(data: List<TaskInstanceEntity>): MutableList<TaskInstanceEntity> {
        Logger2.v("TasksProviderEX", "deduplicateTaskInstanceEntity() data=$data")
        var originData = data
        var hashSet = HashSet<String>()
        var deduplicateData = ArrayList<TaskInstanceEntity>()

        // The first pass keeps the first entity for each key, in input order. HashSet.add returns
        // false for a key already seen, so later entities with that key are skipped.
        originData.forEach {
            if (hashSet.add(getUniqueKey(it))) {
                deduplicateData.add(it)
            }
        }

        Logger2.d(
            "TasksProviderEX",
            "deduplicateTaskInstanceEntity() end size: ${originData.size}, ${deduplicateData.size}"
        )
        Logger2.v("TasksProviderEX", "deduplicateTaskInstanceEntity() deduplicateData=$deduplicateData")

        var resultList = ArrayList<TaskInstanceEntity>()
        // deCount is the number of entities the first pass dropped. When it is 0, the input is
        // returned unchanged as a new list.
        var deCount = originData.size - deduplicateData.size
        if (deCount > 0) {
            Logger2.w("TasksProviderEX", "deduplicateTaskInstanceEntity() deCount=$deCount")

            // stringList collects the keys of the entities the first pass dropped, so it names
            // every key that occurred more than once.
            var stringList = ArrayList<String>()
            (originData - deduplicateData).forEach { todo ->
                stringList.add(getUniqueKey(todo))
            }

            // Kept entities whose key never repeated go into the result first. Entities with
            // repeated keys are resolved below, so in the result they follow all unique ones.
            var addList = deduplicateData.filter { inst ->
                !stringList.contains(getUniqueKey(inst))
            }
            resultList.addAll(addList)

            // For each repeated key, only the first two matching entities in input order are
            // compared. Example: A has localId x and B has localGlobalId x, and they share a key.
            // A's local id equals B's local global id, so B is kept and A is dropped. When the ids
            // do not match that way, the first entity wins.
            stringList.distinct().forEach { value ->
                var todoList = ArrayList<TaskInstanceEntity>()
                originData.forEach { taskInstanceEntity ->
                    if (value == getUniqueKey(taskInstanceEntity)) todoList.add(taskInstanceEntity)
                }

                if (todoList.size >= 2) {
                    var entity1 = todoList.get(0)
                    var entity2 = todoList.get(1)

                    //在instance中，共享任务
                    if (entity1.taskTodoEntity?.localId == entity2.taskTodoEntity?.localGlobalId) {
                        resultList.add(entity2)
                    } else {
                        resultList.add(entity1)
                    }
                }
            }

            Logger2.v("TasksProviderEX", "deduplicateTaskInstanceEntity() deCount>0 resultList=$resultList")
        } else {
            resultList.addAll(originData)
        }
        return resultList
    }

    /**
     * Key made of the local id (or the local global id when blank), the content and the begin time.
     */
    fun getUniqueKey(entity: TaskInstanceEntity): String {
        val localId = entity.taskTodoEntity?.localId
        // A null or blank localId falls back to localGlobalId, so a row identified only by its
        // global id still keys on that id.
        val itemId = if (localId != null && !localId.isBlank()) {
            entity.taskTodoEntity?.localId
        } else {
            entity.taskTodoEntity?.localGlobalId
        }
        val idKey = itemId?.trim()
        val contentKey = entity.taskTodoEntity?.content?.trim()
        // The parts are joined without separators. Example: localId " a1 ", content "Buy milk "
        // and begin 1000 give a1Buy milk1000. A missing id or content becomes the text null, and a
        // null begin adds nothing.
        return idKey + contentKey + (entity.begin ?: "").toString()
    }

    fun deleteAfter(
        taskId: Long,
        finishBegin: Long,
        todoTaskValues: ContentValues,
        operations: ArrayList<ContentProviderOperation>
    ) {
        Logger2.d("TasksProviderEX", "deleteAfter")
        val contentUri = ContentUris.appendId(TasksContract.Tasks.getContentUri().buildUpon(), taskId).build()

        val dtstart: Long = todoTaskValues.getAsLong("dtstart")
        val timezone = todoTaskValues.getAsString("timezone")
        val rrule = todoTaskValues.getAsString("rrule")

        val time = CalendarTime2()
        if (timezone != null) {
            time.timezone = timezone
        }
        time.setMillis(dtstart)
        val eventRecurrence = EventRecurrence()
        eventRecurrence.parse(rrule)
        val duration = RecurrenceRule(rrule, null, null, null)
        // countNum holds the occurrence times from dtstart up to finishBegin, and count is that
        // number minus one. Example: a daily COUNT=10 rule whose expansion returns 4 times keeps
        // COUNT=3.
        val countNum = RecurrenceExpander().expand(time, duration, dtstart, finishBegin)
        var count = countNum.size - 1
        if (eventRecurrence.count > 0) {
            // When no earlier occurrence would remain (count 0 or less), the whole series is
            // deleted through deleteAll instead of storing an empty COUNT, and nothing more is
            // queued here.
            if (count <= 0) {
                deleteAll(taskId, todoTaskValues.getAsInteger("original_id"), rrule, operations)
                return
            }
            eventRecurrence.count = count
        } else {
            val until = CalendarTime2()
            until.timezone = "UTC"
            // UNTIL is set to one second before finishBegin and formatted in UTC, as the recurrence
            // format expects.
            until.setMillis(finishBegin - 1000)
            eventRecurrence.until = until.formatUntil()
        }
        val rruleNew = eventRecurrence.toString()
        val recurrenceValues = ContentValues()
        recurrenceValues.put("rrule", rruleNew)
        // The delete of exception rows is queued before the series update, and both land in the
        // caller's batch in that order.
        deleteInstancesFrom(taskId, finishBegin, operations)
        ContentProviderOperation.newUpdate(contentUri).apply {
            withValues(recurrenceValues)
            operations.add(build())
        }
    }

    /**
     * A row with a positive original_id is linked to a series, so it is not deleted but updated to
     * task_status 2. Any other row is deleted in one operation together with every row whose
     * original_id points at it. When the row has a rrule, finished exceptions are detached before
     * that delete.
     */
    fun deleteAll(
        taskId: Long,
        originalId: Int?,
        rrule: String?,
        operations: ArrayList<ContentProviderOperation>
    ) {
        Logger2.d("TasksProviderEX", "deleteAll")
        val uri = TasksContract.Tasks.getContentUri()
        val contentUri = ContentUris.appendId(uri.buildUpon(), taskId).build()
        // An originalId of null or 0 takes the delete branch.
        if (originalId != null && originalId > 0) {
            val updateValues = ContentValues()
            updateValues.put("task_status", 2)
            ContentProviderOperation.newUpdate(contentUri).apply {
                withValues(updateValues)
                operations.add(build())
            }
        } else {
            if (rrule != null && rrule.isNotEmpty()) {
                clearOriginalLinks(taskId, operations)
            }
            val selection = "_id=? OR original_id = ?"
            val selArgs = arrayOf<String>(taskId.toString(), taskId.toString())
            ContentProviderOperation.newDelete(uri).apply {
                withSelection(selection, selArgs)
                operations.add(build())
            }
        }
    }

    /**
     * Drops the occurrences up to finishBegin by moving the series start to the first occurrence
     * after it and shortening COUNT. It also queues a delete of the exception rows up to
     * finishBegin.
     */
    fun deleteBefore(
        taskId: Long,
        finishBegin: Long,
        todoTaskValues: ContentValues,
        operations: ArrayList<ContentProviderOperation>
    ) {
        Logger2.d("TasksProviderEX", "deleteBefore")
        val contentUri = ContentUris.appendId(TasksContract.Tasks.getContentUri().buildUpon(), taskId).build()
        var dtstart: Long = todoTaskValues.getAsLong("dtstart")
        val timezone = todoTaskValues.getAsString("timezone")
        val rrule = todoTaskValues.getAsString("rrule")
        val time = CalendarTime2()
        if (timezone != null) {
            time.timezone = timezone
        }
        time.setMillis(dtstart)
        val eventRecurrence = EventRecurrence()
        eventRecurrence.parse(rrule)
        val duration = RecurrenceRule(rrule, null, null, null)
        // The expansion runs to getYearBoundary so that the loop can find the first occurrence
        // after finishBegin wherever it lies.
        val allInstances =
            RecurrenceExpander().expand(time, duration, dtstart, getYearBoundary())

        // n counts occurrences at or before finishBegin. Example: a daily COUNT=10 rule starting
        // on day 1, with finishBegin on day 3, stops at day 4 with n=3, so COUNT becomes 7 and
        // dtstart becomes day 4. COUNT is lowered only when it exceeds n, so a rule without COUNT
        // is left as it is. If no occurrence lies after finishBegin, dtstart keeps its old value.
        var n = 0
        for (instance in allInstances) {
            if (instance > finishBegin) {
                if (eventRecurrence.count > n) {
                    eventRecurrence.count -= n
                }
                dtstart = instance
                break
            }
            n++
        }
        val rruleNew = eventRecurrence.toString()
        val recurrenceValues = ContentValues()
        recurrenceValues.put("dtstart", dtstart)
        recurrenceValues.put("rrule", rruleNew)
        deleteInstancesUntil(taskId, finishBegin, operations)
        ContentProviderOperation.newUpdate(contentUri).apply {
            withValues(recurrenceValues)
            operations.add(build())
        }
    }

    /**
     * Hides the occurrences from begin to end without changing the series rule. Each occurrence
     * gets its own exception row with task_status 2, and the default filters of the query methods
     * exclude rows with that status.
     */
    fun deleteRange(
        taskId: Long,
        begin: Long,
        end: Long,
        todoTaskValues: ContentValues,
        operations: ArrayList<ContentProviderOperation>
    ) {
        Logger2.d("TasksProviderEX", "deleteRang")
        val delUri = TasksContract.Tasks.getContentUri()
        val originalSyncId = todoTaskValues.getAsString("_sync_id")
        val timezone = todoTaskValues.getAsString("timezone")
        val rrule = todoTaskValues.getAsString("rrule")
        todoTaskValues.getAsInteger("has_alarm")
        val eventRecurrence = EventRecurrence()
        eventRecurrence.parse(rrule)
        val duration = RecurrenceRule(rrule, null, null, null)
        val expander = RecurrenceExpander()
        val time = CalendarTime2()
        if (timezone != null) {
            time.timezone = timezone
        }
        // The expansion is anchored at the series dtstart. Each time returned between begin and end
        // becomes one inserted row.
        time.setMillis(todoTaskValues.getAsLong("dtstart") ?: begin)
        val instances = expander.expand(time, duration, begin, end)
        for (instance in instances) {
            // Each insert copies all columns of the series row, then drops rrule, _id, _sync_id
            // and dirty. It fills in a fresh local id pair, the link to the series, and the
            // occurrence time as both dtstart and originalInstanceTime.
            val newTodoValues = ContentValues()
            newTodoValues.putAll(todoTaskValues)
            newTodoValues.remove("rrule")
            newTodoValues.put("dtstart", instance)

            newTodoValues.put("original_id", taskId)
            newTodoValues.put("original_sync_id", originalSyncId)
            // local_id and local_global_id get the same generated value, which is new for each
            // inserted row.
            val uuidOfInstance = UuidGenerator.generate()
            newTodoValues.put("local_global_id", uuidOfInstance)
            newTodoValues.put("local_id", uuidOfInstance)

            newTodoValues.put("originalInstanceTime", instance)
            newTodoValues.put("create_time", System.currentTimeMillis())
            newTodoValues.put("update_time", System.currentTimeMillis())
            newTodoValues.put("task_status", 2)
            newTodoValues.remove("_id")
            newTodoValues.remove("_sync_id")
            newTodoValues.remove("dirty")

            ContentProviderOperation.newInsert(delUri).apply {
                withValues(newTodoValues)
                operations.add(build())
            }
        }
    }

    /**
     * Returns the outcome as a [Result] holding the batch results, or null when the task is missing.
     */
    fun deleteTask(taskId: Long, begin: Long?, end: Long?): Result<Array<ContentProviderResult>?> {
        Logger2.d("TasksProviderEX", "deleteTask - taskId: $taskId, deleteBegin: $begin, deleteEnd: $end")
        val uri = ContentUris.appendId(TasksContract.Tasks.getContentUri().buildUpon(), taskId).build()
        var cursor: Cursor? = null
        // Any Throwable from the query, the helpers or applyBatch is caught by runCatching,
        // logged, and returned inside the failed Result. The cursor is kept in a var so that it
        // can be closed on both outcomes.
        val result = runCatching {
            val taskCursor = context.contentResolver.query(uri, null, null, null, null)
            cursor = taskCursor
            var contentProviderResults: Array<ContentProviderResult>? = null
            if (taskCursor != null && taskCursor.moveToFirst()) {
                val values = ContentValues()
                DatabaseUtils.cursorRowToContentValues(taskCursor, values)

                val operations = ArrayList<ContentProviderOperation>()
                val dtstart = values.getAsLong("dtstart")
                val rrule = values.getAsString("rrule")
                val originalId = values.getAsInteger("original_id")
                // The range helpers run only for a series that has both a rrule and a dtstart. Any
                // other row, or a call with no bounds, goes through deleteAll for the whole row.
                if (rrule != null && rrule.isNotEmpty() && dtstart != null) {
                    if (begin == null && end == null) {
                        deleteAll(taskId, originalId, rrule, operations)
                    } else if (begin == null && end != null) {
                        deleteBefore(taskId, end, values, operations)
                    } else if (begin != null && end == null) {
                        deleteAfter(taskId, begin, values, operations)
                    } else if (begin != null && end != null) {
                        deleteRange(taskId, begin, end, values, operations)
                    }
                } else {
                    deleteAll(taskId, originalId, rrule, operations)
                }
                // All queued operations are applied in one batch, and the results come back in the
                // order the helpers queued them.
                contentProviderResults =
                    context.contentResolver.applyBatch("com.oplus.task", operations)
            } else {
                Logger2.i("TasksProviderEX", "deleteTask task not found")
            }
            contentProviderResults
        }
        result.exceptionOrNull()?.let {
            Logger2.w("TasksProviderEX", "deleteTask: $it")
        }
        cursor?.close()
        return result
    }

    /**
     * Queues one update that detaches rows of the series that are finished (non-zero finish_time)
     * and whose task_status is null or not 2, by nulling their three original link columns.
     * Callers queue it before deleting by original_id, so these rows remain as standalone tasks.
     */
    fun clearOriginalLinks(taskId: Long, operations: ArrayList<ContentProviderOperation>) {
        val uri = TasksContract.Tasks.getContentUri()
        val selection = "original_id =? AND (task_status is NULL OR task_status != ?) AND (finish_time is NOT NULL AND finish_time != 0)"
        val selArgs = arrayOf<String>(taskId.toString(), "2")
        val values = ContentValues()
        values.putNull("original_id")
        values.putNull("original_sync_id")
        values.putNull("original_local_global_id")
        ContentProviderOperation.newUpdate(uri).apply {
            withSelection(selection, selArgs)
            withValues(values)
            operations.add(build())
        }
    }

    /**
     * Splits a series at finishBegin. The original row keeps only the occurrences before
     * finishBegin, and a new row copied from it carries the rest with finish_time set. Exception
     * rows from finishBegin on are deleted, and when hasAlarm is 1 the original's reminders are
     * copied to the new row.
     */
    fun finishAfter(
        taskId: Long, finishTime: Long?, finishBegin: Long,
        todoTaskValues: ContentValues, operations: ArrayList<ContentProviderOperation>
    ) {
        Logger2.d("TasksProviderEX", "finishAfter")
        val uri = TasksContract.Tasks.getContentUri()
        val contentUri = ContentUris.appendId(uri.buildUpon(), taskId).build()
        val dtstart: Long = todoTaskValues.getAsLong("dtstart")
        val timezone = todoTaskValues.getAsString("timezone")
        val rrule = todoTaskValues.getAsString("rrule")
        val hasAlarm = todoTaskValues.getAsInteger("has_alarm")

        val time = CalendarTime2()
        if (timezone != null) {
            time.timezone = timezone
        }
        time.setMillis(dtstart)

        val remainRecurrence = EventRecurrence()
        remainRecurrence.parse(rrule)
        val finishRecurrence = EventRecurrence()
        finishRecurrence.parse(rrule)
        val duration = RecurrenceRule(rrule, null, null, null)
        // countNum is the number of occurrences before the split, one less than the expansion
        // size. Example: COUNT=10 with an expansion of 4 times gives countNum 3, so the original
        // keeps COUNT=3 and the finished series gets COUNT=7.
        val countNum =
            RecurrenceExpander().expand(time, duration, dtstart, finishBegin).size - 1
        val count = remainRecurrence.count
        // removeRemain is true when a COUNT rule would keep no occurrence. In that case the
        // original row is removed through deleteAll, and finishRecurrence keeps the full COUNT,
        // because count - countNum is applied only for a positive countNum.
        val removeRemain = count > 0 && countNum <= 0
        if (count > 0) {
            if (countNum > 0) {
                finishRecurrence.count = count - countNum
            }
            remainRecurrence.count = countNum
        } else {
            // Example: a finishBegin of 10:00:00.000 gives an UNTIL formatted from 09:59:59.000
            // UTC. In this branch the finished copy keeps the original rule unchanged.
            val until = CalendarTime2()
            until.timezone = "UTC"
            until.setMillis(finishBegin - 1000)
            remainRecurrence.until = until.formatUntil()
        }

        val remainRrule = remainRecurrence.toString()
        val finishRrule = finishRecurrence.toString()

        val recurrenceValues = ContentValues()
        recurrenceValues.put("rrule", remainRrule)
        deleteInstancesFrom(taskId, finishBegin, operations)
        if (removeRemain) {
            deleteAll(taskId, todoTaskValues.getAsInteger("original_id"), rrule, operations)
        } else {
            ContentProviderOperation.newUpdate(contentUri).apply {
                withValues(recurrenceValues)
                operations.add(build())
            }
        }

        // The new row starts from every column of the original. dtstart then moves to finishBegin,
        // the ids, sync and link columns are dropped, and a fresh local id pair is set, so the row
        // becomes its own series rather than an exception.
        val finishValues = ContentValues()
        finishValues.putAll(todoTaskValues)
        finishValues.put("rrule", finishRrule)
        finishValues.put("dtstart", finishBegin)
        finishValues.put("finish_time", finishTime)
        val uuid = UuidGenerator.generate()
        finishValues.put("local_global_id", uuid)
        finishValues.put("local_id", uuid)
        finishValues.put("create_time", System.currentTimeMillis())
        finishValues.put("update_time", System.currentTimeMillis())
        finishValues.remove("_id")
        finishValues.remove("original_sync_id")
        finishValues.remove("original_id")
        finishValues.remove("_sync_id")
        finishValues.remove("dirty")
        // newTaskIndex is read before the insert is added, so it is exactly that insert's index
        // for the reminder back-references that follow.
        val newTaskIndex = operations.size
        ContentProviderOperation.newInsert(uri).apply {
            withValues(finishValues)
            operations.add(build())
        }
        addReminderOperations(operations, taskId, hasAlarm, newTaskIndex)
    }

    /**
     * Queues one update that sets finish_time on contentUri alone, leaving exception rows
     * unchanged. A null finishTime is written as SQL NULL.
     */
    fun finishAll(
        contentUri: Uri, finishTime: Long?, operations: ArrayList<ContentProviderOperation>
    ) {
        Logger2.d("TasksProviderEX", "finishAll")
        val uri = contentUri
        val todoTaskValues = ContentValues()
        todoTaskValues.put("finish_time", finishTime)
        ContentProviderOperation.newUpdate(uri).apply {
            withValues(todoTaskValues)
            operations.add(build())
        }
    }

    /**
     * Splits a series at the end bound, which arrives here as finishBegin. A new finished row
     * keeps the original start and covers the occurrences up to finishBegin, and the original row
     * moves to the first occurrence after it. Exception rows up to finishBegin are deleted, and
     * reminders are copied to the new row when hasAlarm is 1.
     */
    fun finishBefore(
        taskId: Long, finishTime: Long?, finishBegin: Long,
        todoTaskValues: ContentValues, operations: ArrayList<ContentProviderOperation>
    ) {
        Logger2.d("TasksProviderEX", "finishBefor")
        val uri = TasksContract.Tasks.getContentUri()
        val contentUri = ContentUris.appendId(uri.buildUpon(), taskId).build()
        val dtstart: Long = todoTaskValues.getAsLong("dtstart")
        val timezone = todoTaskValues.getAsString("timezone")
        val rrule = todoTaskValues.getAsString("rrule")
        val hasAlarm = todoTaskValues.getAsInteger("has_alarm")

        val time = CalendarTime2()
        if (timezone != null) {
            time.timezone = timezone
        }
        time.setMillis(dtstart)

        var reminderStart = dtstart
        val remainRecurrence = EventRecurrence()
        remainRecurrence.parse(rrule)
        val finishRecurrence = EventRecurrence()
        finishRecurrence.parse(rrule)
        // For a COUNT rule, the finished copy's COUNT is the full number of occurrences from
        // dtstart to finishBegin, without the minus one used in finishAfter. Example: a daily rule
        // from day 1, with finishBegin on day 3 and an expansion of 3 times, gives COUNT=3.
        // Without COUNT, the copy gets an UNTIL taken from finishBegin - 1000.
        if (finishRecurrence.count > 0) {
            val duration = RecurrenceRule(rrule, null, null, null)
            val countNum = RecurrenceExpander().expand(time, duration, dtstart, finishBegin)
            finishRecurrence.count = countNum.size
        } else {
            val until = CalendarTime2()
            until.timezone = "UTC"
            until.setMillis(finishBegin - 1000)
            finishRecurrence.until = until.formatUntil()
        }

        val duration = RecurrenceRule(rrule, null, null, null)
        val allInstances =
            RecurrenceExpander().expand(time, duration, dtstart, getYearBoundary())
        // Uses the same scan as deleteBefore. The remaining series drops n occurrences from COUNT
        // when COUNT exceeds n. reminderStart becomes the first occurrence after finishBegin, or
        // stays at dtstart when there is none.
        var n = 0
        for (instance in allInstances) {
            if (instance > finishBegin) {
                if (remainRecurrence.count > n) {
                    remainRecurrence.count -= n
                }
                reminderStart = instance
                break
            }
            n++
        }

        val remainRrule = remainRecurrence.toString()
        val finishRrule = finishRecurrence.toString()
        val recurrenceValues = ContentValues()
        recurrenceValues.put("dtstart", reminderStart)
        recurrenceValues.put("rrule", remainRrule)
        deleteInstancesUntil(taskId, finishBegin, operations)
        ContentProviderOperation.newUpdate(contentUri).apply {
            withValues(recurrenceValues)
            operations.add(build())
        }

        val finishValues = ContentValues()
        finishValues.putAll(todoTaskValues)
        finishValues.put("rrule", finishRrule)
        finishValues.put("dtstart", dtstart)
        finishValues.put("finish_time", finishTime)
        val uuid = UuidGenerator.generate()
        finishValues.put("local_global_id", uuid)
        finishValues.put("local_id", uuid)
        finishValues.put("create_time", System.currentTimeMillis())
        finishValues.put("update_time", System.currentTimeMillis())
        finishValues.remove("_id")
        finishValues.remove("original_sync_id")
        finishValues.remove("original_id")
        finishValues.remove("_sync_id")
        finishValues.remove("dirty")

        val newTaskIndex = operations.size
        ContentProviderOperation.newInsert(uri).apply {
            withValues(finishValues)
            operations.add(build())
        }
        addReminderOperations(operations, taskId, hasAlarm, newTaskIndex)
    }

    /**
     * Finishes each occurrence from begin to end as its own exception row. An existing exception
     * found by queryInstanceByOriginal is updated; otherwise a copy of the series row is inserted.
     * The series rule itself is not changed.
     */
    fun finishRange(
        taskId: Long, finishTime: Long?, begin: Long, end: Long, ignoreBegin: Long?, ignoreEnd: Long?,
        todoTaskValues: ContentValues, operations: ArrayList<ContentProviderOperation>
    ) {
        Logger2.d("TasksProviderEX", "finishRang")
        val uri = TasksContract.Tasks.getContentUri()
        val originalSyncId = todoTaskValues.getAsString("_sync_id")
        val timezone = todoTaskValues.getAsString("timezone")
        val rrule = todoTaskValues.getAsString("rrule")
        val hasAlarm = todoTaskValues.getAsInteger("has_alarm")

        val eventRecurrence = EventRecurrence()
        eventRecurrence.parse(rrule)

        val duration = RecurrenceRule(rrule, null, null, null)
        val expander = RecurrenceExpander()
        val time = CalendarTime2()
        if (timezone != null) {
            time.timezone = timezone
        }
        time.setMillis(todoTaskValues.getAsLong("dtstart") ?: begin)
        // The expansion is anchored at the series dtstart, and each time from begin up to end is
        // finished either by updating an existing exception or by inserting a new one.
        val instances = expander.expand(time, duration, begin, end)
        val instanceString = Arrays.toString(instances)
        Logger2.d("TasksProviderEX", "finishRang$instanceString")

        for (instance in instances) {
            // 查找已经存在的instance,如果存在,则标记为完成
            val cursor = queryInstanceByOriginal(taskId, instance, instance)
            // The lookup requires original_id, originalInstanceTime and dtstart to all match, so
            // only an exception still at its original occurrence time is found and updated here.
            if (cursor != null && cursor.moveToFirst()) {

                val values = ContentValues()
                values.put("finish_time", finishTime)
                values.put("dtstart", instance)
                values.put("original_id", taskId)
                values.put("original_sync_id", originalSyncId)
                val uuidOfInstance = UuidGenerator.generate()
                values.put("local_global_id", uuidOfInstance)
                values.put("local_id", uuidOfInstance)

                values.put("originalInstanceTime", instance)
                values.put("create_time", System.currentTimeMillis())
                values.put("update_time", System.currentTimeMillis())
                values.putNull("rrule")
                // task_status depends on the ignore window. With no bounds, every occurrence gets
                // 1. With one or both bounds, occurrences inside the window get 3 and those
                // outside get no task_status value, so the update leaves their stored status.
                // Example: with ignoreBegin 100 and ignoreEnd null, an occurrence at 50 keeps its
                // status.
                if (ignoreBegin != null && ignoreEnd != null) {
                    if (ignoreBegin <= instance && instance <= ignoreEnd) {
                        values.put("task_status", 3)
                    }
                } else if (ignoreBegin == null && ignoreEnd != null) {
                    if (instance <= ignoreEnd) {
                        values.put("task_status", 3)
                    }
                } else if (ignoreBegin != null && ignoreEnd == null) {
                    if (ignoreBegin <= instance) {
                        values.put("task_status", 3)
                    }
                } else {
                    values.put("task_status", 1)
                }
                // An update is queued only when the cursor has an _id column. The new identifiers
                // and timestamps overwrite those of the existing exception.
                val columnIndex = cursor.getColumnIndex("_id")
                if (columnIndex >= 0) {
                    val instanceId = cursor.getLong(columnIndex)
                    val contentUri = ContentUris.withAppendedId(uri, instanceId)
                    ContentProviderOperation.newUpdate(contentUri).apply {
                        withValues(values)
                        operations.add(build())
                    }
                }
            } else {
                val newValues = ContentValues()
                newValues.putAll(todoTaskValues)
                newValues.put("finish_time", finishTime)
                newValues.put("dtstart", instance)
                newValues.put("original_id", taskId)
                newValues.put("original_sync_id", originalSyncId)
                val uuidOfInstance = UuidGenerator.generate()
                newValues.put("local_global_id", uuidOfInstance)
                newValues.put("local_id", uuidOfInstance)

                newValues.put("originalInstanceTime", instance)
                newValues.put("create_time", System.currentTimeMillis())
                newValues.put("update_time", System.currentTimeMillis())
                newValues.remove("_id")
                newValues.remove("rrule")
                newValues.remove("_sync_id")
                newValues.remove("dirty")
                // On inserts, an occurrence outside a given ignore window keeps the task_status
                // that putAll copied from the series row.
                if (ignoreBegin != null && ignoreEnd != null) {
                    if (ignoreBegin <= instance && instance <= ignoreEnd) {
                        newValues.put("task_status", 3)
                    }
                } else if (ignoreBegin == null && ignoreEnd != null) {
                    if (instance <= ignoreEnd) {
                        newValues.put("task_status", 3)
                    }
                } else if (ignoreBegin != null && ignoreEnd == null) {
                    if (ignoreBegin <= instance) {
                        newValues.put("task_status", 3)
                    }
                } else {
                    newValues.put("task_status", 1)
                }
                // The index is taken just before this insert is added, so the reminder copies
                // queued next point at this occurrence's new row.
                val newTaskIndex = operations.size
                ContentProviderOperation.newInsert(uri).apply {
                    withValues(newValues)
                    operations.add(build())
                }
                addReminderOperations(operations, taskId, hasAlarm, newTaskIndex)
            }
            // Each lookup cursor is closed inside the loop, which runs one query per occurrence.
            cursor?.close()
        }
    }

    /**
     * Finishes a task, or part of a series, in one batch and returns the batch results. Returns
     * null when the range is reversed, the task is missing, finishEnd is before dtstart, or
     * anything throws. A finishTime of null or 0 skips range handling and alert deletion and only
     * writes that value to the task row. Otherwise alert deletes are queued first, and the bounds
     * choose among finishAll, finishBefore, finishAfter and finishRange.
     */
    fun finishTask(
        taskId: Long,
        finishTime: Long?,
        finishBegin: Long?,
        finishEnd: Long?,
        ignoreBegin: Long?,
        ignoreEnd: Long?
    ): Array<ContentProviderResult>? {
        Logger2.d(
            "TasksProviderEX",
            "finishTask - taskId: $taskId, finishTime: $finishTime,finishBegin: $finishBegin, finishEnd: $finishEnd, ignoreBegin: $ignoreBegin, ignoreEnd: $ignoreEnd"
        )
        var contentProviderResults: Array<ContentProviderResult>? = null
        var cursor: Cursor? = null
        val contentUri = ContentUris.appendId(TasksContract.Tasks.getContentUri().buildUpon(), taskId).build()
        // Example: finishBegin 200 with finishEnd 100 is rejected before any query runs. Equal
        // bounds are allowed.
        if (finishBegin != null && finishEnd != null && finishBegin > finishEnd) {
            Logger2.i("TasksProviderEX", "finishEnd is less than finishBegin")
            return null
        }
        val finishAllInstances = !(finishTime != null && finishTime != 0L)

        try {
            cursor = context.contentResolver.query(contentUri, null, null, null, null)
            if (cursor == null || !cursor.moveToFirst()) {
                Logger2.i("TasksProviderEX", "updateTasks task not found")
            } else {
                if (finishAllInstances) {
                    val operations = ArrayList<ContentProviderOperation>()
                    finishAll(contentUri, finishTime, operations)
                    contentProviderResults =
                        context.contentResolver.applyBatch("com.oplus.task", operations)
                } else {
                    val values = ContentValues()
                    DatabaseUtils.cursorRowToContentValues(cursor, values)
                    val dtstart = values.getAsLong("dtstart")
                    val rrule = values.getAsString("rrule")

                    val dao = AlertsDao.getInstance(context)
                    val operations = ArrayList<ContentProviderOperation>()
                    // force = true is passed here, whereas updateTasks passes the old and new
                    // force_reminder values.
                    dao.buildDeleteOps(taskId, ops = operations, force = true)

                    if (rrule == null || rrule.isEmpty() || dtstart == null) {
                        finishAll(contentUri, finishTime, operations)
                    } else {
                        if (finishBegin == null && finishEnd == null) {
                            finishAll(contentUri, finishTime, operations)
                        } else if (finishBegin == null && finishEnd != null) {
                            // Only the end-only case checks its bound against dtstart. The return
                            // inside try still closes the cursor through finally.
                            if (finishEnd < dtstart) {
                                Logger2.i("TasksProviderEX", "finishBegin is less than dtstart")
                                return null
                            }
                            finishBefore(
                                taskId,
                                finishTime,
                                finishEnd,
                                values,
                                operations
                            )
                        } else if (finishBegin != null && finishEnd == null) {
                            finishAfter(
                                taskId,
                                finishTime,
                                finishBegin,
                                values,
                                operations
                            )
                        } else if (finishBegin != null && finishEnd != null) {
                            finishRange(
                                taskId,
                                finishTime,
                                finishBegin,
                                finishEnd,
                                ignoreBegin,
                                ignoreEnd,
                                values,
                                operations
                            )
                        }
                    }
                    contentProviderResults =
                        context.contentResolver.applyBatch("com.oplus.task", operations)
                }
            }
        } catch (t: Throwable) {
            Logger2.e("TasksProviderEX", "finishTask", t)
        } finally {
            cursor?.close()
            cursor = null
        }
        return contentProviderResults
    }

    /**
     * Finds exception rows of series originalId whose originalInstanceTime and dtstart equal the
     * given values. The caller closes the cursor. Returns null when the query throws.
     */
    fun queryInstanceByOriginal(
        originalId: Long,
        originalInstanceTime: Long,
        dtstart: Long
    ): Cursor? {
        try {
            val cursor = context.contentResolver.query(
                TasksContract.Tasks.getContentUri(),
                null,
                "original_id = ? AND originalInstanceTime = ? AND dtstart = ? ",
                arrayOf(originalId.toString(), originalInstanceTime.toString(), dtstart.toString()),
                null
            )
            return cursor
        } catch (t: Throwable) {
            Logger2.e("TasksProviderEX", "getTasks failure", t)
        }
        return null
    }

    /**
     * Serves as the shared end bound when deleteBefore and finishBefore expand a series over its
     * whole future.
     */
    fun getYearBoundary(): Long = yearBoundaryMillis

    /**
     * Lets MicroOrm turn task rows into instances. Rows with a dtstart yield null, so only undated
     * tasks become instances. begin is copied from dtstart, which is null by that point, and
     * taskId is taken from the row id.
     */
    class TodoInstanceConverter : MicroOrm.ICursorCovert<TaskInstanceEntity, TaskTodoEntity> {
        override fun covert(t: TaskTodoEntity?): TaskInstanceEntity? {
            if (t == null) {
                return null
            }
            if (t.dtstart != null) {
                return null
            }
            val instance = TaskInstanceEntity()
            instance.taskTodoEntity = t
            instance.taskId = t.id
            instance.begin = t.dtstart
            return instance
        }
    }

    class TodoInstancesConverter : MicroOrm.ICursorCovert<TaskInstanceEntity, TaskTodoEntity> {
        override fun covert(t: TaskTodoEntity?): TaskInstanceEntity? {
            if (t == null) {
                return null
            }
            if (t.dtstart != null) {
                return null
            }
            val instance = TaskInstanceEntity()
            instance.taskTodoEntity = t
            instance.taskId = t.id
            instance.begin = t.dtstart
            return instance
        }
    }

    /**
     * These comparators wrap the companion functions so that the sort methods can chain them with
     * thenComparing.
     */
    private val dtstartComparator = Comparator<TaskInstanceEntity> { lInstance, rInstance -> compareDtstart(lInstance, rInstance) }

    private val allDayComparator = Comparator<TaskInstanceEntity> { lInstance, rInstance -> compareAllDay(lInstance, rInstance) }

    private val createTimeComparator = Comparator<TaskInstanceEntity> { lInstance, rInstance -> compareCreateTime(lInstance, rInstance) }

    private val finishTimeComparator = Comparator<TaskInstanceEntity> { lInstance, rInstance -> compareFinishTime(lInstance, rInstance) }

    private val sortTimeComparator = Comparator<TaskInstanceEntity> { lInstance, rInstance -> compareSortTime(lInstance, rInstance) }

    private val starComparator = Comparator<TaskInstanceEntity> { lInstance, rInstance -> compareStar(lInstance, rInstance) }

    /**
     * Default MatrixCursor columns when queryInstancesBySort gets no projection. Their order here
     * becomes the column order of the result.
     */
    private val queryColumns = arrayOf(
        "_id",
        "task_id",
        "begin",
        "day",
        "content",
        "star",
        "rrule",
        "allDay",
        "has_alarm",
        "create_time",
        "update_time",
        "finish_time",
        "sort_time",
        "color",
        "task_status",
        "dtstart",
        "force_reminder",
        "mutators"
    )

    // Last millisecond of the year CalendarConstants.MAX_YEAR
    private val yearBoundaryMillis by lazy {
        // Computed once, on first use, in the default time zone: midnight of January 1 of the year
        // after MAX_YEAR, minus one millisecond.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, CalendarConstants.MAX_YEAR + 1)
        calendar.set(Calendar.DAY_OF_YEAR, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.timeInMillis - 1
    }

    companion object {
        private fun compareAllDay(instance1: TaskInstanceEntity, instance2: TaskInstanceEntity): Int {
            val allDay1 = instance1.taskTodoEntity?.allDay ?: 1
            val allDay2 = instance2.taskTodoEntity?.allDay ?: 1
            if (allDay1 == allDay2) {
                return 0
            }
            return if (allDay1 >= allDay2) -1 else 1
        }

        /**
         * Sorts newest first, with a null create time after any set one. Example: 300, null and
         * 500 sort as 500, 300, null.
         */
        private fun compareCreateTime(instance1: TaskInstanceEntity, instance2: TaskInstanceEntity): Int {
            val createTime1 = instance1.taskTodoEntity?.createTime
            val createTime2 = instance2.taskTodoEntity?.createTime
            if (createTime1 == null && createTime2 == null) {
                return 0
            }
            if (createTime1 == null) {
                return 1
            }
            if (createTime2 == null) {
                return -1
            }
            if (createTime1 == createTime2) {
                return 0
            }
            return if (createTime1 >= createTime2) -1 else 1
        }

        /**
         * Sorts ascending, with a null dtstart before any set value.
         */
        private fun compareDtstart(instance1: TaskInstanceEntity, instance2: TaskInstanceEntity): Int {
            val dtstart1 = instance1.taskTodoEntity?.dtstart
            val dtstart2 = instance2.taskTodoEntity?.dtstart
            if (dtstart1 == null && dtstart2 == null) {
                return 0
            }
            if (dtstart1 == null) {
                return -1
            }
            if (dtstart2 == null) {
                return 1
            }
            if (dtstart1 == dtstart2) {
                return 0
            }
            return if (dtstart1 > dtstart2) 1 else -1
        }

        /**
         * Sorts the latest finish time first, with null last.
         */
        private fun compareFinishTime(instance1: TaskInstanceEntity, instance2: TaskInstanceEntity): Int {
            val finishTime1 = instance1.taskTodoEntity?.finishTime
            val finishTime2 = instance2.taskTodoEntity?.finishTime
            if (finishTime1 == null && finishTime2 == null) {
                return 0
            }
            if (finishTime1 == null) {
                return 1
            }
            if (finishTime2 == null) {
                return -1
            }
            if (finishTime1 == finishTime2) {
                return 0
            }
            return if (finishTime1 >= finishTime2) -1 else 1
        }

        /**
         * Sorts ascending, with nulls first. Example: 20, null and 10 sort as null, 10, 20.
         */
        private fun compareSortTime(instance1: TaskInstanceEntity, instance2: TaskInstanceEntity): Int {
            val sortTime1 = instance1.taskTodoEntity?.sortTime
            val sortTime2 = instance2.taskTodoEntity?.sortTime
            if (sortTime1 == null && sortTime2 == null) {
                return 0
            }
            if (sortTime1 == null) {
                return -1
            }
            if (sortTime2 == null) {
                return 1
            }
            if (sortTime1 == sortTime2) {
                return 0
            }
            return if (sortTime1 > sortTime2) 1 else -1
        }

        /**
         * Sorts the higher star first, with null last.
         */
        private fun compareStar(instance1: TaskInstanceEntity, instance2: TaskInstanceEntity): Int {
            val star1 = instance1.taskTodoEntity?.star
            val star2 = instance2.taskTodoEntity?.star
            if (star1 == null && star2 == null) {
                return 0
            }
            if (star1 == null) {
                return 1
            }
            if (star2 == null) {
                return -1
            }
            if (star1 == star2) {
                return 0
            }
            return if (star1 >= star2) -1 else 1
        }
    }
}
