package com.coloros.calendar.app.settings.remindertime

import calendar.settings.BirthdayRemindPrefs
import com.android.providers.calendar.ProviderStubs
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 20's rules for the all-day and birthday reminder rows: old stored values, nothing chosen, a new choice saved in its group. */
@RunWith(RobolectricTestRunner::class)
class DefaultReminderRulesTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun model(allDay: Set<String>, birthdays: Set<String>) = DefaultReminderTimeViewModel(app, null).apply {
        ProviderStubs.install()
        BirthdayRemindPrefs.getPreferences(app).edit().putStringSet("key_all_day_agendas", allDay)
            .putStringSet("key_birthdays_anniversaries_countdowns", birthdays).commit()
        loadData()
    }

    @Test
    fun oldWholeDayValuesShowAsTheirNineOClockChoice() {
        // Older versions stored "1 day before" as 1440 minutes; the list now offers 900 (1 day before at 9:00).
        val model = model(setOf("1440"), setOf("nonsense"))
        assertEquals("1 day before at 9:00", model.mAllDaySummary.value)
        // The reminder picker (the list without "None") ticks the same choice.
        val choices = ArrayList(model.mAllDaysReminderData.minutes.drop(1))
        assertArrayEquals(booleanArrayOf(false, true, false, false), model.getSelectedStatus(choices, model.mAllDaysReminderData.selectedKeys))
        // A value that matches nothing shows the first label.
        assertEquals("None", model.mBacSummary.value)
    }

    @Test
    fun aNewChoiceIsSavedInItsOwnGroupInListOrder() {
        val model = model(setOf("-540"), setOf("-540"))
        model.onRemindersChanged(DefaultReminderTimeViewModel.TYPE_ALL_DAY, model.mAllDaysReminderData, model.mAllDaySummary, mutableListOf(3, 1))
        assertEquals("On the day at 9:00 2 days before at 9:00", model.mAllDaySummary.value)
        assertEquals(hashSetOf("-540", "2340"), BirthdayRemindPrefs.getAllDayReminders(app))
        assertEquals(hashSetOf("-540"), BirthdayRemindPrefs.getBirthdayReminders(app))
        assertEquals("On the day at 9:00", model.mBacSummary.value)
    }

    @Test
    fun everyChoiceTakenOffShowsNone() {
        val model = model(setOf("-540"), setOf("-540"))
        model.onRemindersChanged(DefaultReminderTimeViewModel.TYPE_ALL_DAY, model.mAllDaysReminderData, model.mAllDaySummary, mutableListOf<Int>())
        assertEquals("None", model.mAllDaySummary.value)
    }
}
