package com.android.calendar.seedling

import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.utils.StatementFlagUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 46: the car screen's seedling card, once shown, carries the coming event. */
@RunWith(RobolectricTestRunner::class)
class CarEventCardProviderTest {

    @Test
    fun carCardShowsTheComingEvent() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        StatementFlagUtils.resetInternetFlags()
        val resolver = app.contentResolver
        val calendarId = ContentUris.parseId(resolver.insert(CalendarContractOPlus.Calendars.getContentUri(false),
            ContentValues().apply { put("account_name", "Phone"); put("account_type", "LOCAL"); put("calendar_displayName", "Phone") })!!)
        val start = System.currentTimeMillis() + Duration.ofMinutes(20).toMillis()
        resolver.insert(CalendarContractOPlus.Events.getContentUri(false), ContentValues().apply {
            put("calendar_id", calendarId)
            put("title", "Pick up the kids")
            put("dtstart", start)
            put("dtend", start + Duration.ofMinutes(30).toMillis())
            put("eventTimezone", "UTC")
        })

        // The seedling host shows the car event card (service & card id & index).
        val provider = Uri.parse("content://com.oplus.calendar.seedling.CarEventCardProvider")
        val card = Bundle().apply { putString("seedlingCardId", "536873088&1&0") }
        resolver.call(provider, "onShow", null, card)
        var shown: String? = null
        for (i in 1..30) {
            shadowOf(Looper.getMainLooper()).idle()
            // The card breaks its words with zero-width spaces.
            shown = resolver.call(provider, "getCardData", null, card)?.getString("data")?.replace("\u200B", "")
            if (shown?.contains("Pick up the kids") == true) break
            Thread.sleep(100)
        }
        assertTrue(shown.toString(), shown?.contains("Pick up the kids") == true)
    }
}
