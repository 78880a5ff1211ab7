package com.oplus.nearx.track.internal.remoteconfig

import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.b_2
import com.heytap.nearx.net.c_2
import com.oplus.nearx.track.internal.utils.LogHelper
import http.HttpResponse as TrackHttpResponse
import http.TrackRequest
import transport.TrackSender

/**
 *@Description: http.HttpResponse 转化 com.heytap.nearx.net.c_2
 */
class CloudHttpClient(private val appId: Long) : ICloudHttpClient {
    /**
     * The method is always GET, whatever the request holds. Header values are converted with
     * toString and params are passed as they are.
     */
    override fun a(request: b_2): c_2 {
        val response = TrackSender.send(
            appId, TrackRequest.Builder()
                .method("GET")
                .apply { request.b().forEach { header(it.key, it.value.toString()) } }
                .apply { request.c().forEach { param(it.key, it.value) } }
                .body(request.d())
                .url(request.e())
        ).execute()
        // This reads the body once for logging. The body provider reads it again when invoked.
        LogHelper.b().b(
            "CloudHttpClient", "body=[${response.a()}]"
        )
        // Body and length are read lazily through the providers. The last map is always passed
        // empty.
        return c_2(
            response.b(), response.e(), response.d(),
            ResponseBodyProvider(response), ResponseLengthProvider(response), mutableMapOf()
        )

    }

    private class ResponseBodyProvider(private val response: TrackHttpResponse) :
        (() -> ByteArray) {
        override fun invoke(): ByteArray {
            return response.a()
        }
    }

    private class ResponseLengthProvider(private val response: TrackHttpResponse) : (() -> Long) {
        override fun invoke(): Long = response.c()
    }

}
