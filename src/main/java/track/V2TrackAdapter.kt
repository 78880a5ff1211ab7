/*
 * V2 path, chosen when the tracking helper reports it has been initialized. Parameters are copied
 * into a TrackEvent one by one, and the event is committed to the TrackContext for appId.
 */
package track

import app.datacache.CloudLogger
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent

internal class V2TrackAdapter(
    private val logger: CloudLogger
) : TrackAdapter() {

    override fun track(appId: Int, category: String, eventId: String) {
        logger.log("TrackAdapter", "V2TrackAdapter.track ${getParams()}")
        val event = TrackEvent("", eventId)
        getParams().forEach { entry ->
            event.add(entry.key, entry.value)
        }
        val trackContext = TrackContext.get(appId)
        event.commit(trackContext)
    }
}
