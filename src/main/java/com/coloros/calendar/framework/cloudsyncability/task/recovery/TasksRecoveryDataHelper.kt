/*
 * Restores to-do tasks from cloud metadata records into the local task provider.
 * dealRecoveryTaskTodo sends each record's JSON fields through parserCloudTasks and
 * convertToTaskSyncData to build CloudTaskSyncData entities. It then compares each entity with the
 * local row found by its sync id and queues an insert, update, version update or delete. All
 * queued operations go in one list that is applied by a single applyBatch call at the end, so
 * nothing is written until every record has been classified. A record that fails to parse is
 * logged and skipped without stopping the others.
 */
package com.coloros.calendar.framework.cloudsyncability.task.recovery

import android.content.ContentProviderOperation
import com.coloros.calendar.foundation.databasedaolib.tasks.TaskTodoCalendarExtraData
import com.coloros.calendar.foundation.databasedaolib.tasks.TaskTodoCloudData
import com.coloros.calendar.foundation.databasedaolib.tasks.TaskTodoExtraData
import com.coloros.calendar.foundation.databasedaolib.tasks.TaskTodoRemindersData
import com.coloros.calendar.foundation.utillib.formatter.EventRecurrence
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord
import app.util.AppContextHolder
import app.util.MetaDataUtils
import log.Logger2
import sync.CloudTaskSyncData

object TasksRecoveryDataHelper {

    private const val TAG = "CloudTasks_TasksRecoveryDataHelper"
    /**
     * SEPARATOR and COUNT are used only to strip COUNT= parts from a repeat rule that fails with
     * CountInvalidFormatException.
     */
    private const val SEPARATOR = ";"
    private const val COUNT = "COUNT="

    private const val TASK_CLOUD_STATUS_UPDATE = 2
    private const val TASK_CLOUD_STATUS_DELETE = 3

    /**
     * One Gson instance is shared by all parsing in this object.
     */
    private val gson = Gson()

    private fun parserCloudTasks(cloudRecordData: CloudMetaDataRecord?,
                                 eventList: MutableList<CloudTaskSyncData>,
                                 eventRecurrence: EventRecurrence) {
        try {
            // The record's fields hold JSON, and extra and calendarExtra are JSON strings nested
            // inside it, so each is parsed in a separate pass. Reminders sit one level deeper,
            // inside calendarExtra, so they are read only when calendarExtra is present.
            val data = gson.fromJson(cloudRecordData?.fields, TaskTodoCloudData::class.java)
            data.extra?.let {
                data.extraData = gson.fromJson(it, TaskTodoExtraData::class.java)
            }
            data.calendarExtra?.let {
                data.calendarExtraData = gson.fromJson(it, TaskTodoCalendarExtraData::class.java)
                data.calendarExtraData?.remindersJson?.let { reminderJson ->
                    val reminderType = object : TypeToken<List<TaskTodoRemindersData>>() {}.type
                    data.reminders = gson.fromJson(reminderJson, reminderType)
                }
            }
            Logger2.h(TAG, "parserJson:$data")
            val cloudEntity = convertToTaskSyncData(data, eventRecurrence)
            // The sync id and version come from the record envelope, not from the JSON. Setting
            // dirty to 0 marks the entity as matching the cloud.
            cloudEntity.syncId = cloudRecordData?.sysRecordId
            cloudEntity.sysVersion = cloudRecordData?.sysVersion
            cloudEntity.dirty = 0
            eventList.add(cloudEntity)
        } catch (e: Throwable) {
            Logger2.o(TAG, "parserJson error:$e \n ${cloudRecordData?.fields}")
        }
    }

    fun convertToTaskSyncData(cloudData: TaskTodoCloudData, eventRecurrence: EventRecurrence): CloudTaskSyncData {
        // The outer catch means this method reports no failure to its caller. If a step throws,
        // later fields keep their defaults and the partly filled object is still returned.
        val taskOption = CloudTaskSyncData()
        try {
            taskOption.dtstart = cloudData.alarmTime
            taskOption.content = cloudData.content
            taskOption.createTime = cloudData.createTime
            // forceReminder becomes 1 only when extraData exists and its flag is true. Missing
            // data gives 0.
            taskOption.forceReminder = if (cloudData.extraData?.forceReminder == true) 1 else 0

            // This decides rrule three ways. If the rule parses, the raw rule is kept. On
            // CountInvalidFormatException, the parts starting with COUNT= (case ignored) are
            // dropped, so FREQ=DAILY;COUNT=…;INTERVAL=2 becomes FREQ=DAILY;INTERVAL=2. On any
            // other failure, rrule stays unset.
            var checkRRule = false
            try {
                eventRecurrence.parse(cloudData.extraData?.repeatRule)
                checkRRule = true
            } catch (e: EventRecurrence.CountInvalidFormatException) {
                // 去掉无法解析的 COUNT= 规则项
                taskOption.rrule = cloudData.extraData?.repeatRule?.split(SEPARATOR)
                    ?.filter { !it.startsWith(COUNT, true) }
                    ?.joinToString(SEPARATOR)
            } catch (e: Throwable) {
                // ignore
            }

            if (checkRRule) {
                taskOption.rrule = cloudData.extraData?.repeatRule
            }
            // Unlike the nullable fields around it, sortTimeText becomes an empty string when
            // sortTime is missing.
            taskOption.sortTimeText = cloudData.extraData?.sortTime?.toString().orEmpty()
            taskOption.calendarSortTime = cloudData.calendarExtraData?.sortTime
            taskOption.finishTime = cloudData.finishTime
            // The cloud itemId fills both localGlobalId and itemId.
            taskOption.localGlobalId = cloudData.itemId
            taskOption.itemId = cloudData.itemId
            taskOption.eventStatus = cloudData.status
            taskOption.updateTime = cloudData.updateTime
            taskOption.color = cloudData.calendarExtraData?.color
            taskOption.star = cloudData.calendarExtraData?.star
            taskOption.allDay = cloudData.calendarExtraData?.allDay
            taskOption.tasksState = cloudData.calendarExtraData?.tasksState
            // The time zone falls back to "UTC" when the calendar extra or its zone is missing.
            taskOption.timeZone = cloudData.calendarExtraData?.timeZone ?: "UTC"
            taskOption.originalId = cloudData.calendarExtraData?.originalId?.toInt()
            taskOption.originalSyncId = cloudData.calendarExtraData?.originalSyncId
            taskOption.originalInstanceTime = cloudData.calendarExtraData?.originalInstanceTime
            // reminders is always assigned a list, which is empty when the cloud data has no
            // reminders.
            val reminders = mutableListOf<CloudTaskSyncData.Reminder>()
            cloudData.reminders?.forEach {
                val reminder = CloudTaskSyncData.Reminder().apply {
                    eventId = it.taskId?.toInt()
                    minutes = it.minutes
                    method = it.method
                }
                reminders.add(reminder)
            }
            taskOption.reminders = reminders
        } catch (e: Throwable) {
            Logger2.o(TAG, "convertToTaskSyncData() error=$e")
        }
        return taskOption
    }

    /**
     * 返回值是 false，表示云数据为空或不支持待办
     * 返回值是 true，表示已处理云数据（处理中出现的异常只记录日志）
     */
    fun dealRecoveryTaskTodo(res: List<CloudMetaDataRecord?>?, isOpenSwitch: Boolean): Boolean {
        Logger2.h(TAG, "dealRecoveryTaskTodo")
        try {
            // 1.判空
            if (res.isNullOrEmpty() || !MetaDataUtils.isSupportTask()) {
                Logger2.h(TAG, "recovery dealRecoveryTaskTodo return empty:$isOpenSwitch")
                return false
            }

            val contentResolver = AppContextHolder.context.contentResolver
            val operations = ArrayList<ContentProviderOperation>()
            val eventList = mutableListOf<CloudTaskSyncData>()
            // One EventRecurrence instance is reused for every record's repeat-rule parse.
            val eventRecurrence = EventRecurrence()

            // 2.处理云数据
            res.forEach { sysData ->
                if (sysData?.fields.isNullOrEmpty()) {
                    // Records with null or empty fields are skipped before parsing, so they never
                    // reach the comparison stage.
                    return@forEach
                }
                Logger2.l(TAG, "request cloud data:$sysData")
                parserCloudTasks(sysData, eventList, eventRecurrence)
            }

            // 3.与云侧数据比较并处理再返回
            eventList.forEach { cloudEntity ->
                // 1、查询本地是否有对应的事件
                val localTasksEntity = TasksRecoveryDbHelper.queryTaskBySyncId(cloudEntity.syncId)
                // The parsed entity does not carry sysStatus, so the matching record is found
                // again by sysRecordId. If no record matches, sysOperation is null and is treated
                // like any non-zero status below.
                val cloudRecord = res.firstOrNull { it?.sysRecordId == cloudEntity.syncId }
                val sysOperation = cloudRecord?.sysStatus

                // 2、本地无此数据，插入数据
                if (localTasksEntity == null) {
                    Logger2.h(TAG, "cloudEntity.syncId:${cloudEntity.syncId}, localTasksEntity:null")
                    // Only status 0 inserts a task that is missing locally. A record with any
                    // other status is ignored.
                    if (sysOperation == 0) {
                        TasksRecoveryDbHelper.insertCloudTasks(operations, cloudEntity)
                    }
                    return@forEach
                }

                // 3、本地有数据，处理新旧数据
                Logger2.h(TAG, "local has tasksEntity:$localTasksEntity")

                // 3.1 若开关打开后，本地数据为删除，云侧状态为 0，处理数据在本地显示
                if (isOpenSwitch
                    && (localTasksEntity.deleted == 1)
                    && (sysOperation == 0)
                ) {
                    // When the switch is open and the cloud status is 0, a locally deleted task is
                    // restored. This check comes before the dirty check, so it applies even to
                    // dirty rows.
                    Logger2.h(TAG, "open cloudSwitch == update local task")
                    cloudEntity.deleted = 0
                    TasksRecoveryDbHelper.updateTasksFromCloud(operations, cloudEntity, localTasksEntity)
                    return@forEach
                }

                // 3.2 本地脏数据，更新本地sysVersion
                if ((localTasksEntity.dirty == 1)
                    && ((localTasksEntity.updateTime ?: 0L) > cloudEntity.updateTime)
                ) {
                    // If the local row is dirty and strictly newer, its content is kept and only
                    // the cloud version is adopted. For example, local updateTime 2000 against
                    // cloud 1500 takes this path, while equal times fall through to the overwrite
                    // below. A null local updateTime counts as 0, so it is never newer.
                    Logger2.h(TAG, "update local sync version")
                    TasksRecoveryDbHelper.updateTasksSyncVersion(operations, cloudEntity)
                    return@forEach
                }

                // 3.3 更新云侧数据到本地
                if (sysOperation == 0) {
                    // Cloud status 0 with no earlier match means the cloud entity overwrites the
                    // local row.
                    Logger2.h(TAG, "update local tasksEntity: == from cloud tasks")
                    TasksRecoveryDbHelper.updateTasksFromCloud(operations, cloudEntity, localTasksEntity)
                    return@forEach
                }

                // 4.开关打开时推送到云端，否则删除本地数据
                if (isOpenSwitch) {
                    // For a non-zero or missing cloud status with the switch open, the local row
                    // is kept and its sync version is updated with both extra flags set.
                    Logger2.h(TAG, "open cloudSwitch == push todo to cloud")
                    TasksRecoveryDbHelper.updateTasksSyncVersion(operations, cloudEntity, true, true)
                    return@forEach
                }

                // For a non-zero or missing status with the switch closed, the local row is
                // removed.
                Logger2.h(TAG, "delete local tasksEntity")
                TasksRecoveryDbHelper.deleteCloudTasks(operations, cloudEntity)
            }
            Logger2.h(TAG, "dealRecoveryTaskTodo operation:$operations")
            // Every queued operation is applied in one batch to the "com.oplus.task" provider
            // authority.
            val result = contentResolver.applyBatch("com.oplus.task", operations)
            Logger2.h(TAG, "dealRecoveryTaskTodo result:${result.size}")
        } catch (e: Throwable) {
            // Failures from the query helpers or the batch are only logged, so the method still
            // returns true afterwards.
            Logger2.o(TAG, "dealRecoveryTaskTodo() error=$e")
        }
        return true
    }
}
