/*
 * Checks CalendarUtils2's time-zone rules on EventInfo objects built by event(): which events
 * isRegularEvent marks for a zone label, the offset text shown for a zone, and isSameDay for an
 * event ending at midnight. appZone sets the home-zone preference, the stored zone, the JVM
 * default zone and the formatter together, so each test runs under one consistent app zone.
 * tearDown restores the captured device zone with the home zone off, so no test inherits another's
 * zone.
 */
package com.coloros.calendar.utils

import calendar.settings.BirthdayRemindPrefs
import calendar.settings.CalendarPreferences
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone

/** Job 9: which events are labelled with their own time zone, and the zone's offset text. */
@RunWith(RobolectricTestRunner::class)
class EventTimeZoneTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Defaults give a timed, general event, so each assertion changes only the field it is about.
     */
    private fun event(zone: String?, allDay: Boolean = false, type: CalendarEventModel.EditType = CalendarEventModel.EditType.GENERAL) =
        EventInfo().apply { mEventTimezone = zone; mAllDay = allDay; mType = type }

    /**
     * Captured when the test instance is built, before any test changes the default, so the
     * home-zone case and tearDown can return to it.
     */
    private val deviceZone = TimeZone.getDefault()

    /** The app's zone: the device's, or the home zone switched on. */
    private fun appZone(zone: String, homeZoneOn: Boolean) {
        BirthdayRemindPrefs.putBoolean(app, "preferences_home_tz_enabled", homeZoneOn)
        CalendarPreferences.getInstance().timeZoneChangedNewValue = zone
        // With the home zone on, the JVM default stays the device's and only the stored value
        // names the app zone; with it off, the default itself becomes that zone.
        TimeZone.setDefault(if (homeZoneOn) deviceZone else TimeZone.getTimeZone(zone))
        // Refreshed after the preferences and default are set, so the formatter reads the zone set
        // just above.
        CalendarUtils2.sFormatter.updateTimeZone(app)
    }

    @After
    fun tearDown() = appZone(deviceZone.id, false)

    @Test
    fun followingTheDeviceZoneHongKongCountsAsShanghai() {
        appZone("Asia/Shanghai", false)
        // False means no label: Hong Kong is treated as the same zone as Shanghai, while Urumqi
        // still gets one.
        assertFalse(CalendarUtils2.isRegularEvent(event("Asia/Hong_Kong")))
        assertTrue(CalendarUtils2.isRegularEvent(event("Asia/Urumqi")))
        // An event without a zone is taken as Shanghai's.
        assertFalse(CalendarUtils2.isRegularEvent(event(null)))
        // All-day events and birthdays never carry a zone label.
        assertFalse(CalendarUtils2.isRegularEvent(event("Europe/London", allDay = true)))
        assertFalse(CalendarUtils2.isRegularEvent(event("Europe/London", type = CalendarEventModel.EditType.BIRTHDAY)))
    }

    @Test
    fun aChineseHomeZoneTakesEveryChineseZoneAsItsOwn() {
        // With a Shanghai home zone, Urumqi loses its label, unlike the device-zone case; with a
        // London home zone only London is unlabelled and Paris keeps its label.
        appZone("Asia/Shanghai", true)
        assertFalse(CalendarUtils2.isRegularEvent(event("Asia/Urumqi")))
        assertTrue(CalendarUtils2.isRegularEvent(event("Europe/London")))
        appZone("Europe/London", true)
        assertFalse(CalendarUtils2.isRegularEvent(event("Europe/London")))
        assertTrue(CalendarUtils2.isRegularEvent(event("Europe/Paris")))
    }

    @Test
    fun offsetTextIsShortAndGmtPlus8ForChineseRegions() {
        // Etc/GMT-8 is UTC+8 because the Etc names invert the sign; both zones give the short form
        // at instant 0.
        assertEquals("GMT+8", CalendarUtils2.getTimezoneOffsetText(0L, "Etc/GMT-8"))
        assertEquals("GMT+8", CalendarUtils2.getTimezoneOffsetText(0L, "Asia/Hong_Kong"))
    }

    @Test
    fun anEventEndingAtMidnightStaysOnItsDay() {
        val day = 86_400_000L
        // An end exactly at the next midnight (19_724 × 86_400_000) is still the same day as
        // 10:00, while one millisecond later is not.
        val ten = 19_723 * day + 10 * 3_600_000L // 2024-01-01 10:00 UTC
        assertTrue(CalendarUtils2.isSameDay(ten, 19_724 * day, 0))
        assertFalse(CalendarUtils2.isSameDay(ten, 19_724 * day + 1, 0))
        assertTrue(CalendarUtils2.isSameDay(19_724 * day, 19_724 * day, 0))
    }
}
