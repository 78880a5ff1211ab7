/*
 * Gives Java callers static entry points for cloud sync: each method logs its name through Logger2
 * and hands the call to SyncTriggerManager, CloudKitManager, BackupEventsHelper, PushAgent,
 * CloudSyncConfig or one shared BackupEventByHttp. The object also keeps process-wide state that
 * other code reads: the admin login flag, and the time zone and color array stored by
 * setCloudSyncParam. getRandomCalendarColor depends on that array, so setCloudSyncParam must run
 * first or it returns 0.
 */
package com.coloros.calendar.framework.cloudsyncability

import android.app.Application

import com.coloros.calendar.foundation.databasedaolib.dao.SyncDataDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.framework.cloudsyncability.backup.BackupEventByHttp
import com.coloros.calendar.framework.cloudsyncability.backup.BackupEventsHelper
import com.coloros.calendar.framework.cloudsyncability.config.CloudSyncConfig
import com.coloros.calendar.framework.cloudsyncability.push.PushAgent
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.SubscribeEntity
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord

import java.util.Random

import callback.BackupResultListener
import callback.SubscribeCallback as SubscribeBackupCallback

import callback.ResultCallback

import log.Logger2

object CloudSyncHelper {

    private const val TAG = "CloudSyncHelper"
    var mSystemSeparation = false
    /**
     * Written by setAdminIsLoginToCloudSync, but public, so other code can also set it directly.
     */
    var adminIsLogin = false

    /**
     * Stores both values in mTimeZone and mCalendarColorArray, replacing any earlier ones; the
     * array reference is kept as passed, so later changes to it by the caller show through.
     */
    @JvmStatic
    fun setCloudSyncParam(timeZone: String, colorArray: kotlin.IntArray) {
        Logger2.log(
            TAG, "setCloudSyncParam timeZone: $timeZone  colorList:${colorArray}"
        )
        mTimeZone = timeZone
        mCalendarColorArray = colorArray
    }

    @JvmStatic
    fun setAdminIsLoginToCloudSync(isLogin: Boolean) {
        Logger2.log(
            TAG, "setAdminIsLoginToCloudSync isLogin: $isLogin"
        )
        adminIsLogin = isLogin
    }

    @JvmStatic
    fun trigRecoveryNow(
        from: Int
    ) {
        Logger2.log(
            TAG, "trigRecoveryNow from:$from"
        )
        SyncTriggerManager.getInstance().trigRecoveryNow(from)
    }

    @JvmStatic
    fun trigSyncRelease() {
        Logger2.log(
            TAG, "trigSyncRelease"
        )
        // release is called on the SyncTriggerManager class, not on the instance that getInstance
        // returns to the other trigger methods.
        SyncTriggerManager.release()
    }

    @JvmStatic
    fun trigSyncStateClearNow(
        deleteData: Boolean
    ) {
        Logger2.log(
            TAG, "trigSyncStateClearNow"
        )
        SyncTriggerManager.getInstance().trigSyncStateClearNow(deleteData)
    }

    @JvmStatic
    fun isInRecovering(): Boolean {
        return SyncTriggerManager.getInstance().isInRecovering()
    }

    @JvmStatic
    fun trigBackupEvents(isLocal: Boolean) {
        Logger2.log(
            TAG, "trigBackupEvents"
        )
        SyncTriggerManager.getInstance().trigBackupEvents(isLocal)
    }

    @JvmStatic
    fun trigBackupCalendar(isLocal: Boolean) {
        Logger2.log(
            TAG, "trigBackupCalendar"
        )
        SyncTriggerManager.getInstance().trigBackupCalendar(isLocal)
    }

    @JvmStatic
    fun initPushAgent(application: Application) {
        Logger2.log(
            TAG, "initPushAgent"
        )
        PushAgent.initPush(application)
    }

    @JvmStatic
    fun initCloudSyncConfig(application: Application) {
        Logger2.log(
            TAG, "initCloudSyncConfig"
        )
        CloudSyncConfig.init(application)
    }

    /**
     * Both stay null until setCloudSyncParam runs; only the color array is read in this object.
     */
    var mTimeZone: String? = null
    var mCalendarColorArray: kotlin.IntArray? = null

    // 随机取一个颜色，跳过数组中的第一个
    @JvmStatic
    fun getRandomCalendarColor(): kotlin.Int {
        // Picks an index from 1 through size-1: nextInt(size - 1) gives 0..size-2 and the +1
        // shifts it, e.g. five colors give nextInt(4) in 0..3 and an index of 1..4, so entry 0 is
        // never chosen. The array needs at least two entries, since nextInt throws for a bound of
        // zero or less.
        mCalendarColorArray?.let { cl ->
            val index = Random().nextInt(cl.size - 1) + 1
            return@getRandomCalendarColor cl[index]
        }
        // Reached only when no color array has been set.
        return 0
    }

    /**
     * One instance, created with the object, serves every backupCalendarByHttp call.
     */
    private val mBackupEventByHttp = BackupEventByHttp()

    /**
     * 通过 HTTP 备份日历
     */
    @JvmStatic
    fun backupCalendarByHttp(
        calendarEntity: CalendarEntity,
        token: String,
        httpCallback: ResultCallback<CalendarEntity>,
    ) {
        Logger2.log(
            TAG, "backupCalendarByHttp"
        )
        mBackupEventByHttp.backupCalendar(calendarEntity, token, httpCallback)
    }

    @JvmStatic
    fun putSysVersion(calendarEntity: CalendarEntity, sysVersion: kotlin.Long) {
        Logger2.log(
            TAG, "putSysVersion"
        )
        BackupEventsHelper.putSysVersion(calendarEntity, sysVersion)
    }

    @JvmStatic
    fun backupSingleData(
        requestSource: CloudBackupRequestSource,
        backupForDeep: kotlin.Boolean,
        list: List<CloudMetaDataRecord>,
        backUpListener: BackupResultListener
    ) {
        Logger2.log(
            TAG, "backupSingleData"
        )
        CloudKitManager.backupSingleData(
            requestSource, backupForDeep, list, backUpListener
        )
    }

    /**
     * The response records may be null and are passed straight to BackupEventsHelper together with
     * the calendar and isLocal.
     */
    @JvmStatic
    fun backupSingleCalendar(
        calendarEntity: CalendarEntity,
        result: List<CloudBackupResponseRecord>?,
        isLocal: kotlin.Boolean
    ) {
        Logger2.log(
            TAG, "backupSingleCalendar"
        )
        BackupEventsHelper.backupSingleCalendar(calendarEntity, result, isLocal)
    }

    @JvmStatic
    fun backupSubscribeCalendar(
        subscribeEntity: SubscribeEntity, localCalendarId: kotlin.Long, operator: kotlin.String, callback: SubscribeBackupCallback
    ) {
        Logger2.log(
            TAG, "backupSubscribeCalendar"
        )
        CloudKitManager.backupSubscribeCalendar(subscribeEntity, localCalendarId, operator, callback)
    }

    @JvmStatic
    fun syncBackupSingleData(
        requestSource: CloudBackupRequestSource,
        backupForDeep: kotlin.Boolean,
        cloudMetaDataList: List<CloudMetaDataRecord>,
        iSingleBackup: BackupResultListener
    ) {
        Logger2.log(
            TAG, "syncBackupSingleData"
        )
        CloudKitManager.syncBackupSingleData(
            requestSource, backupForDeep, cloudMetaDataList, iSingleBackup
        )
    }

    @JvmStatic
    fun backupSingleDataForEventEntity(
        requestSource: CloudBackupRequestSource,
        backupForDeep: kotlin.Boolean,
        list: List<EventEntity>,
        forceSend: kotlin.Boolean,
        backUpListener: BackupResultListener
    ) {
        Logger2.log(
            TAG, "backupSingleDataForEventEntity"
        )
        // The EventEntity list is turned into metadata records by SyncDataDao, then sent through
        // backupSingleData, so this path logs twice before reaching CloudKitManager.
        backupSingleData(
            requestSource, backupForDeep, SyncDataDao.buildMetaDataForEventEntity(
                list, forceSend
            ), backUpListener
        )
    }

    @JvmStatic
    fun restoreBackUpResults(
        data: List<CloudBackupResponseRecord>, islocal: kotlin.Boolean
    ) {
        Logger2.log(
            TAG, "restoreBackUpResults"
        )
        BackupEventsHelper.restoreBackUpResults(data, islocal)
    }
}
