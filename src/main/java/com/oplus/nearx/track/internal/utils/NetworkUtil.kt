package com.oplus.nearx.track.internal.utils

import android.content.Context
import app.util.NetworkUtils

/**
 * The network checks that decide whether and which statistics are uploaded now.
 */
object NetworkUtil {

    fun isNetworkConnected(context: Context): Boolean = NetworkUtils.isNetworkAvailable(context)

    fun isWifiNetwork(context: Context): Boolean = NetworkUtils.getNetworkType(context) == "wifi"
}
