/*
 * V3 path, chosen when the TrackApi instance can be obtained. Parameters are converted to a
 * JSONObject and sent with the category and event id through that same instance.
 */
package track

import app.datacache.CloudLogger
import com.oplus.nearx.track.TrackApi

internal class V3TrackAdapter(
    private val logger: CloudLogger
) : TrackAdapter() {

    override fun track(appId: Int, category: String, eventId: String) {
        logger.log("TrackAdapter", "V3TrackAdapter.track ${getParams()}")
        val json = JsonUtils.toJson(getParams())
        TrackApi.getInstance(20214L).track(category, eventId, json)
    }
}
