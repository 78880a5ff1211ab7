package com.coloros.calendar.framework.dependeninjectability.injection

import android.app.Application
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.SubscribeEntity
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord
import callback.BackupResultListener
import callback.SubscribeCallback
import callback.ResultCallback

interface CloudSyncBridge {

  fun initCloudSyncConfig(application: Application)

  fun initPushAgent(application: Application)

  fun trigSyncStateClearNow(deleteData: Boolean)

  fun trigSyncRelease()

  fun setAdminIsLoginToCloudSync(isLogin: Boolean)

  fun isInRecovering(): Boolean

  fun trigRecoveryNow(from: Int)

  /**
   * The elements of result are nullable, so implementations must skip or handle null records.
   */
  fun backupSingleCalendar(
    calendarEntity: CalendarEntity,
    result: List<CloudBackupResponseRecord?>,
    isLocal: Boolean,
  )

  fun trigBackupCalendar(isLocal: Boolean)

  fun backupCalendarByCalendarEntity(
    calendarEntity: CalendarEntity,
    type: String,
    resultCallback: ResultCallback<CalendarEntity>,
  )

  /**
   * The list elements are nullable here too, matching backupSingleCalendar.
   */
  fun restoreBackUpResults(
    data: List<CloudBackupResponseRecord?>,
    islocal: Boolean,
  )

  fun setCloudSyncParam(timeZone: String, colorArray: IntArray)

  fun backupSingleData(
    source: CloudBackupRequestSource,
    isFullBackup: Boolean,
    needUpdateDataList: List<CloudMetaDataRecord?>,
    backupResultListener: BackupResultListener,
  )

  /**
   * This has the same parameters as backupSingleData, so change the two signatures together.
   */
  fun syncBackupSingleData(
    source: CloudBackupRequestSource,
    isFullBackup: Boolean,
    needUpdateDataList: List<CloudMetaDataRecord?>,
    backupResultListener: BackupResultListener,
  )

  /**
   * The entity, the error message and the callback are all nullable. Only the id is required.
   */
  fun backupSubscribeCalendar(
    subscribeEntity: SubscribeEntity?, id: Long, errorMsg: String?,
    callback: SubscribeCallback?,
  )

  fun putSysVersion(calendarEntity: CalendarEntity, sysVersion: Long)

  fun trigBackupEvents(isLocal: Boolean)

  /**
   * The elements of allData are nullable, and intervalRecordBackup is a separate switch from
   * isIgnoreResTimestamp.
   */
  fun backupSingleDataForEventEntity(
    source: CloudBackupRequestSource,
    isIgnoreResTimestamp: Boolean,
    allData: List<EventEntity?>,
    intervalRecordBackup: Boolean,
    backupResultListener: BackupResultListener,
  )

  /**
   * Every parameter is nullable here, including the list itself, unlike the other backup methods.
   */
  fun backupSingleDataForTasksEntity(
    cloudBackupRequestSource: CloudBackupRequestSource?,
    cloudMetaDataRecords: List<CloudMetaDataRecord?>?,
    backupResultListener: BackupResultListener?,
  )

}
