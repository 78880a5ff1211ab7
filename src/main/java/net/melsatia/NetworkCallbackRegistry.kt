/*
 * Keeps one shared, mutable list of network callbacks; the getter returns that same list, not a
 * copy.
 */
package net.melsatia

import android.net.ConnectivityManager

object NetworkCallbackRegistry {

    @JvmField
    var callbacks: MutableList<ConnectivityManager.NetworkCallback> = mutableListOf()

    fun getCallbacks(): MutableList<ConnectivityManager.NetworkCallback> {
        return callbacks
    }

}
