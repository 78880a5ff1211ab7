package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Connected: the active network offers internet. Available (also reachable): the system has
 * validated that internet actually answers on it.
 */
object NetworkUtils {

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean =
        activeCapabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean =
        isNetworkConnected(context) &&
            activeCapabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true

    @JvmStatic
    fun isConnected(context: Context?): Boolean = isNetworkConnected(context)

    @JvmStatic
    fun isAvailable(context: Context?): Boolean = isNetworkAvailable(context)

    @JvmStatic
    fun isNetworkReachable(context: Context?): Boolean = isNetworkAvailable(context)

    /** The kind of the active network: "wifi", "mobile", "ethernet", "other", or "none". */
    @JvmStatic
    fun getNetworkType(context: Context?): String {
        val capabilities = activeCapabilities(context) ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    private fun activeCapabilities(context: Context?): NetworkCapabilities? {
        val manager = context?.getSystemService(ConnectivityManager::class.java) ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }
}
