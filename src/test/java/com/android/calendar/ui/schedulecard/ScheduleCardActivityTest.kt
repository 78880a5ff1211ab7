package com.android.calendar.ui.schedulecard

import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import calendar.settings.CalendarPreferences
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.android.calendar.AllInOneActivity
import com.android.calendar.Device
import com.coloros.calendar.app.event.eventinfo.mini.MiniEventInfoActivity
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Job 50: the outer-screen card, once its statement is agreed, shows today's events; unfolding the phone continues to the
 * main screen; a tap on an event opens its details on the outer screen.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleCardActivityTest {

    @Test
    fun outerScreenShowsTodayAndUnfoldingContinues() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        CalendarPreferences.getInstance().otherCalendarType = 1 // Settings' other calendar: Chinese
        Device.addEvent("Dentist", Device.laterToday(), calendarId = Device.addCalendar("Phone")) {
            put("eventLocation", "Main Street 5")
        }
        Device.addEvent("Talk", Device.laterToday()) { put("selfAttendeeStatus", 2) } // an invitation declined

        // The outer screen's host, another program, starts the card; on the first start the user agrees the statement there.
        val component = ComponentName(app, ScheduleCardActivity::class.java)
        assertTrue(app.packageManager.getActivityInfo(component, 0).exported)
        val activity = Device.start<ScheduleCardActivity>(Intent().setComponent(component))
        val agree = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView
            .findViewsWithText(agree, app.getString(R.string.single_approve_statement_button_approve), View.FIND_VIEWS_WITH_TEXT)
        // The statement's sheet rests on the screen, not below it.
        val at = IntArray(2).also { agree.single().getLocationInWindow(it) }
        assertTrue(at[1] + agree.single().height <= agree.single().rootView.height)
        agree.single().performClick()
        Device.settle(true)
        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Dentist", "Talk", "Rejected")))
        // With no home time zone switched on, the times are the device's (UTC here), not the home zone's first-install value.
        assertTrue(texts.toString(), texts.none { it.contains("Beijing") })
        // The day's row shows its other-calendar date beside the day name, not over it.
        val day = activity.findViewById<View>(R.id.tvMonthItem)
        val other = activity.findViewById<TextView>(R.id.tvLunarItem)
        assertTrue(other.text.isNotEmpty() && other.left >= day.right)

        // The phone is unfolded: the main screen takes over.
        Settings.Global.putInt(app.contentResolver, "oplus_system_folding_mode", 1)
        app.contentResolver.notifyChange(Settings.Global.getUriFor("oplus_system_folding_mode"), null)
        Device.settle()
        val next: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(AllInOneActivity::class.java.name, next.component?.className)
        assertTrue(next.hasExtra("key_mini_time"))

        // The event's row opens its details on the outer screen.
        val title = Device.shownViews<TextView>(activity.window.decorView).first { it.text.toString() == "Dentist" }
        Device.settle(advanceClock = true) // a moment later, as a tap comes
        DataBindingUtil.findBinding<ViewDataBinding>(title)!!.root.performClick()
        val details: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(MiniEventInfoActivity::class.java.name, details.component?.className)
        val info = Device.start<MiniEventInfoActivity>(details)
        val shown = Device.shownTexts(info.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Dentist", "Main Street 5")))
    }
}
