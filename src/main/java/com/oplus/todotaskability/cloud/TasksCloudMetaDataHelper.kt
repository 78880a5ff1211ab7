/*
 * Converts a local task row into a cloud metadata record for backup, choosing the cloud operation
 * from syncId, sysVersion, deleted and the syncData1 marker. The row is serialised into nested
 * JSON, where reminder and extra data are stored as JSON strings inside the outer JSON. After
 * upload, dealBackupSuccessMetaData takes the server's response records and finds the matching
 * local rows. It batches updates that store the server version and clear dirty, or deletes the
 * rows, writing through a sync-adapter URI. One Gson and one MicroOrm instance are shared by all
 * calls.
 */
package com.oplus.todotaskability.cloud

import android.content.ContentProviderOperation
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import app.util.AppContextHolder
import app.util.MetaDataUtils
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.coloros.calendar.foundation.databasedaolib.tasks.TaskTodoCalendarExtraData
import com.coloros.calendar.foundation.databasedaolib.tasks.TaskTodoCloudData
import com.coloros.calendar.foundation.databasedaolib.tasks.TaskTodoExtraData
import com.coloros.calendar.foundation.databasedaolib.tasks.TaskTodoRemindersData
import com.google.gson.Gson
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord
import com.oplus.todotaskability.dao.TasksContract
import com.oplus.todotaskability.entity.TaskTodoEntity
import log.Logger2
import okhttp3.internal.toLongOrDefault

object TasksCloudMetaDataHelper {

    private val gson = Gson()

    private val microOrm: MicroOrm = MicroOrm()

    /**
     * Appends caller_is_syncadapter as "true" or "false". The update and delete operations in
     * dealBackupSuccessMetaData pass true, while the queries there use the plain URI.
     */
    fun withSyncAdapterFlag(uri: Uri, syncAdapter: Boolean): Uri {
        return uri.buildUpon().appendQueryParameter("caller_is_syncadapter", syncAdapter.toString()).build()
    }

    /**
     * Any exception is only logged, so the caller may get a record with some fields unset.
     */
    fun buildMetaData(localTaskEntity: TaskTodoEntity): CloudMetaDataRecord {
        val record = CloudMetaDataRecord()
        try {
            // A null or non-numeric version becomes 0. For example, "7" gives 7 and "abc" gives 0.
            val sysVersion = localTaskEntity.sysVersion?.toLongOrNull() ?: 0L
            // The checks run in this order, so a row with no syncId or a zero version is sent as
            // create even when deleted is 1. For example, syncId "x", sysVersion "0" and deleted 1
            // gives create. Only rows that already have a version reach the delete check.
            var operationType = if (TextUtils.isEmpty(localTaskEntity.syncId)) {
                // 1:没有syncId，说明是新增的记录
                COperationType.Create.value
            } else if (!TextUtils.isEmpty(localTaskEntity.syncId) && sysVersion == 0L) {
                // 2:有syncId，但是sysVersion为0，同样当作新增数据上传
                COperationType.Create.value
            } else if (localTaskEntity.deleted == 1) {
                // 3:deleted=1 说明是本地删除的，则在云端删除
                COperationType.Delete.value
            } else {
                //其他情况，在云端做修改
                COperationType.Resume.value
            }

            // This marker overrides every case above, including delete and create.
            if (localTaskEntity.syncData1 == "need_resume") {
                operationType = COperationType.Resume.value
            }


            // When syncId is null, the local global id serves as the cloud record id. This matches
            // how create responses are looked up by local_global_id later.
            record.sysRecordId = localTaskEntity.syncId ?: localTaskEntity.localGlobalId
            record.sysProtocolVersion = 1
            record.sysDataType = 1
            record.operatorType = operationType
            // A version of 0 is sent as 1, while any stored version is sent unchanged.
            record.sysVersion = if(sysVersion == 0L) 1 else sysVersion
            record.sysRecordType = "todo_item_info"
            record.fields = convertToCloudJson(localTaskEntity)
        } catch (e: Throwable) {
            Logger2.e("CloudTasks_TasksCloudMetaDataHelper", "buildMetaData() error=${e.message}")
        }
        return record
    }

    /**
     * 把本地的数据库结构转换成云端的json数据
     */
    fun convertToCloudJson(localTaskEntity: TaskTodoEntity): String {
        // Stays null if any step throws, and the method then returns an empty string, which
        // buildMetaData puts into fields.
        var resultJson: String? = null

        try {
            /***************************** reminders 数据 *************************/
            val reminders = localTaskEntity.reminders
            val cloudRemindersList = ArrayList<TaskTodoRemindersData>()
            // Only taskId, minutes and method are copied for each reminder.
            reminders.forEach {
                val cloudRemindersData = TaskTodoRemindersData()
                cloudRemindersData.taskId = it.taskId
                cloudRemindersData.minutes = it.minutes
                cloudRemindersData.method = it.method
                cloudRemindersList.add(cloudRemindersData)
            }
            val remindersJson = gson.toJson(cloudRemindersList)
            Logger2.d("CloudTasks_TasksCloudMetaDataHelper", "remindersJson:$remindersJson")

            /*************************** extra 数据 **********************************/
            val taskTodoExtraData = TaskTodoExtraData()
            taskTodoExtraData.repeatRule = localTaskEntity.rrule
            taskTodoExtraData.forceReminder = localTaskEntity.forceReminder == 1
            // A null syncData2 stays null, and a non-numeric value becomes 0.
            taskTodoExtraData.sortTime = localTaskEntity.syncData2?.toLongOrDefault(0)
            val extraJson = gson.toJson(taskTodoExtraData)
            Logger2.d("CloudTasks_TasksCloudMetaDataHelper", "extraJson:$extraJson")


            /*************************** calendar extra数据 ***************************/
            val calendarExtra = TaskTodoCalendarExtraData()
            // The reminders go in as an already encoded JSON string, so they end up double-encoded
            // in the final output.
            calendarExtra.remindersJson = remindersJson
            calendarExtra.star = localTaskEntity.star
            calendarExtra.allDay = localTaskEntity.allDay
            calendarExtra.color = localTaskEntity.color
            calendarExtra.timeZone = localTaskEntity.timezone
            calendarExtra.tasksState = localTaskEntity.taskStatus
            calendarExtra.sortTime = localTaskEntity.sortTime
            calendarExtra.originalId = localTaskEntity.originalId
            calendarExtra.originalSyncId = localTaskEntity.originalSyncId
            calendarExtra.originalInstanceTime = localTaskEntity.originalInstanceTime
            val calendarExtraJson = gson.toJson(calendarExtra)
            Logger2.d("CloudTasks_TasksCloudMetaDataHelper", "calendar extraJson:$calendarExtraJson")


            /***************************** TaskTodoCloudData数据 **********************/
            val taskTodoCloudData = TaskTodoCloudData()
            taskTodoCloudData.alarmTime = localTaskEntity.dtstart
            taskTodoCloudData.content = localTaskEntity.content
            taskTodoCloudData.createTime = localTaskEntity.createTime ?: 0
            taskTodoCloudData.deleteTime = localTaskEntity.updateTime ?: 0
            taskTodoCloudData.extra = extraJson
            taskTodoCloudData.finishTime = localTaskEntity.finishTime ?: 0
            taskTodoCloudData.itemId = localTaskEntity.localGlobalId
            // A null local status is sent as 1.
            taskTodoCloudData.status = localTaskEntity.status ?: 1
            taskTodoCloudData.updateTime = localTaskEntity.updateTime ?: 0
            taskTodoCloudData.calendarExtra = calendarExtraJson
            resultJson = gson.toJson(taskTodoCloudData)

            Logger2.d("CloudTasks_TasksCloudMetaDataHelper", "cloudTodoJson:$resultJson")
        } catch (e: Throwable) {
            Logger2.e("CloudTasks_TasksCloudMetaDataHelper", "convertLocalEntityToCloudJson() error=${e.message}")
        }

        return resultJson ?: ""
    }

    /**
     * 根据备份成功后返回的元数据，更新本地记录（dirty置为0）或删除本地记录
     */
    fun dealBackupSuccessMetaData(result: List<CloudBackupResponseRecord>) {
        Logger2.i("CloudTasks_TasksCloudMetaDataHelper", "dealBackupSuccessMetaData:$result")
        val resolver = AppContextHolder.getContext().contentResolver
        val list = ArrayList<ContentProviderOperation>()
        try {
            result.forEach {
                // The queries use the URI without the sync-adapter flag.
                val uri = TasksContract.Tasks.getContentUri().buildUpon().build()
                // Create responses carry the id that buildMetaData sent, so they are matched on
                // local_global_id, and every other type is matched on _sync_id. Only the first
                // matching row is used, and a record with no match adds no operation.
                var cursor: Cursor? = if (it.operatorType == COperationType.Create.value) {
                    resolver.query(uri, null, "local_global_id = ?", arrayOf<String?>(it.sysRecordId), null)
                } else {
                    resolver.query(uri, null, "_sync_id = ?", arrayOf<String?>(it.sysRecordId), null)
                }

                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        val localTaskEntity = microOrm.fromCursor(cursor, TaskTodoEntity::class.java)
                        when (it.operatorType) {
                            // restoreAndModify and any unlisted operator type fall through without
                            // adding an operation.
                            COperationType.Create.value, COperationType.Replace.value, COperationType.Resume.value -> {
                                // After the first successful create, the row gets a syncId equal
                                // to its local global id. Together with the stored version, this
                                // makes a later buildMetaData choose resume instead of create.
                                if(localTaskEntity.syncId.isNullOrEmpty()) {
                                    localTaskEntity.syncId = localTaskEntity.localGlobalId
                                }
                                localTaskEntity.sysVersion = it.sysVersion.toString()
                                val where = arrayOf(localTaskEntity.id.toString())
                                // Writes the whole entity back along with dirty set to 0.
                                val values = microOrm.toContentValues(localTaskEntity)
                                values.put("dirty", 0)
                                val opt = ContentProviderOperation.newUpdate(withSyncAdapterFlag(TasksContract.Tasks.getContentUri(), true))
                                opt.withSelection("_id = ?", where)
                                opt.withValues(values)
                                list.add(opt.build())
                            }

                            // Both delete variants remove the local row outright.
                            COperationType.Delete.value, COperationType.RecycleAndReplace.value -> {
                                // 在本地数据库删除该条记录
                                val where = arrayOf(localTaskEntity.id.toString())
                                val opt = ContentProviderOperation.newDelete(withSyncAdapterFlag(TasksContract.Tasks.getContentUri(), true))
                                opt.withSelection("_id = ?", where)
                                list.add(opt.build())
                            }
                        }
                    }
                } finally {
                    // Each cursor is closed before the next response record is queried, even if
                    // building the operation throws.
                    cursor?.close()
                }
            }
            Logger2.i("CloudTasks_TasksCloudMetaDataHelper", "dealBackupSuccessMetaData:$list")
            // All operations go in one batch, and only when the list is non-empty and the task
            // feature is supported. An exception anywhere before this point is caught below, so no
            // operations are applied at all.
            if (list.isNotEmpty() && MetaDataUtils.isSupportTask()) {
                resolver.applyBatch("com.oplus.task", list)
            }
        } catch (e: Throwable) {
            Logger2.e("CloudTasks_TasksCloudMetaDataHelper", "dealBackupSuccessMetaData error:$e")
        }

    }

    /**
     * The value strings are what buildMetaData puts in operatorType and what
     * dealBackupSuccessMetaData matches against the server's response.
     */
    enum class COperationType(val value: String) {
        // 新增
        Create("create"),
        // 替换
        Replace("replace"),
        // 删除并替换
        Delete("deleteAndReplace"),
        // 移入回收站并替换
        RecycleAndReplace("recycleAndReplace"),
        // 恢复并且修改
        Restore("restoreAndModify"),
        // 恢复并替换
        Resume("resumeAndReplace")
    }
}
