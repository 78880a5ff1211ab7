// Stand-in for the remote configuration SDK's DeviceInfo (com.heytap.nearx.cloudconfig.device): the kind of
// network the device is on ("WIFI", "MOBILE", or "UNKNOWN" with none).
package com.heytap.nearx.cloudconfig.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object DeviceInfo {
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork) ?: return "UNKNOWN"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            else -> "UNKNOWN"
        }
    }
}
