// Stands in for the vendor scene service's settings API (a system app, not served): its statement
// screen is not on this machine, so opening it does nothing but say so.
package com.coloros.sceneservice.setting.api

import android.app.Activity
import android.util.Log

object SettingAbilityApi {

    fun startStatementActivity(activity: Activity) {
        Log.i("SettingAbilityApi", "no scene service: statement screen not opened for ${activity.localClassName}")
    }
}
