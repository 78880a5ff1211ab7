/*
 * Hosts the "other calendar" settings screen. `start` puts the from-system-setting flag in the
 * intent and launches with flexible-window options at `FlexibleWrapperWindowManager.position`.
 * `onCreate` colours the navigation bar and places a new `OtherCalendarFragment` in the shared
 * preference container.
 */
package com.android.calendar.oppo.preferences

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.coloros.support.BaseFragmentActivity
import com.coloros.support.FlexibleWrapperWindowManager
import com.oplus.calendar.R

class CalendarOtherActivity : BaseFragmentActivity() {
    companion object {
        fun start(context: Context, fromSystemSetting: Boolean) = with(
            Intent(context, CalendarOtherActivity::class.java),
        ) {
            putExtra("params_key_from_system_setting", fromSystemSetting)
            // A null manager instance from `getInstance()` means the activity starts with no
            // options.
            val activityOptions = ActivityOptions.makeBasic()
            val bundle = androidx.core.os.bundleOf()
            bundle.putBoolean("androidx.activity.StartFlexibleActivity", true)
            bundle.putBoolean("androidx.activity.FlexibleDescendant", false)
            bundle.putInt("androidx.activity.FlexiblePosition", FlexibleWrapperWindowManager.position)
            context.startActivity(
                this,
                FlexibleWrapperWindowManager.getInstance()?.setExtraBundle(activityOptions, bundle)
            )
        }
    }

    lateinit var calendarOtherFragment: OtherCalendarFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preference)
        // Takes the colour from the base activity's `navigationBackgroundRes` resource.
        window?.navigationBarColor = resources.getColor(navigationBackgroundRes, null)
        calendarOtherFragment = OtherCalendarFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, calendarOtherFragment).commit()
    }
}
