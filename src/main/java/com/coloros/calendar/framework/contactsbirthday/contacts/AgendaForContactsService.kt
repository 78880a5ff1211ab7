/*
 * Queries the calendar provider for the contacts-birthday calendar and its events. Every query
 * picks its content URI through isLocal, so all of them go to the same store. getBirthdayEventIds
 * depends on getBirthdayCalendarId and returns an empty list when that id is -1. The colour and
 * contact-id lookups each read one column from the row with the given id. They fall back to the
 * caller's default or to 0 when the row is missing, the cursor is null or the query throws, and a
 * thrown error is logged.
 */
package com.coloros.calendar.framework.contactsbirthday.contacts

import android.content.ContentUris
import android.content.Context
import android.provider.CalendarContract
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import log.Logger2

/**
 * 联系人生日日历的查询：生日日程放在 birthday@localhost 日历里，SYNC_DATA1 记着联系人 id。
 */
object AgendaForContactsService {

    private const val TAG = "AgendaForContactsService"
    const val BIRTHDAY_ACCOUNT_NAME = "birthday@localhost"

    /**
     * True when DataBaseMergeUtil reports that the provider is not the merged one; getContentUri
     * then picks the local tables.
     */
    internal fun isLocal(context: Context) = !DataBaseMergeUtil.isCalendarProviderMergeVerison(context)

    /**
     * The birthday calendar's id, or -1 when it has not been created yet.
     */
    internal fun getBirthdayCalendarId(context: Context): Long {
        // Matches on both account name and the HEYTAP account type and uses only the first row, so
        // if several calendars match, the one the provider returns first wins; a null cursor or no
        // row falls through to -1.
        context.contentResolver.query(
            CalendarContractOPlus.Calendars.getContentUri(isLocal(context)),
            arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.ACCOUNT_NAME}=? AND ${CalendarContract.Calendars.ACCOUNT_TYPE}=?",
            arrayOf(BIRTHDAY_ACCOUNT_NAME, CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP),
            null
        )?.use { if (it.moveToFirst()) return it.getLong(0) }
        return -1L
    }

    /**
     * The calendar's colour, or displayColor when the calendar is not found.
     */
    fun getCalendarColor(context: Context, accountId: Long, displayColor: Int): Int {
        val uri = ContentUris.withAppendedId(CalendarContractOPlus.Calendars.getContentUri(isLocal(context)), accountId)
        // Any exception from the query or the cursor read is logged and then treated like a
        // missing calendar.
        return runCatching {
            // A cursor with no rows yields null, which also ends in displayColor.
            context.contentResolver.query(uri, arrayOf(CalendarContract.Calendars.CALENDAR_COLOR), null, null, null)
                ?.use { if (it.moveToFirst()) it.getInt(0) else null }
        }.onFailure { Logger2.warn(TAG, "getCalendarColor, error: ${it.message}") }.getOrNull() ?: displayColor
    }

    /**
     * Ids of every event in the birthday calendar.
     */
    fun getBirthdayEventIds(context: Context): ArrayList<Int> {
        val ids = ArrayList<Int>()
        val calendarId = getBirthdayCalendarId(context)
        // A negative id means no birthday calendar exists, so the events table is not queried at
        // all.
        if (calendarId < 0) return ids
        // Reads every event row whose CALENDAR_ID equals the birthday calendar's id, with each id
        // read through getInt.
        context.contentResolver.query(
            CalendarContractOPlus.Events.getContentUri(isLocal(context)),
            arrayOf(CalendarContract.Events._ID),
            "${CalendarContract.Events.CALENDAR_ID}=?", arrayOf(calendarId.toString()), null
        )?.use { while (it.moveToNext()) ids.add(it.getInt(0)) }
        return ids
    }

    /**
     * The contact id that a birthday event was made from, 0 for any other event.
     */
    fun getContactId(context: Context, eventId: Long): Int {
        val uri = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(isLocal(context)), eventId)
        return runCatching {
            // SYNC_DATA1 holds the contact id as text; a null value or text that is not an
            // integer, such as "abc", becomes null and so 0, the same answer as a missing event.
            context.contentResolver.query(uri, arrayOf(CalendarContract.Events.SYNC_DATA1), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0)?.toIntOrNull() else null }
        }.onFailure { Logger2.warn(TAG, "getContactId, error: ${it.message}") }.getOrNull() ?: 0
    }
}
