/*
 * Listens for connectivity broadcasts and asks CloudConfigCtrl for a config update once a new
 * network type has stayed the same for ten seconds, and only when dirConfig.networkUpdateType
 * allows updates on that network. onReceive reports each connectivity broadcast to the state
 * listener. When the type differs from lastNetState, it stores the new type and reposts one
 * delayed check on a shared Handler, replacing any pending one. The delayed Runnable reads the
 * network type again and calls updateByNetType only if it still equals lastNetState, so quick
 * switching between networks leads to at most one check.
 */
package com.oplus.nearx.cloudconfig.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import com.oplus.nearx.cloudconfig.device.DeviceInfo
import app.cloudconfig.internal.ConfigDefaults

class NetStateChangeReceiver(
    private val cloudConfigCtrl: CloudConfigCtrl,
    private val dirConfig: DirConfig
) : BroadcastReceiver() {
    /**
     * Last network type recorded by onReceive; a broadcast whose type equals this value schedules
     * nothing.
     */
    private var lastNetState = ConfigDefaults.defaultNetState()
    /**
     * The no-argument Handler binds to the Looper of the thread that first reads this property,
     * which is normally the thread running onReceive.
     */
    private val handler by lazy { Handler() }
    private val delayedCheck = Runnable {
        val netState = DeviceInfo.getNetworkType(cloudConfigCtrl.context)
        // If the type changed again during the delay and no new broadcast has arrived yet, the two
        // values differ and this check does nothing.
        if (lastNetState == netState) {
            cloudConfigCtrl.logger.log(
                "NetStateChangeReceiver",
                "延时过后判断当前网络状态"
            )
            updateByNetType(netState)
        }
    }

    /**
     * Picks a rule from networkUpdateType: -2 updates on any network, 1 updates only on "WIFI", 0
     * updates on any type except "UNKNOWN", and any other value only logs; e.g. type 1 with any
     * netState other than "WIFI" does nothing.
     */
    private fun updateByNetType(netState: String) {
        when (dirConfig.networkUpdateType) {
            -2 -> {
                //未下载过配置项
                cloudConfigCtrl.logger.log(
                    "NetStateChangeReceiver",
                    "配置项未下载....开始更新"
                )
                cloudConfigCtrl.checkUpdate(true)
            }
            1 -> {
                if (netState == "WIFI") {
                    //配置项设置仅WIFI状态下载
                    cloudConfigCtrl.logger.log(
                        "NetStateChangeReceiver",
                        "配置项设置仅WIFI状态下载.....切换[$netState]...开始更新"
                    )
                    cloudConfigCtrl.checkUpdate(true)
                }
            }
            0 -> {
                if (netState != "UNKNOWN") {
                    //配置项设置全网络状态下载
                    cloudConfigCtrl.logger.log(
                        "NetStateChangeReceiver",
                        "配置项设置全网络状态下载.....切换[$netState]...开始更新"
                    )
                    cloudConfigCtrl.checkUpdate(true)
                }
            }
            else -> {
                cloudConfigCtrl.logger.log(
                    "NetStateChangeReceiver",
                    "当前网络更新类型：${dirConfig.networkUpdateType}"
                )
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            cloudConfigCtrl.logger.log("NetStateChangeReceiver", "监听到网络变化")
            // A null context gives an empty string, which still counts as a change when it differs
            // from lastNetState.
            val netWork = context?.let { DeviceInfo.getNetworkType(it) } ?: ""
            cloudConfigCtrl.stateListener.onNetStateChanged(netWork)
            if (lastNetState != netWork) {
                lastNetState = netWork
                handler.apply {
                    removeCallbacks(delayedCheck)
                    // A 10000 ms debounce: a second change within ten seconds cancels the first
                    // check and restarts the wait.
                    postDelayed(delayedCheck, 10000)
                }
            }
        }
    }
}
