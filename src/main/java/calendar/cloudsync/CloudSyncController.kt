/*
 * Runs cloud backup and recovery of calendar data, subscribed calendars, events and tasks through
 * the shared CloudSyncAgent, tracking progress in integer state fields. Recovery is a chain:
 * calendar recovery hands off to subscribed calendars through onNextRecovery, those hand off to
 * events, and the finish of event recovery triggers backups through SyncTriggerManager. Each
 * step's onFinish retries by calling its own method again with tryCount plus one, sometimes
 * blocking first in waitBeforeRetry. notifySyncResult turns result codes into START and FINISH
 * reports to CloudSyncManager. Requests whose source is OTHERS are dropped unless backupState is 2
 * and recoveryState is 4; other sources skip these checks.
 */
package calendar.cloudsync

import android.os.Build
import callback.CloudBackupCallback
import callback.CloudRecoveryCallback
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.cloudsyncability.CloudSyncAgent
import com.coloros.calendar.framework.cloudsyncability.SyncTriggerManager
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.CloudSyncResult
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSyncState
import com.heytap.cloudkit.libsync.ext.CloudSyncManager
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource
import com.heytap.cloudkit.libsync.metadata.helper.CloudRecoveryRequestSource
import log.Logger2
import calendar.settings.CalendarPreferences
import app.util.AppContextHolder
import app.util.MetaDataUtils
import app.util.VersionUtil

/**
 * 在此处管理备份、恢复事物
 */
class CloudSyncController {

    /**
     * One agent instance is used by every backup and recovery call in this class.
     */
    private val cloudSyncAgent: CloudSyncAgent = CloudSyncAgent.getInstance()
    // 1001 同步开始，1002 同步结束
    private var syncState: Int = 1002
    // 2 空闲，5 备份开始，6 备份结束
    var backupState = 2
    // 3 恢复中，4 恢复结束
    var recoveryState = 4
    /**
     * Toggled only when an event backup ends with code 1202. The first 1202 sets it false and
     * triggers a recovery; the next 1202 finds it false, sets it true and triggers nothing.
     * Consecutive 1202 results therefore alternate between triggering recovery and not.
     */
    var canBackUpEvents = true
    /**
     * Same 1202 toggle as canBackUpEvents, applied to calendar backups and read through
     * getCanBackUpCalendarState.
     */
    var canBackUpCalendar = true
    /**
     * Same 1202 toggle as canBackUpEvents, applied to task backups.
     */
    var canBackUpTasks = true


    /**
     * Only OTHERS requests are checked against the state fields: a recovery already in progress
     * (state not 4) or a backup not idle (state not 2) drops the request. Any other source starts
     * recoverCalendar, the head of the recovery chain, at tryCount 0.
     */
    private fun startRecovery(source: CloudRecoveryRequestSource) {
        if (source == CloudRecoveryRequestSource.OTHERS) {
            if (recoveryState != 4) {
                Logger2.error(CLOUDSYNC_TAG, "已存在恢复流程")
                return
            }
            if (backupState != 2) {
                Logger2.error(CLOUDSYNC_TAG, "恢复： 备份还没走完")
                return
            }
        }
        Logger2.info(CLOUDSYNC_TAG, "doRecoveryInternal requestSource: $source")
        recoverCalendar(requestSource = source)
    }


    /**
     * Task recovery ignores backupState and recoveryState and runs beside the calendar chain. It
     * runs only when both checks in canSync pass.
     */
    private fun startRecoveryTask(source: CloudRecoveryRequestSource) {
        Logger2.debug(CLOUDSYNC_TAG, "doRecoveryInternalTask")
        if (canSync()) {
            recoverTaskTodo(requestSource = source)
        }
    }

    /**
     * 恢复日程
     */
    private fun recoverEvents(tryCount: Int = 0, requestSource: CloudRecoveryRequestSource) {
        // Resets the agent's data count to 0 at the start of every attempt, retries included.
        cloudSyncAgent.setDataCount(0)
        cloudSyncAgent.recoveryEvents(requestSource, object : CloudRecoveryCallback {
            override fun onStartRecoveryEvents() {
                Logger2.info(CLOUDSYNC_TAG, "doRecoveryEvents onStartRecoveryEvents")
                // Code 1001 makes notifySyncResult report START, unless a sync is already marked
                // started.
                notifySyncResult(CloudSyncResult.createResult(1001, null))
                recoveryState = 3
            }

            override fun onFinish(needRetry: Boolean, cloudKitError: CloudSyncResult) {
                Logger2.info(
                    CLOUDSYNC_TAG,
                    "doRecoveryEvents onFinish needRetry: $needRetry tryCount: $tryCount errorCode: ${cloudKitError.errorCode}"
                )
                // isCanTry is given the current attempt and a limit of 2. The retry is a fresh
                // recursive call with its own callback, and this onFinish stops after it
                // returns.
                if (needRetry && cloudKitError.isCanTry(tryCount, 2)) {
                    waitBeforeRetry(cloudKitError.cloudKitError?.getDelayRetryTime() ?: 0)
                    recoverEvents(tryCount + 1, requestSource)
                    return
                }
                // Code 1202 has its own retry path, taken without needRetry and without waiting.
                // It shares tryCount with the path above, so tryCount 0 and 1 retry, and at
                // tryCount 2 the code falls through, giving at most three attempts.
                val needRetry502 = cloudKitError.errorCode == 1202
                if (needRetry502 && tryCount < 2) {
                    recoverEvents(tryCount + 1, requestSource)
                    return
                }
                // 恢复完排期后，同步其他数据到云端
                val needBackUp = !DataBaseMergeUtil.isCalendarProviderMergeVerison(AppContextHolder.getAppContext())
                SyncTriggerManager.getInstance().trigBackupCalendarAfterRecovery(needBackUp)
                SyncTriggerManager.getInstance().trigBackupEvents(needBackUp)

                // Posts true under this bus key so observers learn that event recovery ended. The
                // !! throws if with returns null.
                LiveDataBus.get().with("tt_sysnc_result", Boolean::class.javaPrimitiveType)!!.postValue(true)
                // recoveryState returns to 4 before the result is reported, so a new OTHERS
                // request is no longer blocked by this recovery.
                recoveryState = 4
                notifySyncResult(cloudKitError)
            }
        })
    }

    /**
     * 恢复小待办
     */
    private fun recoverTaskTodo(tryCount: Int = 0, requestSource: CloudRecoveryRequestSource) {
        Logger2.debug(CLOUDSYNC_TAG, "doRecoveryTaskTodo")
        // Same retry rules as recoverEvents: isCanTry with a wait, then a separate immediate 1202
        // retry while tryCount is under 2.
        cloudSyncAgent.recoveryTaskTodo(requestSource, object : CloudRecoveryCallback {
            override fun onStartRecovery() {
                notifySyncResult(CloudSyncResult.createResult(1001, null))
                recoveryState = 3
            }

            override fun onFinish(needRetry: Boolean, cloudKitError: CloudSyncResult) {
                Logger2.info(
                    CLOUDSYNC_TAG,
                    "doRecoveryTaskTodo onFinish needRetry: $needRetry tryCount: $tryCount errorCode: ${cloudKitError.errorCode}"
                )
                if (needRetry && cloudKitError.isCanTry(tryCount, 2)) {
                    waitBeforeRetry(cloudKitError.cloudKitError?.getDelayRetryTime() ?: 0)
                    recoverTaskTodo(tryCount + 1, requestSource)
                    return
                }
                val needRetry502 = cloudKitError.errorCode == 1202
                if (needRetry502 && tryCount < 2) {
                    recoverTaskTodo(tryCount + 1, requestSource)
                    return
                }
                // On the final result, whatever its code, recovery is marked over, the result is
                // reported and a task backup is triggered.
                recoveryState = 4
                notifySyncResult(cloudKitError)
                SyncTriggerManager.getInstance().trigBackupTasks()
            }
        })
    }

    /**
     * 恢复订阅日历
     */
    private fun recoverSubscribe(tryCount: Int = 0, requestSource: CloudRecoveryRequestSource) {
        // onNextRecovery starts event recovery at tryCount 0 with its own retry count. That call
        // and this onFinish both write recoveryState and call notifySyncResult.
        cloudSyncAgent.recoverySubscribe(requestSource, object : CloudRecoveryCallback {
            override fun onNextRecovery() {
                // 订阅日历恢复后继续恢复日程
                recoverEvents(requestSource = requestSource)
            }

            override fun onFinish(needRetry: Boolean, cloudKitError: CloudSyncResult) {
                Logger2.info(
                    CLOUDSYNC_TAG,
                    "doRecoverySubscribe onFinish needRetry: $needRetry tryCount: $tryCount errorCode: ${cloudKitError.errorCode}"
                )
                if (needRetry && cloudKitError.isCanTry(tryCount, 2)) {
                    waitBeforeRetry(cloudKitError.cloudKitError?.getDelayRetryTime() ?: 0)
                    recoverSubscribe(tryCount + 1, requestSource)
                    return
                }
                val needRetry502 = cloudKitError.errorCode == 1202
                if (needRetry502 && tryCount < 2) {
                    recoverSubscribe(tryCount + 1, requestSource)
                    return
                }

                // Reached on any final result, with the same limits as the other recoveries: at
                // most three attempts through the 1202 path.
                recoveryState = 4
                notifySyncResult(cloudKitError)
            }
        })
    }

    /**
     * Moves backupState only between 5 and 6. It makes no retry and no notifySyncResult call, so
     * it never reports START or FINISH.
     */
    private fun backUpSubscribeCalendars(isForce: Boolean) {
        cloudSyncAgent.backUpSubscribeCalendars(object : CloudBackupCallback {
            override fun onStartBackup() {
                backupState = 5
            }

            override fun onFinish(needRetry: Boolean, cloudKitError: CloudSyncResult) {
                backupState = 6
            }
        }, isForce)
    }

    fun getCanBackUpCalendarState(): Boolean {
        return canBackUpCalendar
    }

    companion object {
        private const val CLOUDSYNC_TAG = "CloudSyncController"
    }

    /**
     * Both the version check and task support must be true for task recovery to run.
     */
    private fun canSync(): Boolean {
        return VersionUtil.isOplusVersionAtLeast37() && MetaDataUtils.isSupportTask()
    }

    private fun reportSyncFinished() {
        // CloudSyncManager.setSyncState is called only on API 30 (R) and above; on older versions
        // nothing is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            CloudSyncManager.getInstance().setSyncState(CloudSyncState.FINISH)
        }
    }

    private fun reportSyncStarted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            CloudSyncManager.getInstance().setSyncState(CloudSyncState.START)
        }
    }

    /**
     * Edge-triggered on syncState. A 1001 while not started reports START once; any other code
     * while started reports FINISH once; repeats do nothing. For example, 1001, 1001, 0 gives one
     * START and one FINISH. Every operation shares syncState, so the first non-1001 result after a
     * start ends the reported sync.
     */
    fun notifySyncResult(cloudSyncResult: CloudSyncResult) {
        val resultCode: Int = cloudSyncResult.errorCode
        if (resultCode == 1001 && syncState != 1001) {
            Logger2.info(CLOUDSYNC_TAG, "notifySyncResult start")
            syncState = 1001
            reportSyncStarted()
        }
        if (resultCode != 1001 && syncState == 1001) {
            Logger2.info(CLOUDSYNC_TAG, "notifySyncResult end")
            syncState = 1002
            reportSyncFinished()
        }
    }

    /**
     * Blocks the calling thread. A delay of zero or less, including the 0 used when
     * cloudKitError is null, becomes 5000 ms. An interrupt or other throwable is only
     * logged, and the caller goes on to retry.
     */
    fun waitBeforeRetry(retryTime: Long) {
        try {
            Thread.sleep(if (retryTime > 0) retryTime else 5000L)
        } catch (e: Throwable) {
            Logger2.error(CLOUDSYNC_TAG, "back up try error " + e.message)
        }
    }

    /**
     * isAll reaches backUpCalendarData as isForce.
     */
    fun requestBackUpCalendar(requestSource: CloudBackupRequestSource, isAll: Boolean) {
        checkAndBackUpCalendar(requestSource, isAll)
    }

    /**
     * 备份排期
     */
    private fun backUpCalendarData(
        tryCount: Int = 0,
        requestSource: CloudBackupRequestSource,
        isForce: Boolean
    ) {
        Logger2.info(CLOUDSYNC_TAG, "doBackUpCalendarData ${requestSource}, tryCount $tryCount")
        // The same agent call as in backUpEvents, with false where backUpEvents passes true.
        cloudSyncAgent.backUpLocalChangedMetaData(requestSource, false, object : CloudBackupCallback {
            override fun onStartBackup() {
                notifySyncResult(CloudSyncResult.createResult(1001, null))
                backupState = 5
            }

            override fun onFinish(needRetry: Boolean, cloudKitError: CloudSyncResult) {
                // Backups retry only through isCanTry. A 1202 result is not retried here; it goes
                // to the toggle below.
                if (needRetry && cloudKitError.isCanTry(tryCount, 2)) {
                    waitBeforeRetry(cloudKitError.cloudKitError?.getDelayRetryTime() ?: 0)
                    backUpCalendarData(tryCount + 1, requestSource, isForce)
                    return
                }

                if (cloudKitError.errorCode == 1202) {
                    if (getCanBackUpCalendarState()) {
                        backupState = 6
                        canBackUpCalendar = false
                        // Recovery is triggered only on the first of consecutive 1202 results,
                        // when canBackUpCalendar was still true.
                        SyncTriggerManager.getInstance().trigRecoveryNow(3)
                    } else {
                        canBackUpCalendar = true
                    }
                }

                // Reached on every result that is not retried, so backupState ends at 6 whichever
                // branch ran.
                backupState = 6
                // Only a MANUAL backup goes on to subscribed calendars, after the main backup
                // finished, with the same isForce.
                if (requestSource == CloudBackupRequestSource.MANUAL) {
                    backUpSubscribeCalendars(isForce)
                }
                notifySyncResult(cloudKitError)
            }
        }, isForce)
    }

    /**
     * Gates only OTHERS requests: a backup not idle or a recovery not finished drops the request
     * with a log. Any other source always proceeds to backUpCalendarData.
     */
    private fun checkAndBackUpCalendar(requestSource: CloudBackupRequestSource, isForce: Boolean) {
        if (requestSource == CloudBackupRequestSource.OTHERS) {
            if (backupState != 2) {
                Logger2.error(CLOUDSYNC_TAG, "已存在备份流程")
                return
            }

            if (recoveryState != 4) {
                Logger2.error(CLOUDSYNC_TAG, "备份： 恢复还没走完")
                return
            }
        }
        backUpCalendarData(requestSource = requestSource, isForce = isForce)
    }

    fun requestBackUpEvents(requestSource: CloudBackupRequestSource, isForce: Boolean) {
        checkAndBackUpEvents(requestSource, isForce)
    }

    /**
     * 备份日程
     */
    private fun backUpEvents(tryCount: Int = 0, requestSource: CloudBackupRequestSource, isForce: Boolean) {
        Logger2.info(CLOUDSYNC_TAG, "doBackUpEvents ${requestSource}, tryCount $tryCount")
        // Passes true where backUpCalendarData passes false. Retries and 1202 handling follow the
        // same rules as the calendar backup.
        cloudSyncAgent.backUpLocalChangedMetaData(requestSource, true, object : CloudBackupCallback {
            override fun onStartBackup() {
                notifySyncResult(CloudSyncResult.createResult(1001, null))
                backupState = 5
            }

            override fun onFinish(needRetry: Boolean, cloudKitError: CloudSyncResult) {
                if (needRetry && cloudKitError.isCanTry(tryCount, 2)) {
                    waitBeforeRetry(cloudKitError.cloudKitError?.getDelayRetryTime() ?: 0)
                    backUpEvents(tryCount + 1, requestSource, isForce)
                    return
                }

                if (cloudKitError.errorCode == 1202) {
                    if (canBackUpEvents) {
                        backupState = 6
                        canBackUpEvents = false
                        SyncTriggerManager.getInstance().trigRecoveryNow(3)
                    } else {
                        canBackUpEvents = true
                    }
                }

                backupState = 6
                notifySyncResult(cloudKitError)
            }
        }, isForce)
    }

    /**
     * Same OTHERS gate as checkAndBackUpCalendar, applied to event backups.
     */
    private fun checkAndBackUpEvents(requestSource: CloudBackupRequestSource, isForce: Boolean) {
        if (requestSource == CloudBackupRequestSource.OTHERS) {
            if (backupState != 2) {
                Logger2.error(CLOUDSYNC_TAG, "已存在备份流程")
                return
            }

            if (recoveryState != 4) {
                Logger2.error(CLOUDSYNC_TAG, "备份： 恢复还没走完")
                return
            }
        }
        backUpEvents(requestSource = requestSource, isForce = isForce)
    }

    fun requestBackUpTasks(requestSource: CloudBackupRequestSource) {
        checkAndBackUpTasks(requestSource)
    }

    /**
     * 备份小待办
     */
    private fun backUpTasks(tryCount: Int = 0, requestSource: CloudBackupRequestSource) {
        // Task backups take no isForce and have no follow-up backup; retry and 1202 handling match
        // backUpEvents.
        cloudSyncAgent.backUpLocalChangedTaskMetaData(requestSource, object : CloudBackupCallback {
            override fun onStartBackup() {
                notifySyncResult(CloudSyncResult.createResult(1001, null))
                backupState = 5
            }

            override fun onFinish(needRetry: Boolean, cloudKitError: CloudSyncResult) {
                if (needRetry && cloudKitError.isCanTry(tryCount, 2)) {
                    waitBeforeRetry(cloudKitError.cloudKitError?.getDelayRetryTime() ?: 0)
                    backUpTasks(tryCount + 1, requestSource)
                    return
                }

                if (cloudKitError.errorCode == 1202) {
                    if (canBackUpTasks) {
                        backupState = 6
                        canBackUpTasks = false
                        SyncTriggerManager.getInstance().trigRecoveryNow(3)
                    } else {
                        canBackUpTasks = true
                    }
                }

                backupState = 6
                notifySyncResult(cloudKitError)
            }
        })
    }

    /**
     * Same OTHERS gate as the other backups; the log lines add the blocking state value.
     */
    private fun checkAndBackUpTasks(requestSource: CloudBackupRequestSource) {
        if (requestSource == CloudBackupRequestSource.OTHERS) {
            if (backupState != 2) {
                Logger2.error(CLOUDSYNC_TAG, "待办 == 已存在备份流程:$backupState")
                return
            }

            if (recoveryState != 4) {
                Logger2.error(CLOUDSYNC_TAG, "待办备份： 恢复还没走完:$recoveryState")
                return
            }
        }
        backUpTasks(requestSource = requestSource)
    }

    /**
     * Task recovery starts first, so it runs even when a migration or isFoldOverride stops the
     * calendar chain below.
     */
    fun requestRecovery(requestSource: CloudRecoveryRequestSource) {
        startRecoveryTask(requestSource)
        if (DataBaseMergeUtil.isMigrating) {
            Logger2.debug(CLOUDSYNC_TAG, "data is migrating! ignore this recovery")
            return
        }
        if (CommonUtils.isFoldOverride()) {
            return
        }
        startRecovery(requestSource)
    }

    /**
     * 恢复排期
     */
    private fun recoverCalendar(tryCount: Int = 0, requestSource: CloudRecoveryRequestSource) {
        // Clears the stored sys version for four pairs once, then resets the preference so later
        // calls and retries skip the clearing until the flag is set again.
        if (CalendarPreferences.getInstance().needClearSysVersion) {
            CloudSyncManager.getInstance().clearSysVersion("calendar", "calendar")
            CloudSyncManager.getInstance().clearSysVersion("calendar", "subscribe")
            CloudSyncManager.getInstance().clearSysVersion("events", "events")
            CloudSyncManager.getInstance().clearSysVersion("todo-100018-alias", "todo")
            CalendarPreferences.getInstance().needClearSysVersion = false
        }
        // onNextRecovery starts subscribed-calendar recovery at tryCount 0, independent of this
        // method's tryCount.
        cloudSyncAgent.recoveryCalendar(requestSource, object : CloudRecoveryCallback {
            override fun onNextRecovery() {
                // 排期恢复后继续恢复订阅日历
                recoverSubscribe(requestSource = requestSource)
            }

            override fun onStartRecovery() {
                Logger2.info(CLOUDSYNC_TAG, "doRecoveryCalendar onStartRecovery")
                notifySyncResult(CloudSyncResult.createResult(1001, null))
                recoveryState = 3
            }

            override fun onFinish(needRetry: Boolean, cloudKitError: CloudSyncResult) {
                Logger2.info(
                    CLOUDSYNC_TAG,
                    "doRecoveryCalendar onFinish needRetry: $needRetry tryCount: $tryCount errorCode: ${cloudKitError.errorCode}"
                )
                if (needRetry && cloudKitError.isCanTry(tryCount, 2)) {
                    waitBeforeRetry(cloudKitError.cloudKitError?.getDelayRetryTime() ?: 0)
                    recoverCalendar(tryCount + 1, requestSource)
                    return
                }
                val needRetry502 = cloudKitError.errorCode == 1202
                if (needRetry502 && tryCount < 2) {
                    recoverCalendar(tryCount + 1, requestSource)
                    return
                }
                // Marks recovery over and reports the final result once both retry paths are used
                // up or not needed.
                recoveryState = 4
                notifySyncResult(cloudKitError)
            }
        })
    }

}
