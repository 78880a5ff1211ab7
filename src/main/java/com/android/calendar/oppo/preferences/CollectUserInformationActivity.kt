/*
 * Shows an information page from a layout. onCreate inflates it, forces the root to LTR, installs
 * the toolbar with up navigation, then runs updateFlexibleLayout. That method runs again after
 * every handled configuration change. When FlexibleWrapperWindowManager reports the configuration
 * suitable for a flexible window, it hides v_space and makes the toolbar compact; otherwise it
 * shows the spacer.
 */
package com.android.calendar.oppo.preferences

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.coloros.calendar.foundation.utillib.extension.setToolbarCompact
import com.coloros.support.BaseActivity
import com.coloros.support.FlexibleWrapperWindowManager
import com.oplus.calendar.R

class CollectUserInformationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_collect_user_information)
        // 强制整体页面为 LTR 方向
        mRootView.layoutDirection = View.LAYOUT_DIRECTION_LTR

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowCustomEnabled(false)
        }

        updateFlexibleLayout()
    }

    /**
     * Called only for the changes the activity handles itself; any other change recreates the
     * activity, which reruns onCreate.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateFlexibleLayout()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun updateFlexibleLayout() {
        // A layout without v_space returns here early, so the toolbar is not made compact either.
        val spacer = findViewById<View>(R.id.v_space) ?: return
        val isFlexibleActivity = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)
        if (isFlexibleActivity) {
            spacer.visibility = View.GONE
        } else {
            spacer.visibility = View.VISIBLE
        }
        mToolbar.setToolbarCompact(isFlexibleActivity)
    }

    companion object {
    }
}
