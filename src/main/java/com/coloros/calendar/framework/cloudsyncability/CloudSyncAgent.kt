/*
 * Runs cloud backup and recovery of calendars, events, subscribed calendars and to-do tasks
 * through CloudSyncManager, and reports each outcome to a callback supplied by the caller. Backups
 * read local changes from the DAOs, send them, and pass the records that succeeded to helpers that
 * write the server results back locally. Recoveries fetch one server page at a time, hand it to a
 * helper that stores it, confirm it with completeRecoveryMetaData, and call themselves again while
 * hasMoreData is true. Every entry point except recoverySubscribe checks checkCanSyncCondition
 * first. A skipped run still calls onFinish(false, success), where a first argument of true marks
 * failure.
 */
package com.coloros.calendar.framework.cloudsyncability

import app.statistics.EventReporter
import app.util.AppContextHolder
import app.util.NetworkUtils
import calendar.settings.CalendarPreferences
import callback.CloudBackupCallback
import callback.CloudRecoveryCallback
import callback.SubscribeCallback as SubscribeBackupListener
import com.coloros.calendar.foundation.databasedaolib.dao.SyncDataDao
import com.coloros.calendar.framework.cloudsyncability.backup.BackupEventsHelper
import com.coloros.calendar.framework.cloudsyncability.recovery.RecoveryDataHelper
import com.coloros.calendar.framework.cloudsyncability.task.recovery.TasksRecoveryDataHelper
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.COperationType
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.CloudSyncResult
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.SubscribeEntity
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError
import com.heytap.cloudkit.libsync.ext.CloudSyncManager
import com.heytap.cloudkit.libsync.ext.ICloudBackupMetaData
import com.heytap.cloudkit.libsync.ext.ICloudRecoveryMetaData
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource
import com.heytap.cloudkit.libsync.metadata.helper.CloudRecoveryRequestSource
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord
import com.heytap.cloudkit.libsync.service.CloudDataType
import com.oplus.todotaskability.cloud.TasksCloudMetaDataHelper
import com.oplus.todotaskability.dao.RemindersDao
import com.oplus.todotaskability.dao.TasksDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import log.Logger2

/**
 * 数据同步
 */
class CloudSyncAgent {

    companion object {
        private const val TAG = "CloudSyncAgent"
        /**
         * Errors in event and calendar backup or recovery are logged under this tag, while
         * subscribe and task errors use TAG.
         */
        private const val EVENT_LOST_TAG = "EVENT_LOST_$TAG"

        @Volatile
        private var mCloudSyncAgent: CloudSyncAgent? = null

        /**
         * This is a running total that recoveryEvents adds each page's record count to and passes
         * to completeRecoveryMetaData. In this class it is written only by setDataCount and
         * recoveryEvents, and nothing here resets it between recoveries.
         */
        internal var mCount: Long = 0

        /**
         * The method is synchronized on the companion, and the inner block also locks the class.
         * The first call creates the one instance, and every later call returns that same object.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(): CloudSyncAgent {
            if (mCloudSyncAgent == null) {
                synchronized(CloudSyncAgent::class.java) {
                    if (mCloudSyncAgent == null) {
                        mCloudSyncAgent = CloudSyncAgent()
                    }
                }
            }
            return mCloudSyncAgent!!
        }

    }

    /**
     * Only task backup launches work here. SupervisorJob keeps one failed coroutine from
     * cancelling the others, and Dispatchers.IO keeps the DAO reads off the caller's thread.
     */
    private val requestScope = CoroutineScope(Dispatchers.IO + SupervisorJob(null))

    /**
     * 备份数据
     */
    private fun doCommitMetaDataList(
        source: CloudBackupRequestSource,
        isEvent: Boolean,
        data: List<CloudMetaDataRecord>,
        backUpListener: CloudBackupCallback,
        isLocal: Boolean
    ) {
        // 不满足同步条件时不进行同步到云空间
        if (!checkCanSyncCondition()) {
            // When the sync conditions fail, the caller gets a non-failure finish without
            // onStartBackup, so a skipped upload is not reported as an error.
            backUpListener.onFinish(false, CloudSyncResult.createSuccess())
            return
        }
        Logger2.debug(TAG, "doCommitMetaDataList data.size: ${data.size}")

        backUpListener.onStartBackup()
        // For example, isEvent = true sends "events" as both of the first two arguments, and false
        // sends "calendar".
        val dataType = if (isEvent) "events"
        else "calendar"
        CloudSyncManager.getInstance().startBackupMetaData(dataType, dataType, source, 0, data, object :
            ICloudBackupMetaData {
            override fun onSuccess(
                cloudDataType: CloudDataType,
                successData: List<CloudBackupResponseRecord>,
                errorData: List<CloudBackupResponseError>
            ) {
                Logger2.info(TAG, "doCommitMetaDataList onSuccess ${successData.size} errorData ${errorData.size}")
                // Records that succeeded are written back before errorData is looked at, so
                // partial successes are stored even when some records failed. isLocal is passed
                // through to the helper unchanged.
                if (isEvent) {
                    BackupEventsHelper.restoreBackUpResults(successData, isLocal)
                } else {
                    BackupEventsHelper.restoreBackUpCalendarResults(successData, isLocal)
                }

                // Example: 10 records sent with 9 successes and 1 error finishes as failed,
                // carrying only the first error. The rest appear only as a count in the log.
                if (errorData.isEmpty()) {
                    backUpListener.onFinish(false, CloudSyncResult.createSuccess())
                } else {
                    // For example, isEvent = false gives 2, and the same value is used in the
                    // onError path.
                    val type = if (isEvent) 3 else 2
                    backUpListener.onFinish(true, CloudSyncResult.createMetaDataError(errorData.getOrNull(0)?.cloudKitError, type))
                }
            }

            override fun onError(cloudDataType: CloudDataType, error: CloudKitError) {
                Logger2.error(EVENT_LOST_TAG, "doCommitMetaDataList onError $error")
                val type = if (isEvent) 3 else 2
                // The report is wrapped in runCatching so that an exception while reporting cannot
                // skip the onFinish call below. Such an exception is only logged.
                val reportResult = runCatching {
                    EventReporter.reportBackupMetaDataError(
                        isEvent,
                        error.errorMsg,
                        error.innerErrorCode,
                        error.bizErrorCode,
                        error.bizSubErrorCode,
                        error.toString()
                    )
                }
                reportResult.exceptionOrNull()?.let { e ->
                    Logger2.error(EVENT_LOST_TAG, "doCommitMetaDataList reportBackupCalendar error ${e.message}")
                }
                // The listener gets exactly one onFinish per upload, whether it succeeds or fails.
                backUpListener.onFinish(true, CloudSyncResult.createMetaDataError(error, type))
            }

        })
    }

    /**
     * 备份
     */
    fun backUpLocalChangedMetaData(requestSource: CloudBackupRequestSource, isEvent: Boolean, backUpListener: CloudBackupCallback, isLocal: Boolean) {
        // The DAO is chosen by isEvent, and isLocal selects the query variant. The result may be
        // null or empty.
        val eventList =
            if (isEvent) SyncDataDao.getBackupEvents(isLocal)
            else SyncDataDao.getBackupCalendar(isLocal)

        // With nothing to upload, the method finishes as a success before the sync conditions are
        // checked and without calling onStartBackup.
        if (eventList.isNullOrEmpty()) {
            backUpListener.onFinish(false, CloudSyncResult.createSuccess())
            return
        }
        // doCommitMetaDataList then does the condition check, the upload and the callback for this
        // list.
        doCommitMetaDataList(requestSource, isEvent, eventList, backUpListener, isLocal)
    }

    /**
     * 备份任务
     */
    fun backUpLocalChangedTaskMetaData(requestSource: CloudBackupRequestSource, backUpListener: CloudBackupCallback) {
        // The whole task backup runs inside requestScope, so this method returns at once. The
        // listener is called later, from the IO coroutine for early exits or from the
        // CloudSyncManager callback.
        requestScope.launch {
            val context = AppContextHolder.getApplication()
            val tasksDao = TasksDao.getInstance(context!!)
            // Each task in this list becomes one metadata record after its reminders are attached.
            val todos = tasksDao.getUpdateTasks()
            Logger2.info(TAG, "backupTasks == $todos")
            val metaDataList = ArrayList<CloudMetaDataRecord>()
            todos.forEach {
                // Reminders are queried once per task by its id and stored on the task before
                // buildMetaData sees it.
                val reminders = RemindersDao.obtain(context!!).queryReminders(it.id)
                // 确保提醒列表不为null
                it.reminders = reminders?.toMutableList() ?: arrayListOf()
                val remindMetaData = TasksCloudMetaDataHelper.buildMetaData(it).apply {
                    // Every task record is sent with sysStatus 0, whatever buildMetaData
                    // produced.
                    this.sysStatus = 0
                }
                metaDataList.add(remindMetaData)
            }

            // 当本次没有需要同步的数据的时候就不需要上传了
            if (metaDataList.isEmpty()) {
                // Unlike doCommitMetaDataList, the database is read and metadata is built before
                // the sync conditions are checked. These reads therefore happen even when sync is
                // off.
                backUpListener.onFinish(false, CloudSyncResult.createSuccess())
                return@launch
            }
            // 不满足同步条件时不进行同步到云空间
            if (!checkCanSyncCondition()) {
                backUpListener.onFinish(false, CloudSyncResult.createSuccess())
                return@launch
            }
            // onStartBackup fires only once there is data and all sync conditions hold.
            backUpListener.onStartBackup()
            CloudSyncManager.getInstance().startBackupMetaData(
                "todo-100018-alias",
                "todo",
                requestSource,
                1,
                metaDataList,
                object : ICloudBackupMetaData {
                    override fun onSuccess(cloudDataType: CloudDataType, successData: List<CloudBackupResponseRecord>, errorData: List<CloudBackupResponseError>) {
                        // The helper gets the success list even when it is empty.
                        TasksCloudMetaDataHelper.dealBackupSuccessMetaData(successData)
                        // Failure is decided by an empty successData, not by errorData. For
                        // example, 5 tasks sent with 4 successes finishes as success, while 0
                        // successes finishes as failed with the first error, or null if errorData
                        // is also empty.
                        if (successData.isEmpty()) {
                            Logger2.info(TAG, "backupSingleTask onError")
                            backUpListener.onFinish(true, CloudSyncResult.createMetaDataError(errorData.getOrNull(0)?.cloudKitError, 8))
                        } else {
                            Logger2.info(TAG, "backupSingleTask success")
                            backUpListener.onFinish(false, CloudSyncResult.createSuccess())
                        }

                    }

                    // A request-level error finishes with the same source value 8 as an all-failed
                    // response.
                    override fun onError(cloudDataType: CloudDataType, error: CloudKitError) {
                        Logger2.error(TAG, "backupSingleTask onError $error")
                        backUpListener.onFinish(true, CloudSyncResult.createMetaDataError(error, 8))
                    }

                })
        }

    }

    /**
     * 检测是否满足同步的条件
     */
    fun checkCanSyncCondition(): Boolean {
        // The cloud switch, network state, the internet consent flag and the login state are read
        // fresh on every call, with no caching.
        val isOpen = CalendarPreferences.getInstance().cloudSwitchIsOpen
        val isNetWork = NetworkUtils.isNetworkConnected(AppContextHolder.getApplication())
        val agreeInternet = CalendarPreferences.getInstance().agreeInternet
        val isLogin = CloudSyncHelper.adminIsLogin
        Logger2.debug(TAG, "checkCanSyncCondition isSwitchOpen: $isOpen, isConnected: $isNetWork, agreedInternet: $agreeInternet, isLogin: $isLogin")
        // All four must hold. For example, switch on, connected and consent given but not logged
        // in gives false.
        val canSyncCondition = isOpen && isNetWork && agreeInternet && isLogin
        return canSyncCondition
    }

    /**
     * 恢复日历数据
     */
    fun recoveryCalendar(requestSource: CloudRecoveryRequestSource, recoverListener: CloudRecoveryCallback) {
        // 检测同步的条件
        if (!checkCanSyncCondition()) {
            // The listener gets a non-failure finish and no onStartRecovery, so callers can treat
            // the skip like an empty recovery.
            Logger2.debug(TAG, "recoveryCalendar, do not meet the conditions")
            recoverListener.onFinish(false, CloudSyncResult.createSuccess())
            return
        }
        // The method recurses once per page, so this fires again for every page, as does the
        // condition check.
        recoverListener.onStartRecovery()
        CloudSyncManager.getInstance().startRecoveryMetaData("calendar",
            "calendar",
            requestSource,
            0,
            object : ICloudRecoveryMetaData {
                override fun onError(cloudDataType: CloudDataType?, error: CloudKitError?) {
                    Logger2.error(EVENT_LOST_TAG, "recoveryCalendar error: ${error?.errorMsg}")
                    // The error path also closes the recovery with completeRecoveryMetaData,
                    // passing false and a count of 0, so every start call is paired with a
                    // complete call on both outcomes.
                    CloudSyncManager.getInstance().completeRecoveryMetaData(
                        "calendar",
                        "calendar",
                        false,
                        cloudDataType,
                        0L
                    )
                    // Trace: MANUAL or START_APP gives 0, and any other source gives 4. The same
                    // value goes to the reporter and to createMetaDataError.
                    val type = when (requestSource) {
                        CloudRecoveryRequestSource.MANUAL, CloudRecoveryRequestSource.START_APP -> 0
                        else -> 4
                    }
                    // runCatching keeps a reporting exception from skipping the final onFinish,
                    // and such an exception is only logged.
                    val reportError = runCatching {
                        EventReporter.reportBackupCalendarError(
                            type, error?.errorMsg, error?.innerErrorCode, error?.bizErrorCode, error?.bizSubErrorCode, error?.toString()
                        )
                    }
                    reportError.exceptionOrNull()?.let {
                        Logger2.error(EVENT_LOST_TAG, "recoveryCalendar report error ${it.message}")
                    }

                    recoverListener.onFinish(true, CloudSyncResult.createMetaDataError(error, type))
                }

                override fun onSuccess(
                    cloudDataType: CloudDataType?,
                    data: MutableList<CloudMetaDataRecord>?,
                    hasMoreData: Boolean,
                    totalCount: Long,
                    remainCount: Long
                ) {
                    Logger2.info(TAG, "recovery success, total=$totalCount remain=$remainCount hasMore=$hasMoreData, dataSize=${data?.size ?: 0}")
                    // Only MANUAL passes true here. START_APP passes false even though it shares
                    // MANUAL's error type above.
                    RecoveryDataHelper.dealRecoveryCalendar(data, requestSource == CloudRecoveryRequestSource.MANUAL)
                    // Calendar recovery confirms each page with the server's totalCount, while
                    // event recovery passes its own running total mCount.
                    CloudSyncManager.getInstance().completeRecoveryMetaData(
                        "calendar",
                        "calendar",
                        totalCount
                    )
                    // Each further page re-enters recoveryCalendar. The conditions are rechecked
                    // and onStartRecovery fires once per page, while onNextRecovery fires only
                    // after the last page.
                    if (hasMoreData) {
                        recoveryCalendar(requestSource, recoverListener)
                    } else {
                        recoverListener.onNextRecovery()
                    }
                }
            }
        )
    }

    /**
     * This sets the value the next recoveryEvents pages add to. For example, setDataCount(0)
     * before a recovery makes mCount count only that recovery's records.
     */
    fun setDataCount(number: Int) {
        mCount = number.toLong()
    }

    /**
     * 恢复日程的数据
     */
    fun recoveryEvents(requestSource: CloudRecoveryRequestSource, recoverListener: CloudRecoveryCallback) {
        // 检测同步的条件
        if (!checkCanSyncCondition()) {
            Logger2.debug(TAG, "recoveryEvents, do not meet the conditions")
            recoverListener.onFinish(false, CloudSyncResult.createSuccess())
            return
        }
        // Event recovery signals onStartRecoveryEvents rather than onStartRecovery, once per page
        // because of the recursion below.
        recoverListener.onStartRecoveryEvents()
        CloudSyncManager.getInstance()
            .startRecoveryMetaData("events", "events", requestSource, 0, object : ICloudRecoveryMetaData {
                override fun onError(cloudDataType: CloudDataType?, error: CloudKitError?) {
                    Logger2.error(EVENT_LOST_TAG, "recoveryEvents error: ${error?.errorMsg}")
                    CloudSyncManager.getInstance().completeRecoveryMetaData(
                        "events",
                        "events",
                        false,
                        cloudDataType,
                        0L
                    )
                    // Trace: MANUAL or START_APP gives 1, and other sources give 5.
                    val type = when (requestSource) {
                        CloudRecoveryRequestSource.MANUAL, CloudRecoveryRequestSource.START_APP -> 1
                        else -> 5
                    }

                    val reportError = runCatching {
                        EventReporter.reportRecoveryEventsError(
                            type,
                            error?.errorMsg,
                            error?.innerErrorCode,
                            error?.bizErrorCode,
                            error?.bizSubErrorCode,
                            error?.toString()
                        )
                    }
                    reportError.exceptionOrNull()?.let {
                        Logger2.error(EVENT_LOST_TAG, "recoveryEvents report error ${it.message}")
                    }

                    recoverListener.onFinish(true, CloudSyncResult.createMetaDataError(error, type))
                }

                override fun onSuccess(
                    cloudDataType: CloudDataType?,
                    data: MutableList<CloudMetaDataRecord>?,
                    hasMoreData: Boolean,
                    totalCount: Long,
                    remainCount: Long
                ) {
                    Logger2.info(
                        TAG,
                        "recoveryEvents success, total=$totalCount remain=$remainCount hasMore=$hasMoreData  dataSize: ${data?.size ?: 0} mCount: $mCount"
                    )
                    // A null page adds 0. Example: starting from 0, pages of 100 and then 40
                    // records confirm 100 and then 140 below.
                    mCount += (data?.size ?: 0)
                    // The manual flag is true only for MANUAL, as in calendar recovery.
                    RecoveryDataHelper.dealRecoveryEvents(data, requestSource == CloudRecoveryRequestSource.MANUAL)
                    CloudSyncManager.getInstance().completeRecoveryMetaData(
                        "events",
                        "events",
                        mCount
                    )
                    // Each further page re-enters recoveryEvents. The sync conditions are checked
                    // again and onStartRecoveryEvents fires again for every page.
                    if (hasMoreData) {
                        recoveryEvents(requestSource, recoverListener)
                    } else {
                        // Event recovery ends with onFinish, whereas calendar and subscribe
                        // recovery end with onNextRecovery.
                        recoverListener.onFinish(false, CloudSyncResult.createSuccess())
                    }
                }
            })
    }

    /**
     * 恢复订阅的日历数据
     */
    fun recoverySubscribe(requestSource: CloudRecoveryRequestSource, recoverListener: CloudRecoveryCallback) {
        // Subscribe recovery has no condition check and no onStart callback; it starts the request
        // at once. It uses "calendar" with "subscribe" as the second argument.
        CloudSyncManager.getInstance()
            .startRecoveryMetaData("calendar", "subscribe", requestSource, 0, object : ICloudRecoveryMetaData {
                override fun onError(cloudDataType: CloudDataType?, error: CloudKitError?) {
                    Logger2.error(TAG, "recoverySubscribe error: ${error?.errorMsg}")
                    CloudSyncManager.getInstance().completeRecoveryMetaData(
                        "calendar",
                        "subscribe",
                        false,
                        cloudDataType,
                        0L
                    )
                    // The error types match event recovery: 1 for MANUAL or START_APP, and 5
                    // otherwise. No error report is sent on this path.
                    val type = when (requestSource) {
                        CloudRecoveryRequestSource.MANUAL, CloudRecoveryRequestSource.START_APP -> 1
                        else -> 5
                    }
                    recoverListener.onFinish(true, CloudSyncResult.createMetaDataError(error, type))
                }

                override fun onSuccess(
                    cloudDataType: CloudDataType?,
                    data: MutableList<CloudMetaDataRecord>?,
                    hasMoreData: Boolean,
                    totalCount: Long,
                    remainCount: Long
                ) {
                    Logger2.info(TAG, "recoverySubscribe success, total=$totalCount remain=$remainCount hasMore=$hasMoreData dataSize: ${data?.size ?: 0}")
                    // No manual flag is passed, so every request source is handled the same way
                    // here.
                    RecoveryDataHelper.dealRecoverySubscribe(data)
                    CloudSyncManager.getInstance().completeRecoveryMetaData(
                        "calendar",
                        "subscribe",
                        totalCount
                    )

                    // Each further page re-enters recoverySubscribe directly with no check, and
                    // the last page calls onNextRecovery.
                    if (hasMoreData) {
                        recoverySubscribe(requestSource, recoverListener)
                    } else {
                        recoverListener.onNextRecovery()
                    }
                }
            })
    }

    /**
     * 备份订阅的日历
     */
    fun backUpSubscribeCalendars(backUpListener: CloudBackupCallback, isLocal: Boolean) {
        // The result is used with isEmpty, so it is expected to be non-null here.
        val subscribeCalendars = SyncDataDao.getSubscribeCalendars(isLocal)
        if (subscribeCalendars.isEmpty()) {
            backUpListener.onFinish(false, CloudSyncResult.createSuccess())
            return
        }

        // 不满足同步条件时不进行同步到云空间
        if (!checkCanSyncCondition()) {
            // This check comes after the DAO read, so the local query runs even when sync is off.
            backUpListener.onFinish(false, CloudSyncResult.createSuccess())
            return
        }

        // Each subscription with a URL is sent separately. Entries with a null or empty URL are
        // only logged and skipped. The listener hears onFinish once every backup sent has answered
        // (on Main), with the last failure if any.
        var pending = subscribeCalendars.count { !it.subscribeUrl.isNullOrEmpty() }
        // This holds the latest failed answer, and a later failure replaces an earlier one.
        var failure: CloudSyncResult? = null
        // Example: 3 subscriptions, one without a URL, give pending = 2. A first answer with
        // errors sets failure and leaves 1, and the second answer brings it to 0 and calls
        // onFinish(true, failure).
        val answered = { failed: Boolean, error: CloudKitError? ->
            if (failed) failure = CloudSyncResult.createMetaDataError(error, CloudSyncResult.ERROR_FROM_BACKUP_CALENDAR)
            if (--pending == 0) backUpListener.onFinish(failure != null, failure ?: CloudSyncResult.createSuccess())
        }
        // If every entry lacks a URL, the method finishes at once. The loop then only logs, and
        // since no request carries answered, no second onFinish occurs.
        if (pending == 0) backUpListener.onFinish(false, CloudSyncResult.createSuccess())
        subscribeCalendars.forEach { subscribeCalendar ->
            if (!subscribeCalendar.subscribeUrl.isNullOrEmpty()) {
                Logger2.info(TAG, "backUpSubscribeCalendar")
                // Each request carries the display name, the URL, an empty third field, 0L and
                // COperationType.Restore.value.
                CloudKitManager.backupSubscribeCalendar(
                    SubscribeEntity(subscribeCalendar.calendarDisplayName, subscribeCalendar.subscribeUrl, ""),
                    0L,
                    COperationType.Restore.value,
                    object : SubscribeBackupListener {
                        // A success callback that carries any error records counts as failed, and
                        // its first record's cloudKitError is kept.
                        override fun onSuccess(successData: List<CloudBackupResponseRecord>?, errorData: List<CloudBackupResponseError>?) =
                            answered(!errorData.isNullOrEmpty(), errorData?.getOrNull(0)?.cloudKitError)

                        // A request-level failure is counted as an answer, so it still moves
                        // pending toward zero.
                        override fun onFail(error: CloudKitError?) = answered(true, error)
                    }
                )
            } else {
                Logger2.info(TAG, "backUpSubscribeCalendar, subscribeUrl is null or empty")
            }
        }
    }

    /**
     * 恢复待办任务数据
     */
    fun recoveryTaskTodo(requestSource: CloudRecoveryRequestSource, recoverListener: CloudRecoveryCallback) {
        // The request source type is logged before the condition check, so skipped runs appear in
        // the log too.
        Logger2.info(TAG, "recoveryTaskTodo:${requestSource.type}")
        // 检测同步的条件
        if (!checkCanSyncCondition()) {
            Logger2.debug(TAG, "recoveryTaskTodo, do not meet the conditions")
            recoverListener.onFinish(false, CloudSyncResult.createSuccess())
            return
        }
        // Task recovery uses onStartRecovery, like calendar recovery, and fires it once per page
        // through the recursion.
        recoverListener.onStartRecovery()
        // The first two arguments match the ones task backup uses, and the fourth argument is 1
        // here as in task backup.
        CloudSyncManager.getInstance()
            .startRecoveryMetaData("todo-100018-alias",
                "todo",
                requestSource,
                1,
                object : ICloudRecoveryMetaData {
                    override fun onError(cloudDataType: CloudDataType?, error: CloudKitError?) {
                        Logger2.error(TAG, "recoveryTaskTodo error: ${error?.errorMsg}")
                        CloudSyncManager.getInstance().completeRecoveryMetaData(
                            "todo-100018-alias",
                            "todo",
                            false,
                            cloudDataType,
                            0L
                        )
                        // Trace: MANUAL or START_APP gives 7, and other sources give 6.
                        val type = when (requestSource) {
                            CloudRecoveryRequestSource.MANUAL, CloudRecoveryRequestSource.START_APP -> 7
                            else -> 6
                        }
                        recoverListener.onFinish(true, CloudSyncResult.createMetaDataError(error, type))
                    }

                    override fun onSuccess(
                        cloudDataType: CloudDataType?,
                        data: MutableList<CloudMetaDataRecord>?,
                        hasMoreData: Boolean,
                        totalCount: Long,
                        remainCount: Long
                    ) {
                        Logger2.info(TAG, "recovery task success, total=$totalCount remain=$remainCount hasMore=$hasMoreData, dataSize=${data?.size ?: 0}")

                        // The task helper stores each page, and only MANUAL passes true as the
                        // manual flag.
                        TasksRecoveryDataHelper.dealRecoveryTaskTodo(data, requestSource == CloudRecoveryRequestSource.MANUAL)
                        CloudSyncManager.getInstance().completeRecoveryMetaData(
                            "todo-100018-alias",
                            "todo",
                            totalCount
                        )
                        // Further pages recurse with a fresh condition check, and the last page
                        // ends with onFinish(false, success).
                        if (hasMoreData) {
                            recoveryTaskTodo(requestSource, recoverListener)
                        } else {
                            recoverListener.onFinish(false, CloudSyncResult.createSuccess())
                        }
                    }
                }
            )
    }
}
