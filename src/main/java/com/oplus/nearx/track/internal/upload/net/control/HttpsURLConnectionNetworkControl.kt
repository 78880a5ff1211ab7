/*
 * Sends one track request over HttpsURLConnection and turns the outcome into an HttpResponse.
 * execute installs a process-wide default SSL socket factory, opens the connection on buildUrl's
 * result, copies headers, writes the body for POST, then reads the reply stream and headers. The
 * connection lives in a lateinit field set by execute, so applyRequestHeaders may only run after
 * it is opened. Any exception becomes a 400 response carrying the exception message.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.content.Context
import android.net.SSLSessionCache
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.utils.LogHelper
import network.SslFactories
import app.track.http.HttpResponse
import app.track.http.TrackRequest
import java.io.DataOutputStream
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

@Suppress("DEPRECATION")
class HttpsURLConnectionNetworkControl(appId: Long, trackRequest: TrackRequest) :
    BaseNetworkControl(appId, trackRequest) {

    private lateinit var connection: HttpsURLConnection

    override fun execute(): HttpResponse {
        try {
            setupSslFactory()

            val url = buildUrl()
            val isPost = trackRequest.method() == "POST"
            connection = url.openConnection() as HttpsURLConnection
            connection.requestMethod = trackRequest.method()
            if (isPost) {
                connection.doOutput = true
                connection.doInput = true
            }
            applyRequestHeaders()

            LogHelper.getLogger().debug(
                "RequestNet_HttpConnection",
                "requestUrl=[$url]"
            )

            // The sign header goes only on POST requests with a body, and must be set before
            // connect(), since request properties cannot change once connected.
            if (isPost && trackRequest.getData() != null) {
                connection.setRequestProperty(
                    "sign",
                    trackRequest.signInfo()
                )
            }
            connection.connect()
            if (isPost) {
                val body = trackRequest.getData()
                if (body != null) {
                    val wr = DataOutputStream(connection.outputStream)
                    wr.write(body)
                    wr.flush()
                    wr.close()
                }
            }

            // Only status 200 reads the normal stream; any other code, such as 204 or 404, reads
            // errorStream, which can be null.
            val input = if (connection.responseCode == 200) {
                connection.inputStream
            } else {
                connection.errorStream
            }
            var data: ByteArray? = null
            // Read failures, including a null error stream, are swallowed, leaving data null and
            // the body empty.
            runCatching {
                input.use {
                    data = it.readBytes()
                }
            }
            // The status line has a null key and is dropped; repeated values are joined with ", ",
            // so Set-Cookie values a and b become "a, b".
            val header = connection.headerFields
                .filter { it.key != null && !it.value.isNullOrEmpty() }
                .map { it.key!! to it.value.joinToString() }
                .toMap()
                .toMutableMap()

            return HttpResponse(
                code = connection.responseCode,
                message = connection.responseMessage,
                header = header,
                body = data ?: byteArrayOf(),
                contentLength = connection.contentLength.toLong(),
                exData = trackRequest.exInfo()
            )
        } catch (exception: Exception) {
            LogHelper.getLogger().warn(
                "TAPHTTP_DEFAULT_NetworkAdapter",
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

    private fun applyRequestHeaders() {
        trackRequest.header().forEach {
            connection.setRequestProperty(it.key, it.value)
        }
    }

    /**
     * Returns null when the context or cache directory cannot be obtained, so the factory gets no
     * session cache.
     */
    private fun getSessionCache(): SSLSessionCache? {
        return runCatching {
            SSLSessionCache(
                AppContextHolder.getContext()
                    .getDir("track_sslcache", Context.MODE_PRIVATE)
            )
        }.getOrNull()
    }

    /**
     * Replaces the default factory for every HttpsURLConnection in the process, falling back to a
     * plain TLS context when there is no trust manager or custom factory.
     */
    private fun setupSslFactory() {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, null, null)
        val trustManager = SslFactories.getTrustManager()
        trustManager?.let {

            val factory = SslFactories.createSocketFactory(
                it,
                getSessionCache()
            )
            if (factory != null) {
                HttpsURLConnection.setDefaultSSLSocketFactory(factory)
                return
            }
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
    }
}
