/*
 * Builds batches of ContentProviderOperation against the task provider to insert, update, delete,
 * finish and query to-do tasks, including tasks that repeat under an RRULE. The public suspend
 * methods do their provider work on Dispatchers.IO. Most of them read the current task row first,
 * then pick a helper based on whether the task repeats and which optional time bounds were given.
 * Each helper appends to one shared operation list, which is applied in a single applyBatch call
 * on the "com.oplus.task" authority. Helpers for repeating tasks expand the rule from the task's
 * dtstart and timezone, then either rewrite the master's rrule (COUNT or UNTIL) and dtstart, or
 * insert separate rows, some of them linked back through original_id. Reminder rows for newly
 * inserted tasks are linked by back-reference to the index of that task's insert in the same
 * batch.
 */
package com.oplus.todotaskability.dao

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.common.EventRecurrence
import com.oplus.todotaskability.entity.TaskReminderEntity
import com.oplus.todotaskability.entity.TaskTodoEntity
import app.calendar.util.CalendarTime2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2
import recurrence.RecurrenceExpander
import com.coloros.calendar.common.RecurrenceOptions as RecurrenceRule
import app.util.MetaDataUtils
import uuid.UuidGenerator
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.HashSet
import kotlin.jvm.internal.Ref

/**
 * The constructor is private, so instances come only from getInstance, which passes in the
 * application context rather than the caller's context.
 */
class TasksDao private constructor(private val appContext: Context) {
    
    // 缓存年末时间戳，避免重复计算
    private val endOfYear: Long by lazy { computeEndOfYear() }
    
    /**
     * Shared converter that turns TaskTodoEntity and TaskReminderEntity objects into
     * ContentValues. Every insert and update built from an entity in this class goes through it.
     * It is internal, so the rest of the module can use the same instance.
     */
    internal val microOrm = MicroOrm()

    /**
     * finishTask returns null at once for any id in this set, before it switches threads or
     * queries the provider.
     */
    internal val runningTaskIds = HashSet<Long>()
    
    companion object {
        private const val TAG = "TasksDao"
        
        // Marked volatile so that a thread reading a non-null instance outside the lock sees a
        // fully constructed object; this pairs with the double check in getInstance.
        @Volatile
        private var instance: TasksDao? = null
        
        fun getInstance(context: Context): TasksDao {
            // Double-checked locking: the first read skips the lock once the instance exists, and
            // the second read inside synchronized stops two threads that both saw null from each
            // creating one. Later calls ignore their context argument and return the first
            // instance.
            return instance ?: synchronized(this) {
                instance ?: TasksDao(context.applicationContext).also { instance = it }
            }
        }
        
        /**
         * 计算最大年份的年末时间戳
         */
        private fun computeEndOfYear(): Long {
            // Calendar.getInstance starts from the current moment in the default time zone, so
            // every smaller field is reset below. The result is local midnight on January 1 of the
            // year after MAX_YEAR. endOfYear caches the final value and uses it as the upper bound
            // when expanding whole series in deleteBefore and finishBefore.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, CalendarConstants.MAX_YEAR + 1)
            calendar.set(Calendar.DAY_OF_YEAR, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // 返回前一年的最后一刻（12月31日 23:59:59.999）
            return calendar.timeInMillis - 1
        }
        
    }

    
    /**
     * 更新日程
     * 
     * @param taskId 要更新的日程ID
     * @param todoTask 新的任务实体
     * @return ContentProviderResult数组，日程不存在时返回null
     */
    suspend fun updateTasks(taskId: Long, todoTask: TaskTodoEntity): Array<ContentProviderResult>? {
        // The row URI is tasksUri with taskId appended as the last path segment, for example
        // tasksUri/42. It is built before switching threads, and every branch below uses it for
        // its single update.
        val tasksUri = TaskProvider.TasksContract.tasksUri
        val uriBuilder = tasksUri.buildUpon()
        ContentUris.appendId(uriBuilder, taskId)
        val uri = uriBuilder.build()
        
        // Reading the existing row, building the operations and the final applyBatch all run on
        // Dispatchers.IO. If getTasks finds no row, nothing is queued and the caller gets null.
        return withContext(Dispatchers.IO) {
            val existingTaskEntity = getTasks(taskId)
            if (existingTaskEntity == null) {
                Logger2.warn(TAG, "updateTasks task not found")
                return@withContext null
            }
            
            val todoTaskValues = microOrm.toContentValues(todoTask)
            Logger2.debug(TAG, "updateTasks todoTaskValues: $todoTaskValues")
            val reminders = todoTask.reminders
            val operations = ArrayList<ContentProviderOperation>()
            
            // The old and new rrule choose one of four branches below. A null rrule and an empty
            // rrule are both treated as "does not repeat".
            val existingRrule = existingTaskEntity.rrule
            val newRrule = todoTask.rrule
            // Clearing the three original_* columns cuts the edited row loose from any task it
            // pointed to through original_id, whichever branch runs below.
            todoTaskValues.putNull("original_id")
            todoTaskValues.putNull("original_sync_id")
            todoTaskValues.putNull("original_local_global_id")
            val existingForceReminder = existingTaskEntity.forceReminder
            val newForceReminder = todoTask.forceReminder
            // Alert deletions for this task are queued first, ahead of the task update. The new
            // forceReminder is passed as status and the old one as mode, so what AlertsDao appends
            // depends on that pair.
            AlertsDao.getInstance(appContext).buildDeleteOps(
                taskId = taskId,
                status = newForceReminder,
                mode = existingForceReminder,
                ops = operations,
            )
            // Neither version repeats, so there are no child rows to handle and a plain update is
            // enough.
            if (existingRrule.isNullOrEmpty() && newRrule.isNullOrEmpty()) {
                val updateOp = ContentProviderOperation.newUpdate(uri)
                updateOp.withValues(todoTaskValues)
                operations.add(updateOp.build())
            }else if (!existingRrule.isNullOrEmpty() && !newRrule.isNullOrEmpty()) {
                deleteTaskOriginalLinks(taskId, operations)
                deleteInstancesOf(taskId, operations)
                val originalTaskValues = microOrm.toContentValues(existingTaskEntity)

                originalTaskValues.putAll(todoTaskValues)
                val updateOp = ContentProviderOperation.newUpdate(uri)
                updateOp.withValues(todoTaskValues)
                operations.add(updateOp.build())
            } else if (!existingRrule.isNullOrEmpty()) {
                deleteTaskOriginalLinks(taskId, operations)
                deleteInstancesOf(taskId, operations)
                val updateOp = ContentProviderOperation.newUpdate(uri)
                updateOp.withValues(todoTaskValues)
                operations.add(updateOp.build())
            } else {
                val updateOp = ContentProviderOperation.newUpdate(uri)
                updateOp.withValues(todoTaskValues)
                operations.add(updateOp.build())
            }
            
            // 检查提醒是否相同，如果不同则删除旧提醒并重新插入
            val isSame = isSameReminder(taskId, reminders)
            // The stored reminders are read through RemindersDao before the batch runs, so the
            // comparison is against the state before this update. Reminder deletes and inserts
            // come after the task update and alert deletions in the same batch, so they apply
            // together with them.
            if (!isSame) {
                // 删除原提醒
                deleteTaskReminders(taskId, operations)
                // 插入新提醒
                insertReminders(reminders, operations, taskId)
            }
            
            // 合并所有操作为一个批量执行
            val result = context.contentResolver.applyBatch("com.oplus.task", operations)

            // applyBatch declares RemoteException and OperationApplicationException. Nothing in
            // this method catches them, so a failed batch surfaces as an exception thrown from
            // updateTasks rather than as a null result.
            result
        }
    }

    /**
     * Queues a single delete that removes every reminder row whose task_id matches. It only
     * appends to ops, so nothing changes until the caller applies the batch.
     */
    fun deleteTaskReminders(taskId: Long, ops: ArrayList<ContentProviderOperation>) {
        val selection = "task_id=?"
        val args = arrayOf(taskId.toString())
        val deleteRemindersOp = ContentProviderOperation.newDelete(TaskProvider.ReminderContract.remindersUri)
        deleteRemindersOp.withSelection(selection, args)
        ops.add(deleteRemindersOp.build())
    }

    /**
     * Queues an update that clears the original_* columns on child rows of taskId that have a
     * non-zero finish_time and a task_status that is null or not 2. Callers queue it before any
     * delete keyed on original_id; that order is what keeps those completed rows alive as
     * standalone tasks.
     */
    private fun deleteTaskOriginalLinks(taskId: Long, operations: ArrayList<ContentProviderOperation>) {
        val asyncTasksUri = TaskProvider.TasksContract.tasksUri
        // "task_status is NULL" is tested on its own because in SQL, NULL != '2' is not true, so
        // rows without a status would otherwise not match.
        val selection = "original_id =? AND (task_status is NULL " +
                "OR task_status != ?) " +
                "AND (finish_time is NOT NULL AND finish_time != 0)"
        val selectionArgs = arrayOf(taskId.toString(), "2")
        val clearOriginIdRes = ContentValues()
        clearOriginIdRes.putNull("original_id")
        clearOriginIdRes.putNull("original_sync_id")
        clearOriginIdRes.putNull("original_local_global_id")
        //解除已完成日程与重复日程的绑定关系
        val clearOriginIdOp = ContentProviderOperation.newUpdate(asyncTasksUri)
        clearOriginIdOp.withSelection(selection, selectionArgs)
        clearOriginIdOp.withValues(clearOriginIdRes)
        operations.add(clearOriginIdOp.build())
    }

    /**
     * A null list queues nothing. Each entity gets its own insert, and task_id is set after the
     * entity's values, so any task_id inside the entity is overwritten with taskId. The id is a
     * plain value, not a back-reference, so taskId must name a row that exists when the batch
     * runs.
     */
    fun insertReminders(
        reminderEntities: List<TaskReminderEntity>?,
        operations: ArrayList<ContentProviderOperation>,
        taskId: Long
    ) {
        reminderEntities?.let { entities ->
            entities.forEach { reminderEntity ->
                val reminderValues = microOrm.toContentValues(reminderEntity)
                Logger2.debug(TAG, "insertTasks reminderValues: $reminderValues")
                
                val insertReminderOp = ContentProviderOperation.newInsert(
                    TaskProvider.ReminderContract.remindersUri
                )
                insertReminderOp.withValues(reminderValues)
                insertReminderOp.withValue("task_id", taskId)
                operations.add(insertReminderOp.build())
            }
        }
    }

    /**
     * 插入新的日程（带提醒）
     * @param todoTask 待办任务实体，包含日程信息和提醒信息
     */
    suspend fun insertTasks(todoTask: TaskTodoEntity): Array<ContentProviderResult>? {
        // Runs the single-entity insertTask on Dispatchers.IO and returns its result unchanged.
        return withContext(Dispatchers.IO) {
            insertTask(todoTask)
        }
    }

    suspend fun deleteTasks(ids: List<Long>): Array<ContentProviderResult>? {
        val tasksUri = TaskProvider.TasksContract.tasksUri
        // Returns null without touching the provider when ids is empty or
        // MetaDataUtils.isSupportTask() is false. Otherwise a mutable copy of ids is handed to the
        // list-based deleteTask, so the caller's list object is not the one passed on.
        if(ids.isEmpty() || !MetaDataUtils.isSupportTask()){
            return null
        }
        return withContext(Dispatchers.IO) {
            deleteTask(ids.toMutableList(), tasksUri)
        }
    }

    /**
     * 删除日程
     * 规则：根据删除范围区分普通日程和重复日程
     * 
     * @param taskId 要删除的日程ID
     * @param timeBegin 删除范围的开始时间，null表示无开始限制
     * @param timeEnd 删除范围的结束时间，null表示无结束限制
     * @return 批量操作结果，日程不存在或不支持任务时结果为null
     */
    suspend fun deleteTask(
        taskId: Long,
        timeBegin: Long? = null,
        timeEnd: Long? = null
    ): Result<Array<ContentProviderResult>?> {
        Logger2.debug(TAG, "deleteTask - taskId: $taskId, deleteBegin: $timeBegin, deleteEnd: $timeEnd")
        // Declared outside runCatching so the trailing also block can close the cursor whether the
        // body finishes, returns early or throws.
        var taskCursor: Cursor? = null
        val taskUri = ContentUris.appendId(TaskProvider.TasksContract.tasksUri.buildUpon(), taskId).build()
        val dispatcher = Dispatchers.IO
        return withContext(dispatcher) {
            // runCatching turns any exception, including one from applyBatch, into a failed Result
            // that is logged. The caller receives Result.failure instead of a thrown exception.
            runCatching {
                var applyResult: Array<ContentProviderResult>? = null
                // On devices where tasks are not supported, the body skips everything and the
                // Result holds null.
                if(MetaDataUtils.isSupportTask()){
                    taskCursor = context.contentResolver.query(taskUri, null, null, null, null)

                    //如果任务不存在了就直接返回null
                    if(taskCursor == null || !taskCursor!!.moveToFirst()){
                        Logger2.warn(TAG,"deleteTask task not found")
                        return@runCatching applyResult
                    }
                    val taskValues = ContentValues()
                    // The whole row is copied into ContentValues so the range helpers can read
                    // dtstart, rrule, timezone, has_alarm and _sync_id by column name, and can
                    // clone the row for new inserts.
                    DatabaseUtils.cursorRowToContentValues(taskCursor, taskValues)
                    val operations = ArrayList<ContentProviderOperation>()
                    val dtstart = taskValues.getAsLong("dtstart")
                    val rrule = taskValues.getAsString("rrule")
                    val originalId = taskValues.getAsInteger("original_id")
                    // A task with no rrule or no dtstart cannot be expanded, so it is deleted
                    // whole, whatever range was asked for.
                    if (rrule.isNullOrEmpty() || dtstart == null) {
                        deleteAll(taskId, originalId, rrule, operations)
                    } else {
                        // For a repeating task the bounds choose the helper. No bounds deletes the
                        // whole series. Only timeEnd goes to deleteBefore with timeEnd as the
                        // cutoff. Only timeBegin goes to deleteAfter with timeBegin as the cutoff.
                        // Both go to deleteRange. For example, timeBegin = null and timeEnd = T
                        // removes instances starting at or before T and moves the master to the
                        // first later instance.
                        if (timeBegin == null && timeEnd == null) {
                            deleteAll(taskId, originalId, rrule, operations)
                        } else if (timeBegin == null && timeEnd != null) {
                            deleteBefore(taskId, timeEnd, taskValues, operations)
                        } else if (timeBegin != null && timeEnd == null) {
                            deleteAfter(taskId, timeBegin, taskValues, operations)
                        } else if (timeBegin != null && timeEnd != null) {
                            deleteRange(taskId, timeBegin, timeEnd, taskValues, operations)
                        }
                    }
                    // Every operation queued by the chosen helper is applied in one batch, so the
                    // master update and the child deletes or inserts succeed or fail together.
                    applyResult = context.contentResolver.applyBatch("com.oplus.task", operations)
                }
                applyResult
            }.onFailure { Logger2.error(TAG, "deleteTask: $it") } .also {taskCursor?.close() }
        }
    }

    /**
     * If the row has a positive original_id, it is a child of another task. Such a row is not
     * removed: its task_status is set to 2 and the method returns. Otherwise the row and all of
     * its children are removed in one delete. When the row repeats, completed children are
     * unlinked first so that they survive.
     */
    fun deleteAll(taskId: Long,
                  originalId: Int?,
                  rrule: String?,
                  operations: ArrayList<ContentProviderOperation>){
        Logger2.debug(TAG, "deleteAll")
        val tasksUri = TaskProvider.TasksContract.tasksUri
        val uriBuilder = ContentUris.appendId(
            tasksUri.buildUpon(), taskId
        )
        val uri = uriBuilder.build()
        if (originalId !=null && originalId >  0) {
            val values = ContentValues()
            values.put("task_status", 2)
            val update = ContentProviderOperation.newUpdate(uri)
            update.withValues(values)
            operations.add(update.build())
            return
        } else {
            //如果是重复日程，主任务删除后，已完成的子任务与其解除绑定
            if ((!rrule.isNullOrEmpty())) {
                deleteTaskOriginalLinks(taskId, operations)
            }
            // The selection removes the master and its children in a single operation. For taskId
            // 42 it matches row 42 and every row whose original_id is 42.
            val selection = "_id=? OR original_id = ?"
            val selectionArgs = arrayOf(taskId.toString(), taskId.toString())
            val delete = ContentProviderOperation.newDelete(tasksUri)
            delete.withSelection(selection, selectionArgs)
            operations.add(delete.build())
        }
    }

    /**
     * 完成日程
     * 
     * @param taskId 要完成的日程ID
     * @param finishTime 完成时间
     * @param finishBegin 完成范围的开始时间(毫秒时间戳)，null表示无开始限制
     * @param finishEnd 完成范围的结束时间(毫秒时间戳)，null表示无结束限制
     * @param ignoreBegin 忽略范围的开始时间(毫秒时间戳)，null表示无开始限制
     * @param ignoreEnd 忽略范围的结束时间(毫秒时间戳)，null表示无结束限制
     * @param entity 需要同时更新的任务数据
     * @return 批量操作结果，任务正在处理中或不支持任务时返回null
     */
    suspend fun finishTask(
        taskId: Long,
        finishTime: Long? = null,
        finishBegin: Long? = null,
        finishEnd: Long? = null,
        ignoreBegin: Long? = null,
        ignoreEnd: Long? = null,
        entity: TaskTodoEntity? = null,
    ): Array<ContentProviderResult>? {
        Logger2.debug(
            TAG,
            "finishTask - taskId: $taskId, finishTime: $finishTime," +
                    "finishBegin: $finishBegin, finishEnd: $finishEnd, " +
                    "ignoreBegin: $ignoreBegin, ignoreEnd: $ignoreEnd"
        )

        // This check runs before any thread switch or query. The same debug line is logged whether
        // the id is already in runningTaskIds or tasks are not supported, and both cases return
        // null.
        if (taskId in runningTaskIds || !MetaDataUtils.isSupportTask()) {
            Logger2.debug(TAG, "finishTask - Running task id: $taskId")
            return null
        }

        val taskUri = ContentUris.appendId(
            TaskProvider.TasksContract.tasksUri.buildUpon(), taskId
        ).build()
        // Delegates to the overload whose leading parameters are finishBegin, finishEnd, taskId,
        // so the arguments are passed in a different order from this method's signature.
        return withContext(Dispatchers.IO) {
            finishTask(finishBegin, finishEnd, taskId, finishTime, taskUri, entity, ignoreBegin, ignoreEnd)
        }
    }

    /**
     * Rows with deleted = 1, and rows whose finish_time is null or 0, are always left out. The
     * window is added only when both bounds are given, and it is half-open: a task finished
     * exactly at endTime is excluded. If only one bound is given, neither bound is used.
     */
    suspend fun queryFinishedTasks(startTime: Long? = null, endTime: Long? = null): List<TaskTodoEntity> {
        val uri = TaskProvider.TasksContract.tasksUri
        val where = StringBuilder()
        val selectionArgs = mutableListOf<String>()
        where.append("(deleted != 1)").append(" AND ")
            .append("(finish_time is NOT NULL AND finish_time != 0)")
        if (startTime != null && endTime != null) {
            where.append(" AND ").append("(finish_time >= ? AND finish_time < ?)")
            selectionArgs += startTime.toString()
            selectionArgs += endTime.toString()
        }
        // Arrays.toString is used only for the log line, giving for example [1000, 2000], or []
        // when no window applies.
        val args = Arrays.toString(selectionArgs.toTypedArray())
        Logger2.debug(TAG, "queryFinishedTasks uri: $uri  where: $where  selectionArgs：$args")
        return withContext(Dispatchers.IO) {
            queryFinishedTasks(uri, where, selectionArgs).orEmpty()
        }
    }

    /**
     * Compares only the minutes of each reminder, in list order. Stored [10, 30] against local
     * [30, 10] therefore counts as different, and updateTasks then deletes and re-inserts the
     * reminders. Any mix of null and empty on both sides counts as equal. Stored [] against local
     * [10] does not.
     */
    suspend fun isSameReminder(taskId: Long, localReminder: List<TaskReminderEntity>?): Boolean {
        val originalReminders = withContext(Dispatchers.IO) {
            RemindersDao.getInstance(appContext).queryReminders(taskId)
        }
        if (originalReminders.isNullOrEmpty() && localReminder.isNullOrEmpty()) {
            return true
        }
        val minuteReminderOrigin = originalReminders?.map { it.minutes }
        val minuteReminderLocal = localReminder?.map { it.minutes }
        return minuteReminderOrigin == minuteReminderLocal
    }

    /**
     * Hands the null-dtstart condition and the unfinished condition (finish_time null or 0) to the
     * two-string overload as separate arguments. A null result becomes an empty list.
     */
    suspend fun queryNotDateUnFinishTasks(): List<TaskTodoEntity> {
        val where = "(dtstart is NULL)"
        val selection = "(finish_time is NULL OR finish_time = 0)"
        return withContext(Dispatchers.IO) {
            queryNotDateUnFinishTasks(where, selection).orEmpty()
        }
    }

    /**
     * Reads one task by id on Dispatchers.IO. A null result means no row, which updateTasks treats
     * as "task not found".
     */
    suspend fun getTasks(id: Long): TaskTodoEntity? {
        return withContext(Dispatchers.IO){
            queryTask(id)
        }
    }
    suspend fun getUpdateTasks(): List<TaskTodoEntity> {
        // The cursor sits in a Ref.ObjectRef so that fillUpdateTasks can open it and this method
        // can still close it afterwards, even when that call throws. Failures are only logged, and
        // whatever fillUpdateTasks had added to result before the failure is returned.
        val taskCursor = Ref.ObjectRef<Cursor?>()
        val tasksUri = TaskProvider.TasksContract.tasksUri.buildUpon().build()
        val result = ArrayList<TaskTodoEntity>()
        runCatching {
            withContext(Dispatchers.IO) {
                fillUpdateTasks(taskCursor, tasksUri, result)
            }
        }.onFailure { Logger2.error(TAG, "getUpdateTasks error:$it") }
        taskCursor.element?.close()
        return result
    }
    
    /**
     * 获取context
     */
    val context: Context
        get() = appContext

    /**
     * Deletes nothing itself. For each instance the expander yields between sequenceFrom and
     * sequenceTo, it inserts a copy of the master row with no rrule and task_status 2. Each copy
     * links back through original_id and original_sync_id and has originalInstanceTime set to the
     * instance start. The master's own rrule is left unchanged.
     */
    fun deleteRange(
        taskId: Long,
        sequenceFrom: Long,
        sequenceTo: Long,
        originTaskValues: ContentValues,
        operations: ArrayList<ContentProviderOperation>
    ) {
        Logger2.debug(TAG, "deleteRang")
        val tasksUri = TaskProvider.TasksContract.tasksUri
        val original_sync_Id = originTaskValues.getAsString("_sync_id")
        val timezone = originTaskValues.getAsString("timezone")
        val rrule = originTaskValues.getAsString("rrule")
        val hasAlarm = originTaskValues.getAsInteger("has_alarm")
        val recurrence = EventRecurrence()
        recurrence.parse(rrule)
        val recurrenceRule = RecurrenceRule(rrule, null, null, null)
        val recurrenceExpander = RecurrenceExpander()
        val time = CalendarTime2()
        if(timezone != null){
            time.timezone = timezone
        }
        // The expansion is anchored at the master's dtstart in its timezone. sequenceFrom is used
        // only when dtstart is null, a case deleteTask already sends to deleteAll instead.
        time.setTimeMillis(originTaskValues.getAsLong("dtstart") ?: sequenceFrom)
        val instanceList = recurrenceExpander.expand(
            time, recurrenceRule, sequenceFrom, sequenceTo
        )

        instanceList.forEach { startDate ->
            val todoTaskValues = ContentValues()
            todoTaskValues.putAll(originTaskValues)
            todoTaskValues.remove("rrule")
            todoTaskValues.put("dtstart", startDate)
            todoTaskValues.put("original_id", taskId)
            todoTaskValues.put("original_sync_id", original_sync_Id)
            // The same fresh UUID fills both local_global_id and local_id, so each copy gets its
            // own identity instead of the master's.
            val localGlobalId = UuidGenerator.generate()
            todoTaskValues.put("local_global_id", localGlobalId)
            todoTaskValues.put("local_id", localGlobalId)
            todoTaskValues.put("originalInstanceTime", startDate)
            todoTaskValues.put("create_time", System.currentTimeMillis())
            todoTaskValues.put("update_time", System.currentTimeMillis())
            todoTaskValues.put("task_status", 2)
            // Removing _id, _sync_id and dirty keeps the insert from reusing the master's row id,
            // its sync id or its dirty flag.
            todoTaskValues.remove("_id")
            todoTaskValues.remove("_sync_id")
            todoTaskValues.remove("dirty")
            
            val insert = ContentProviderOperation.newInsert(tasksUri)
            insert.withValues(todoTaskValues)
            operations.add(insert.build())

        }
    }

    /**
     * 删除sequenceTo及之后的所有实例，并截断主任务的重复规则
     */
    fun deleteAfter(
        taskId: Long, sequenceTo: Long,
        originTaskValues: ContentValues,
        operations: ArrayList<ContentProviderOperation>
    ) {
        Logger2.debug(TAG, "deleteAfter")
        val tasksUri = TaskProvider.TasksContract.tasksUri
        val uri = ContentUris.appendId(tasksUri.buildUpon(), taskId).build()
        // Assigning to a non-null Long throws NullPointerException if the dtstart column is null.
        // deleteTask calls this method only after checking that dtstart is present.
        val dtstartMillis: Long = originTaskValues.getAsLong("dtstart")
        val timezone = originTaskValues.getAsString("timezone")
        val rrule = originTaskValues.getAsString("rrule")
        val time = CalendarTime2()
        if(timezone != null){
            time.timezone = timezone
        }
        time.setTimeMillis(dtstartMillis)
        val recurrence = EventRecurrence()
        recurrence.parse(rrule)
        val recurrenceRule = RecurrenceRule(rrule, null, null, null)
        val recurrenceExpander = RecurrenceExpander()
        val instanceList = recurrenceExpander.expand(
            time, recurrenceRule, dtstartMillis, sequenceTo
        )
        // instanceLast is the number of instances expanded from dtstart to sequenceTo, minus one.
        val instanceLast = instanceList.size - 1

        // For a rule with COUNT, the new COUNT is instanceLast; an expansion of 3 instances sets
        // COUNT to 2. When instanceLast is 0 or less (one instance or none), the whole task is
        // deleted instead and nothing else is queued.
        if (recurrence.count > 0) {
            if (instanceLast <= 0) {
                deleteAll(taskId, originTaskValues.getAsInteger("original_id"), rrule, operations)
                return
            }
            recurrence.count = instanceLast
        } else {
            // For a rule without COUNT, UNTIL is set to one second before sequenceTo, formatted in
            // UTC, and replaces any UNTIL already present. For sequenceTo = 1,000,000,000 ms the
            // UNTIL moment is 999,999,000 ms.
            val until = CalendarTime2()
            until.timezone = "UTC"
            until.setTimeMillis(sequenceTo - 1000)
            recurrence.until = until.formatUntil()
        }
        val rules = recurrence.toString()
        val updateValues = ContentValues()
        updateValues.put("rrule", rules)

        // Child rows starting at or after sequenceTo are deleted before the master's rrule is
        // rewritten. Both operations go into the caller's batch.
        deleteInstancesFrom(taskId, sequenceTo, operations)
        val update = ContentProviderOperation.newUpdate(uri)
        update.withValues(updateValues)
        operations.add(update.build())
    }

    /**
     * Re-inserts each stored reminder with its _id removed and task_id taken by back-reference
     * from the result at parentIndex. That result is the id of the task row inserted at that index
     * of the same batch. The _id removal changes the ContentValues in the list in place, so the
     * same list can be reused for the next task.
     */
    fun addReminderValues(
        operations: ArrayList<ContentProviderOperation>,
        originReminderValues: List<ContentValues>,
        parentIndex: Int
    ) {
        Logger2.debug(TAG, "addReminder")
        val reminderUri = TaskProvider.ReminderContract.remindersUri
        val remindersIterator = originReminderValues.iterator()
        while (remindersIterator.hasNext()) {
            val remindersValues = remindersIterator.next()
            remindersValues.remove("_id")
            val insert = ContentProviderOperation.newInsert(reminderUri)
            insert.withValues(remindersValues)
            insert.withValueBackReference("task_id", parentIndex)
            operations.add(insert.build())
        }
    }

    /**
     * Works only when has_alarm is 1. It queries the reminders of taskId now, outside the batch,
     * and queues one insert per row, each linked to the operation at parentIndex. A failed query
     * is logged and queues nothing. If a failure happens mid-loop, the inserts queued before it
     * stay in operations. The cursor is closed either way.
     */
    fun addRemindersForTask(
        operations: ArrayList<ContentProviderOperation>,
        taskId: Long,
        hasAlarm: Int?,
        parentIndex: Int
    ) {
        Logger2.debug(TAG, "addReminder")
        val uri = TaskProvider.ReminderContract.remindersUri
        if(hasAlarm != null && hasAlarm == 1){
            var cursor: Cursor? = null
            runCatching {
                cursor = appContext.contentResolver.query(
                    uri, null, "task_id=?", arrayOf(taskId.toString()), null
                )
                cursor?.let {
                    while (it.moveToNext()) {
                        val reminderValues = ContentValues()
                        DatabaseUtils.cursorRowToContentValues(it, reminderValues)
                        reminderValues.remove("_id")
                        val insert = ContentProviderOperation.newInsert(uri)
                        insert.withValues(reminderValues)
                        insert.withValueBackReference("task_id", parentIndex)
                        operations.add(insert.build())
                    }
                }
            }.onFailure { Logger2.error(TAG, "addReminder fail: $it") }.also { cursor?.close() }
        }
    }

    /**
     * 删除sequenceFrom及之前的所有实例，并把主任务的开始时间移到之后的第一个实例
     */
    fun deleteBefore(
        taskId: Long,
        sequenceFrom: Long,
        originTaskValues: ContentValues,
        operations: ArrayList<ContentProviderOperation>
    ) {
        Logger2.debug(TAG, "deleteBefore")
        val tasksUri = TaskProvider.TasksContract.tasksUri
        val uri = ContentUris.appendId(tasksUri.buildUpon(), taskId).build()
        var dtstartMillis: Long = originTaskValues.getAsLong("dtstart")
        val timezone = originTaskValues.getAsString("timezone")
        val rrule = originTaskValues.getAsString("rrule")
        val time = CalendarTime2()
        if(timezone != null){
            time.timezone = timezone
        }
        time.setTimeMillis(dtstartMillis)
        val recurrence = EventRecurrence()
        recurrence.parse(rrule)
        val recurrenceRule = RecurrenceRule(rrule, null, null, null)
        val recurrenceExpander = RecurrenceExpander()
        // The series is expanded up to endOfYear, the last millisecond of the maximum supported
        // year, so that the loop below can reach the first instance after the cutoff.
        val instanceList = recurrenceExpander.expand(
            time, recurrenceRule, dtstartMillis, endOfYear
        )

        val instanceListIterator = instanceList.iterator()
        var instanceFirst = 0
        // instanceFirst counts instances at or before sequenceFrom. The first later instance
        // becomes the new dtstart, and a COUNT larger than instanceFirst shrinks by that number.
        // For example, COUNT=5 with sequenceFrom between the second and third instance gives COUNT
        // 3 and dtstart at the third instance. If no later instance exists, dtstart and the rule
        // stay as they were.
        while (instanceListIterator.hasNext()) {
            val startDate = instanceListIterator.next()
            if (startDate <= sequenceFrom) {
                ++instanceFirst
                continue
            }
            if (recurrence.count > instanceFirst) {
                recurrence.count = recurrence.count - instanceFirst
            }
            dtstartMillis = startDate
            break
        }
        val rules = recurrence.toString()
        val updateValues = ContentValues()
        updateValues.put("dtstart", dtstartMillis)
        updateValues.put("rrule", rules)

        // Child rows starting at or before sequenceFrom are deleted first, then the master gets
        // the moved dtstart and the reduced rule.
        deleteInstancesUntil(taskId, sequenceFrom, operations)
        val update = ContentProviderOperation.newUpdate(uri)
        update.withValues(updateValues)
        operations.add(update.build())
    }

    /**
     * 从sequenceFrom开始的所有实例（含）
     */
    fun deleteInstancesFrom(
        taskId: Long,
        sequenceFrom: Long,
        operations: ArrayList<ContentProviderOperation>
    ) {
        // Matches only rows linked to taskId through original_id, with an inclusive bound: a child
        // starting exactly at sequenceFrom is deleted too.
        val selection = "original_id = ? AND dtstart >= ?"
        val selectionArgs = arrayOf(taskId.toString(), sequenceFrom.toString())
        val delete = ContentProviderOperation.newDelete(
            TaskProvider.TasksContract.tasksUri
        )
        delete.withSelection(selection, selectionArgs)
        operations.add(delete.build())
    }

    /**
     * 删除所有实例
     */
    fun deleteInstancesOf(
    taskId: Long,
    operations: ArrayList<ContentProviderOperation>
    ) {
        // Removes every child row of taskId whatever its start time or status. Callers that want
        // completed children kept queue deleteTaskOriginalLinks before this.
        val selection = "original_id = ?"
        val selectionArgs = arrayOf(taskId.toString())
        val delete = ContentProviderOperation.newDelete(
            TaskProvider.TasksContract.tasksUri
        )
        delete.withSelection(selection, selectionArgs)
        operations.add(delete.build())
    }

    /**
     * 到sequenceTo结束的所有实例（含）
     */
    fun deleteInstancesUntil(
        taskId: Long,
        sequenceTo: Long,
        operations: ArrayList<ContentProviderOperation>
    ) {
        // Inclusive bound, so a child starting exactly at sequenceTo is deleted as well.
        val selection = "original_id = ? AND dtstart <= ?"
        val selectionArgs = arrayOf(taskId.toString(), sequenceTo.toString())
        val delete = ContentProviderOperation.newDelete(
            TaskProvider.TasksContract.tasksUri
        )
        delete.withSelection(selection, selectionArgs)
        operations.add(delete.build())
    }

    /**
     * Splits a repeating task at sequenceFrom. The master is moved past sequenceFrom the same way
     * deleteBefore does it. A new row carries the earlier part of the series: it starts at the old
     * dtstart, is limited by a second copy of the rule and has finish_time set. The master's
     * reminders are copied to that row when has_alarm is 1.
     */
    fun finishBefore(
        taskId: Long,
        finishTime: Long?,
        sequenceFrom: Long,
        originTaskValues: ContentValues,
        updateTaskValues: ContentValues?,
        operations: ArrayList<ContentProviderOperation>
    ) {
        Logger2.debug(TAG, "finishBefor")
        val tasksUri = TaskProvider.TasksContract.tasksUri
        val uri = ContentUris.appendId(tasksUri.buildUpon(), taskId).build()
        val dtstartMillis: Long = originTaskValues.getAsLong("dtstart")
        val timezone = originTaskValues.getAsString("timezone")
        val rrule = originTaskValues.getAsString("rrule")
        val hasAlarm = originTaskValues.getAsInteger("has_alarm")
        val time = CalendarTime2()
        if(timezone != null){
            time.timezone = timezone
        }
        time.setTimeMillis(dtstartMillis)
        val dtstartNew = dtstartMillis
        val recurrence = EventRecurrence()
        recurrence.parse(rrule)
        val recurrence2 = EventRecurrence()
        recurrence2.parse(rrule)
        // recurrence2 describes the part before sequenceFrom. With COUNT, its COUNT becomes the
        // number of instances expanded from dtstart to sequenceFrom; a COUNT=10 daily rule with
        // four instances in that span gives COUNT=4. Without COUNT, UNTIL is set one second before
        // sequenceFrom, in UTC.
        if (recurrence2.count > 0) {
            val recurrenceRule2 = RecurrenceRule(rrule, null, null, null)
            val recurrenceExpander2 = RecurrenceExpander()
            val startDate2 = recurrenceExpander2.expand(
                time, recurrenceRule2, dtstartMillis, sequenceFrom)
            recurrence2.count = startDate2.size
        } else {
            val until = CalendarTime2()
            until.timezone = "UTC"
            until.setTimeMillis(sequenceFrom - 1000)
            recurrence2.until = until.formatUntil()
        }

        val recurrenceRule = RecurrenceRule(rrule, null, null, null)
        val recurrenceExpander = RecurrenceExpander()
        val instanceList = recurrenceExpander.expand(
            time, recurrenceRule, dtstartMillis, endOfYear
        )

        // This is the same scan as in deleteBefore: it finds the first instance after sequenceFrom
        // for the master's new dtstart and reduces the master's COUNT by the number of instances
        // skipped.
        var instanceFirst = 0
        var dtstartMillis2 = dtstartMillis
        val instanceListIterator = instanceList.iterator()
        while (instanceListIterator.hasNext()) {
            val startDate = instanceListIterator.next()
            if (startDate <= sequenceFrom) {
                ++instanceFirst
                continue
            }
            if (recurrence.count > instanceFirst) {
                recurrence.count = recurrence.count - instanceFirst
            }
            dtstartMillis2 = startDate
            break
        }
        val rules = recurrence.toString()
        val rules2 = recurrence2.toString()
        val updateValues = ContentValues()
        updateValues.put("dtstart", dtstartMillis2)
        updateValues.put("rrule", rules)

        // The order in the batch is: delete children up to sequenceFrom, update the master, insert
        // the finished row, then its reminders.
        deleteInstancesUntil(taskId, sequenceFrom, operations)
        val update = ContentProviderOperation.newUpdate(uri)
        update.withValues(updateValues)
        operations.add(update.build())

        // The new row starts as a copy of the master. updateTaskValues then overrides it, and
        // rrule, dtstart and finish_time are set last, so caller values for those three columns
        // never take effect.
        val finishTaskValues = ContentValues()
        finishTaskValues.putAll(originTaskValues)
        if(updateTaskValues != null){
            finishTaskValues.putAll(updateTaskValues)
        }
        finishTaskValues.put("rrule", rules2)
        finishTaskValues.put("dtstart", dtstartNew)
        finishTaskValues.put("finish_time", finishTime)
        val localGlobalUuid = UuidGenerator.generate()
        finishTaskValues.put("local_global_id", localGlobalUuid)
        finishTaskValues.put("local_id", localGlobalUuid)
        finishTaskValues.put("create_time", System.currentTimeMillis())
        finishTaskValues.put("update_time", System.currentTimeMillis())
        // Removing the ids and original_* links makes the inserted row a standalone task rather
        // than a child of the master.
        finishTaskValues.remove("_id")
        finishTaskValues.remove("original_sync_id")
        finishTaskValues.remove("original_id")
        finishTaskValues.remove("_sync_id")
        finishTaskValues.remove("dirty")

            // parentIndex is read before the insert is added, so it equals the insert's position
            // in operations. The reminder inserts that follow back-reference the new row's id
            // through it.
            val parentIndex = operations.size
            val insert = ContentProviderOperation.newInsert(tasksUri)
            insert.withValues(finishTaskValues)
            operations.add(insert.build())

            addRemindersForTask(operations, taskId, hasAlarm, parentIndex)

    }

    /**
     * Splits at sequenceFrom the other way round. The master keeps the instances before
     * sequenceFrom. A new finished row starting at sequenceFrom carries the rest of the rule and
     * gets the master's reminders when has_alarm is 1.
     */
    fun finishAfter(
        taskId: Long,
        finishTime: Long?,
        sequenceFrom: Long,
        originTaskValues: ContentValues,
        operations: ArrayList<ContentProviderOperation>
    ) {
        Logger2.debug(TAG, "finishAfter")
        val tasksUri = TaskProvider.TasksContract.tasksUri
        val uri = ContentUris.appendId(tasksUri.buildUpon(), taskId).build()
        val dtstartMillis: Long = originTaskValues.getAsLong("dtstart")
        val timezone = originTaskValues.getAsString("timezone")
        val rrule = originTaskValues.getAsString("rrule")
        val hasAlarm = originTaskValues.getAsInteger("has_alarm")
        val time = CalendarTime2()
        if(timezone != null){
            time.timezone = timezone
        }
        time.setTimeMillis(dtstartMillis)
        val dtstartNew = sequenceFrom
        val recurrence = EventRecurrence()
        recurrence.parse(rrule)

        val recurrence2 = EventRecurrence()
        recurrence2.parse(rrule)
        val recurrenceRule = RecurrenceRule(rrule, null, null, null)
        val recurrenceExpander = RecurrenceExpander()
        val startDate = recurrenceExpander.expand(
            time, recurrenceRule, dtstartMillis, sequenceFrom)
        // size is the number of instances expanded from dtstart to sequenceFrom, minus one.
        val size = startDate.size - 1
        val removeParent = recurrence.count > 0 && size <= 0
        // With COUNT, the master's COUNT becomes size and the new row's COUNT becomes the original
        // minus size; COUNT=10 with 4 expanded instances gives the master 3 and the new row 7.
        // When size is 0 or less, the new row keeps the original COUNT and removeParent is true.
        // Without COUNT, the master gets an UTC UNTIL one second before sequenceFrom, while the
        // new row keeps the original rule.
        if (recurrence.count > 0) {
            if(size > 0){
                recurrence2.count = recurrence.count - size
            }
            recurrence.count = size
        } else {
            val until = CalendarTime2()
            until.timezone = "UTC"
            until.setTimeMillis(sequenceFrom - 1000)
            recurrence.until = until.formatUntil()
        }

        val rules = recurrence.toString()
        val rules2 = recurrence2.toString()
        val updateValues = ContentValues()
        updateValues.put("rrule", rules)

        // Children from sequenceFrom onward are deleted first. Then the master is either passed to
        // deleteAll, which only sets status 2 when the master has a positive original_id, or has
        // its rrule rewritten.
        deleteInstancesFrom(taskId, sequenceFrom, operations)
        if (removeParent) {
            deleteAll(taskId, originTaskValues.getAsInteger("original_id"), rrule, operations)
        } else {
            val update = ContentProviderOperation.newUpdate(uri)
            update.withValues(updateValues)
            operations.add(update.build())
        }


        // Unlike finishBefore, no caller values are merged in: the new row keeps every master
        // column except the ones forced or removed here.
        val finishTaskValues = ContentValues()
        finishTaskValues.putAll(originTaskValues)
        finishTaskValues.put("rrule", rules2)
        finishTaskValues.put("dtstart", dtstartNew)
        finishTaskValues.put("finish_time", finishTime)
        val localGlobalUuid = UuidGenerator.generate()
        finishTaskValues.put("local_global_id", localGlobalUuid)
        finishTaskValues.put("local_id", localGlobalUuid)
        finishTaskValues.put("create_time", System.currentTimeMillis())
        finishTaskValues.put("update_time", System.currentTimeMillis())
        finishTaskValues.remove("_id")
        finishTaskValues.remove("original_sync_id")
        finishTaskValues.remove("original_id")
        finishTaskValues.remove("_sync_id")
        finishTaskValues.remove("dirty")

        // parentIndex marks where the finished row's insert lands, so the copied reminders attach
        // to it through the back-reference.
        val parentIndex = operations.size
        val insert = ContentProviderOperation.newInsert(tasksUri)
        insert.withValues(finishTaskValues)
        operations.add(insert.build())

        addRemindersForTask(operations, taskId, hasAlarm, parentIndex)
    }

    /**
     * Queues one update on the given uri. finish_time is put after updateTaskValues, so it
     * overrides any finish_time in them, and a null finishTime writes NULL to the column.
     */
    fun finishAll(
        uri: Uri,
        finishTime: Long?,
        updateTaskValues: ContentValues?,
        operations: ArrayList<ContentProviderOperation>
    ) {
        Logger2.debug(TAG, "finishAll")
        val values = ContentValues()
        if(updateTaskValues != null){
            values.putAll(updateTaskValues)
        }
        values.put("finish_time", finishTime)
        val update = ContentProviderOperation.newUpdate(uri)
        update.withValues(values)
        operations.add(update.build())
    }

    /**
     * Unlike the other helpers, it returns its operations instead of appending to a caller's list.
     * The result is a list of batches, each holding inserts of finished instance rows followed by
     * copies of the master's reminders, and the caller applies them as separate batches.
     */
    fun finishRange(
        taskId: Long,
        finishTime: Long?,
        sequenceFrom: Long,
        sequenceTo: Long,
        finishBegin: Long?,
        finishEnd: Long?,
        originTaskValues: ContentValues
    ): ArrayList<ArrayList<ContentProviderOperation>>{
        Logger2.debug(TAG, "finishRang")
        val batches = ArrayList<ArrayList<ContentProviderOperation>>()
        val tasksUri = TaskProvider.TasksContract.tasksUri
        val original_sync_Id = originTaskValues.getAsString("_sync_id")
        val timezone = originTaskValues.getAsString("timezone")
        val rrule = originTaskValues.getAsString("rrule")
        val hasAlarm = originTaskValues.getAsInteger("has_alarm")
        val recurrence = EventRecurrence()
        recurrence.parse(rrule)
        val recurrenceRule = RecurrenceRule(rrule, null, null, null)
        val recurrenceExpander = RecurrenceExpander()
        val time = CalendarTime2()
        if(timezone != null){
            time.timezone = timezone
        }
        // As in deleteRange, expansion is anchored at the master's dtstart and timezone, and only
        // the instances between sequenceFrom and sequenceTo are kept.
        time.setTimeMillis(originTaskValues.getAsLong("dtstart") ?: sequenceFrom)
        val instanceList = recurrenceExpander.expand(
            time, recurrenceRule, sequenceFrom, sequenceTo
        )

        val originReminderValues = mutableListOf<ContentValues>()
        // Reminder rows are read once, before the loop, and reused for every instance; the cursor
        // is closed right after reading. When has_alarm is not 1, the list stays empty and no
        // reminders are copied.
        if(hasAlarm != null && hasAlarm == 1){
            val cursor: Cursor? = RemindersDao.getInstance(appContext).queryRemindersCursor(taskId)
            cursor?.let {
                while (it.moveToNext()) {
                    val tmp = ContentValues()
                    DatabaseUtils.cursorRowToContentValues(it, tmp)
                    originReminderValues.add(tmp)
                }
                it.close()
            }
        }

        var batchSize = 0
        var instanceCount = 0
        
        instanceList.forEach { startDate ->
            val todoTaskValues = ContentValues()
            todoTaskValues.putAll(originTaskValues)
            todoTaskValues.put("finish_time", finishTime)
            todoTaskValues.put("dtstart", startDate)
            todoTaskValues.put("original_id", taskId)
            todoTaskValues.put("original_sync_id", original_sync_Id)
            val localGlobalUuid = UuidGenerator.generate()
            todoTaskValues.put("local_global_id", localGlobalUuid)
            todoTaskValues.put("local_id", localGlobalUuid)
            todoTaskValues.put("originalInstanceTime", startDate)
            todoTaskValues.put("create_time", System.currentTimeMillis())
            todoTaskValues.put("update_time", System.currentTimeMillis())
            todoTaskValues.remove("_id")
            todoTaskValues.remove("rrule")
            todoTaskValues.remove("_sync_id")
            todoTaskValues.remove("dirty")

            // task_status depends on which finish bounds are given. With both, 3 is set only
            // inside the inclusive window: with finishBegin 100 and finishEnd 200, an instance at
            // 150 gets 3, while one at 250 keeps the master's status. With only finishEnd, 3 is
            // set at or before it. With only finishBegin, 3 is set at or after it. With neither,
            // every instance gets 1.
            if (finishBegin != null && finishEnd != null) {
                if (finishBegin <= startDate && startDate <= finishEnd) {
                    todoTaskValues.put("task_status", 3)
                }
            } else if (finishEnd != null) {
                if (finishEnd >= startDate) {
                    todoTaskValues.put("task_status", 3)
                }
            } else if (finishBegin != null) {
                if (finishBegin <= startDate) {
                    todoTaskValues.put("task_status", 3)
                }
            } else {
                todoTaskValues.put("task_status", 1)
            }


            // 创建新批次（如果需要）
            if (instanceCount == 0) {
                batches.add(ArrayList<ContentProviderOperation>())
            }
            val instanceBatch = batches.lastOrNull()
            if (instanceBatch != null) {
                // currentBatchIndex is the task insert's position inside this batch, not in the
                // whole result. For the first instance with two reminders, the task is at 0 and
                // its reminders at 1 and 2, so the next task lands at 3.
                val currentBatchIndex = instanceBatch.size
                batchSize++
                instanceCount++

                val insert = ContentProviderOperation.newInsert(tasksUri)
                // batchSize reaches 30 on every 30th instance of a batch (30, 60, … 300). Those
                // inserts get withYieldAllowed, which lets the provider yield its transaction at
                // those points during a long batch.
                if (batchSize >= 30) {
                    batchSize = 0
                }
                if (instanceCount >= 300) {
                    instanceCount = 0
                    batchSize = 0
                }

                if(batchSize == 0){
                    insert.withYieldAllowed(true)
                }
                insert.withValues(todoTaskValues)
                instanceBatch.add(insert.build())

                // 复制原始提醒
                addReminderValues(instanceBatch,originReminderValues, currentBatchIndex)
            }
        }
        return batches
    }

    suspend fun batchUpdateTasksReminder(
        taskIds: List<Long>,
        todoTask: TaskTodoEntity
    ): Array<ContentProviderResult>? {
        // The operation list is created here, on the calling thread. The overload receives it,
        // along with a mutable copy of taskIds, and runs on Dispatchers.IO; its result is returned
        // unchanged.
        val operations = ArrayList<ContentProviderOperation>()
        return withContext(Dispatchers.IO) {
            batchUpdateTasksReminder(taskIds.toMutableList(), todoTask, operations)
        }
    }
}
