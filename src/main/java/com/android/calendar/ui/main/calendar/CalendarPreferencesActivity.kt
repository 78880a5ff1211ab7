package com.android.calendar.ui.main.calendar

import android.os.Bundle
import com.android.calendar.oppo.preferences.CalendarSettingFragment
import com.coloros.support.BaseFragmentActivity
import com.oplus.calendar.R

/**
 * A page that hosts CalendarSettingFragment without handing it activity results; the main calendar's menus open
 * CalendarSettingActivity, the full settings page.
 */
class CalendarPreferencesActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preference)
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, CalendarSettingFragment()).commit()
        }
    }
}
