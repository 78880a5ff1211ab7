package com.android.calendar.ui.activity

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.coloros.calendar.framework.cloudsyncability.config.CloudSyncConfig
import com.heytap.cloudkit.libcommon.config.CloudEnv
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 58: the developer screen switches the cloud server environment that cloud sync is set up with. */
@RunWith(RobolectricTestRunner::class)
class CalendarDeveloperModeActivityTest {

    @Test
    fun cloudEnvironmentSwitchesToTest() {
        val activity = Robolectric.buildActivity(CalendarDeveloperModeActivity::class.java).setup().get()
        val envText = activity.findViewById<TextView>(R.id.current_cloud_env_desc)
        assertEquals(activity.getString(R.string.release_environment), envText.text.toString())

        activity.findViewById<android.view.View>(R.id.cloud_env_tab).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1L)

        assertEquals(activity.getString(R.string.test_environment), envText.text.toString())
        assertEquals(CloudEnv.TEST1, CloudSyncConfig.getEnv())
    }
}
