/*
 * Reaches the feedback page from two entry points on a fresh Device with internet consent already
 * stored. One is the settings row and the other is the iCloud subscribe page's help link. In each
 * test the page shows as a dialog, so it passes when the latest dialog is showing.
 */
package com.android.calendar.oppo.preferences

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import com.android.calendar.module.subscription.icloud.ICloudUrlSubscribeActivity
import com.oplus.calendar.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Job 56: "Help and feedback" in the settings opens the feedback page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class FeedbackBridgeInjectorTest {
    @Test
    fun helpAndFeedbackOpensTheFeedbackPage() {
        Device.install()
        // Consent is set before the activity is built, so it starts with consent stored.
        CalendarPreferences.getInstance().agreeInternet = true
        val activity = Robolectric.buildActivity(CalendarSettingActivity::class.java).setup().get()
        // Two seconds of idle time let the settings list inflate and lay out its rows before their
        // texts are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, "Help and feedback", View.FIND_VIEWS_WITH_TEXT)
        // single() fails unless exactly one view has the text; climbing to the RecyclerView's
        // direct child finds the row, which takes the click.
        var row: View = found.single()
        while (row.parent !is RecyclerView) row = row.parent as ViewGroup
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun iCloudHelpOpensTheFeedbackPageWhenTheManualAppNamesNoVersion() {
        Device.install()
        CalendarPreferences.getInstance().agreeInternet = true
        // The user manual app is on the device, its application info with no metadata.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.coloros.operationManual"
            applicationInfo = ApplicationInfo().apply { packageName = "com.coloros.operationManual" }
        })
        val activity = Robolectric.buildActivity(ICloudUrlSubscribeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Device.tap delivers a touch through the window rather than calling the click listener
        // directly.
        Device.tap(activity.findViewById(R.id.goto_help))
        shadowOf(Looper.getMainLooper()).idle()

        // The safe call turns a missing dialog into false, so the assertion fails rather than
        // throwing.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}
