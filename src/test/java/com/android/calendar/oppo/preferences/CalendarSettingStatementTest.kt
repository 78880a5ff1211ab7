/*
 * Starts CalendarSettingActivity as the system settings' main page would on a fresh Device, where
 * no consent is stored. It then taps the confirm button on the dialog that appears, and checks
 * that the dialog closed and that both consent flags were written.
 */
package com.android.calendar.oppo.preferences

import android.content.Intent
import android.os.Looper
import android.view.View
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Job 53: opened from the system settings before any consent, the app shows its statement; agreeing stores the consent. */
@RunWith(RobolectricTestRunner::class)
class CalendarSettingStatementTest {
    @Test
    fun agreeingTheStatementStoresTheConsent() {
        val context = RuntimeEnvironment.getApplication()
        Device.install()
        // The identifier marks where the launch came from; the component still names the settings
        // activity.
        val intent = Intent(context, CalendarSettingActivity::class.java)
            .setIdentifier("oplus.intent.category.START_FROM_SETTINGS_MAIN_PAGE")
        Robolectric.buildActivity(CalendarSettingActivity::class.java, intent).setup()
        // Runs posted main-thread work so the statement dialog is already shown when it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(com.oplus.calendar.R.id.btn_confirm)!!.performClick()
        // A second of idle time lets the dismissal and the preference writes complete before they
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertFalse(sheet.isShowing)
        assertFalse(CalendarPreferences.getInstance().showStatement)
        assertTrue(CalendarPreferences.getInstance().agreeInternet)
    }
}
