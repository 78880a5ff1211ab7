/*
 * Logs a failure from the map-initialisation flow under the EventInfoViewHelper tag and emits
 * nothing to the collector.
 */
package com.android.calendar.oppo.view

import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import kotlinx.coroutines.flow.FlowCollector
import log.Logger2

internal suspend fun FlowCollector<PoiAddress>.initMapError(it: Throwable) {
    Logger2.error(
        "EventInfoViewHelper",
        "initMap error: ${it.localizedMessage}"
    )
}
