/*
 * Keeps a read-only birthday calendar in the calendar provider in step with the contacts'
 * birthdays. initCalendarData finds or creates that calendar; deleteCalendarByName either deletes
 * events by title or, given no title, compares the contacts' birthday rows with the calendar's
 * events, keyed by contact id in SYNC_DATA1, and inserts, rewrites or deletes events to match.
 * parseBirthday turns a contact's date into the UTC-midnight start of a yearly all-day event. All
 * writes go through sync-adapter URIs of the birthday account, local or not as
 * AgendaForContactsService.isLocal says.
 */
package com.coloros.calendar.framework.contactsbirthday.contacts

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.provider.CalendarContract
import android.provider.ContactsContract
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.framework.contactsbirthday.contacts.AgendaForContactsService.BIRTHDAY_ACCOUNT_NAME
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import log.Logger2

/**
 * 把联系人的生日写进生日日历：每位有生日的联系人一条全天、每年重复的日程。
 */
object AgendaForContactsReceiver {

    private const val TAG = "AgendaForContactsReceiver"
    private val BIRTHDAY_COLOR = Color.rgb(0xF2, 0x6B, 0x5B)

    /**
     * Creates the birthday calendar when it is missing and returns its id.
     */
    fun initCalendarData(context: Context): Long {
        val calendarId = AgendaForContactsService.getBirthdayCalendarId(context)
        // A negative id means no birthday calendar yet.
        if (calendarId >= 0) return calendarId
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.ACCOUNT_NAME, BIRTHDAY_ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP)
            put(CalendarContract.Calendars.NAME, BIRTHDAY_ACCOUNT_NAME)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, BIRTHDAY_ACCOUNT_NAME)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, BIRTHDAY_ACCOUNT_NAME)
            put(CalendarContract.Calendars.CALENDAR_COLOR, BIRTHDAY_COLOR)
            // Read access only, so the user sees these events but cannot edit them.
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_READ)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        }
        val uri = context.contentResolver.insert(syncAdapter(CalendarContractOPlus.Calendars.getContentUri(
            AgendaForContactsService.isLocal(context))), values)
        Logger2.info(TAG, "initCalendarData, created $uri")
        // -1 when the provider refused the insert.
        return uri?.let { ContentUris.parseId(it) } ?: -1L
    }

    /**
     * With an event name, removes the birthday events of that title. With null, brings the whole
     * calendar in line with the contacts: new birthdays are added, changed ones rewritten and those
     * whose contact has no birthday any more removed.
     */
    fun deleteCalendarByName(context: Context, eventName: String?) {
        val calendarId = initCalendarData(context)
        // Nothing is touched when the calendar neither exists nor could be created.
        if (calendarId < 0) return
        val eventsUri = syncAdapter(CalendarContractOPlus.Events.getContentUri(AgendaForContactsService.isLocal(context)))
        val resolver = context.contentResolver
        if (eventName != null) {
            // Only events of the birthday calendar with exactly this title are deleted.
            val count = resolver.delete(eventsUri, "${CalendarContract.Events.CALENDAR_ID}=? AND ${CalendarContract.Events.TITLE}=?",
                arrayOf(calendarId.toString(), eventName))
            Logger2.info(TAG, "deleteCalendarByName, deleted $count")
            return
        }
        // When the contacts cannot be read, the events stay as they are instead of being deleted
        // as stale.
        val birthdays = queryContactBirthdays(context) ?: return
        // contact id to (event id, title, start)
        val events = HashMap<String, Triple<Long, String?, Long>>()
        resolver.query(eventsUri,
            arrayOf(CalendarContract.Events._ID, CalendarContract.Events.SYNC_DATA1, CalendarContract.Events.TITLE,
                CalendarContract.Events.DTSTART),
            "${CalendarContract.Events.CALENDAR_ID}=?", arrayOf(calendarId.toString()), null
        )?.use { while (it.moveToNext()) events[it.getString(1) ?: ""] = Triple(it.getLong(0), it.getString(2), it.getLong(3)) }
        for ((contactId, birthday) in birthdays) {
            val (name, start) = birthday
            // Removing the event marks it as still wanted; whatever remains in events afterwards
            // has no birthday any more.
            val event = events.remove(contactId)
            // Same title and same start: the event is already right and is left alone.
            if (event != null && event.second == name && event.third == start) continue
            val values = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, name)
                put(CalendarContract.Events.DTSTART, start)
                // Each event lasts one day from UTC midnight and repeats every year, e.g. start
                // 1990-05-07 00:00 UTC recurs on every 7 May.
                put(CalendarContract.Events.DURATION, "P1D")
                put(CalendarContract.Events.ALL_DAY, 1)
                put(CalendarContract.Events.EVENT_TIMEZONE, "UTC")
                put(CalendarContract.Events.RRULE, "FREQ=YEARLY")
                put(CalendarContract.Events.SYNC_DATA1, contactId)
            }
            if (event == null) {
                resolver.insert(eventsUri, values)
            } else {
                resolver.update(ContentUris.withAppendedId(eventsUri, event.first), values, null, null)
            }
        }
        // These events belong to contacts whose birthday was removed or whose row can no longer be
        // parsed.
        for (event in events.values) {
            resolver.delete(ContentUris.withAppendedId(eventsUri, event.first), null, null)
        }
        // events now holds only the removed ones, so its size is the count deleted.
        Logger2.info(TAG, "deleteCalendarByName, ${birthdays.size} birthdays, ${events.size} removed")
    }

    /**
     * Contact id to (display name, first birthday at UTC midnight). A date without a year
     * (--MM-dd) starts this year, 29 February the last leap year. Null when the contacts can't be
     * read.
     */
    private fun queryContactBirthdays(context: Context): Map<String, Pair<String?, Long>>? {
        val result = LinkedHashMap<String, Pair<String?, Long>>()
        return runCatching {
            context.contentResolver.query(ContactsContract.Data.CONTENT_URI,
                arrayOf(ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Event.START_DATE),
                "${ContactsContract.Data.MIMETYPE}=? AND ${ContactsContract.CommonDataKinds.Event.TYPE}=?",
                arrayOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                    ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY.toString()), null
            )?.use {
                // Rows whose date cannot be parsed are skipped; for a contact with two birthday
                // rows the later one wins.
                while (it.moveToNext()) {
                    val start = parseBirthday(it.getString(2)) ?: continue
                    result[it.getLong(0).toString()] = Pair(it.getString(1), start)
                }
            } ?: error("no contacts provider")
            result
        }.onFailure { Logger2.warn(TAG, "queryContactBirthdays, error: ${it.message}") }.getOrNull()
    }

    private fun parseBirthday(date: String?): Long? {
        // Accepts "yyyy-M-d" and "--M-d" at the start of the text; anything after the day, such as
        // a time, is ignored.
        val match = date?.let { Regex("^(\\d{4}|-)-(\\d{1,2})-(\\d{1,2})").find(it.trim()) } ?: return null
        val (year, month, day) = match.destructured
        return runCatching { Calendar.getInstance(TimeZone.getTimeZone("UTC")).run {
            clear()
            // Not lenient, so an impossible date such as 2-30 throws when the time is read, and
            // runCatching turns that into null.
            isLenient = false
            set(year.toIntOrNull() ?: Calendar.getInstance().get(Calendar.YEAR).let { thisYear ->
                if (month.toInt() == 2 && day.toInt() == 29) (thisYear downTo thisYear - 7).first { GregorianCalendar().isLeapYear(it) } else thisYear
            }, month.toInt() - 1, day.toInt())
            // E.g. "--02-29" read in a non-leap year takes the latest leap year within the last
            // seven years, so the date is valid and then repeats yearly.
            timeInMillis
        } }.getOrNull()
    }

    /**
     * Marks the uri as written by the birthday account's sync adapter.
     */
    private fun syncAdapter(uri: android.net.Uri) =
        CalendarContractOPlus.Events.asSyncAdapter(uri, BIRTHDAY_ACCOUNT_NAME, CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP)
}
