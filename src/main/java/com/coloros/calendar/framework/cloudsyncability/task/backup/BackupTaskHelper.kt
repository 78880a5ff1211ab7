/*
 * Submits a batch of task metadata records for cloud backup, lets at most one submission be
 * pending at a time, and reports the outcome through a BackupResultListener. backupSingleTask
 * first asks the sync agent whether syncing is allowed and fails at once if it is not. It then
 * claims the shared isBackup flag. Both callback paths release that flag before they notify the
 * listener. A call made while another submission is pending returns without notifying the listener
 * at all.
 */
package com.coloros.calendar.framework.cloudsyncability.task.backup

import com.coloros.calendar.framework.cloudsyncability.CloudSyncAgent
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError
import com.heytap.cloudkit.libsync.ext.CloudSyncManager
import com.heytap.cloudkit.libsync.ext.ICloudBackupMetaData
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord
import com.heytap.cloudkit.libsync.service.CloudDataType
import callback.BackupResultListener
import log.Logger2
import java.util.concurrent.atomic.AtomicBoolean

object BackupTaskHelper {

    private const val TAG = "CloudTasks_BackupTaskHelper"
    /**
     * Process-wide guard shared by every caller. It is true from a successful claim until onError
     * or onSuccess runs.
     */
    private val isBackup = AtomicBoolean(false)

    fun backupSingleTask(
        requestSource: CloudBackupRequestSource,
        cloudMetaDataList: List<CloudMetaDataRecord>,
        backUpListener: BackupResultListener) {
        Logger2.h(TAG, "backupSingleTask == task:$requestSource")
        if (!CloudSyncAgent.getInstance().checkCanSyncCondition()) {
            backUpListener.onFail()
            return
        }
        // compareAndSet checks and claims in one atomic step, so two concurrent callers cannot
        // both start a backup. The losing caller gets no callback.
        if (!isBackup.compareAndSet(false, true)) {
            Logger2.h(TAG, "Backup is being submitted")
            return
        }
        isBackup.set(true)
        CloudSyncManager.getInstance().startBackupMetaData("todo-100018-alias", "todo", requestSource,
            1,
            cloudMetaDataList, object : ICloudBackupMetaData {
                override fun onError(cloudDataType: CloudDataType, error: CloudKitError) {
                    Logger2.o(TAG, "backupSingleTask onError $error")
                    // The flag is released before the listener is told, so the listener may start
                    // the next backup from inside its own callback.
                    isBackup.set(false)
                    backUpListener.onFail()
                }

                override fun onSuccess(
                    cloudDataType: CloudDataType,
                    successData: List<CloudBackupResponseRecord>,
                    errorData: List<CloudBackupResponseError>) {
                    isBackup.set(false)
                    // Any non-empty successData counts as success even when errorData also holds
                    // failures. errorData is never passed to the listener.
                    if (successData.isEmpty()) {
                        Logger2.h(TAG, "backupSingleTask onError")
                        backUpListener.onFail()
                    } else {
                        Logger2.h(TAG, "backupSingleTask success")
                        backUpListener.onSuccess(successData)
                    }
                }
            })
    }
}
