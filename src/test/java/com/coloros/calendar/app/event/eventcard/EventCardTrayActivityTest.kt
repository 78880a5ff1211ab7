package com.coloros.calendar.app.event.eventcard

import android.content.ContentUris
import android.content.Intent
import android.text.format.DateUtils
import android.view.WindowManagerGlobal
import app.countdown.CardCountDownEntity
import com.android.calendar.Device
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.utils.StatementFlagUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 15: an event saved with "add countdown card" opens the card tray, whose card shows the event. */
@RunWith(RobolectricTestRunner::class)
class EventCardTrayActivityTest {

    @Test
    fun countdownCardShowsTheEvent() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        StatementFlagUtils.resetAll() // the user has agreed the statement
        val calendarId = Device.addCalendar("Phone", isLocal = true)
        val start = System.currentTimeMillis() + 10 * DateUtils.DAY_IN_MILLIS
        val eventId = ContentUris.parseId(Device.addEvent("Graduation", start, calendarId = calendarId, isLocal = true) {
            put("hasExtendedProperties", 9) // a countdown day
        })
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

        Device.start<EventCardTrayActivity>(intent)

        val texts = WindowManagerGlobal.getInstance().windowViews.flatMap { Device.shownTexts(it) }
        assertTrue(texts.toString(), texts.contains("Graduation"))
    }
}
