/*
 * Adapts the network library's ICloudHttpClient to the track sender for one appId. Each request is
 * rebuilt as a TrackRequest, executed synchronously, and the reply is wrapped in the library's
 * HttpResponse. The body and content length are passed as function objects that read the already
 * executed response.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.HttpRequest
import com.heytap.nearx.net.HttpResponse
import com.oplus.nearx.track.internal.utils.LogHelper
import app.track.client.TrackHttpClient as TrackSender
import app.track.http.HttpResponse as TrackHttpResponse
import app.track.http.TrackRequest

/**
 *@Description: http.HttpResponse 转化 com.heytap.nearx.net.HttpResponse
 */
class CloudHttpClient(private val appId: Long) : ICloudHttpClient {
    override fun sendRequest(request: HttpRequest): HttpResponse {
        // The method is always GET, whatever the incoming request says. Header values go through
        // toString(), params and body are copied as given, and execute() blocks until the reply
        // arrives.
        val response = TrackSender.newCall(
            appId, TrackRequest.Builder()
                .method("GET")
                .apply { request.headers.forEach { addHeader(it.key, it.value.toString()) } }
                .addParams(request.params)
                .setBody(request.body)
                .build(request.url)
        ).execute()
        LogHelper.getLogger().debug(
            "CloudHttpClient", "body=[${response.body}]"
        )
        return HttpResponse(
            response.code, response.message, response.header,
            ResponseBodyProvider(response), ResponseLengthProvider(response), mutableMapOf()
        )

    }

    /**
     * Each invoke returns the body already held by the executed response, so no further network
     * call is made.
     */
    private class ResponseBodyProvider(private val response: TrackHttpResponse) :
        (() -> ByteArray) {
        override fun invoke(): ByteArray {
            return response.body
        }
    }

    private class ResponseLengthProvider(private val response: TrackHttpResponse) : (() -> Long) {
        override fun invoke(): Long = response.contentLength
    }

}
