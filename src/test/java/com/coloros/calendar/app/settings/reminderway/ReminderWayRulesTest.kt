/*
 * Checks the default reminder way in two ways. One reads DefaultReminderWayViewModel's LiveData
 * values and the stored preferences directly. The other drives the real DefaultReminderWayActivity
 * with Device's start, settle and tap helpers. A freshly built view model reads the same
 * preferences again, which shows whether a choice survives a reload. The last test follows the
 * ring row into RingtoneSettingsActivity: it takes the request the settings screen started,
 * launches it, picks a sound, and hands the result back with receiveResult.
 */
package com.coloros.calendar.app.settings.reminderway

import android.app.Activity
import android.view.View
import android.widget.TextView
import calendar.settings.BirthdayRemindPrefs
import com.android.calendar.Device
import com.android.calendar.ui.widget.ContentCustomSwitch
import com.android.calendar.oppo.alertsettings.ringtoneselect.RingtoneSettingsActivity
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.CalendarRepository

/**
 * Job 19's default reminder way: normal or forced (full-screen ring), the ring row each shows, and what is stored for new
 * events; the ring chosen among the device's sounds.
 */
@RunWith(RobolectricTestRunner::class)
class ReminderWayRulesTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new model that reads the stored values again, which is how the tests see
     * what a reopened screen would show.
     */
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
        // Vibration is turned off after the forced click, so the expected list covers both changes
        // at once.
        model.setVibration(false)
        val forced = listOf(app.getString(R.string.force_reminder_summary), View.GONE, View.VISIBLE, false)
        assertEquals(forced, shown(model))
        // New events and todos read 1 as "ring in full screen".
        assertEquals(1, BirthdayRemindPrefs.getPreferences(app).getInt("key_default_reminder_way", 0))
        // A new model reads the forced way and vibration off back from storage.
        assertEquals(forced, shown(model()))

        model.mOnNormalItemClick.execute()
        // getInt's default here is 1, the opposite of the expected 0, so the assertion passes only
        // if 0 was actually written.
        assertEquals(0, BirthdayRemindPrefs.getPreferences(app).getInt("key_default_reminder_way", 1))
        assertEquals(app.getString(R.string.normal_reminder_summary), model().mReminderSummary.value)
    }

    @Test
    fun aFingerOnTheVibrationKnobIsStored() {
        Device.install()
        val screen = Device.start<DefaultReminderWayActivity>()
        screen.findViewById<View>(R.id.forceReminderLayout).performClick()
        Device.settle()
        // The tap goes to the switch's check box rather than to the surrounding layout.
        Device.tap(screen.findViewById<ContentCustomSwitch>(R.id.openVibration).checkBox)
        Device.settle()
        // The default true is the opposite of the expected false, so only a stored false passes.
        assertEquals(false, BirthdayRemindPrefs.getPreferences(app).getBoolean("key_default_reminder_vibration", true))
    }

    @Test
    fun theNormalRingIsChosenAmongTheDevicesNotificationSounds() {
        Device.install()
        val screen = Device.start<DefaultReminderWayActivity>()
        // With the forced way tapped, the normal way stays on screen and is tapped back.
        screen.findViewById<View>(R.id.forceReminderLayout).performClick()
        Device.settle()
        assertTrue(screen.findViewById<View>(R.id.generalReminderLayout).isShown)
        screen.findViewById<View>(R.id.generalReminderLayout).performClick()
        Device.settle()
        // As above, the default 1 makes the check pass only for a stored 0.
        assertEquals(0, BirthdayRemindPrefs.getPreferences(app).getInt("key_default_reminder_way", 1))
        screen.findViewById<View>(R.id.normalReminderRing).performClick()
        Device.settle(advanceClock = true)
        val request = shadowOf(screen).nextStartedActivityForResult
        val ringtones = Device.start<RingtoneSettingsActivity>(request.intent)
        // Only three sound names are kept from the shown text views. Two are expected, so
        // Fluttering must not be among the shown rows, and Cozy must come before Dew.
        val rows = Device.shownViews<TextView>(ringtones.window.decorView).filter { it.text.toString() in listOf("Cozy", "Dew", "Fluttering") }
        assertEquals(listOf("Cozy", "Dew"), rows.map { it.text.toString() })

        // Picked, the sound is kept and shown on the ring row.
        generateSequence(rows[1] as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        Device.settle()
        // The picker must have set RESULT_OK. receiveResult then passes a null data Intent back,
        // so the Dew shown afterwards cannot come from the result's extras.
        assertEquals(Activity.RESULT_OK, shadowOf(ringtones).resultCode)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null)
        Device.settle()
        val shown = Device.shownTexts(screen.window.decorView)
        // The shown texts go into the failure message, so a miss lists what was on screen.
        assertTrue(shown.toString(), "Dew" in shown)
    }
}
