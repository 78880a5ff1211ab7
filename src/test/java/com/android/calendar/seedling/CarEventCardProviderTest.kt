package com.android.calendar.seedling

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import app.countdown.CardCountDownEntity
import com.android.calendar.Device
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.utils.StatementFlagUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Executors

/** Job 46: the car screen's seedling card, once shown, carries the coming event. */
@RunWith(RobolectricTestRunner::class)
class CarEventCardProviderTest {

    @Test
    fun carCardShowsTheComingEvent() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        val resolver = app.contentResolver
        // The seedling host shows the car event card (service & card id & index).
        val provider = Uri.parse("content://com.oplus.calendar.seedling.CarEventCardProvider")
        val card = Bundle().apply { putString("seedlingCardId", "536873088&1&0") }
        fun show(expected: String): String? {
            resolver.call(provider, "onShow", null, card)
            var shown: String? = null
            for (i in 1..30) {
                shadowOf(Looper.getMainLooper()).idle()
                // The card breaks its words with zero-width spaces.
                shown = resolver.call(provider, "getCardData", null, card)?.getString("data")?.replace("\u200B", "")
                if (shown?.contains(expected) == true) break
                Thread.sleep(100)
            }
            return shown
        }
        // Before the user has agreed to the app's notice, the card says so.
        val notice = show("agree to its user notice")
        assertTrue(notice.toString(), notice?.contains("agree to its user notice") == true)

        StatementFlagUtils.resetInternetFlags()
        val start = System.currentTimeMillis() + Duration.ofMinutes(20).toMillis()
        Device.addEvent("Pick up the kids", start, start + Duration.ofMinutes(30).toMillis(), Device.addCalendar("Phone"))
        val shown = show("Pick up the kids")
        assertTrue(shown.toString(), shown?.contains("Pick up the kids") == true)

        // A countdown card shown and hidden beside it leaves the car card's one set of observers.
        val countdown = Bundle().apply { putString("seedlingCardId", "536877065&1&0") }
        resolver.call(provider, "onShow", null, countdown)
        resolver.call(provider, "onHide", null, countdown)
        resolver.call(provider, "onShow", null, card)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shadowOf(resolver).getContentObservers(Uri.parse("content://com.android.calendar/events")).size)
    }

    /** Countdown events deleted together (their ids joined, as the provider gathers them) each find their card. */
    @Test
    fun cardsOfEventsDeletedTogetherAreFound() {
        val dao = CardCountdownDatabase.getInstance(RuntimeEnvironment.getApplication()).cardDao()
        val found = Executors.newSingleThreadExecutor().submit<List<Long>?> {
            listOf(5L, 9L).forEachIndexed { i, id ->
                dao.insert(CardCountDownEntity("536877065", i + 1, "536877065&${i + 1}&0", eventId = id, isLunar = false, type = 0, isContacts = false))
            }
            dao.queryByServiceAndSeedling("536877065", "5,9")?.map { it.eventId }
        }.get()
        assertEquals(listOf(5L, 9L), found?.sorted())
    }
}
