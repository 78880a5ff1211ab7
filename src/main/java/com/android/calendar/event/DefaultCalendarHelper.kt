/*
 * Ensures the calendar provider holds the app's built-in calendars: it sets a colour on the local
 * account calendar when its stored colour is 0, and inserts the birthday, anniversary, countdown
 * and FESTIVAL calendars under the HeyTap account type when no calendar with that owner exists.
 * Lookups match on ownerAccount through the Calendars URI, and inserts go through a sync-adapter
 * URI. Most provider errors are logged under one tag and become -1 or false.
 */
package com.android.calendar.event

import android.content.ContentValues
import app.util.AppContextHolder
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.oplus.calendar.R
import log.Logger2

object DefaultCalendarHelper {

    private const val LOCAL_ACCOUNT = "local account"

    private const val FESTIVAL = "birthday@localhost"

    /**
     * Set while ensureDefaultCalendars runs, so a call that arrives during that run returns at
     * once.
     */
    private var isInitializing = false

    /**
     * True when the query returns at least one row, and false for a null cursor; unlike the other
     * methods, query exceptions are not caught here.
     */
    fun hasCalendarForAccount(accountName: String): Boolean {
        val resolver = AppContextHolder.getContext().contentResolver
        // createCalendar writes the same name to ownerAccount and account_name, so this matches
        // the calendars it inserts.
        val cursor = resolver.query(CalendarContractOPlus.Calendars.getContentUri(false), null, "ownerAccount=?", arrayOf(accountName), null)
        return cursor?.use { it.count > 0 } == true

    }

    /**
     * Returns the new calendar id, or -1 when the insert returns null or anything throws.
     */
    fun createCalendar(accountName: String, color: Int): Int {
        try {
            val values = ContentValues()
            values.put("account_name", accountName)
            values.put("account_type", CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP)
            values.put("calendar_displayName", accountName)
            values.put("sync_events", 1)
            values.put("calendar_access_level", 700)
            values.put("ownerAccount", accountName)
            values.put("calendar_color", color)
            values.put("isPrimary", 0)

            var uri = CalendarContractOPlus.Calendars.getContentUri(false)

            // These parameters mark the insert as coming from a sync adapter, which the calendar
            // provider requires before it accepts new Calendars rows.
            uri = uri.buildUpon()
                    .appendQueryParameter("caller_is_syncadapter", "true")
                    .appendQueryParameter("account_name", accountName)
                    .appendQueryParameter("account_type", CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP)
                    .build()

            val insertUri = AppContextHolder.getContext().contentResolver.insert(uri, values)

            if (insertUri != null) {
                // The id is the second path segment, e.g. calendars/42 gives 42; a shorter path or
                // non-numeric text throws, and the catch turns that into -1.
                val calendarId: String? = insertUri.pathSegments[1]
                if (calendarId != null) {
                    return calendarId.toInt()
                }
            }
        } catch (e: Throwable) {
            Logger2.error("CreateCalendarHelper", "create default calendar error:$e,$accountName")
        }

        return -1
    }

    /**
     * Each calendar is created only when missing, so repeated calls add nothing; -1 results from
     * createCalendar are ignored.
     */
    fun ensureDefaultCalendars() {
        if (isInitializing) {
            return
        }

        isInitializing = true

        //更新local account颜色
        if (hasCalendarForAccount(LOCAL_ACCOUNT)) {
            updateLocalAccountColor()
        }

        if (!hasCalendarForAccount("oplus_new_birthday_default_calendar")) {
            createCalendar("oplus_new_birthday_default_calendar",
                    OPlusCalendarApplication.getApplicationInstance().resources.getColor(R.color.calendar_color_2))
        }

        if (!hasCalendarForAccount("oplus_anniversary_default_calendar")) {
            createCalendar("oplus_anniversary_default_calendar",
                    OPlusCalendarApplication.getApplicationInstance().resources.getColor(R.color.calendar_color_3))
        }

        if (!hasCalendarForAccount("oplus_countdown_default_calendar")) {
            createCalendar("oplus_countdown_default_calendar",
                    OPlusCalendarApplication.getApplicationInstance().resources.getColor(R.color.calendar_color_4))
        }

        if (!hasCalendarForAccount(FESTIVAL)) {
            createCalendar(FESTIVAL, OPlusCalendarApplication.getApplicationInstance().resources.getColor(R.color.calendar_color_1))
        }

        // Cleared so that a later call can check the calendars again.
        isInitializing = false

    }

    /**
     * True when any calendar row has the com.google account type; errors are logged and yield
     * false.
     */
    fun hasGoogleAccount(): Boolean {
        try {
            val resolver = AppContextHolder.getContext().contentResolver
            val cursor = resolver.query(CalendarContractOPlus.Calendars.getContentUri(false), null, "account_type=?", arrayOf("com.google"), null)
            return cursor?.use { it.count > 0 } == true
        } catch (e: Throwable) {
            Logger2.error("CreateCalendarHelper", "isLoginGoogleAccount error:$e")
        }

        return false
    }

    /**
     * Reads the colour only from the first matching row, but the update rewrites every row owned
     * by the local account, and it runs only when that colour is 0.
     */
    fun updateLocalAccountColor() {
        try {
            val cursor = AppContextHolder.getContext().contentResolver.query(CalendarContractOPlus.Calendars.getContentUri(false), arrayOf("calendar_color"), "ownerAccount=?", arrayOf(LOCAL_ACCOUNT), null)

            cursor?.use {
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws if the column is absent, and the catch below
                    // logs it.
                    val calColor = cursor.getInt(cursor.getColumnIndexOrThrow("calendar_color"))

                    if (calColor == 0) {
                        val color = OPlusCalendarApplication.getApplicationInstance().resources.getColor(R.color.calendar_color_1)

                        val values = ContentValues()
                        values.put("calendar_color", color)

                        AppContextHolder.getContext().contentResolver.update(CalendarContractOPlus.Calendars.getContentUri(false), values, "ownerAccount=?", arrayOf(LOCAL_ACCOUNT))
                    }
                }
            }
        } catch (e: Throwable) {
            Logger2.error("CreateCalendarHelper", "create local account color error:$e")
        }
    }

}
