/*
 * Redraws the service event view from the latest value held in serviceEventInfo.
 */
package com.coloros.calendar.app.event.eventinfo

internal fun EventInfoViewModel.refreshServiceEventView() {
    updateServiceEventView(serviceEventInfo.value)
}
