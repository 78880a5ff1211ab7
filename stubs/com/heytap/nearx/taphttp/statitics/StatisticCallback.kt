/*
 * Stand-in for the network SDK's statistics callback (com.heytap.nearx.taphttp.statitics): the host
 * hands one in to take the SDK's custom events; none is handed in here.
 */
package com.heytap.nearx.taphttp.statitics

import android.content.Context

interface StatisticCallback {

    fun recordCustomEvent(context: Context, appId: Int, category: String, eventId: String, map: Map<String, String>)
}
