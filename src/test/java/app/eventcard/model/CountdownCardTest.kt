/*
 * Builds events with event() and cards with CovertDataModel's factories, then checks each card's
 * title, subtitle, text and extra text. Every date is a UTC noon stamp a set number of days from
 * today, so the expected counts hold on whatever day the tests run.
 */
package app.eventcard.model

import com.coloros.calendar.app.event.eventcard.CountDownType
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.ZoneOffset

/** Job 15's rules: which card an event makes, and what a countdown card counts and says before, on and after its day. */
@RunWith(RobolectricTestRunner::class)
class CountdownCardTest {
    /**
     * The resources give the localized today and count-up strings to compare against.
     */
    private val res = RuntimeEnvironment.getApplication().resources

    /** Noon of the day [offset] days from today, as the cards read an event's day (a UTC day stamp). */
    private fun day(offset: Long) = LocalDate.now().plusDays(offset).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli()

    private fun event(kind: Int, rrule: String? = null, extensions: String? = null) = EventEntity().apply {
        // The event falls ten days ahead, and its kind is set through hasExtendedProperties.
        id = 1L; title = "Graduation"; dtstart = day(10); hasExtendedProperties = kind; this.rrule = rrule
        eventsJsonExtensions = extensions; calendar = CalendarEntity().apply { accountName = "Phone" }
    }

    @Test
    fun theEventKindPicksTheCard() {
        // A countdown's lunar flag comes from the IS_LUNAR key of its JSON extensions.
        val countdown = CovertDataModel.createFromEvent(event(EventEntity.EditType.COUNTDOWN.value, extensions = "{\"IS_LUNAR\":1}"), true)
        assertTrue(countdown is CountdownCardModel && countdown.isLunar)
        // An anniversary is lunar through its rule, FREQ=LUNAR_YEARLY.
        val lunarAnniversary = CovertDataModel.createFromEvent(event(EventEntity.EditType.ANNIVERSARY.value, "FREQ=LUNAR_YEARLY"), true)
        assertTrue(lunarAnniversary is AnniversaryCard && lunarAnniversary.isLunar)
        // A plain yearly rule leaves a birthday solar.
        assertFalse(CovertDataModel.createFromEvent(event(EventEntity.EditType.BIRTHDAY.value, "FREQ=YEARLY"), true)!!.isLunar)
        // A birthday with no rule still makes a birthday card.
        assertTrue(CovertDataModel.createFromEvent(event(EventEntity.EditType.BIRTHDAY.value), true) is BirthdayCardModel)
        // A general event makes no card at all.
        assertNull(CovertDataModel.createFromEvent(event(EventEntity.EditType.GENERAL.value), true))
    }

    @Test
    fun countdownCountsTheDaysLeftAndSince() {
        // Ten days ahead, the title is the count 10 and the subtitle its unit, while the text
        // wraps the event title in more words.
        val ahead = CovertDataModel.createCountdown(1L, "Graduation", day(10), day(10), false, true)
        assertEquals("10", ahead.getLocalizedTitle())
        assertEquals("Days", ahead.resolveSubtitle()) // the title holds the number
        assertTrue(ahead.resolveText(), ahead.resolveText() != "Graduation" && ahead.resolveText().contains("Graduation"))

        // Three days past, the count is 3, the subtitle is Days ago, and the text is just the
        // title.
        val past = CovertDataModel.createCountdown(1L, "Graduation", day(-3), day(-3), false, true)
        assertEquals("3", past.getLocalizedTitle())
        assertEquals("Days ago", past.resolveSubtitle())
        assertEquals("Graduation", past.resolveText())

        // On the day itself, the title is the today string rather than a number.
        val today = CovertDataModel.createCountdown(1L, "Graduation", day(0), day(0), false, true)
        assertEquals(res.getString(R.string.today), today.resolveTitle())
        assertEquals("Graduation", today.resolveText())
        // The type popup beside "Countdown" (for anniversaries and birthdays) names counting the days since.
        assertEquals("Count up", res.getString(CountDownType.ORDER.nameRes))
    }

    @Test
    fun anniversaryCountsItsYears() {
        // The origin lies five years before the next date, so the extra text counts 5 years.
        val fifth = CovertDataModel.createAnniversary(1L, "Wedding", day(10), LocalDate.now().plusDays(10).minusYears(5)
            .atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli(), isLunar = false, isLocal = true, isBirthdayCalendar = false)
        assertEquals("5 years", fifth.getExtraText())
        // The same origin and next date count zero years, which shows no extra text.
        val first = CovertDataModel.createAnniversary(1L, "Wedding", day(10), day(10), isLunar = false, isLocal = true, isBirthdayCalendar = false)
        assertEquals("", first.getExtraText())
    }
}
