/*
 * Receives the in-process update_special_holiday broadcast through LocalBroadcastManager between
 * the owner's onCreate and onDestroy, and passes its action string to onReceive.
 */
package com.android.calendar.ui.schedulecard.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.coloros.calendar.app.app.CustomBaseApplication
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster

/**
 * @param lifecycleOwner 生命周期
 * @param onReceive 广播监听回调
 */
internal class MiniHolidayDataObserverUtils(
    lifecycleOwner: LifecycleOwner,
    private val onReceive: (action: String) -> Unit
) : BroadcastReceiver(), DefaultLifecycleObserver {
    init {
        // Only the owner's lifecycle is watched here; broadcasts arrive only after the owner
        // reaches onCreate.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        val filter = IntentFilter()
        filter.addAction("update_special_holiday")
        // Local broadcasts stay within this app's process and are delivered on the main thread.
        LocalBroadcaster.getInstance(CustomBaseApplication.getApplication())
            .registerReceiver(this, filter)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        LocalBroadcaster.getInstance(CustomBaseApplication.getApplication())
            .unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        // Intents with a null or empty action are dropped, so the callback always gets a non-empty
        // string.
        if (!action.isNullOrEmpty()) {
            onReceive.invoke(action)
        }
    }
}
