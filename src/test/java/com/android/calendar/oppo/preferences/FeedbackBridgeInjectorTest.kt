package com.android.calendar.oppo.preferences

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        CalendarPreferences.getInstance().agreeInternet = true
        val activity = Robolectric.buildActivity(CalendarSettingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, "Help and feedback", View.FIND_VIEWS_WITH_TEXT)
        var row: View = found.single()
        while (row.parent !is RecyclerView) row = row.parent as ViewGroup
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
