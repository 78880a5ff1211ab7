package com.android.calendar.oppo.preferences

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.Device
import com.android.calendar.GeneralPreferences
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 51: the settings screen lists its items, and a switch tapped there is stored. */
@RunWith(RobolectricTestRunner::class)
class CalendarSettingActivityTest {
    @Test
    fun hideDeclinedSwitchIsStored() {
        Device.install()
        val activity = Robolectric.buildActivity(CalendarSettingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, "Hide declined", View.FIND_VIEWS_WITH_TEXT)
        var row: View = found.single()
        while (row.parent !is RecyclerView) row = row.parent as ViewGroup
        row.performClick()

        val prefs = activity.getSharedPreferences(GeneralPreferences.getSharedPreferencesName(activity), Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("preferences_hide_declined", false))
    }
}
