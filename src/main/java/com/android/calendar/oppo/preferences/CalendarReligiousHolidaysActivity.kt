/*
 * Hosts CalendarReligiousHolidaysFragment inside the shared preference layout. start() launches
 * the activity with flexible-window options. When FlexibleWrapperWindowManager.getInstance() is
 * null, those options are null and a normal start is used.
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

class CalendarReligiousHolidaysActivity : BaseFragmentActivity() {

    companion object {
        const val FROM_SYSTEM_SETTING = "params_key_from_system_setting"

        fun start(context: Context, fromSystemSetting: Boolean) {
            val intent = Intent(context, CalendarReligiousHolidaysActivity::class.java)
            // The caller's flag travels as an intent extra under FROM_SYSTEM_SETTING.
            intent.putExtra(FROM_SYSTEM_SETTING, fromSystemSetting)
            val activityOptions = ActivityOptions.makeBasic()
            val bundle = bundleOf()
            bundle.putBoolean("androidx.activity.StartFlexibleActivity", true)
            bundle.putBoolean("androidx.activity.FlexibleDescendant", false)
            bundle.putInt(
                "androidx.activity.FlexiblePosition",
                FlexibleWrapperWindowManager.position
            )
            val options = FlexibleWrapperWindowManager.getInstance()?.setExtraBundle(
                activityOptions,
                bundle
            )
            context.startActivity(intent, options)
        }
    }

    /**
     * This is assigned in onCreate, and each onCreate replaces the fragment in fragment_container
     * with a new instance.
     */
    lateinit var mCalendarReligiousHolidaysFragment: CalendarReligiousHolidaysFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preference)
        // navigationBackgroundRes comes from BaseFragmentActivity and is resolved against the
        // current theme-free resources.
        window?.navigationBarColor = resources.getColor(navigationBackgroundRes, null)
        mCalendarReligiousHolidaysFragment = CalendarReligiousHolidaysFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, mCalendarReligiousHolidaysFragment)
            .commit()
    }
}
