/*
 * Broadcast receiver that, on each broadcast it receives, reads the active network through
 * ConnectivityManager and calls every registered listener with either connect or disconnect.
 */
package com.ixtavio.acs.base.ad.api.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells its listeners when the device goes on line or off line.
 */
class NetworkReceiver : BroadcastReceiver() {
    /**
     * Copy-on-write list, so listeners can be added or removed from another thread or inside a
     * callback while onReceive iterates.
     */
    private val listeners = CopyOnWriteArrayList<NetworkListener>()

    fun addNetworkListener(listener: NetworkListener?) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeNetworkListener(listener: NetworkListener?) {
        listeners.remove(listener)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Any missing piece, such as no service or no active network, counts as disconnected.
        val connected = manager?.activeNetworkInfo?.isConnected == true
        listeners.forEach {
            if (connected) it.onNetConnect() else it.onNetDisconnect()
        }
    }

    interface NetworkListener {
        fun onNetConnect()

        fun onNetDisconnect()
    }
}
