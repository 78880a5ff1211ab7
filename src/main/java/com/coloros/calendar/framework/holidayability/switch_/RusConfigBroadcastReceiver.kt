/*
 * Reacts to the system broadcast that announces a finished config update. When the list sent with
 * it names the calendar switch config file, it asks SwitchParseManager to parse the config again
 * with the initial flag set, which also resets the suggest event preference.
 */
package com.coloros.calendar.framework.holidayability.switch_

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import log.Logger2 as Logger

/**
 * rus config 广播接收器
 * */
class RusConfigBroadcastReceiver : BroadcastReceiver() {

    companion object {

        private const val TAG = "RusConfigBroadcastReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        Logger.i(TAG, "onReceive() action=${intent.action}")
        if (intent.action == "oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS") {
            val updateLists = intent.getStringArrayListExtra("ROM_UPDATE_CONFIG_LIST")
            // A missing list extra is ignored, and each matching entry starts its own parse, so a
            // repeated file name parses more than once.
            updateLists?.let {
                for (item in it) {
                    if ("calendar_switch_config_file" == item) {
                        Logger.i(TAG, "onReceive() parse config")
                        SwitchParseManager.parseRUSContent2(true)
                    }
                }
            }
        }
    }
}
