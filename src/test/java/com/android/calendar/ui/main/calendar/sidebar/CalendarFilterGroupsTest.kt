/*
 * Each test starts from a device holding one local calendar, Phone, and reads the side bar's
 * groups back through the view model. groups() reduces them to a set of title and calendar-name
 * pairs with empty groups dropped, so group order does not count. Account calendars go straight
 * into the calendar provider. An account is turned off by a preference keyed on its name, and a
 * calendar is hidden through the view model before the groups are queried again.
 */
package com.android.calendar.ui.main.calendar.sidebar

import android.content.ContentValues
import calendar.settings.BirthdayRemindPrefs
import com.android.calendar.Device
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.CalendarRepository

/**
 * The side bar's calendar filter (EventFilterViewModel.queryAndBuildData): the phone's calendars in the personal group,
 * each mail or Google account in a group of its own (none when the account is turned off), and a calendar that the
 * user hides still listed, unchecked, so that it can be shown again.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarFilterGroupsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built lazily, on first use, which comes after phone() has set up the device.
     */
    private val viewModel by lazy { SidebarFragmentViewModel(app, CalendarRepository.getInstance()) }

    private fun groups() = viewModel.queryAndBuildData()!!.filter { it.list.isNotEmpty() }
        .map { group -> group.title to group.list.map { it.calendar.calendarDisplayName } }.toSet()

    /**
     * Only account, type and display name are set; the expectations below show a Google account
     * getting its own group while the exchange one joins the mail group.
     */
    private fun addAccountCalendar(account: String, type: String, name: String) {
        app.contentResolver.insert(CalendarContractOPlus.Calendars.getContentUri(false), ContentValues().apply {
            put("account_name", account)
            put("account_type", type)
            put("calendar_displayName", name)
        })
    }

    @Before
    fun phone() {
        Device.install()
        Device.addCalendar("Phone")
    }

    @Test
    fun accountsGetTheirOwnGroupsUnlessTurnedOff() {
        addAccountCalendar("me@gmail.com", "com.google", "Work")
        addAccountCalendar("me@office.com", "com.android.exchange", "Office")
        // The personal group also lists an entry bearing its own title, ahead of Phone.
        val personal = app.getString(R.string.personal_calendar) to listOf(app.getString(R.string.personal_calendar), "Phone")
        val mail = app.getString(R.string.email_calendar) to listOf("Office")
        assertEquals(setOf(personal, "me@gmail.com" to listOf("Work"), mail), groups())

        // commit writes at once, so the next groups() call already sees the account turned off.
        BirthdayRemindPrefs.getPreferences(app).edit().putBoolean("user_model_me@gmail.com", false).commit()
        assertEquals(setOf(personal, mail), groups())
    }

    @Test
    fun aHiddenCalendarStaysListedUnchecked() {
        val phone = viewModel.queryAndBuildData()!!.flatMap { it.list }.single { it.calendar.calendarDisplayName == "Phone" }
        assertEquals(true, phone.visible)
        viewModel.updateCalendarData(false, phone.calendar)

        val again = viewModel.queryAndBuildData()!!.flatMap { it.list }.filter { it.calendar.calendarDisplayName == "Phone" }
        assertEquals(listOf(false), again.map { it.visible })
    }
}
