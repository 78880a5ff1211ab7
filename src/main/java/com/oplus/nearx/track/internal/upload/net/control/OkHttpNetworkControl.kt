/*
 * Sends one track request through a shared OkHttpClient and turns the outcome into an
 * HttpResponse. execute builds the URL, adds headers to the instance's Request.Builder, attaches a
 * body for POST, then runs the call synchronously. The client lives in the companion and is built
 * once, with TLS, optional custom DNS, 10-second timeouts and a cloud-control interceptor. Any
 * exception becomes a 400 response carrying the exception message.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.content.Context
import android.net.SSLSessionCache
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.utils.LogHelper
import constants.EmptyStringHolder
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import track.cloudconfig.CloudCtrlUpdateInterceptor
import network.CustomDns
import network.SslFactories
import app.track.http.HttpResponse
import app.track.http.TrackRequest
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext

class OkHttpNetworkControl(appId: Long, trackRequest: TrackRequest) :
    BaseNetworkControl(appId, trackRequest) {

    override fun execute(): HttpResponse {
        try {
            val requestUrl = buildUrl()
            LogHelper.getLogger().debug(
                "RequestNet_OKHttp",
                "requestUrl=[$requestUrl]"
            )
            applyHeaders()
            val isPost = trackRequest.method() == "POST"
            val instance = if (isPost) {
                requestBuilder.url(requestUrl)
                    .also {
                        trackRequest.getData()?.let { t ->
                            it.post(RequestBody.create(null, t))
                        }
                    }
                    .build()
            } else {
                requestBuilder.url(requestUrl).get().build()
            }
            val response = client.newCall(instance).execute()
            // bytes() consumes the body; contentLength is -1 when the server gives no length.
            val body = response.body?.bytes()
            val contentLength = response.body?.contentLength()
            // Multiple values for one header name are joined with ", " into a single string.
            return HttpResponse(
                code = response.code,
                message = response.message,
                header = response
                    .headers
                    .toMultimap()
                    .filterValues { !it.isNullOrEmpty() }
                    .map { it.key to it.value.joinToString() }
                    .toMap()
                    .toMutableMap(),
                body = body ?: byteArrayOf(),
                contentLength = contentLength ?: 0L,
                exData = trackRequest.exInfo()
            )
        } catch (exception: Exception) {
            LogHelper.getLogger().warn(
                "OkHttpClientNetwork",
                "Request error $exception, url = ${trackRequest.url()}"
            )
            return HttpResponse(
                code = 400,
                message = exception.message ?: "",
                header = mutableMapOf(),
                body = byteArrayOf(),
                contentLength = 0L,
                exData = trackRequest.exInfo()
            )
        }

    }

    private fun applyHeaders() {
        trackRequest.header().forEach { requestBuilder.addHeader(it.key, it.value) }
        // The sign header is sent on every request, as an empty string when signInfo is null,
        // unlike the HttpsURLConnection path.
        requestBuilder.addHeader("sign", trackRequest.signInfo() ?: "")
    }

    /**
     * Each instance has its own builder, so headers added for one request do not reach another
     * instance.
     */
    private val requestBuilder = Request.Builder()

    companion object {

        // Read only when the client is first built; changing it afterwards does not rebuild the
        // client.
        var dnsEnabled: Boolean = true

        // Custom DNS is only used when this call succeeds
        private var useCustomDns = runCatching {
            EmptyStringHolder.getValue()
        }.isSuccess

        // Built once, when the class is initialized, and shared by all instances. A custom socket
        // factory is set only when a trust manager exists, preferring the session-cached factory
        // and falling back to a default TLS context.
        private val client: OkHttpClient = run {
            val build = OkHttpClient.Builder()
            val trustManager = SslFactories.getTrustManager()
            val framework = trustManager?.let {
                SslFactories.createSocketFactory(it, getSessionCache())
            }
            val sslCtx =
                SSLContext.getInstance("TLS")?.also { it.init(null, null, null) }
            if (trustManager != null) {
                (framework ?: sslCtx?.socketFactory)?.let {
                    build.sslSocketFactory(it, trustManager)
                }
            }
            if (dnsEnabled && useCustomDns) {
                build.dns(CustomDns())
            }
            // Each timeout is 10 × 1000 = 10000 ms.
            build.writeTimeout(10L * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10L * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(10L * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(CloudCtrlUpdateInterceptor())
                .build()
        }

        // Returns null when the cache directory cannot be created or the context is unavailable.
        private fun getSessionCache(): SSLSessionCache? {
            return runCatching {
                SSLSessionCache(
                    AppContextHolder.getContext()
                        .getDir("track_sslcache", Context.MODE_PRIVATE)
                )
            }.getOrNull()
        }
    }
}
