/*
 * Hosts the iCloud settings screen: on creation it inflates its layout, colors the navigation bar
 * from navigationBackgroundRes, and puts a new ICloudPreferenceFragment into fragment_container,
 * replacing whatever was there.
 */
package com.android.calendar.module.subscription.icloud

import android.os.Bundle
import com.coloros.support.BaseActivity
import com.oplus.calendar.R

class ICloudActivity : BaseActivity() {

    private lateinit var iCloudFragment: ICloudPreferenceFragment

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_icloud)
        window?.setNavigationBarColor(resources.getColor(navigationBackgroundRes, null))
        iCloudFragment = ICloudPreferenceFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, iCloudFragment)
            .commit()
    }
}
