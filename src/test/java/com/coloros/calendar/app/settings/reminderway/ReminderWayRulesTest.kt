package com.coloros.calendar.app.settings.reminderway

import android.view.View
import calendar.settings.BirthdayRemindPrefs
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.CalendarRepository

/** Job 19's default reminder way: normal or forced (full-screen ring), the ring row each shows, and what is stored for new events. */
@RunWith(RobolectricTestRunner::class)
class ReminderWayRulesTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun model() = DefaultReminderWayViewModel(app, CalendarRepository.provideRepository())

    /** The summary, the normal ring row's and the forced ring row's visibility, the vibration switch. */
    private fun shown(model: DefaultReminderWayViewModel) = with(model) {
        listOf(mReminderSummary.value, normalViewVisibility.value, forceViewVisibility.value, mIsVibrationOpen.value)
    }

    @Test
    fun withNothingChosenRemindersAreNormalAndVibrate() {
        assertEquals(listOf(app.getString(R.string.normal_reminder_summary), View.VISIBLE, View.GONE, true), shown(model()))
    }

    @Test
    fun choosingTheForcedWayIsStoredForNewEventsAndShownAgain() {
        val model = model()
        model.mOnForceItemClick.execute()
        model.setVibration(false)
        val forced = listOf(app.getString(R.string.force_reminder_summary), View.GONE, View.VISIBLE, false)
        assertEquals(forced, shown(model))
        // New events and todos read 1 as "ring in full screen".
        assertEquals(1, BirthdayRemindPrefs.getPreferences(app).getInt("key_default_reminder_way", 0))
        assertEquals(forced, shown(model()))

        model.mOnNormalItemClick.execute()
        assertEquals(0, BirthdayRemindPrefs.getPreferences(app).getInt("key_default_reminder_way", 1))
        assertEquals(app.getString(R.string.normal_reminder_summary), model().mReminderSummary.value)
    }
}
