/*
 * Inserts suggested events and tasks through SuggestEventProvider's content URIs and reads each
 * insert's result: a null URI means the provider refused the row, a non-null one means it kept it.
 * Device.install() runs before each test. The helpers build ContentValues with the title, start
 * and end columns, and an optional recommendation id. The last test calls the provider's switch
 * method before and after internet consent is set and compares the two answers.
 */
package com.coloros.calendar.app.event.suggest.provider

import android.content.ContentValues
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import com.coloros.calendar.utils.PreferenceUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Which suggestions another app hands the provider are kept (valid ones, no repeat of a known one),
 * and whether it tells that app the suggestions are on.
 */
@RunWith(RobolectricTestRunner::class)
class SuggestEventRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val hour = 3_600_000L
    private val day = 86_400_000L
    // Noon two days ahead (UTC), so that a span from it stays within its day whatever the hour of the run.
    private val start = (System.currentTimeMillis() / day + 2) * day + 12 * hour

    @Before
    fun setUp() = Device.install()

    /**
     * Returns the inserted row's URI, or null when the provider refuses the suggestion. The
     * default end is two hours after begin, so a call with only a title asks for noon to 2 pm two
     * days ahead.
     */
    private fun suggest(title: String, begin: Long = start, end: Long = begin + 2 * hour, recomId: String? = null) =
        app.contentResolver.insert(SuggestEventProvider.CONTENT_URI_SUGGEST_EVENT, ContentValues().apply {
            put("title", title)
            put("dtstart", begin)
            put("dtend", end)
            // The column is put only when a recommendation id is given, so most suggestions here
            // carry none.
            recomId?.let { put("origin_recom_id", it) }
        })

    private fun suggestTask(title: String) =
        app.contentResolver.insert(SuggestEventProvider.CONTENT_URI_SUGGEST_TASK, ContentValues().apply { put("title", title) })

    @Test
    fun invalidSuggestionsAreRefused() {
        // Refused in turn: a title of a single space, an end an hour before the start, and a start
        // 200 days after the current time.
        assertNull(suggest(" "))
        assertNull(suggest("Concert", begin = start, end = start - hour))
        assertNull(suggest("Concert", begin = System.currentTimeMillis() + 200 * day))
    }

    @Test
    fun aSimilarTitleAtTheSameTimeIsARepeat() {
        assertNotNull(suggest("Concert at the park"))
        // The second title differs from the first only in letter case and has the same times, so
        // it counts as a repeat. A different title at those times is still kept.
        assertNull(suggest("Concert at the Park"))
        assertNotNull(suggest("Dentist"))
    }

    @Test
    fun anotherNameAtTheSameTimeIsNoRepeat() {
        assertNotNull(suggest("Dinner with Anna"))
        assertNotNull(suggest("Dinner with Otto"))
    }

    @Test
    fun theSameRecommendationWithAShorterTitleIsARepeat() {
        assertNotNull(suggest("Concert at the park", recomId = "r1"))
        // Same recommendation id, and the new title is a prefix of the kept one, so it is refused.
        assertNull(suggest("Concert", recomId = "r1"))
    }

    @Test
    fun anOverlappingCalendarEventWithTheSameTitleIsARepeat() {
        Device.addCalendar("local account")
        Device.addEvent("Team dinner", start, start + 2 * hour)
        // The suggestion runs from one to three hours after start and overlaps the event's second
        // hour with the same title.
        assertNull(suggest("Team dinner", begin = start + hour, end = start + 3 * hour))
    }

    @Test
    fun anUndatedTaskWithTheSameTitleIsARepeat() {
        assertNotNull(suggestTask("Buy milk"))
        // Tasks carry only a title here, so the second insert matches the first on its title
        // alone.
        assertNull(suggestTask("Buy milk"))
    }

    @Test
    fun theSwitchIsOpenOnlyWithInternetConsent() {
        PreferenceUtils2.setSuggestEventEnabled(true)
        // The returned Bundle is unwrapped with !!, so a null answer from the provider fails the
        // test here.
        fun open() = app.contentResolver.call(SuggestEventProvider.CONTENT_URI_SUGGEST_EVENT,
            "METHOD_GET_CALENDAR_SUGGEST_EVENT_SWITCH", null, null)!!.getBoolean("EXTRA_IS_SWITCH_OPEN")
        // The suggestion preference is on for both calls, so the change from false to true comes
        // from the consent alone.
        val before = open()
        CalendarPreferences.getInstance().agreeInternet = true
        assertEquals(listOf(false, true), listOf(before, open()))
    }
}
