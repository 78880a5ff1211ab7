/*
 * V1 path, chosen by the factory when only the statistics switch check passes. The parameter map
 * is wrapped in a CustomEvent with the category and event id and sent under appId.
 */
package track

import android.content.Context
import app.datacache.CloudLogger
import com.heytap.statistics.NearMeStatistics
import com.heytap.statistics.event.CustomEvent

internal class V1TrackAdapter(
    private val context: Context,
    private val logger: CloudLogger
) : TrackAdapter() {

    override fun track(appId: Int, category: String, eventId: String) {
        logger.log("TrackAdapter", "V1TrackAdapter.track ${getParams()}")
        val event = CustomEvent(category, eventId, getParams())
        NearMeStatistics.onBaseEvent(context, appId, event)
    }
}
