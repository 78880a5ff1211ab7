package com.android.calendar.ui.schedulecard

import calendar.authority.MiniAuthorityFragment
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.utils.StatementFlagUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * What stands between the outer-screen card and the user's events (job 50's gates): the statement to agree first, a
 * changed statement to agree again, and the calendar permission; each one keeps today's events off the card.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleCardGatesTest {

    /** Starts the card over a calendar holding "Dentist" later today; the fragment it shows, and whether the event shows. */
    private fun start(): Pair<Any?, Boolean> {
        Device.addEvent("Dentist", Device.laterToday(), calendarId = Device.addCalendar("Phone"))
        val activity = Device.start<ScheduleCardActivity>()
        val fragment = activity.supportFragmentManager.findFragmentByTag("com.android.calendar.ui.mini")
        return fragment to Device.shownTexts(activity.window.decorView).contains("Dentist")
    }

    @Test
    fun theStatementComesFirst() {
        Device.install()
        val (fragment, eventShown) = start()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertNull(fragment)
        assertFalse(eventShown)
    }

    @Test
    fun aChangedStatementWaitsToBeAgreed() {
        Device.install()
        StatementFlagUtils.resetAll()
        CalendarPreferences.getInstance().showUpdateStatement = true
        val (fragment, eventShown) = start()
        assertTrue(fragment is MiniAuthorityFragment)
        assertFalse(eventShown)
        // The page says why, stacked above a worded button: title, text, button.
        val page = (fragment as MiniAuthorityFragment).binding
        assertEquals("Your events can't be shown", page.authorityScheduleBottle.text.toString())
        assertTrue(page.authorityScheduleBottleDes.top >= page.authorityScheduleBottle.bottom && page.authorityScheduleBt.top >= page.authorityScheduleBottleDes.bottom)
        assertEquals(listOf("Continue on main screen"), Device.shownTexts(page.authorityScheduleBt))
    }

    @Test
    fun withoutTheCalendarPermissionTheCardAsksForIt() {
        ProviderStubs.install() // no calendar permission granted
        StatementFlagUtils.resetAll()
        val (fragment, eventShown) = start()
        assertTrue(fragment is MiniAuthorityFragment)
        assertFalse(eventShown)
    }
}
