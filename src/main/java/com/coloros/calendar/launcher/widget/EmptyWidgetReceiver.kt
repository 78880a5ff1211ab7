/*
 * Receiver that accepts widget broadcasts and does nothing with them.
 */
package com.coloros.calendar.launcher.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class EmptyWidgetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
    }
}
