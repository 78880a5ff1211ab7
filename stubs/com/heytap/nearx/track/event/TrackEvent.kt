/*
 * Stand-in for the second statistics SDK's event (com.heytap.nearx.track.event): committing sends it
 * to no server.
 */
package com.heytap.nearx.track.event

import com.heytap.nearx.track.TrackContext

class TrackEvent(val category: String, val eventId: String) {

    val properties = LinkedHashMap<String, Any?>()

    fun add(key: String, value: Any?): TrackEvent = apply { properties[key] = value }

    fun commit(context: TrackContext) {
    }
}
