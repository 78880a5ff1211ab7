package com.coloros.calendar.app.event.eventcard

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import app.countdown.CardCountDownEntity
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.utils.StatementFlagUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 15: an event saved with "add countdown card" opens the card tray, whose card shows the event. */
@RunWith(RobolectricTestRunner::class)
class EventCardTrayActivityTest {

    @Test
    fun countdownCardShowsTheEvent() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        val calendar = app.contentResolver.insert(CalendarContractOPlus.Calendars.getContentUri(true), ContentValues().apply {
            put("account_name", "Phone"); put("account_type", "LOCAL"); put("calendar_displayName", "Phone")
        })!!
        val start = System.currentTimeMillis() + 10 * DateUtils.DAY_IN_MILLIS
        val eventId = ContentUris.parseId(app.contentResolver.insert(CalendarContractOPlus.Events.getContentUri(true), ContentValues().apply {
            put("calendar_id", ContentUris.parseId(calendar))
            put("title", "Graduation")
            put("hasExtendedProperties", 9) // a countdown day
            put("dtstart", start)
            put("dtend", start + DateUtils.HOUR_IN_MILLIS)
            put("eventTimezone", "UTC")
        })!!)
        // The create page stores the card row for the event, then opens the tray (CreateEventActivityHelper.addCardToDesktop).
        val serviceId = CardType.COUNTDOWN.serviceId
        runBlocking(Dispatchers.IO) { CardCountdownDatabase.getInstance(app).cardDao().insert(CardCountDownEntity(serviceId = serviceId, cardIndex = 1,
            seedlingCardId = "1", eventId = eventId, title = "Graduation", dtStart = start, isLunar = false, isLocal = true,
            type = CardType.COUNTDOWN.type, countDown = true, background = "BACKGROUND_BLUE", style = "STYLE_DEFAULT", isContacts = false)) }
        val intent = Intent(app, EventCardTrayActivity::class.java)
            .putExtra("card_entry_type", "app_entry_type")
            .putExtra("card_event_order", true)
            .putExtra("card_service_id", serviceId)
            .putExtra("card_event_id", eventId)

        Robolectric.buildActivity(EventCardTrayActivity::class.java, intent).setup()
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val texts = WindowManagerGlobal.getInstance().windowViews.flatMap { shownTexts(it) }
        assertTrue(texts.toString(), texts.contains("Graduation"))
    }

    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
