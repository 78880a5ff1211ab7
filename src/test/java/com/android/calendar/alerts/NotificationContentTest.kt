/*
 * Checks what NotificationFactory writes about a reminder's time and when it adds a time zone,
 * using a to-do and an event placed a set number of hours after the start of today in the
 * calendar's zone. Each expected string comes from DateUtils.formatDateRange in that same zone, so
 * the test and the code under test format the same instant alike.
 */
package com.android.calendar.alerts

import android.text.format.DateUtils
import android.text.format.Time
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Instant
import java.time.ZoneId
import java.util.Formatter
import java.util.Locale

/** What a reminder notification says of the event's time: time only, with its date, as a typed event, with its zone. */
@RunWith(RobolectricTestRunner::class)
class NotificationContentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The calendar's own zone. Both "today" and the expected strings use it, so they match the
     * zone the notification text is built in.
     */
    private val zone = CalendarUtils2.getLocalTimeZoneId(app, null)
    private val hour = 3_600_000L
    /** Today in the calendar's zone, by the framework's clock that the notification reads. */
    private val today = Instant.ofEpochMilli(Time().apply { setToNow() }.toMillis(false)).atZone(ZoneId.of(zone)).toLocalDate()
        .atStartOfDay(ZoneId.of(zone)).toInstant().toEpochMilli()

    /**
     * The fourth argument is ten minutes (600,000 ms) before the start, and each item lasts one
     * hour.
     */
    private fun todo(begin: Long, allDay: Boolean = false, timezone: String = zone) =
        TaskNotificationInfo("Call the bank", begin, begin + hour, begin - 600_000, 1, allDay, timezone, 0, 0)

    private fun event(begin: Long, type: Int, timezone: String = zone) = EventNotificationInfo("Ana", null, begin, begin + hour, begin, 1, false, timezone,
        0, 0, null, null, null, null, null, null, null, null, null, null, type, null)

    /**
     * This formats the zero-length range from time to time with the given flags. A fresh Formatter
     * per call keeps text from earlier calls out of the result.
     */
    private fun format(time: Long, flags: Int) =
        DateUtils.formatDateRange(app, Formatter(StringBuilder(), Locale.getDefault()), time, time, flags, zone).toString()

    @Test
    fun tomorrowShowsTheTimeAndLaterDaysTheDateToo() {
        // 34 h after today's midnight is 10:00 tomorrow, and 82 h (3 × 24 + 10) is 10:00 three
        // days on, leaving aside any daylight-saving shift.
        val tomorrow = today + 34 * hour
        val later = today + 82 * hour
        assertEquals(format(tomorrow, DateUtils.FORMAT_SHOW_TIME), NotificationFactory.getNormalNotificationContent(app, todo(tomorrow)))
        assertEquals(format(later, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE),
            NotificationFactory.getNormalNotificationContent(app, todo(later)))
    }

    @Test
    fun aBirthdayShowsItsTypeBeforeTheDate() {
        val content = NotificationFactory.getNormalNotificationContent(app, event(today + 34 * hour, 7))
        assertTrue(content, content.startsWith(app.getString(R.string.birthday_title) + "｜"))
    }

    @Test
    fun theZoneIsShownOnlyForATimedEventOfAnotherZone() {
        // The other zone is always different from the calendar's zone: Lima if the calendar's zone
        // is Auckland, Auckland otherwise.
        val other = if (zone == "Pacific/Auckland") "America/Lima" else "Pacific/Auckland"
        val begin = today + 34 * hour
        assertTrue(NotificationFactory.shouldShowTimeZone(app, todo(begin, timezone = other)))
        assertFalse(NotificationFactory.shouldShowTimeZone(app, todo(begin, timezone = zone)))
        // An all-day item gets no zone even when its zone differs.
        assertFalse(NotificationFactory.shouldShowTimeZone(app, todo(begin, allDay = true, timezone = other)))
        assertFalse(NotificationFactory.shouldShowTimeZone(app, event(begin, 7, other)))
    }
}
