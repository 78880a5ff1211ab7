package com.android.calendar.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.calendar.Device
import com.coloros.calendar.framework.cloudsyncability.config.CloudSyncConfig
import com.heytap.cloudkit.libcommon.config.CloudEnv
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 58: the developer screen switches the cloud server environment that cloud sync is set up with. */
@RunWith(RobolectricTestRunner::class)
class CalendarDeveloperModeActivityTest {

    @Test
    fun cloudEnvironmentSwitchesToTest() {
        // Nothing in the app opens the screen: a developer starts it by its component, which the manifest exports.
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app.packageName, CalendarDeveloperModeActivity::class.java.name)
        assertTrue(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.exported)
        val activity = Robolectric.buildActivity(CalendarDeveloperModeActivity::class.java, intent).setup().get()
        val envText = activity.findViewById<TextView>(R.id.current_cloud_env_desc)
        assertEquals(activity.getString(R.string.release_environment), envText.text.toString())

        // A finger on the cloud environment's row: down and up where it lies in the window.
        Device.tap(activity.findViewById<View>(R.id.cloud_env_tab))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1L)

        assertEquals(activity.getString(R.string.test_environment), envText.text.toString())
        assertEquals(CloudEnv.TEST1, CloudSyncConfig.getEnv())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Environment switched to Test environment", ShadowToast.getTextOfLatestToast())
    }
}
