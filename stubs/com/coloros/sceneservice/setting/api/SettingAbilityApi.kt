// Stands in for the vendor scene service's settings API (a system app, not served): its statement
// screen is not on this machine, so opening it does nothing but say so. It keeps the user's answer
// to its statement and whether the calendar takes its service events, and announces its start.
package com.coloros.sceneservice.setting.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

object SettingAbilityApi {

    /** Broadcast once the service has started. */
    const val ACTION_SERVICE_INIT = "com.coloros.sceneservice.action.SERVICE_INIT"

    fun startStatementActivity(activity: Activity) {
        Log.i("SettingAbilityApi", "no scene service: statement screen not opened for ${activity.localClassName}")
    }

    fun init(context: Context) {
        context.sendBroadcast(Intent(ACTION_SERVICE_INIT))
    }

    fun agreeStatement(context: Context) {
        prefs(context).edit().putBoolean("statement_agreed", true).apply()
    }

    fun isStatementAgreed(context: Context): Boolean = prefs(context).getBoolean("statement_agreed", false)

    fun setSubscribed(context: Context, subscribed: Boolean) {
        prefs(context).edit().putBoolean("subscribed", subscribed).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences("scene_service", Context.MODE_PRIVATE)
}
