/*
 * Hosts the About settings screen. The companion launcher starts it with a from-system-setting
 * flag and flexible-window options built from the RTL position. onCreate sets the shared
 * preference layout and puts a new CalendarAboutFragment into its container.
 */
package com.android.calendar.oppo.preferences

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.coloros.support.BaseFragmentActivity
import com.coloros.support.FlexibleWrapperWindowManager
import com.oplus.calendar.R

class CalendarAboutActivity : BaseFragmentActivity() {

    /**
     * Assigned only in onCreate, so reading it before then throws.
     */
    lateinit var mCalendarAboutFragment: CalendarAboutFragment
    companion object {

        /**
         * Opens in a flexible window at rtlPosition. If FlexibleWrapperWindowManager.getInstance() is
         * null, no options are passed and the activity starts normally.
         */
        fun start(context: Context, fromSystemSetting: Boolean) {
            val intent = Intent(context, CalendarAboutActivity::class.java)
            intent.putExtra("params_key_from_system_setting", fromSystemSetting)
            val activityOptions = ActivityOptions.makeBasic()
            val bundle = bundleOf()
            bundle.putBoolean("androidx.activity.StartFlexibleActivity", true)
            bundle.putBoolean("androidx.activity.FlexibleDescendant", false)
            bundle.putInt("androidx.activity.FlexiblePosition", FlexibleWrapperWindowManager.getRtlPosition())

            context.startActivity(intent, FlexibleWrapperWindowManager.getInstance()?.setExtraBundle(activityOptions, bundle))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preference)
        // A new fragment is made on every onCreate, including after the activity is recreated.
        // replace removes any fragment the restored fragment manager had already put in the
        // container, so only this one is left.
        mCalendarAboutFragment = CalendarAboutFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, mCalendarAboutFragment)
            .commit()
    }
}
