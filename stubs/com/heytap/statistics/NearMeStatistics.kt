/*
 * Stand-in for the old statistics SDK (com.heytap.statistics): its switch lives in a service of the
 * system that is not had here, so it reads off and events are sent to no server.
 */
package com.heytap.statistics

import android.content.Context
import com.heytap.statistics.event.CustomEvent

object NearMeStatistics {

    @JvmStatic
    fun isSwitchOn(context: Context): Boolean = false

    @JvmStatic
    fun onBaseEvent(context: Context, appId: Int, event: CustomEvent) {
    }
}
