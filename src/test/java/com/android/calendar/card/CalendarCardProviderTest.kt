package com.android.calendar.card

import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import com.android.calendar.card.base.BaseCalendarDataPacker
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.cardwidget.domain.action.CardWidgetAction
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 47: a "today" card added on the launcher shows today's coming event. */
@RunWith(RobolectricTestRunner::class)
class CalendarCardProviderTest {

    @Test
    fun todayCardShowsTheComingEvent() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        val calendarId = ContentUris.parseId(app.contentResolver.insert(CalendarContractOPlus.Calendars.getContentUri(false),
            ContentValues().apply { put("account_name", "Phone"); put("account_type", "LOCAL"); put("calendar_displayName", "Phone") })!!)
        StatementFlagUtils.resetInternetFlags()
        val start = System.currentTimeMillis() + Duration.ofMinutes(5).toMillis()
        app.contentResolver.insert(CalendarContractOPlus.Events.getContentUri(false), ContentValues().apply {
            put("calendar_id", calendarId)
            put("title", "Team lunch")
            put("dtstart", start)
            put("dtend", start + Duration.ofMinutes(30).toMillis())
            put("eventTimezone", "UTC")
        })

        // The launcher's card host adds the middle "today" card (type & card id & host id).
        val widgetCode = "${CalendarCardProvider.CODE_TODAY_TWO}&1&0"
        app.contentResolver.call(Uri.parse("content://com.oplus.calendar.card.CalendarCardProvider"), "subscribed", widgetCode, null)
        var list: String? = null
        for (i in 1..30) {
            list = CardWidgetAction.getShownData(widgetCode)?.getCustomData(BaseCalendarDataPacker.CARD_ID_MIDDLE_TODAY, "key_info_list")
            if (list?.contains("Team lunch") == true) break
            Thread.sleep(100)
        }
        assertTrue(list.toString(), list!!.contains("Team lunch"))
    }
}
