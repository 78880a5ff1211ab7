/*
 * Logs a map initialisation failure under the EventInfoActivity tag, using the throwable's
 * localized message.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.framework.interfaceability.router.interfacebean.PoiAddress
import kotlinx.coroutines.flow.FlowCollector
import log.Logger2

inline fun onInitMapError(collector: FlowCollector<PoiAddress?>, e: Throwable) {
    Logger2.e("EventInfoActivity", "initMap error: ${e.localizedMessage}")
}
