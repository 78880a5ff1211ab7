package com.coloros.calendar.foundation.databasedaolib.agent

import android.net.Uri
import android.provider.CalendarContract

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
}
