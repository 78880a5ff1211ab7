package com.coloros.calendar.app.home.month

import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone

/**
 * The month view's list of a day's events (EventUtils, as MonthEventHelper fills it): an event over several days is
 * labelled by its day (start, the middle days as all-day, end), one ending at midnight stays a one-day event, and the
 * same event in two calendars is listed once unless its forced reminder differs.
 */
@RunWith(RobolectricTestRunner::class)
class MonthDayEventsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val monday = 1772409600000L // 2026-03-02 00:00 UTC
    private val hour = 3600_000L
    private val day = 24 * hour

    private fun event(begin: Long, end: Long, allDay: Boolean = false, id: Long = 1, calendarId: Long = 1, forced: Int = 0) =
        EventInfo().apply {
            mId = id
            mTitle = "Trip"
            mBegin = begin
            mEnd = end
            mAllDay = allDay
            mCalendarId = calendarId
            mForceReminder = forced
        }

    private val zone = EventUtils.getLocalZone()

    @After
    fun restoreZone() = EventUtils.setLocalZone(zone)

    private fun EventInfo.on(queryDay: Long) = apply {
        EventUtils.setLocalZone(TimeZone.getTimeZone("UTC"))
        EventUtils.fillEventType(app, queryDay + 12 * hour, this)
    }

    @Test
    fun aMultiDayEventIsLabelledByItsDay() {
        val start = "Starts"
        val first = event(monday + 10 * hour, monday + 2 * day + 15 * hour).on(monday)
        assertEquals(listOf(0, 1, 3), listOf(first.mEventType.mType, first.mDayOrder, first.mDayTotal))
        assertTrue(first.mEventType.getEventTypeName(), first.mEventType.getEventTypeName().endsWith(start))
        val middle = event(monday + 10 * hour, monday + 2 * day + 15 * hour).on(monday + day)
        assertEquals(app.getString(R.string.edit_event_all_day_label), middle.mEventType.getEventTypeName())
        assertTrue(middle.mAllDay)
        val last = event(monday + 10 * hour, monday + 2 * day + 15 * hour).on(monday + 2 * day)
        assertTrue(last.mEventType.getEventTypeName().endsWith(app.getString(R.string.event_end)))
        // An all-day event over three days: its first day.
        val allDay = event(monday, monday + 3 * day, allDay = true).on(monday)
        assertEquals(listOf(1, 3), listOf(allDay.mDayOrder, allDay.mDayTotal))
        assertTrue(allDay.mEventType.getEventTypeName().endsWith(start))
    }

    @Test
    fun anEventOfAnotherZoneShowsItsStartOrItsEndThere() {
        // The list's zone line for an event of UTC from 21:27 to 1:15, the app in Tokyo: the start on the day it starts
        // there, else the end.
        fun line(reference: Long) = CalendarUtils2.calEventTimeWithDoubleTimezone(
            app, monday + 21 * hour + 1_620_000L, monday + day + hour + 900_000L, "Asia/Tokyo", "UTC", reference
        )
        assertTrue(line(monday + day), line(monday + day).contains(" Starts Coordinated Universal Time"))
        assertTrue(line(monday + 2 * day), line(monday + 2 * day).contains(" Ends Coordinated Universal Time"))
    }

    @Test
    fun anEventEndingAtMidnightIsAOneDayEvent() {
        assertEquals(1, event(monday + 10 * hour, monday + day).on(monday).mEventType.mType)
    }

    @Test
    fun theSameEventInTwoCalendarsIsListedOnce() {
        val inSecond = event(monday + 10 * hour, monday + 11 * hour, id = 1, calendarId = 2)
        val inFirst = event(monday + 10 * hour, monday + 11 * hour, id = 2, calendarId = 1)
        val forced = event(monday + 10 * hour, monday + 11 * hour, id = 3, calendarId = 2, forced = 1)
        // The forced one first, then the copy of the lowest calendar.
        assertEquals(listOf(3L, 2L), EventUtils.dedupeEvents(arrayListOf(inSecond, inFirst, forced)).map { it.mId })
    }
}
