package com.coloros.calendar.foundation.databasedaolib.helper

import android.content.Context
import app.util.AppContextHolder
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.orm.CalendarOrm

/**
 * The app's built-in calendars in the system store: the local default calendar (id 1, which
 * DataRecoveryHelper keeps there), the one the user chose as default, and the birthday,
 * anniversary and countdown calendars.
 */
object DefaultCalendarUtils {
    private const val PREFS = "default_calendar"
    private const val KEY_ID = "id"
    private const val KEY_ACCOUNT_NAME = "account_name"
    private const val KEY_ACCOUNT_TYPE = "account_type"
    private const val KEY_DISPLAY_NAME = "display_name"
    private const val LOCAL_DEFAULT_CALENDAR_ID = 1L
    val DEFAULT_ACCOUNTS = setOf("local account", "oplus_new_birthday_default_calendar",
        "oplus_anniversary_default_calendar", "oplus_countdown_default_calendar")

    private fun calendarDao(): CalendarDao = CalendarDao.getInstance(AppContextHolder.getContext())

    private fun heytapCalendar(accountName: String): CalendarEntity? =
        calendarDao().queryCalendarByAccountNameType(accountName, OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP)

    /** A calendar of the account of a built-in calendar (the device's own, birthdays, anniversaries, countdowns). */
    @JvmStatic
    fun isDefaultCalendar(accountName: String?, accountType: String?): Boolean =
        accountName in DEFAULT_ACCOUNTS && OPlusCalendarCustomization.Accounts.isLocalAccount(accountName, accountType)

    /** The built-in calendar itself, which bears its account's name; a calendar added to that account is not one. */
    @JvmStatic
    fun isDefaultCalendar(calendar: CalendarOrm?): Boolean = calendar != null &&
        isDefaultCalendar(calendar.accountName, calendar.accountType) && calendar.calendarDisplayName == calendar.accountName

    /** Remembers the calendar that new events go to. */
    @JvmStatic
    fun setDefaultCalendar(id: Long?, accountName: String?, accountType: String?, displayName: String?) {
        AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putLong(KEY_ID, id ?: -1L)
            .putString(KEY_ACCOUNT_NAME, accountName)
            .putString(KEY_ACCOUNT_TYPE, accountType)
            .putString(KEY_DISPLAY_NAME, displayName)
            .apply()
    }

    /**
     * The calendar chosen with setDefaultCalendar while it still exists under the same account,
     * else the local default calendar.
     */
    @JvmStatic
    fun getDefaultCalendar(): CalendarEntity? {
        val prefs = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val id = prefs.getLong(KEY_ID, -1L)
        if (id > 0) {
            val chosen = calendarDao().queryCalendarById(id, false)
            if (chosen != null && chosen.accountName == prefs.getString(KEY_ACCOUNT_NAME, null) &&
                chosen.accountType == prefs.getString(KEY_ACCOUNT_TYPE, null)
            ) {
                return chosen
            }
        }
        return calendarDao().queryCalendarById(LOCAL_DEFAULT_CALENDAR_ID, false)
    }

    @JvmStatic
    fun getNewBirthdayCalendar(): CalendarEntity? = heytapCalendar("oplus_new_birthday_default_calendar")

    @JvmStatic
    fun getAnniversaryCalendar(): CalendarEntity? = heytapCalendar("oplus_anniversary_default_calendar")

    @JvmStatic
    fun getCountdownCalendar(): CalendarEntity? = heytapCalendar("oplus_countdown_default_calendar")
}
