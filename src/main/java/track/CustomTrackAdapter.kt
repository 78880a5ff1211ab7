/*
 * Sends a tracked event to a caller-supplied StatisticCallback rather than to a built-in
 * statistics SDK, logging the collected addParam parameters first and passing the same map with
 * it.
 */
package track

import android.content.Context
import app.datacache.CloudLogger
import com.heytap.nearx.taphttp.statitics.StatisticCallback

internal class CustomTrackAdapter(
    private val context: Context,
    private val callback: StatisticCallback,
    private val logger: CloudLogger
) : TrackAdapter() {

    override fun track(appId: Int, category: String, eventId: String) {
        logger.log("TrackAdapter", "CustomTrackAdapter.track ${getParams()}")
        callback.recordCustomEvent(context, appId, category, eventId, getParams())
    }
}
