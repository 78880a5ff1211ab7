/*
 * Queues cloud backup, recovery and sync-state-clearing requests onto one background
 * HandlerThread, and carries them out through CloudSyncController and CloudSyncManager. Each
 * trigger method first removes any pending message of the same kind and then posts a new one. Most
 * posts are delayed by 1500 ms, so a burst of changes becomes one request. The handler checks the
 * statement and permission gates, starts the cloud sync service lazily, then dispatches on the
 * message code. mInitSuccess is shared between the handler and clearCloudSyncState, which resets
 * it so the next request starts the service again.
 */
package com.coloros.calendar.framework.cloudsyncability

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import calendar.cloudsync.CloudSyncController
import calendar.settings.CalendarPreferences
import trigger.SyncTriggerRegistry
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.cloudsyncability.push.PushAgent
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSyncState
import com.heytap.cloudkit.libsync.cloudswitch.bean.SwitchState
import com.heytap.cloudkit.libsync.ext.CloudSyncManager
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource
import com.heytap.cloudkit.libsync.metadata.helper.CloudRecoveryRequestSource
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import app.system.PermissionUtils
import app.util.AppContextHolder
import log.Logger2 as Logger

class SyncTriggerManager private constructor() : SyncTriggerRegistry.ChangeListener {
    /**
     * Public and mutable; every backup and recovery request the handler dispatches goes through
     * whichever controller is stored here.
     */
    var mSyncController: CloudSyncController = CloudSyncController()
    /**
     * Volatile because the handler thread writes it, and clearCloudSyncState, which is internal,
     * can also write it from other callers.
     */
    @Volatile
    internal var mInitSuccess = false
    private var mHandlerThread: HandlerThread? = null
    private var mHandler: Handler? = null

    init {
        // Runs on construction, so mHandler exists before any trig call. If no looper is obtained,
        // mHandler stays null and every trig call silently does nothing.
        initHandlerThread()
    }

    /**
     * 初始化handler的HandlerThread
     */
    private fun initHandlerThread() {
        // The thread must be started before its looper is read below; an unstarted HandlerThread
        // has no looper.
        mHandlerThread = HandlerThread("handler_thread")
        mHandlerThread?.start()
        AccountAgentClient.get().init(AccountSDKConfig.Builder()
            .context(AppContextHolder.getApplication())
            .env(AccountSDKConfig.ENV.ENV_RELEASE)
            .create())
        Logger.d(TAG, "AccountAgentClient init")
        mHandlerThread?.looper?.let { looper ->
            mHandler = object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    // A blocked message is dropped, not re-queued, so that request is lost until
                    // something triggers it again.
                    if (isPermissionNotGrant(msg.what)) {
                        return
                    }
                    // CLEAR_SYNC_STATE is excluded so clearing never starts the service it is
                    // about to stop. If the start returns false, every later message tries again.
                    if (msg.what != CLEAR_SYNC_STATE
                        && mInitSuccess == false
                        && CalendarPreferences.getInstance().agreeInternet) {
                        mInitSuccess = CloudSyncManager.getInstance().startCloudSyncService()
                        PushAgent.checkAndRegisterPush(AppContextHolder.getApplication())
                        Logger.i(TAG, "startCloudSyncService " + mInitSuccess)
                    }

                    when (msg.what) {
                        // The Boolean and Int casts rely on the trig methods having set obj; a
                        // message posted without it would fail here.
                        BACKUP_EVENT -> mSyncController.requestBackUpEvents(CloudBackupRequestSource.DATA_CHANGE, msg.obj as Boolean)
                        BACKUP_CALENDAR -> mSyncController.requestBackUpCalendar(CloudBackupRequestSource.DATA_CHANGE, msg.obj as Boolean)
                        BACKUP_CALENDAR_AFTER_RECOVERY -> mSyncController.requestBackUpCalendar(CloudBackupRequestSource.MANUAL, msg.obj as Boolean)
                        // Task backups carry no obj and are always sent as MANUAL.
                        BACKUP_TASK -> mSyncController.requestBackUpTasks(CloudBackupRequestSource.MANUAL)
                        // Both codes end in a recovery request; obj holds the Int source code
                        // passed to trigRecoveryNow.
                        RECOVERY, BACKUP_AFTER_RECOVERY -> mSyncController.requestRecovery(convertToRecoveryRequestSource(msg.obj as Int))
                        // Below API 30 the clear message is consumed with no effect.
                        CLEAR_SYNC_STATE -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            clearCloudSyncState()
                        }
                    }
                    super.handleMessage(msg)
                }
            }
        }
    }

    /**
     * 清除云同步开关状态
     */
    internal fun clearCloudSyncState() {
        Logger.d(TAG, "clearCloudSyncState")
        // Returning here also leaves mInitSuccess unchanged.
        if (!CloudDeviceInfoUtil.isRegionSupport(AppContextHolder.getContext())) {
            Logger.w(TAG, "clearCloudSyncState: Cloud is not support.")
            return
        }
        // The switch is closed first, passing whether a statement is still pending. Running
        // metadata work is then stopped, and stored state, user data and per-module versions are
        // cleared.
        CloudSyncManager.getInstance().setSyncSwitch(SwitchState.CLOSE, isNeedToShowStatement())
        CloudSyncManager.getInstance().stopAllBackupAndRecoveryMetaData()
        CloudSyncManager.getInstance().setSyncState(CloudSyncState.DEFAULT)
        CloudSyncManager.getInstance().clearUserDataOnLogout()
        CloudSyncManager.getInstance().clearSysVersionByModule("calendar")
        CloudSyncManager.getInstance().clearSysVersionByModule("events")
        CloudSyncManager.getInstance().clearSysVersion("todo-100018-alias", "todo")
        // If stopCloudSyncService throws, unRegisterPush is skipped. The catch still lets
        // mInitSuccess be reset below.
        try {
            if (CloudSyncManager.getInstance().isServiceAvailable) {
                CloudSyncManager.getInstance().stopCloudSyncService()
            }
            PushAgent.unRegisterPush()
        } catch (e: Throwable) {
            Logger.e(TAG, "stopCloudSyncService error " + e.message);
        }

        mInitSuccess = false
    }

    /**
     * True if any one of three preferences is set; firstUpdateWeatherCard counts only when
     * isFoldOverride is false. Example: only firstUpdateWeatherCard true and isFoldOverride true
     * gives false.
     */
    private fun isNeedToShowStatement(): Boolean {
        var show = CalendarPreferences.getInstance().showUpdateStatement
        if (!CommonUtils.isFoldOverride()) {
            show = show || CalendarPreferences.getInstance().firstUpdateWeatherCard
        }
        return show || CalendarPreferences.getInstance().showStatement
    }

    /**
     * 转换备份来源到恢复来对象
     */
    internal fun convertToRecoveryRequestSource(from: Int): CloudRecoveryRequestSource {
        // Example: 2 maps to PUSH, and -1 or 4 fall through to OTHERS.
        return when (from) {
            0 -> CloudRecoveryRequestSource.START_APP
            1 -> CloudRecoveryRequestSource.MANUAL
            2 -> CloudRecoveryRequestSource.PUSH
            3 -> CloudRecoveryRequestSource.NEED_FETCH
            else -> CloudRecoveryRequestSource.OTHERS
        }
    }

    /**
     * 延迟触发日历备份
     */
    fun trigBackupCalendar(isLocal: Boolean) {
        // Removing the pending message restarts the 1500 ms window. Three calls 500 ms apart give
        // one backup about 1500 ms after the last call, using the last isLocal value.
        mHandler?.removeMessages(BACKUP_CALENDAR)
        mHandler?.obtainMessage(BACKUP_CALENDAR)?.run {
            obj = isLocal
            mHandler?.sendMessageDelayed(this, MSG_INTERVAL_TIME.toLong())
        }
    }

    /**
     * 立即触发日历在恢复之后的备份
     */
    fun trigBackupCalendarAfterRecovery(isLocal: Boolean) {
        // A zero delay still goes through the queue, so it runs behind messages that are already
        // due.
        mHandler?.removeMessages(BACKUP_CALENDAR_AFTER_RECOVERY)
        mHandler?.obtainMessage(BACKUP_CALENDAR_AFTER_RECOVERY)?.run {
            obj = isLocal
            mHandler?.sendMessageDelayed(this, 0)
        }
    }

    /**
     * 延迟触发事件备份
     */
    fun trigBackupEvents(isLocal: Boolean) {
        mHandler?.removeMessages(BACKUP_EVENT)
        mHandler?.obtainMessage(BACKUP_EVENT)?.run {
            obj = isLocal
            mHandler?.sendMessageDelayed(this, MSG_INTERVAL_TIME.toLong())
        }
    }

    /**
     * 延迟触发任务备份
     */
    fun trigBackupTasks() {
        mHandler?.removeMessages(BACKUP_TASK)
        mHandler?.obtainMessage(BACKUP_TASK)?.run {
            mHandler?.sendMessageDelayed(this, MSG_INTERVAL_TIME.toLong())
        }
    }

    /**
     * 延迟触发恢复
     */
    fun trigRecoveryNow(from: Int) {
        // The same debounce applies here; the last from value wins.
        mHandler?.removeMessages(RECOVERY)
        mHandler?.obtainMessage(RECOVERY)?.run {
            obj = from
            mHandler?.sendMessageDelayed(this, MSG_INTERVAL_TIME.toLong())
        }
    }

    /**
     * 是否在恢复中
     */
    fun isInRecovering(): Boolean {
        // Any recoveryState other than 4 counts as recovering.
        return mSyncController.recoveryState != 4
    }

    /**
     * 立即触发清云状态
     */
    fun trigSyncStateClearNow(deleteData: Boolean) {
        // Discards every pending backup and recovery before queuing the clear, so none of them
        // runs after it.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler?.obtainMessage(CLEAR_SYNC_STATE)?.run {
            obj = deleteData
            mHandler?.sendMessage(this)
        }
    }

    /**
     * 是否需要展示声明或未授予权限
     */
    fun isPermissionNotGrant(what: Int): Boolean {
        // Clearing is blocked only by a pending statement, so it can proceed without calendar
        // permission.
        return if (what == CLEAR_SYNC_STATE) {
            isNeedToShowStatement()
        } else {
            isNeedToShowStatement() || !PermissionUtils.hasCalendarPermission()
        }
    }

    /**
     * A provider broadcast carries an int extra: 1 backs up calendars and 0 backs up events, both
     * with isLocal false. A missing extra (-1) or any other value is ignored.
     */
    class CalendarProviderBackupReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!PermissionUtils.hasCalendarPermission()) {
                return
            }
            var changed = -1
            // If reading the extra throws, changed stays -1 and nothing is triggered.
            try {
                val intExtra = intent.getIntExtra(FROM_CALENDAR_PROVIDER, -1)
                Logger.d(TAG, "onReceive, changed:" + intExtra)
                changed = intExtra
            } catch (e: Throwable) {
                Logger.d(TAG, "onReceive, error:" + e.message)
            }
            if (changed == 1) {
                // 日历改变，备份日历
                getInstance().trigBackupCalendar(false)
            } else if (changed == 0) {
                // 事件改变，备份事件
                getInstance().trigBackupEvents(false)
            }
        }
    }

    /**
     * Listener callbacks go to the singleton with isLocal true, unlike the provider broadcast
     * path.
     */
    override fun onCalendarChanged(context: Context?) {
        getInstance().trigBackupCalendar(true)
    }

    override fun onEventChanged(context: Context?) {
        getInstance().trigBackupEvents(true)
    }

    companion object {
        private const val TAG = "SyncTriggerManager"
        private var sInstance: SyncTriggerManager? = null
        const val FROM_CALENDAR_PROVIDER = "from_calendar_provider"

        /**
         * These codes share one handler queue and the removeMessages calls, so each must stay
         * distinct.
         */
        const val BACKUP_EVENT = 0
        const val BACKUP_CALENDAR = 1
        const val RECOVERY = 2
        const val BACKUP_AFTER_RECOVERY = 3
        const val BACKUP_CALENDAR_AFTER_RECOVERY = 5
        const val CLEAR_SYNC_STATE = 4
        const val BACKUP_TASK = 6

        /**
         * Debounce delay in milliseconds for the delayed trigger methods.
         */
        private const val MSG_INTERVAL_TIME = 1500

        /**
         * Creates the single instance lazily under the class lock; its constructor also starts the
         * thread.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): SyncTriggerManager {
            return synchronized(SyncTriggerManager::class.java) {
                sInstance ?: SyncTriggerManager().apply { sInstance = this }
            }
        }

        @JvmStatic
        fun release() {
            // After release, existing references hold a null handler and ignore triggers. The next
            // getInstance builds a fresh manager and thread.
            sInstance?.mHandler?.removeCallbacksAndMessages(null)
            sInstance?.mHandler = null
            sInstance?.mHandlerThread?.quitSafely()
            sInstance?.mHandlerThread = null
            sInstance = null
        }
    }
}
