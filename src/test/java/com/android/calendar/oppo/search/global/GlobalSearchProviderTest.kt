package com.android.calendar.oppo.search.global

import android.app.SearchManager
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 43: the system search asks the app's suggestion provider and gets the matching events. */
@RunWith(RobolectricTestRunner::class)
class GlobalSearchProviderTest {

    @Test
    fun matchingEventIsSuggested() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        val calendarId = ContentUris.parseId(app.contentResolver.insert(CalendarContractOPlus.Calendars.getContentUri(true),
            ContentValues().apply { put("account_name", "Phone"); put("account_type", "LOCAL"); put("calendar_displayName", "Phone") })!!)
        for (title in listOf("Dentist", "Football practice")) {
            app.contentResolver.insert(CalendarContractOPlus.Events.getContentUri(true), ContentValues().apply {
                put("calendar_id", calendarId)
                put("title", title)
                put("dtstart", 1_767_261_600_000L) // 2026-01-01 10:00 UTC
                put("dtend", 1_767_265_200_000L)
                put("eventTimezone", "UTC")
            })
        }

        val suggest = Uri.parse("content://com.android.calendar.search.AUTHORITY/" + SearchManager.SUGGEST_URI_PATH_QUERY)
        val titles = app.contentResolver.query(suggest, null, null, arrayOf("dent"), null)!!.use {
            generateSequence { if (it.moveToNext()) it.getString(it.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)) else null }.toList()
        }
        assertEquals(listOf("Dentist"), titles)
    }
}
