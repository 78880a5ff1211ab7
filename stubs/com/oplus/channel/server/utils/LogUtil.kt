/*
 * Stand-in for the card data-channel server SDK (com.oplus.channel.server) that the card hosts
 * ship: its log, on the platform log.
 */
package com.oplus.channel.server.utils

import android.util.Log

object LogUtil {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
