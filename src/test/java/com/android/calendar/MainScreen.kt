package com.android.calendar

import android.content.Intent
import android.text.format.DateUtils
import android.text.format.Time
import android.view.View
import com.oplus.calendar.R
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The main screen as the launcher opens it, over a local calendar holding one event an hour from now (see AllInOneActivityTest). */
object MainScreen {

    /** The last [start]'s activity, for the system's pause and resume around another activity. */
    lateinit var controller: ActivityController<AllInOneActivity>

    val now: Long get() = Time().apply { setToNow() }.toMillis(false)

    fun start(eventTitle: String): AllInOneActivity {
        Device.install()
        Device.addEvent(eventTitle, now + DateUtils.HOUR_IN_MILLIS, calendarId = Device.addCalendar("Phone"))
        controller = Robolectric.buildActivity(AllInOneActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        val activity = controller.get().also { Device.settle() }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        Device.settle()
        return activity
    }

    /** Picks an entry of the month-type menu that the toolbar's handoff button opens (0 list, 1 timeline, 2 overview, 3 week, 4 events). */
    fun pickMonthType(activity: AllInOneActivity, position: Int) {
        val fragment = activity.calendarFragment
        fragment.binding.toolbarOptions.menu.findItem(R.id.handoff_mouth).actionView!!.performClick()
        fragment.mouthTypePopup!!.performItemClick(position)
        Device.settle()
    }
}
