/*
 * Listens through LocalBroadcastManager for three in-app policy actions, two accept variants and
 * one refuse, from the owner's onCreate to its onDestroy. It passes each action string to
 * onReceive so the caller can branch on it.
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
 * @param lifecycleOwner 生命周期持有者
 * @param onReceive 广播监听
 * 声明广播接收工具类
 */
internal class MiniStatementBroadcastReceiverUtils(
    lifecycleOwner: LifecycleOwner,
    private val onReceive: (String) -> Unit
) : BroadcastReceiver(), DefaultLifecycleObserver {
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        //注册广播
        val filter = IntentFilter()
        filter.addAction("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY")
        filter.addAction("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY_NET")
        filter.addAction("com.oplus.calendar.policy.ACTION_REFUSE_POLICY")
        // Local broadcasts never leave this process and are delivered on the main thread.
        LocalBroadcaster.getInstance(CustomBaseApplication.getApplication())
            .registerReceiver(this, filter)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The lifecycle observer is removed before the receiver is unregistered from the same
        // local manager.
        owner.lifecycle.removeObserver(this)
        LocalBroadcaster.getInstance(CustomBaseApplication.getApplication())
            .unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        // A null or empty action is dropped; otherwise the raw action string is forwarded
        // unchanged.
        if (!action.isNullOrEmpty()) {
            onReceive.invoke(action)
        }
    }
}
