/*
 * Hosts the privacy settings screen. `start` puts the from-system-setting flag in the intent and
 * launches it as a flexible window at the RTL-aware position. `onCreate` places a new
 * `CalendarPrivacyFragment` in the shared preference container and leaves the navigation bar
 * colour unchanged.
 */
package com.android.calendar.oppo.preferences

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.coloros.support.BaseFragmentActivity
import com.coloros.support.FlexibleWrapperWindowManager
import com.oplus.calendar.R

class CalendarPrivacyActivity : BaseFragmentActivity() {
    companion object {
        fun start(context: Context, fromSystemSetting: Boolean) = with(
            Intent(context, CalendarPrivacyActivity::class.java),
        ) {
            putExtra("params_key_from_system_setting", fromSystemSetting)
            val activityOptions = ActivityOptions.makeBasic()
            val bundle = androidx.core.os.bundleOf()
            bundle.putBoolean("androidx.activity.StartFlexibleActivity", true)
            bundle.putBoolean("androidx.activity.FlexibleDescendant", false)
            bundle.putInt("androidx.activity.FlexiblePosition", FlexibleWrapperWindowManager.getRtlPosition())
            // Options come from a freshly built `FlexibleWrapperWindowManager` rather than
            // `getInstance()`, so they are never null here.
            context.startActivity(this, FlexibleWrapperWindowManager().setExtraBundle(activityOptions, bundle))
        }
    }

    lateinit var calendarPrivacyFragment: CalendarPrivacyFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preference)
        calendarPrivacyFragment = CalendarPrivacyFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, calendarPrivacyFragment).commit()
    }
}
