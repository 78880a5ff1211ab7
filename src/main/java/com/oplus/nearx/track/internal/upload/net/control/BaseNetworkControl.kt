/*
 * Base for upload transports, holding the app id and request and building the final URL from the
 * request URL and its parameters.
 */
package com.oplus.nearx.track.internal.upload.net.control

import com.oplus.nearx.track.internal.utils.LogHelper
import app.track.http.TrackRequest
import java.net.URL

abstract class BaseNetworkControl(val appId: Long, val trackRequest: TrackRequest) :
    NetworkControl {
    fun buildUrl(): URL {
        var splitSymbol = "?"
        var url = trackRequest.url()
        // A "?" already present means parameters extend the existing query: "h/p?x=1" with a=1
        // gives "h/p?x=1&a=1".
        if (url.contains("?")) {
            splitSymbol = "&"
        }
        trackRequest.params().forEach {
            url += "$splitSymbol${it.key}=${it.value}"
            splitSymbol = "&"
        }
        return URL(url).also {
            LogHelper.getLogger().debug(
                "TrackUpload",
                "sendRequest url=[$it]"
            )
        }
    }
}
