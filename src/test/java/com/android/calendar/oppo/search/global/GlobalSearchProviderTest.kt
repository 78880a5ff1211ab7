package com.android.calendar.oppo.search.global

import android.app.SearchManager
import android.net.Uri
import com.android.calendar.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 43: the system search asks the app's suggestion provider and gets the matching events. */
@RunWith(RobolectricTestRunner::class)
class GlobalSearchProviderTest {

    @Test
    fun matchingEventIsSuggested() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        val calendarId = Device.addCalendar("Phone", isLocal = true)
        for (title in listOf("Dentist", "Football practice")) {
            Device.addEvent(title, 1_767_261_600_000L, calendarId = calendarId, isLocal = true) // 2026-01-01 10:00 UTC
        }

        val suggest = Uri.parse("content://com.android.calendar.search.AUTHORITY/" + SearchManager.SUGGEST_URI_PATH_QUERY)
        val titles = app.contentResolver.query(suggest, null, null, arrayOf("dent"), null)!!.use {
            generateSequence { if (it.moveToNext()) it.getString(it.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)) else null }.toList()
        }
        assertEquals(listOf("Dentist"), titles)
    }
}
