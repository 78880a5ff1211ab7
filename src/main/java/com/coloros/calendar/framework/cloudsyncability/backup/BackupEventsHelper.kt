/*
 * Writes the outcome of a cloud backup back into the local calendar database. Each response record
 * carries an operation type, a record id and a `sysVersion`; the matching calendar or event is
 * found, its JSON extensions get that `sysVersion` as a string, `dirty` is reset, and the row is
 * updated or deleted. Events are gathered into one `ContentProviderOperation` batch that is
 * applied after the loop, while calendars are written one at a time through the DAOs. Failures are
 * logged rather than thrown, apart from the event lookups, where only `IOException` is caught.
 */
package com.coloros.calendar.framework.cloudsyncability.backup

import android.content.ContentProviderOperation
import android.database.Cursor
import android.net.Uri
import app.util.AppContextHolder
import com.coloros.calendar.foundation.databasedaolib.agent.CalendarAccountHelper
import com.coloros.calendar.foundation.databasedaolib.agent.CalendarSyncConstants
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDetailDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.cloudsync.EventSyncData
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.COperationType
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord
import java.io.IOException
import log.Logger2
import org.json.JSONObject

object BackupEventsHelper {
    private const val TAG = "BackupEventsHelper"

    /**
     * Applies every record to the one entity passed in, so with records of `sysVersion` 5 then 7
     * the DAO is called twice and the stored extensions end with "7".
     */
    @JvmStatic
    fun backupSingleCalendar(
        calendarEntity: CalendarEntity,
        result: List<CloudBackupResponseRecord>?,
        isLocal: Boolean
    ) {
        result?.forEach {
            runCatching {
                // Unlike the restore paths, `syncId` is overwritten here even when it already has
                // a value.
                calendarEntity.syncId = calendarEntity.localGlobalId
                // Text that fails to parse gives an empty object, so any other keys in the old
                // extensions are dropped when the string is written back.
                val json = runCatching {
                    JSONObject(calendarEntity.calendarJsonExtensions)
                }.getOrElse { JSONObject() }
                json.putOpt("sysVersion", it.sysVersion.toString())
                calendarEntity.apply {
                    calendarJsonExtensions = json.toString()
                    // Set on the entity before the DAO call, so the row is written with `dirty`
                    // cleared.
                    dirty = 0
                }
                // Replace and Resume update the row, Create goes through `updateInviteCalendar`
                // with the heytap account, and RecycleAndReplace deletes it.
                when (it.operatorType) {
                    COperationType.Replace.value, COperationType.Resume.value -> {
                        CalendarDetailDao.getInstance(
                            AppContextHolder.getContext(),
                            calendarEntity.calendarType
                        ).updateIgnoreSync(calendarEntity, isLocal)
                    }
                    COperationType.Create.value -> {
                        CalendarDao.getInstance(AppContextHolder.getContext()).updateInviteCalendar(
                            calendarEntity, "heytap",
                            CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP, isLocal
                        )
                    }
                    COperationType.RecycleAndReplace.value -> {
                        CalendarDetailDao.getInstance(
                            AppContextHolder.getContext(),
                            calendarEntity.calendarType
                        ).deleteIgnoreSync(calendarEntity, isLocal)
                    }
                    else -> {
                        // `runCatching` is inline, so this label returns from the `forEach` lambda
                        // and moves on to the next record without a write.
                        return@forEach
                    }
                }
            }.onFailure { e ->
                Logger2.error(TAG, "backupSingleCalendar error: ${e.message}")
            }
        }
    }

    /**
     * Only the extensions text changes: a `sysVersion` of 42 is stored as the string "42" and
     * nothing is persisted, so the caller must save the entity.
     */
    @JvmStatic
    fun putSysVersion(calendarEntity: CalendarEntity, sysVersion: Long) {
        val json = runCatching {
            JSONObject(calendarEntity.calendarJsonExtensions)
        }.getOrElse { JSONObject() }

        json.putOpt("sysVersion", sysVersion.toString())
        calendarEntity.calendarJsonExtensions = json.toString()
    }

    /**
     * Queries each record's event, queues one update or delete for it, and then applies the whole
     * queue in a single `applyBatch` on the authority chosen by `isLocal`.
     */
    @JvmStatic
    fun restoreBackUpResults(
        result: List<CloudBackupResponseRecord>?,
        isLocal: Boolean
    ) {
        var cursorSync: Cursor? = null
        val contentResolver = AppContextHolder.getContext().contentResolver
        // Shared with `restoreBackupbatchOperate`, which adds at most one operation per record.
        val operationList = ArrayList<ContentProviderOperation>()
        result?.forEach {
            try {
                // Query as the sync adapter of the supported accounts
                val eventUri = CalendarAccountHelper.asSyncAdapter(
                    CalendarContractOPlus.Events.getContentUri(
                        isLocal
                    ),
                    "local account", "heytap", "shared@localhost",
                    "oplus_new_birthday_default_calendar", "oplus_anniversary_default_calendar",
                    "oplus_countdown_default_calendar"
                )
                // A Create record's `sysRecordId` is matched against `event_local_global_id`;
                // every other type is matched against `_sync_id`.
                if (it.operatorType == COperationType.Create.value) {
                    Logger2.info("query_event_", "BackupEventsHelper restoreBackUpResults ", 10)
                    cursorSync =
                        contentResolver.query(
                            eventUri,
                            CalendarSyncConstants.EVENTS_PROJECTION,
                            "event_local_global_id = ?",
                            arrayOf(it.sysRecordId), null
                        )
                } else {
                    Logger2.info("query_event_", "BackupEventsHelper restoreBackUpResults ", 10)
                    cursorSync = contentResolver.query(
                        eventUri, CalendarSyncConstants.EVENTS_PROJECTION,
                        "_sync_id = ?",
                        arrayOf(it.sysRecordId), null
                    )
                }
                // A null or empty cursor adds nothing to the batch.
                restoreBackupbatchOperate(
                    cursorSync, it, operationList,
                    eventUri
                )
            } catch (exception: IOException) {
                // Only `IOException` is handled here; the cursor is still closed by the finally
                // block.
                Logger2.warning(exception.message)
            } finally {
                // The cursor is closed after each record, before the next query replaces it.
                cursorSync?.close()
            }
        }

        // Any exception from `applyBatch` is caught and logged, so the caller sees no failure.
        runCatching {
            val res = contentResolver.applyBatch(
                CalendarContractOPlus.getAuthority(isLocal),
                operationList
            )
            // An empty result array is treated as a failed batch and only logged.
            if (res.isEmpty()) {
                Logger2.error(TAG, "applyBatch error, res: ${res.size}")
            }
        }.onFailure { e ->
            Logger2.error(TAG, "restoreBackUpResults error: ${e.message}")
        }
    }

    /**
     * Turns the first matching event row into a queued operation; operation types other than the
     * four handled ones queue nothing.
     */
    private fun restoreBackupbatchOperate(
        cursorSync: Cursor?,
        it: CloudBackupResponseRecord,
        operationList: ArrayList<ContentProviderOperation>,
        eventUri: Uri
    ) {
        // Only the first row is read, even if the selection matches several events.
        if (cursorSync?.moveToFirst() == true) {
            val newEventEntity = EventSyncData().fromCursor(cursorSync)
            when (it.operatorType) {
                COperationType.Replace.value, COperationType.Resume.value, COperationType.Create.value -> {
                    // An event without a sync id gets its local global id as the sync id.
                    if (newEventEntity.syncId.isNullOrEmpty()) {
                        newEventEntity.syncId = newEventEntity.localGlobalId
                    }
                    // Cleared on the entity, so this column is written as null in the update.
                    newEventEntity.syncData1 = null
                    val json = runCatching {
                        JSONObject(newEventEntity.eventsJsonExtensions)
                    }.getOrElse { JSONObject() }

                    json.putOpt("sysVersion", it.sysVersion.toString())
                    newEventEntity.eventsJsonExtensions = json.toString()
                    newEventEntity.apply {
                        dirty = 0
                    }
                    // Targets the row by its `_id` on the same sync-adapter URI used for the
                    // query, replacing columns with the entity's full content values.
                    operationList.add(
                        ContentProviderOperation.newUpdate(eventUri)
                            .withSelection(
                                "_id = ?",
                                arrayOf(newEventEntity.id.toString())
                            )
                            .withValues(newEventEntity.toContentValues())
                            .build()
                    )
                }
                // The delete also uses the row's `_id` on the sync-adapter URI.
                COperationType.RecycleAndReplace.value -> {
                    operationList.add(
                        ContentProviderOperation.newDelete(eventUri)
                            .withSelection("_id = ?",
                                arrayOf(newEventEntity.id.toString()))
                            .build())
                }
            }
        }
    }

    /**
     * Same calendar write-back as `backupSingleCalendar`, but each record finds its own calendar,
     * the existing `syncId` is kept, and `calSync1` is cleared.
     */
    fun restoreBackUpCalendarResults(
        result: List<CloudBackupResponseRecord>?,
        isLocal: Boolean
    ) {
        result?.forEach {
            runCatching {
                // Create records are looked up by local global id and all others by sync id, both
                // in the database that `isLocal` selects.
                val calGet: CalendarEntity? = if (it.operatorType == COperationType.Create.value) {
                    CalendarDao.getInstance(AppContextHolder.getContext())
                        .queryCalendarByLocalGlobalId(it.sysRecordId, isLocal)
                } else {
                    CalendarDao.getInstance(AppContextHolder.getContext())
                        .queryCalendarBySyncId(it.sysRecordId, isLocal)
                }
                // A record with no matching calendar is skipped with no write and no log.
                calGet?.let { calendarEntity ->
                    if (calendarEntity.syncId.isNullOrEmpty()) {
                        calendarEntity.syncId = calendarEntity.localGlobalId
                    }
                    val json = runCatching {
                        JSONObject(calendarEntity.calendarJsonExtensions)
                    }.getOrElse { JSONObject() }
                    json.putOpt("sysVersion", it.sysVersion.toString())

                    calendarEntity.apply {
                        calendarJsonExtensions = json.toString()
                        dirty = 0
                        // Cleared together with `dirty` before the write below, so both are stored
                        // along with the new extensions.
                        calSync1 = null
                    }
                    // A failure in any single record is logged by `onFailure`, and the remaining
                    // records are still processed.
                    when (it.operatorType) {
                        COperationType.Replace.value, COperationType.Resume.value -> {
                            CalendarDetailDao.getInstance(
                                AppContextHolder.getContext(),
                                calendarEntity.calendarType
                            ).updateIgnoreSync(calendarEntity, isLocal)
                        }
                        COperationType.Create.value -> {
                            CalendarDao.getInstance(AppContextHolder.getContext()).updateInviteCalendar(
                                calendarEntity, "heytap",
                                CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP, isLocal
                            )
                        }
                        COperationType.RecycleAndReplace.value -> {
                            CalendarDetailDao.getInstance(
                                AppContextHolder.getContext(),
                                calendarEntity.calendarType
                            ).deleteIgnoreSync(calendarEntity, isLocal)
                        }
                        else -> {
                            return@forEach
                        }
                    }
                }
            }.onFailure { e ->
                Logger2.error(TAG, "backupSingleCalendar error: ${e.message}")
            }
        }
    }
}
