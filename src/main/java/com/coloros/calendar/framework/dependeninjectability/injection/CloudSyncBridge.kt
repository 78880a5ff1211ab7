/*
 * Declares cloud sync operations over the imported cloud sync library: setting up sync config and
 * push, login state, recovery, and backing up calendars, events, tasks, subscriptions and raw
 * metadata records. Every method returns either Unit or a Boolean, so backup results that are
 * reported at all arrive through BackupResultListener, ResultCallback or SubscribeCallback.
 * Several backups take an isLocal or isFullBackup flag that selects how the backup runs.
 */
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
   * result is nullable, so an implementation must cope with having no response records.
   */
  fun backupSingleCalendar(
    calendarEntity: CalendarEntity,
    result: List<CloudBackupResponseRecord>?,
    isLocal: Boolean,
  )

  fun trigBackupCalendar(isLocal: Boolean)

  /**
   * The outcome arrives through resultCallback typed to CalendarEntity; type is a free String.
   */
  fun backupCalendarByCalendarEntity(
    calendarEntity: CalendarEntity,
    type: String,
    resultCallback: ResultCallback<CalendarEntity>,
  )

  fun restoreBackUpResults(
    data: List<CloudBackupResponseRecord>,
    islocal: Boolean,
  )

  fun setCloudSyncParam(timeZone: String, colorArray: IntArray)

  fun backupSingleData(
    source: CloudBackupRequestSource,
    isFullBackup: Boolean,
    needUpdateDataList: List<CloudMetaDataRecord>,
    backupResultListener: BackupResultListener,
  )

  /**
   * Takes exactly the same parameters as backupSingleData, so callers choose between the two by
   * name alone.
   */
  fun syncBackupSingleData(
    source: CloudBackupRequestSource,
    isFullBackup: Boolean,
    needUpdateDataList: List<CloudMetaDataRecord>,
    backupResultListener: BackupResultListener,
  )

  /**
   * id is the calendar's sync version and operator a COperationType value.
   */
  fun backupSubscribeCalendar(
    subscribeEntity: SubscribeEntity, id: Long, operator: String,
    callback: SubscribeCallback,
  )

  fun putSysVersion(calendarEntity: CalendarEntity, sysVersion: Long)

  fun trigBackupEvents(isLocal: Boolean)

  /**
   * intervalRecordBackup is a separate switch from isIgnoreResTimestamp.
   */
  fun backupSingleDataForEventEntity(
    source: CloudBackupRequestSource,
    isIgnoreResTimestamp: Boolean,
    allData: List<EventEntity>,
    intervalRecordBackup: Boolean,
    backupResultListener: BackupResultListener,
  )

  /**
   * Unlike the EventEntity variant, this takes metadata records rather than entities and has no
   * timestamp or interval flag.
   */
  fun backupSingleDataForTasksEntity(
    cloudBackupRequestSource: CloudBackupRequestSource,
    cloudMetaDataRecords: List<CloudMetaDataRecord>,
    backupResultListener: BackupResultListener,
  )

}
