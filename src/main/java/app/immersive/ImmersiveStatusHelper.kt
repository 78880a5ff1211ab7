/*
 * Makes the activity draw behind a transparent status bar, sets the navigation bar to the app's
 * color_add color, and adjusts system-bar flags to the light or dark theme.
 */
package app.immersive

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.oplus.calendar.R

object ImmersiveStatusHelper {

    @JvmStatic
    fun applyImmersiveWindow(mActivity: Activity) {
        val window = mActivity.window
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = mActivity.getResources().getColor(R.color.color_add)
        // Read back after the fullscreen flag is set, so that flag stays in the combined value
        // written at the end.
        var currenSysUiVisibility = decorView.systemUiVisibility
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Day mode adds LAYOUT_STABLE; night mode clears the light status and navigation bar flags
        // so the bar icons are drawn light.
        if (!COUIDarkModeUtil.isNightMode(mActivity)) {
            currenSysUiVisibility = currenSysUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            currenSysUiVisibility =
                currenSysUiVisibility and (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR).inv()
        }
        decorView.systemUiVisibility = currenSysUiVisibility

    }

}
