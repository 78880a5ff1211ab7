package callback

import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.CloudSyncResult

/**
 * What a cloud recovery step (CloudSyncAgent) reports: the start of a page of calendars or tasks,
 * the start of a page of events, that the step is done and the next one may follow, and its end
 * with the result and whether trying again may help.
 */
interface CloudRecoveryCallback {

    fun onStartRecovery() {
    }

    fun onStartRecoveryEvents() {
    }

    fun onNextRecovery() {
    }

    fun onFinish(needRetry: Boolean, cloudKitError: CloudSyncResult)
}
