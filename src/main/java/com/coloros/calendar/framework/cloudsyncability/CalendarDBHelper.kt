/*
 * Queues calendar inserts, updates and deletes as ContentProviderOperations in a list the caller
 * owns; none of them runs here, so the caller has to apply the batch afterwards. Every operation
 * targets the Calendars URI chosen by isLocal, wrapped by asSyncAdapter with the string heytap.
 */
package com.coloros.calendar.framework.cloudsyncability

import android.content.ContentProviderOperation
import android.provider.BaseColumns

import com.coloros.calendar.foundation.databasedaolib.agent.CalendarAccountHelper
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.entities.cloudsync.CalendarSyncData

import java.util.ArrayList

object CalendarDBHelper {

    fun addCalendarDB(
        ops: ArrayList<ContentProviderOperation>,
        restoreData: CalendarSyncData,
        isLocal: Boolean
    ) {
        val values = restoreData.toContentValues()
        // The stored id is dropped so the inserted row does not reuse the restored record's _ID.
        values.remove(BaseColumns._ID)
        ops += ContentProviderOperation.newInsert(
            CalendarAccountHelper.asSyncAdapter(
                CalendarContractOPlus.Calendars.getContentUri(isLocal),
                arrayOf("heytap")
            )
        )
            .withValues(values)
            .build()
    }

    fun deleteCalendarDB(
        ops: ArrayList<ContentProviderOperation>,
        restoreData: CalendarSyncData,
        isLocal: Boolean
    ) {
        // Matches the single row whose _ID equals restoreData.id; no other field of the record is
        // checked.
        ops += ContentProviderOperation.newDelete(
            CalendarAccountHelper.asSyncAdapter(
                CalendarContractOPlus.Calendars.getContentUri(isLocal),
                arrayOf("heytap")
            )
        )
            .withSelection(
                "${BaseColumns._ID} = ?",
                arrayOf(restoreData.id.toString())
            )
            .build()
    }

    fun deleteInvalidSubscribeCalendarDB(
        ops: ArrayList<ContentProviderOperation>,
        isLocal: Boolean
    ) {
        // No id is bound here: the fixed selection removes every calendar at that URI that is both
        // marked deleted and subscribed.
        ops += ContentProviderOperation.newDelete(
            CalendarAccountHelper.asSyncAdapter(
                CalendarContractOPlus.Calendars.getContentUri(isLocal),
                arrayOf("heytap")
            )
        )
            .withSelection(
                "(deleted = 1) AND is_subscribe = 1",
                null
            )
            .build()
    }

    fun updateCalendarDB(
        ops: ArrayList<ContentProviderOperation>,
        localCalendar: CalendarSyncData,
        restoreData: CalendarSyncData,
        isLocal: Boolean
    ) {
        // The row is chosen by the local record's id, while all values come from restoreData,
        // including its _ID column, since unlike the insert nothing is removed from them.
        ops += ContentProviderOperation.newUpdate(
            CalendarAccountHelper.asSyncAdapter(
                CalendarContractOPlus.Calendars.getContentUri(isLocal),
                arrayOf("heytap")
            )
        )
            .withSelection(
                "${BaseColumns._ID} = ?",
                arrayOf(localCalendar.id.toString())
            )
            .withValues(restoreData.toContentValues())
            .build()
    }

}
