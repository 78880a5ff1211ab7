/*
 * Adds a today card through the card provider's call interface, as a launcher's card host would.
 * It then polls the card framework's shown data until the middle today card's info list names an
 * event starting in five minutes. The second test creates, destroys, creates and subscribes the
 * card before the event exists, so only a later refresh can show it.
 */
package com.android.calendar.card

import android.net.Uri
import com.android.calendar.card.base.BaseCalendarDataPacker
import com.android.calendar.Device
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.cardwidget.domain.action.CardWidgetAction
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Job 47: a "today" card added on the launcher shows today's coming event. */
@RunWith(RobolectricTestRunner::class)
class CalendarCardProviderTest {

    @Test
    fun todayCardShowsTheComingEvent() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        val calendarId = Device.addCalendar("Phone")
        StatementFlagUtils.resetInternetFlags()
        // The event starts five minutes from now and lasts 30 minutes, so it is still to come when
        // the card loads.
        val start = System.currentTimeMillis() + Duration.ofMinutes(5).toMillis()
        Device.addEvent("Team lunch", start, start + Duration.ofMinutes(30).toMillis(), calendarId)

        // The launcher's card host adds the middle "today" card (type & card id & host id).
        val widgetCode = "${CalendarCardProvider.CODE_TODAY_TWO}&1&0"
        // The card code is type, card id and host id joined by "&". It is passed as the call's
        // argument.
        app.contentResolver.call(Uri.parse("content://com.oplus.calendar.card.CalendarCardProvider"), "subscribed", widgetCode, null)
        var list: String? = null
        // This polls up to 30 times, 100 ms apart (about 3 s), and stops as soon as the list names
        // the event. The list stays null while no data is shown.
        for (i in 1..30) {
            list = CardWidgetAction.getShownData(widgetCode)?.getCustomData(BaseCalendarDataPacker.CARD_ID_MIDDLE_TODAY, "key_info_list")
            if (list?.contains("Team lunch") == true) break
            Thread.sleep(100)
        }
        assertTrue(list.toString(), list!!.contains("Team lunch"))
    }

    /** A card removed and added again still follows the calendar: an event added after that shows on it. */
    @Test
    fun cardAddedAgainShowsALaterEvent() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        val calendarId = Device.addCalendar("Phone")
        StatementFlagUtils.resetInternetFlags()
        val cards = Uri.parse("content://com.oplus.calendar.card.CalendarCardProvider")
        val widgetCode = "${CalendarCardProvider.CODE_TODAY_TWO}&1&0"
        // The card is removed and added again before it subscribes.
        for (method in listOf("onCardCreate", "onDestroy", "onCardCreate", "subscribed")) app.contentResolver.call(cards, method, widgetCode, null)
        // This waits until some data is shown, so the first load is done before the event is
        // written.
        for (i in 1..30) {
            if (CardWidgetAction.getShownData(widgetCode) != null) break
            Thread.sleep(100)
        }
        val start = System.currentTimeMillis() + Duration.ofMinutes(5).toMillis()
        Device.addEvent("Team lunch", start, start + Duration.ofMinutes(30).toMillis(), calendarId)
        var list: String? = null
        for (i in 1..30) {
            // Each round runs main-looper work due within 400 ms, so a refresh posted there after
            // the write can run.
            ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
            list = CardWidgetAction.getShownData(widgetCode)?.getCustomData(BaseCalendarDataPacker.CARD_ID_MIDDLE_TODAY, "key_info_list")
            if (list?.contains("Team lunch") == true) break
            Thread.sleep(100)
        }
        // The safe call turns a card that never showed data into a failed assertion that prints
        // the list.
        assertTrue(list.toString(), list?.contains("Team lunch") == true)
    }
}
