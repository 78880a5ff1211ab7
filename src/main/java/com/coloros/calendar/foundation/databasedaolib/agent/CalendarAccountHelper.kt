package com.coloros.calendar.foundation.databasedaolib.agent

import android.content.ContentValues
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import app.util.AppContextHolder
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor
import log.Logger2

/**
 * Uris that the provider takes as written by the sync adapter of the named accounts: it then
 * neither marks the rows dirty nor keeps deleted rows.
 */
object CalendarAccountHelper {

    @JvmStatic
    fun asSyncAdapter(uri: Uri, vararg accountNames: String): Uri {
        val builder = uri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
        for (name in accountNames) {
            builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, name)
        }
        return builder.build()
    }

    @JvmStatic
    @JvmName("asSyncAdapterForAccounts")
    fun asSyncAdapter(uri: Uri, accountNames: Array<String>): Uri = asSyncAdapter(uri, *accountNames)

    /** As the sync adapter of the device's own local calendar account (type LOCAL). */
    @JvmStatic
    fun asSyncAdapterEXP(uri: Uri): Uri = asSyncAdapter(uri, "local account").buildUpon()
        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
        .build()

    /**
     * After a sign-out, off the main thread: the app's cloud calendars and their events forget the sync ids that the
     * cloud sync kept on them (the events count as changed again), so that the next account starts afresh. Then done
     * runs on the main thread, whether the clearing worked or not.
     */
    @JvmStatic
    fun clearSyncInfo(done: () -> Unit) {
        DefaultPoolExecutor.getInstance().execute {
            runCatching {
                val resolver = AppContextHolder.getContext().contentResolver
                val type = arrayOf(OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP)
                val calendar = ContentValues()
                calendar.putNull(CalendarContract.Calendars._SYNC_ID)
                resolver.update(asSyncAdapter(CalendarContract.Calendars.CONTENT_URI), calendar,
                    "${CalendarContract.Calendars.ACCOUNT_TYPE}=?", type)
                val event = ContentValues()
                event.putNull(CalendarContract.Events._SYNC_ID)
                event.put(CalendarContract.Events.DIRTY, 1)
                resolver.update(asSyncAdapter(CalendarContract.Events.CONTENT_URI), event,
                    "${CalendarContract.Events.CALENDAR_ID} IN (SELECT _id FROM Calendars WHERE account_type=?)", type)
            }.onFailure { Logger2.warn("CalendarAccountHelper", "clearSyncInfo: ${it.message}") }
            Handler(Looper.getMainLooper()).post(done)
        }
    }

    /**
     * After a sign-in: the app's cloud calendars are shown again.
     */
    @JvmStatic
    fun resetHeyTapCalendarDisplay() = hideHeyTapCalendar(false)

    /** The app's cloud calendars hidden (signed out) or shown; the built-in ones (the device's own, contacts' dates) stay as they are. */
    @JvmStatic
    fun hideHeyTapCalendar(hide: Boolean) {
        val values = ContentValues()
        values.put(CalendarContract.Calendars.VISIBLE, if (hide) 0 else 1)
        val builtIn = DefaultCalendarUtils.DEFAULT_ACCOUNTS + "birthday@localhost"
        AppContextHolder.getContext().contentResolver.update(asSyncAdapter(CalendarContract.Calendars.CONTENT_URI), values,
            "${CalendarContract.Calendars.ACCOUNT_TYPE}=? AND ${CalendarContract.Calendars.ACCOUNT_NAME} NOT IN (${builtIn.joinToString { "?" }})",
            arrayOf(OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP, *builtIn.toTypedArray()))
    }
}
