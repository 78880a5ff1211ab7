/*
 * Forwards system time, time-zone and date change broadcasts, plus an app-defined home time-zone
 * broadcast, to onDateTimeChange while the owner lives. The owner's onCreate registers this
 * receiver on the application context, and onDestroy unregisters it from that same context. The
 * callback gets true for either time-zone action and false for time or date changes; any other
 * action is ignored.
 */
package com.android.calendar.ui.schedulecard.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.coloros.calendar.app.app.OPlusCalendarApplication
import log.Logger2

internal class MiniDateTimeObserverUtils(
    lifecycleOwner: LifecycleOwner,
    private val onDateTimeChange: (isTimezoneChange: Boolean) -> Unit
) : BroadcastReceiver(), DefaultLifecycleObserver {
    companion object {
        private const val TAG = "MiniDateTimeObserverUtils"
        private const val ACTION_HOME_TIMEZONE_CHANGED = "com.android.calendar.oppo.HOME_TIMEZONE_CHANGED"
        private const val OPPO_COMPONENT_SAFE = "oppo.permission.OPPO_COMPONENT_SAFE"
    }

    private val application= OPlusCalendarApplication.getApplicationInstance()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * @param context
     * 注册广播接收者，用于广播事件
     */
    fun registerTimeReceiver(context: Context) {
        try {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_TIME_CHANGED)
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
            filter.addAction(Intent.ACTION_DATE_CHANGED)
            filter.addAction(ACTION_HOME_TIMEZONE_CHANGED)
            // Only senders holding OPPO_COMPONENT_SAFE are delivered; the null scheduler runs
            // onReceive on the main thread, and RECEIVER_EXPORTED admits broadcasts from outside
            // this app.
            context.registerReceiver(
                this, filter, OPPO_COMPONENT_SAFE, null,
                Context.RECEIVER_EXPORTED
            )
        } catch (e: Throwable) {
            // Failures are only logged, so the receiver can stay unregistered with no sign to the
            // caller.
            Logger2.error(TAG, e)
        }
    }

    /**
     * @param context
     * 注销广播接收者，用于广播事件
     */
    fun unregisterTimeReceiver(context: Context) {
        try {
            // This throws if the receiver is not registered, such as after a failed registration;
            // the catch absorbs that.
            context.unregisterReceiver(this)
        } catch (e: Throwable) {
            Logger2.error(TAG, e)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        registerTimeReceiver(application)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        unregisterTimeReceiver(application)
        owner.lifecycle.removeObserver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger2.info(TAG, "onReceive: " + intent?.action)
        when (intent?.action) {
            Intent.ACTION_TIMEZONE_CHANGED -> { //系统时区改变
                onDateTimeChange(true)
            }

            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_DATE_CHANGED -> {
                onDateTimeChange(false)
            }

            ACTION_HOME_TIMEZONE_CHANGED -> { //主时区改变
                onDateTimeChange(true)
            }
        }
    }
}
