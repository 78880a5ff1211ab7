/*
 * Implements CloudSyncBridge as a stateless singleton that forwards each call to CloudSyncHelper,
 * except task backups, which go to BackupTaskHelper. Backup, restore and single-data sync calls
 * return at once when the fold override flag is set, so their listeners and callbacks are not
 * invoked then. Initialization, push setup, recovery, state clearing, release, parameter setting
 * and the recovering query forward without that check.
 */
package com.coloros.calendar.framework.cloudsyncability.export

import android.app.Application

import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.cloudsyncability.CloudSyncHelper
import com.coloros.calendar.framework.cloudsyncability.task.backup.BackupTaskHelper
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.SubscribeEntity
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord

import callback.BackupResultListener
import callback.SubscribeCallback as SubscribeBackupCallback

import callback.ResultCallback

object CloudSyncApi : CloudSyncBridge {

    override fun initCloudSyncConfig(application: Application) {
        CloudSyncHelper.initCloudSyncConfig(application)
    }

    override fun initPushAgent(application: Application) {
        CloudSyncHelper.initPushAgent(application)
    }

    /**
     * Under the fold override nothing is triggered. The same early return guards every
     * backup-style call below except task backup.
     */
    override fun trigBackupCalendar(isLocal: Boolean) {
        if (CommonUtils.isFoldOverride()) return
        CloudSyncHelper.trigBackupCalendar(isLocal)
    }

    override fun trigBackupEvents(isLocal: Boolean) {
        if (CommonUtils.isFoldOverride()) return
        CloudSyncHelper.trigBackupEvents(isLocal)
    }

    /**
     * State clearing, recovery and release are not gated by the fold override, so they reach the
     * helper even when backups are skipped.
     */
    override fun trigSyncStateClearNow(deleteData: Boolean) {
        CloudSyncHelper.trigSyncStateClearNow(deleteData)
    }

    override fun trigRecoveryNow(from: Int) {
        CloudSyncHelper.trigRecoveryNow(from)
    }

    override fun trigSyncRelease() {
        CloudSyncHelper.trigSyncRelease()
    }

    /**
     * Forwarded as given; the time zone string and colour array are not checked here.
     */
    override fun setCloudSyncParam(timeZone: String, colorArray: IntArray) {
        CloudSyncHelper.setCloudSyncParam(timeZone, colorArray)
    }

    override fun putSysVersion(calendarEntity: CalendarEntity, sysVersion: Long) {
        CloudSyncHelper.putSysVersion(calendarEntity, sysVersion)
    }

    override fun setAdminIsLoginToCloudSync(isLogin: Boolean) {
        CloudSyncHelper.setAdminIsLoginToCloudSync(isLogin)
    }

    override fun backupSingleCalendar(calendarEntity: CalendarEntity, result: List<CloudBackupResponseRecord>?, isLocal: Boolean) {
        if (CommonUtils.isFoldOverride()) return
        CloudSyncHelper.backupSingleCalendar(calendarEntity, result, isLocal)
    }

    /**
     * When the guard returns early, backUpListener is never called, so a caller waiting on it gets
     * no result.
     */
    override fun backupSingleData(requestSource: CloudBackupRequestSource, isMulti: Boolean, list: List<CloudMetaDataRecord>, backUpListener: BackupResultListener) {
        if (CommonUtils.isFoldOverride()) return
        CloudSyncHelper.backupSingleData(requestSource, isMulti, list, backUpListener)
    }

    override fun backupSingleDataForEventEntity(requestSource: CloudBackupRequestSource, isMulti: Boolean, list: List<EventEntity>, isDelete: Boolean, backUpListener: BackupResultListener) {
        if (CommonUtils.isFoldOverride()) return
        CloudSyncHelper.backupSingleDataForEventEntity(requestSource, isMulti, list, isDelete, backUpListener)
    }

    /**
     * Task backups skip the fold override check and go to BackupTaskHelper instead of
     * CloudSyncHelper.
     */
    override fun backupSingleDataForTasksEntity(requestSource: CloudBackupRequestSource, list: List<CloudMetaDataRecord>, backUpListener: BackupResultListener) {
        BackupTaskHelper.backupSingleTask(requestSource, list, backUpListener)
    }

    /**
     * Routed to the helper's HTTP backup path with the given token; under the fold override
     * httpCallback is never invoked.
     */
    override fun backupCalendarByCalendarEntity(calendarEntity: CalendarEntity, token: String, httpCallback: ResultCallback<CalendarEntity>) {
        if (CommonUtils.isFoldOverride()) return
        CloudSyncHelper.backupCalendarByHttp(calendarEntity, token, httpCallback)
    }

    /**
     * Under the fold override the subscription callback is never invoked.
     */
    override fun backupSubscribeCalendar(subscribeEntity: SubscribeEntity, subId: Long, operator: String, callback: SubscribeBackupCallback) {
        if (CommonUtils.isFoldOverride()) return
        CloudSyncHelper.backupSubscribeCalendar(subscribeEntity, subId, operator, callback)
    }

    /**
     * Answered by the helper even when the fold override is on, since this query is not gated.
     */
    override fun isInRecovering(): Boolean {
        return CloudSyncHelper.isInRecovering()
    }

    override fun restoreBackUpResults(data: List<CloudBackupResponseRecord>, islocal: Boolean) {
        if (CommonUtils.isFoldOverride()) return
        CloudSyncHelper.restoreBackUpResults(data, islocal)
    }

    override fun syncBackupSingleData(requestSource: CloudBackupRequestSource, isMulti: Boolean, cloudMetaDataList: List<CloudMetaDataRecord>, iSingleBackup: BackupResultListener) {
        if (CommonUtils.isFoldOverride()) return
        CloudSyncHelper.syncBackupSingleData(requestSource, isMulti, cloudMetaDataList, iSingleBackup)
    }
}
