/*
 * Keeps the calendar's cloud sync switch, its observers and its backup calls in one process-wide
 * object. The switch is read either through the newer sync-switch API or the older cloud-status
 * key, and the chosen result is written to CalendarPreferences.cloudSwitchIsOpen, ANDed with the
 * internet-consent flag. initCloudObserver must run before refreshCloudSwitch or
 * registerObservers, because those pass the observer fields as they are, null included;
 * unregisterObservers clears the fields again. Backup, recovery and state-clearing work goes to a
 * CloudSyncBridge looked up through Koin on each use, and the call is skipped when that lookup
 * fails. Background work runs on an IO coroutine scope.
 */
package com.android.calendar.cloudkit

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.util.Log
import androidx.lifecycle.MutableLiveData
import callback.SubscribeCallback
import callback.BackupResultListener
import com.heytap.cloudkit.libsync.ext.ScopeCallback
import com.android.calendar.AllInOneActivity
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.foundation.databasedaolib.dao.SyncDataDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.garberex.appcompat.R
import com.garberex.appcompat.preference.COUISwitchPreference
import com.heytap.cloud.sdk.base.CloudStatusHelper
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError
import com.heytap.cloudkit.libguide.CloudSyncGuideDialogBuilder
import com.heytap.cloudkit.libsync.cloudswitch.CloudSwitchManager
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSyncSwitchObserver
import com.heytap.cloudkit.libsync.cloudswitch.bean.GetSyncSwitchResult
import com.heytap.cloudkit.libsync.cloudswitch.bean.SwitchState
import com.heytap.cloudkit.libsync.cloudswitch.compat.CloudKitSwitchCompatUtil
import com.heytap.cloudkit.libsync.ext.CloudSyncManager
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import org.koin.core.component.get
import org.koin.java.KoinJavaComponent
import org.koin.mp.KoinPlatformTools
import calendar.settings.CalendarPreferences
import java.lang.ref.WeakReference

@SuppressLint("NewApi")
object CloudkitHelper {

    private const val TAG = "CloudkitHelper"

    /**
     * Cached by setSupportSwitch and false until it runs, so before then refreshCloudSwitch
     * registers the old-style observer and openSyncDialog never triggers recovery.
     */
    private var supportSwitch = false
    /**
     * With a SupervisorJob, a coroutine that throws does not cancel the scope, so later launches
     * from openSyncDialog and clearSyncState still run; nothing here cancels the scope.
     */
    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + supervisorJob)

    /**
     * Set by initCloudObserver and nulled by unregisterObservers; the register paths pass
     * whichever value these hold at that moment.
     */
    var cloudStatusObserver: CloudStatusHelper.CloudStatusObserver? = null
    var cloudSyncSwitchObserver: CloudSyncSwitchObserver? = null

    /**
     * Old-style switch observer: on each change it re-reads the whole switch, updates the stored
     * flag and then either starts recovery or clears sync state.
     */
    class HomeCloudStatusObserver(
        context: Context,
        workHandler: Handler?
    ) : CloudStatusHelper.CloudStatusObserver(workHandler) {
        /**
         * Held weakly so that registering the observer does not keep the context alive;
         * contextRef.get() can return null and is passed on as is.
         */
        private val contextRef = WeakReference<Context>(context)

        override fun onChange(key: String?) {
            // The key argument is ignored; every notification leads to the same full re-read.
            val isCloudSwitchIsOpen = CalendarUtils2.isCloudSwitchOpen(contextRef.get())
            Logger2.info(TAG, "onChange, $isCloudSwitchIsOpen")
            // The stored flag needs both consent and an open switch, e.g. consent false and switch
            // open stores false, yet the branch below still uses the raw switch value and triggers
            // recovery.
            CalendarPreferences.getInstance().cloudSwitchIsOpen =
                RequestInternetDialog.getAgreeInternet() && isCloudSwitchIsOpen
            // Open switch triggers recovery; any non-open value clears sync state; both branches
            // need isCloudSyncUsable, otherwise nothing happens.
            if (isCloudSwitchIsOpen && SyncInterfaceHelper.isCloudSyncUsable()) {
                // A failed Koin lookup is logged and getOrNull yields null, so the safe call after
                // it skips the bridge call and no exception escapes.
                runCatching {
                    KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
                        KoinInjectorHolder.get<CloudSyncBridge>()
                    })
                }.onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }.getOrNull()?.trigRecoveryNow(1)
            } else if (SyncInterfaceHelper.isCloudSyncUsable()) {
                runCatching {
                    KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
                        KoinInjectorHolder.get<CloudSyncBridge>()
                    })
                }.onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }.getOrNull()?.trigSyncStateClearNow(false)
            }
        }
    }

    /**
     * With a null handler nothing is posted and the refresh does not happen at all; there is no
     * fallback to the calling thread.
     */
    fun refreshCloudSwitchAsync(context: Context, workerHandler: Handler?) {
        workerHandler?.post { refreshCloudSwitch(context) }
    }

    /**
     * The same on the calling thread.
     */
    fun refreshCloudSwitch(context: Context) {
        // 这里做初次状态获取和重复注册
        CalendarPreferences.getInstance().cloudSwitchIsOpen =
            RequestInternetDialog.getAgreeInternet() && isCloudSyncOpened(context)
        // Logs the stored flag after the write above, together with the cached support flag that
        // picks the registration branch below.
        Logger2.info(
            TAG, "cloud switch: ${CalendarPreferences.getInstance().cloudSwitchIsOpen}" +
                    ", mIsSupportSwitch: $supportSwitch"
        )
        // The branch follows the cached supportSwitch, not a fresh support check as in
        // registerObservers, so a stale cache registers with the other API.
        if (!supportSwitch) {
            CloudStatusHelper.registerCloudOldSwitchChange(
                context,
                arrayListOf("/calendar/sync"),
                cloudStatusObserver
            )
        } else {
            CloudSyncManager.getInstance()
                .registerSyncSwitchObserver(context, cloudSyncSwitchObserver)
        }
    }

    /**
     * True only when the new API reports OPEN_ALL, or on old-API devices when CalendarUtils2
     * reports the switch open; any other state, an SDK error or a thrown exception yields false.
     */
    fun isCloudSyncOpened(context: Context): Boolean {
        return runCatching {
            if (CloudKitSwitchCompatUtil.isSupportSwitch(context).isSuccess()) {
                // Locks on the CloudSwitchManager singleton, so this read is serialized with any
                // other code in the process that locks the same instance.
                synchronized(CloudSwitchManager.getInstance()) {
                    val result: GetSyncSwitchResult =
                        CloudSyncManager.getInstance().syncSwitchCompat
                    if (result.cloudKitError.isSuccess()) {
                        // This return is non-local: it leaves isCloudSyncOpened directly from
                        // inside the runCatching lambda and releases the monitor as the
                        // synchronized block exits.
                        return result.switchState == SwitchState.OPEN_ALL.state
                    } else {
                        Logger2.error(TAG, result.cloudKitError.getErrorMsg())
                    }
                    return false
                }
            } else {
                // On devices without new-switch support the lambda's value becomes the runCatching
                // result and is returned by getOrElse unchanged.
                CalendarUtils2.isCloudSwitchOpen(context)
            }
        }.getOrElse {
            Logger2.error(TAG, "isCloudSyncOpened error: ${it.message}")
            return false
        }
    }

    /** guide弹窗 */
    @SuppressLint("StaticFieldLeak")
    private var guideDialogBuilder: CloudSyncGuideDialogBuilder? = null

    /**
     * Returns false when no builder is stored, when the field is missing or holds no Dialog, or
     * when reflection throws; it is true only for a dialog that is showing at the moment of the
     * call.
     */
    fun isSyncDialogShowing(): Boolean {
        var isShowing = false
        guideDialogBuilder?.let {
            runCatching {
                // The builder keeps its dialog in the private field "h"
                val field = CloudSyncGuideDialogBuilder::class.java.getDeclaredField("h")
                // Needed because the field is private; without it the get below throws and the
                // method reports false.
                field.isAccessible = true
                val dialog: Dialog? = field.get(guideDialogBuilder) as? Dialog?
                isShowing = dialog?.isShowing ?: false
            }.onFailure {
                Logger2.error(TAG, "isSyncDialogShowing() error=$it")
            }
        }
        return isShowing
    }

    /**
     * Forwards the configuration to the stored builder through m; with no stored builder this is a
     * no-op.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        guideDialogBuilder?.m(newConfig)
    }

    fun openSyncDialog(thisContext: Context?, currentSwitchPref: COUISwitchPreference) {
        // A null context only logs; no dialog is built and guideDialogBuilder is left as it was.
        if (thisContext == null) {
            Logger2.warn(TAG, "openSyncDialog, openSyncDialog is null")
            return
        }
        // Guards against stacking a second guide dialog over one already showing.
        if (isSyncDialogShowing()) {
            Logger2.warn(TAG, "openSyncDialog, isSyncDialogShowing")
            return
        }
        // Configured through p with the color attribute and through o with SwitchState.OPEN_ALL;
        // the builder names are used as they stand.
        val builder = CloudSyncGuideDialogBuilder(thisContext)
            .p(R.attr.couiColorPrimary)
            .o(SwitchState.OPEN_ALL)
        // Stored so that isSyncDialogShowing and onConfigurationChanged can reach this builder
        // until the block passed to r clears it.
        guideDialogBuilder = builder
        builder?.apply {
            // The block receives a result whose isSuccess() sets the preference toggle, the stored
            // flag and the reported state, so a failure unchecks the switch and stores false.
            r {
                currentSwitchPref.isChecked = it.isSuccess()
                CalendarPreferences.getInstance().cloudSwitchIsOpen = it.isSuccess()
                DataReport.reportStateFlag(it.isSuccess())
                scope.launch {
                    withContext(Dispatchers.IO) {
                        // Recovery needs both the cached supportSwitch and success; every other
                        // combination takes the else branch and logs the result's error message.
                        if (supportSwitch && it.isSuccess()) {
                            Logger2.info(TAG, "onSyncSwitchChange turn on success")
                            // Recovery is skipped while AllInOneActivity is running and when cloud
                            // sync is not usable.
                            if (!AllInOneActivity.isRunning() && SyncInterfaceHelper.isCloudSyncUsable()) {
                                runCatching {
                                    KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
                                        KoinInjectorHolder.get<CloudSyncBridge>()
                                    })
                                }.onFailure { error ->
                                    Log.e("Injector", "inject has error:" + error.message)
                                }.getOrNull()?.trigRecoveryNow(1)
                            }
                        } else {
                            Logger2.error(TAG, "onSyncSwitchChange turn on error, " + it.getErrorMsg())
                        }
                    }
                }
                // Cleared right after the coroutine is launched, without waiting for it, so a new
                // openSyncDialog call is no longer blocked by this dialog.
                guideDialogBuilder = null
            }
        }
    }

    /**
     * Does not suspend itself: it wraps block in a SyncBackupCallback and hands the list to the
     * bridge; if the bridge lookup fails, block never runs.
     */
    suspend fun syncBackup(hasExactAlarmPermission: Boolean, list: ArrayList<EventEntity>, block: () -> Unit) {
        // The same permission flag goes to both the backup call and the callback, so both sides
        // build and restore records with one setting.
        val iSingleBackup = SyncBackupCallback(hasExactAlarmPermission, block)
        runCatching {
            KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
                KoinInjectorHolder.get<CloudSyncBridge>()
            })
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()?.backupSingleDataForEventEntity(
            CloudBackupRequestSource.DATA_CHANGE,
            true,
            list,
            hasExactAlarmPermission,
            iSingleBackup
        )
    }

    /**
     * Calls onDone exactly once for each outcome reported to it; on success it first passes the
     * records back to the bridge for restoring.
     */
    private class SyncBackupCallback(
        val hasExactAlarmPermission: Boolean, private val onDone: () -> Unit,
    ) : BackupResultListener {
        override fun onSuccess(data: List<CloudBackupResponseRecord>) {
            runCatching {
                KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
                    KoinInjectorHolder.get<CloudSyncBridge>()
                })
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()?.restoreBackUpResults(data, hasExactAlarmPermission)
            Logger2.info(TAG, "syncBackup event success")
            // Runs even when the bridge lookup above failed, so callers waiting on block are
            // released either way.
            onDone()
        }

        override fun onFail() {
            Logger2.info(TAG, "syncBackup event fail")
            onDone()
        }
    }

    /**
     * Turns SDK outcomes into integer codes for onErrorFn; the codes are fixed by the branches
     * below and are not SDK values.
     */
    class CloudBackupCallback(
        private val onSuccessFn: (Any?) -> Unit,
        private val onErrorFn: (Int) -> Unit
    ) : SubscribeCallback {
        override fun onFail(cloudKitError: CloudKitError?) {

            // Null error gives 2, an inner error code of 19999 gives 3, any other error gives 4.
            if (cloudKitError == null) {
                onErrorFn(2)
            } else if (cloudKitError.getInnerErrorCode() == 19999) {
                onErrorFn(3)
            } else {
                onErrorFn(4)
            }

        }

        override fun onSuccess(
            backupResponseRecord: List<CloudBackupResponseRecord>?,
            backupResponseErrors: List<CloudBackupResponseError>?
        ) {
            // Null or empty records give code 1 even when backupResponseErrors has entries; that
            // list is never read, and a non-empty record list goes to onSuccessFn typed as Any?.
            if (null == backupResponseRecord || backupResponseRecord.isEmpty()) {
                onErrorFn(1)
            } else {
                onSuccessFn(backupResponseRecord)
            }
        }

    }

    /**
     * Returns the concrete CloudBackupCallback behind the SubscribeCallback interface, so callers
     * only supply the two lambdas.
     */
    fun createBackupCallback(onSuccess: (Any?) -> Unit, onError: (Int) -> Unit): SubscribeCallback {
        return CloudBackupCallback(onSuccess, onError)
    }

    /**
     * On success it saves the calendar through the bridge when the LiveData holds a value, then
     * always calls onSuccessFn with the records.
     */
    private class CalendarBackupCallback(
        private val calendarEntity: MutableLiveData<CalendarEntity>,
        private val onSuccessFn: (Any?) -> Unit,
        private val hasExactAlarmPermission: Boolean,
        private val onFailFn: () -> Unit
    ) : BackupResultListener {
        override fun onSuccess(data: List<CloudBackupResponseRecord>) {
            // Reads the LiveData value when the result arrives, not when the callback was made; a
            // null value skips the bridge but not onSuccessFn.
            calendarEntity.value?.let { value ->
                runCatching {
                    KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
                        KoinInjectorHolder.get<CloudSyncBridge>()
                    })
                }.onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }.getOrNull()?.backupSingleCalendar(value, data, hasExactAlarmPermission)
            }
            onSuccessFn(data)
        }

        override fun onFail() {
            onFailFn()
        }

    }

    /**
     * Maps the result of judgeOCloudState to supportCloud, disableOCloud and a Boolean passed to
     * the optional callback.
     */
    private class OCloudStateCallback(
        private val callback: ((Boolean) -> Unit)?,
        private val context: Context
    ) : ScopeCallback<FunctionScopeRsp> {
        override fun onSuccess(result: FunctionScopeRsp) {
            Logger2.info(TAG, "judgeOCloudState: onSuccess: ${result.globalEnabled} ${result.ocloudRegionState}")
            // globalEnabled false reports true without touching preferences; an enabled region
            // sets supportCloud; the two disabled states turn sync off; any other region state
            // calls the callback not at all.
            if (result.globalEnabled) {
                when (result.ocloudRegionState) {
                    "enabled" -> {
                        CalendarPreferences.getInstance().supportCloud = true
                        callback?.invoke(true)
                    }
                    "deviceDisabled", "accountDisabled" -> {
                        // disableOCloud finishes its preference writes and switch close before the
                        // callback hears false.
                        disableOCloud(context)
                        callback?.invoke(false)
                    }
                }
            } else {
                callback?.invoke(true)
            }

        }

        override fun onError(error: CloudKitError) {
            Logger2.error(TAG, "judgeOCloudState: onError: $error")
            // 禁用日历云同步 1 0 0 这时候才表示执行解约操作 其他的当作异常情况忽略
            if (error.getBizErrorCode() == 1 && error.getBizSubErrorCode() == 0 && error.getSubServerErrorCode() == 0) {
                disableOCloud(context)
                callback?.invoke(false)
                return
            }
            // Every error other than the 1, 0, 0 combination is reported as true and leaves the
            // preferences as they were.
            callback?.invoke(true)

        }
    }

    /**
     * Wraps the callbacks in a CalendarBackupCallback; the argument order differs from its
     * constructor, so onSuccess is passed second.
     */
    fun createSingleBackupCallback(
        calendarEntity: MutableLiveData<CalendarEntity>,
        hasExactAlarmPermission: Boolean,
        onSuccess: (Any?) -> Unit,
        onFail: () -> Unit
    ): BackupResultListener {
        return CalendarBackupCallback(calendarEntity, onSuccess, hasExactAlarmPermission, onFail)
    }

    /**
     * Returns silently when the records are not a List; element types are not checked by this
     * unchecked cast.
     */
    fun backupCalendar(
        entity: CalendarEntity,
        backupResponseRecord: Any?,
        hasExactAlarmPermission: Boolean
    ) {
        @Suppress("UNCHECKED_CAST")
        val responseRecords = backupResponseRecord as? List<CloudBackupResponseRecord> ?: return
        // getOrNull yields null when no CloudSyncBridge is registered, and the backup is then
        // skipped without a log, unlike the runCatching lookups.
        KoinJavaComponent.getOrNull<CloudSyncBridge>(CloudSyncBridge::class.java)
            ?.backupSingleCalendar(entity, responseRecords, hasExactAlarmPermission)
    }

    /**
     * A null context only logs, and the previously cached supportSwitch value stays in effect.
     */
    fun setSupportSwitch(applicationContext: Context?) {
        if (applicationContext != null) {
            supportSwitch =
                CloudKitSwitchCompatUtil.isSupportSwitch(applicationContext).isSuccess()
        } else {
            Logger2.error(TAG, "setSupportSwitch, context is null")
        }
    }

    /**
     * Checks the SDK on every call and writes nothing to the supportSwitch cache.
     */
    fun isSwitchSupported(applicationContext: Context?): Boolean {
        if (applicationContext != null) {
            return CloudKitSwitchCompatUtil.isSupportSwitch(applicationContext).isSuccess()
        }
        return false
    }

    /**
     * On new-API devices, sets the switch to CLOSE on the IO scope and, on success, clears local
     * sync state; old-API devices do nothing.
     */
    fun clearSyncState(context: Context?) {
        if (context == null) {
            return
        }
        // The launch returns at once, so the switch may still be open when clearSyncState returns.
        scope.launch(Dispatchers.IO) {
            if (CloudKitSwitchCompatUtil.isSupportSwitch(context).isSuccess()) {
                val error = CloudSyncManager.getInstance().setSyncSwitch(
                    SwitchState.CLOSE,
                    CommonUtils.isNeedToShowStatement()
                )
                if (!error.isSuccess()) {
                    Logger2.error(TAG, error.getErrorMsg())
                } else if (!AllInOneActivity.isRunning() && SyncInterfaceHelper.isCloudSyncUsable()) {
                    runCatching {
                        KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
                            KoinInjectorHolder.get<CloudSyncBridge>()
                        })
                    }.onFailure {
                        Log.e("Injector", "inject has error:" + it.message)
                    }.getOrNull()?.trigSyncStateClearNow(false)
                }
            }

        }
    }

    /**
     * Replaces both observer fields; observers already registered from earlier calls are not
     * unregistered here.
     */
    fun initCloudObserver(context: Context?, workerHandler: Handler?) {
        if (context == null) {
            return
        }
        cloudStatusObserver = HomeCloudStatusObserver(context, workerHandler)
        cloudSyncSwitchObserver = object : CloudSyncSwitchObserver(workerHandler) {
            override fun onSyncSwitchChange(switchState: SwitchState, isChangeBySdk: Boolean) {
                Logger2.info(TAG, "onSyncSwitchChange, " + switchState.state)
                // Only OPEN_ALL counts as open; other partial states leave the stored flag false.
                val isCloudOpen = switchState.state == SwitchState.OPEN_ALL.state
                CalendarPreferences.getInstance().cloudSwitchIsOpen =
                    RequestInternetDialog.getAgreeInternet() && isCloudOpen
                // Open triggers recovery and CLOSE clears sync state; any other state only updates
                // the stored flag, unlike the old-style observer, which clears sync state on every
                // non-open value.
                if (isCloudOpen && SyncInterfaceHelper.isCloudSyncUsable()) {
                    runCatching {
                        KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
                            KoinInjectorHolder.get<CloudSyncBridge>()
                        })
                    }.onFailure {
                        Log.e("Injector", "inject has error:" + it.message)
                    }.getOrNull()?.trigRecoveryNow(1)
                } else if (switchState.state == SwitchState.CLOSE.state && SyncInterfaceHelper.isCloudSyncUsable()) {
                    runCatching {
                        KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
                            KoinInjectorHolder.get<CloudSyncBridge>()
                        })
                    }.onFailure {
                        Log.e("Injector", "inject has error:" + it.message)
                    }.getOrNull()?.trigSyncStateClearNow(false)
                }
            }
        }
    }

    /**
     * Only the first record's sysVersion is saved; a null, non-list or empty value does nothing.
     */
    fun saveSysVersion(
        backupResponseRecord: Any?,
        entity: CalendarEntity
    ) {
        val errorLst = backupResponseRecord as? List<*>
        if (errorLst != null && errorLst.isNotEmpty()) {
            // This cast is not safe-cast, so a first element that is not a
            // CloudBackupResponseRecord throws ClassCastException to the caller.
            val sysVersion = (errorLst[0] as CloudBackupResponseRecord).sysVersion
            KoinJavaComponent.getOrNull<CloudSyncBridge>(CloudSyncBridge::class.java)
                ?.putSysVersion(entity, sysVersion)
        }

    }

    /**
     * Runs synchronously on the calling thread; a failure is only logged, and the stored
     * preference flag is not touched here.
     */
    fun closeCloudSync() {
        val error = CloudSyncManager.getInstance().setSyncSwitch(
            SwitchState.CLOSE,
            CommonUtils.isNeedToShowStatement()
        )
        if (!error.isSuccess()) {
            Logger2.error(TAG, error.getErrorMsg())
        }
    }

    /**
     * Builds metadata from the current LiveData value and sends it through the bridge's
     * syncBackupSingleData; a null value sends nothing and the listener is never called.
     */
    fun syncBackupSingleData(
        calendarEntity: MutableLiveData<CalendarEntity>,
        hasExactAlarmPermission: Boolean,
        iSingleBackup: BackupResultListener
    ) {
        calendarEntity.value?.let { value ->
            runCatching {
                KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
                    KoinInjectorHolder.get<CloudSyncBridge>()
                })
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()?.syncBackupSingleData(
                CloudBackupRequestSource.DATA_CHANGE, false,
                SyncDataDao.buildMetaDataForCalendarEntity(value, hasExactAlarmPermission),
                iSingleBackup
            )
        }
    }

    /**
     * Same metadata as syncBackupSingleData, but sent through the bridge's backupSingleData, with
     * a failed lookup skipped silently.
     */
    fun backupSingleData(
        calendarEntity: MutableLiveData<CalendarEntity>,
        hasExactAlarmPermission: Boolean,
        iSingleBackup: BackupResultListener
    ) {
        calendarEntity.value?.let { value ->
            KoinJavaComponent.getOrNull<CloudSyncBridge>(CloudSyncBridge::class.java)?.backupSingleData(
                CloudBackupRequestSource.DATA_CHANGE, false,
                SyncDataDao.buildMetaDataForCalendarEntity(value, hasExactAlarmPermission),
                iSingleBackup
            )
        }
    }

    /**
     * Picks the API with a fresh support check on every call rather than the cached supportSwitch
     * used by refreshCloudSwitch.
     */
    fun registerObservers(context: Context?) {
        if (context == null) {
            return
        }
        if (!CloudKitSwitchCompatUtil.isSupportSwitch(context).isSuccess()) {
            CloudStatusHelper.registerCloudOldSwitchChange(
                context,
                arrayListOf("/calendar/sync"),
                cloudStatusObserver
            )
        } else {
            CloudSyncManager.getInstance()
                .registerSyncSwitchObserver(context, cloudSyncSwitchObserver)
        }
    }

    /**
     * Each observer is unregistered and nulled only when present; afterwards the register paths
     * pass null until initCloudObserver runs again.
     */
    fun unregisterObservers(context: Context?) {
        if (context == null) {
            return
        }
        cloudStatusObserver?.run {
            CloudStatusHelper.unRegisterCloudOldSwitchChange(context, this)
            cloudStatusObserver = null
        }
        cloudSyncSwitchObserver?.run {
            CloudSyncManager.getInstance()
                .unRegisterSyncSwitchObserver(
                    context, cloudSyncSwitchObserver
                )
            cloudSyncSwitchObserver = null
        }
    }

    /**
     * The lambda holds a strong reference to context, so an application context keeps this from
     * holding an activity.
     */
    fun registerOldSwitchCompat(context: Context) {
        // The query always uses the context given here, not the one passed to the callback
        CloudKitSwitchCompatUtil.setCloudOldSwitchCompat {
            CloudStatusHelper.queryFromServer(
                context, "calendar",
                "key_sync_switch_state"
            )
        }
    }

    /**
     * The optional callback receives the Boolean chosen by OCloudStateCallback, and some region
     * states never call it.
     */
    fun judgeOCloudState2(context: Context, callback: ((it: Boolean) -> Unit)? = null) {
        CloudSyncManager.getInstance().judgeOCloudState(
            OCloudStateCallback(
                callback,
                context
            )
        )
    }

    /**
     * 禁用日历云同步
     */
    fun disableOCloud(context: Context) {
        // supportCloud is set false first and unconditionally; the switch is closed only if it
        // reads open, then the stored flag is forced false and local sync state is cleared when
        // sync is usable.
        CalendarPreferences.getInstance().supportCloud = false
        if (isCloudSyncOpened(context)) {
            // 尝试进行关闭同步操作
            closeCloudSync()
        }
        // 同步关闭状态
        CalendarPreferences.getInstance().cloudSwitchIsOpen = false
        // 清理本地同步标识
        if (SyncInterfaceHelper.isCloudSyncUsable()) {
            runCatching {
                KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
                    KoinInjectorHolder.get<CloudSyncBridge>()
                })
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()?.trigSyncStateClearNow(false)
        }
    }
}
