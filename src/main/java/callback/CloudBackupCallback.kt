package callback

import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.CloudSyncResult

/**
 * What a cloud backup step (CloudSyncAgent) reports: its start, once there is data and sync may
 * run, and its end with the result and whether trying again may help.
 */
interface CloudBackupCallback {

    fun onStartBackup() {
    }

    fun onFinish(needRetry: Boolean, cloudKitError: CloudSyncResult)
}
