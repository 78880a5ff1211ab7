package com.coloros.calendar.utils

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the day the main screen opens on from a VIEW intent, as the system and widgets send it. */
@RunWith(RobolectricTestRunner::class)
class BeginTimeFromIntentTest {

    private fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun extraThenTimeUriThenNow() {
        val time = view("content://com.android.calendar/time/1704103200000")
        assertEquals(1_704_103_200_000L, CalendarUtils2.getBeginTimeFromIntent(time))
        assertEquals(1_700_000_000_000L, CalendarUtils2.getBeginTimeFromIntent(time.putExtra("beginTime", 1_700_000_000_000L)))
        // Another path or an unreadable time opens on now.
        for (uri in listOf("content://com.android.calendar/events/1704103200000", "content://com.android.calendar/time/soon")) {
            val before = System.currentTimeMillis()
            val begin = CalendarUtils2.getBeginTimeFromIntent(view(uri))
            assertTrue(begin in before..System.currentTimeMillis())
        }
    }
}
