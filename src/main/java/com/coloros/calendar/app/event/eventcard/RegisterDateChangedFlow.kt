/*
 * Emits today's date as yyyyMMdd text into the producer whenever the system date or time changes.
 * It does this through a broadcast receiver registered on the application instance. The receiver
 * is unregistered when the producer closes or is cancelled.
 */
package com.coloros.calendar.app.event.eventcard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.coloros.calendar.app.app.OPlusCalendarApplication
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import log.Logger2

suspend fun ProducerScope<String>.registerDateChangedFlow() {
    val mDateTimeFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger2.debug("EventCardTrayViewModel", "registerDateChangedFlow, onReceive: ${intent?.action}")
            // trySend never blocks the receiver callback, and nothing is emitted before the first
            // broadcast arrives.
            trySend(mDateTimeFormat.format(System.currentTimeMillis()))
        }
    }
    val filter = IntentFilter().apply {
        addAction(Intent.ACTION_DATE_CHANGED)
        addAction(Intent.ACTION_TIME_CHANGED)
    }
    OPlusCalendarApplication.getApplicationInstance()
        .registerReceiver(broadcastReceiver, filter, "oppo.permission.OPPO_COMPONENT_SAFE", null, Context.RECEIVER_EXPORTED)
    // awaitClose keeps this function suspended, so the receiver stays registered until the channel
    // closes.
    awaitClose {
        Logger2.info("EventCardTrayViewModel", "registerDateChangedFlow, invokeOnClose")
        OPlusCalendarApplication.getApplicationInstance().unregisterReceiver(broadcastReceiver)
    }
}
