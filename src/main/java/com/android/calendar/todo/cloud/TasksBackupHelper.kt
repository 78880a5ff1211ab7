/*
 * Sends locally changed tasks to cloud backup. backupTasks returns early if the module is hidden
 * or cloud sync is unusable. Otherwise it loads the tasks that need updating, attaches each task's
 * reminders and turns each task into a metadata record. It then resolves a CloudSyncBridge through
 * Koin and hands it the records. BackupCallback first passes the cloud response records to
 * TasksCloudMetaDataHelper and then relays the outcome to the caller's lambdas.
 */
package com.android.calendar.todo.cloud

import android.util.Log
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord as TasksMetaData
import com.oplus.todotaskability.cloud.TasksCloudMetaDataHelper
import com.oplus.todotaskability.dao.RemindersDao
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskTodoEntity
import app.util.AppContextHolder
import callback.BackupResultListener
import log.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

object TasksBackupHelper {

    /**
     * Either lambda may be null. On success, the response metadata is processed before the
     * caller's onSuccess runs.
     */
    class BackupCallback(
        private val onSuccess: (() -> Unit)?,
        private val onFailure: (() -> Unit)?
    ) :
        BackupResultListener {
        override fun onSuccess(data: List<CloudBackupResponseRecord>) {
            super.onSuccess(data)
            TasksCloudMetaDataHelper.dealBackupSuccessMetaData(data)
            onSuccess?.invoke()
        }

        override fun onFail() {
            super.onFail()
            onFailure?.invoke()
        }
    }

    /**
     * Both early returns, and the empty-list case, finish without calling either callback. Only a
     * thrown error or the bridge's onFail reaches onFailure.
     */
    suspend fun backupTasks(onSuccess: (() -> Unit)?=null, onFailure: (() -> Unit)?=null) {
        try {
            if (!CalendarUtils2.isModuleVisible(OPlusCalendarApplication.getApplicationInstance())) {
                Logger2.info(TAG, "sync not enabled")
                return
            }
            if (!SyncInterfaceHelper.isCloudSyncUsable()) {
                Logger2.info(TAG, "cloud sync not usable")
                return
            }
            val appContext = AppContextHolder.getApplication()
            // If the application is null, the !! throws. The catch below then logs it and calls
            // onFailure.
            val dao: TasksDao = TasksDao.getInstance(appContext!!)
            val entities: MutableList<TaskTodoEntity> = dao.getUpdateTasks().toMutableList()
            Logger2.info(TAG, "backupTasks == $entities")
            val metaDatas: MutableList<TasksMetaData> = ArrayList()
            entities.forEach {
                // Reminders are queried once per task. A null result becomes an empty list, so
                // every record is built with a non-null reminder list.
                val reminders = RemindersDao.obtain(appContext!!).queryReminders(it.id)
                it.reminders = reminders?.toMutableList() ?: mutableListOf()
                metaDatas.add(TasksCloudMetaDataHelper.buildMetaData(it))
            }
            if (metaDatas.isNotEmpty()) {
                // Resolve the bridge through Koin; a failed lookup only skips the backup
                val component: KoinComponent = Injector
                // The lazy is read straight away, so it works as a direct lookup. It uses
                // Injector's own scope when Injector is a KoinScopeComponent, and the root scope
                // otherwise.
                val bridge: CloudSyncBridge? = runCatching {
                    lazy(KoinPlatformTools.defaultLazyMode()) {
                        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                            .get<CloudSyncBridge>(CloudSyncBridge::class, null, null)
                    }.value
                }.onFailure {
                    Log.e("Injector", "inject has error:${it.message}")
                }.getOrNull()
                // A null bridge means no backup request and no callback to the caller.
                bridge?.backupSingleDataForTasksEntity(
                    CloudBackupRequestSource.DATA_CHANGE,
                    metaDatas,
                    BackupCallback(onSuccess, onFailure)
                )
            }
        } catch (e: Throwable) {
            // This covers errors thrown before the request is handed off. Failures reported later
            // by the bridge arrive through BackupCallback.onFail instead.
            Logger2.error(TAG, "backupTasks error:$e")
            onFailure?.invoke()
        }
    }

    private const val TAG = "CloudTasks_TaskBackupHelper"
}
