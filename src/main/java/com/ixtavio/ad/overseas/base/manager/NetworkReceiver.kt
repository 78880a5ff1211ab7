/*
 * Keeps a list of listeners and tells each of them when a connectivity broadcast arrives.
 * onReceive reads availability and network type through ConnMgrTool and passes both to
 * notifyNetChanged, which calls every registered NetworkListener. The list is only created by the
 * first addNetworkListener call, so until then notifying, removing and releasing do nothing.
 */
package com.ixtavio.ad.overseas.base.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool

import java.util.ArrayList

class NetworkReceiver : BroadcastReceiver() {
    private var mNetworkListenerList: MutableList<NetworkListener>? = null

    private fun checkInit() {
        if (mNetworkListenerList == null) {
            // Capacity 3 is only the starting size; the list grows as more listeners are added.
            mNetworkListenerList = ArrayList(3)
        }
    }

    fun addNetworkListener(networkListener: NetworkListener) {
        checkInit()
        this.mNetworkListenerList?.let {
            // A listener that is already registered is not added twice, so it gets one callback
            // per change.
            if (!it.contains(networkListener)) {
                it.add(networkListener)
            }
        }
    }

    fun notifyNetChanged(isAvailable: Boolean, netType: Int) {
        this.mNetworkListenerList?.let {
            if (it.size > 0) {
                // Loops over a copy, so a listener may add or remove listeners from inside
                // onNetChanged without breaking the loop.
                for (networkListener in ArrayList(it)) {
                    networkListener.onNetChanged(isAvailable, netType)
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            val isAvailable: Boolean = ConnMgrTool.isNetAvailable(context)
            val netType: Int = ConnMgrTool.getNetType(context)
            notifyNetChanged(isAvailable, netType)
        }
    }

    fun releaseNetworkListener() {
        this.mNetworkListenerList?.apply {
            // Empties the list but keeps it, so listeners can still be added later.
            clear()
        }
    }

    fun removeNetworkListener(networkListener: NetworkListener?) {
        this.mNetworkListenerList?.let {
            if (networkListener != null) {
                it.remove(networkListener)
            }
        }
    }

    interface NetworkListener {
        /**
         * 网络情况变化回调接口
         *
         * @param available 是否可用
         * @param netType   网络类型
         */
        fun onNetChanged(available: Boolean, netType: Int)
    }
}
