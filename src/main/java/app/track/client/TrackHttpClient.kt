package app.track.client

import app.track.http.TrackRequest
import com.oplus.nearx.track.internal.upload.net.control.HttpsURLConnectionNetworkControl
import com.oplus.nearx.track.internal.upload.net.control.NetworkControl

/**
 * Hands a statistics upload to a network call over HttpsURLConnection.
 */
object TrackHttpClient {

    @JvmStatic
    fun newCall(appId: Long, request: TrackRequest): NetworkControl = HttpsURLConnectionNetworkControl(appId, request)
}
