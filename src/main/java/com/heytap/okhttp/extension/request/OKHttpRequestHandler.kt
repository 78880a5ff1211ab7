/*
 * Runs a generic HttpRequest through a lazily built OkHttp client and turns the result back into
 * an HttpResponse. doRequest appends the request's params to its URL and copies its headers. When
 * a Host header is present, it also passes that header value and the URL's own host to the request
 * builder. The call is synchronous and the whole response body is read into memory. The resolved
 * target IP is stored in the request's extras, which are returned with the response.
 */
package com.heytap.okhttp.extension.request

import com.heytap.common.util.toSafeString
import com.heytap.httpdns.dns.DnsTimeConfig
import com.heytap.nearx.net.HttpRequest
import com.heytap.nearx.net.HttpResponse
import com.heytap.okhttp.extension.util.RequestUtil
import com.heytap.okhttp.extension.util.fromHeaders
import com.heytap.okhttp.extension.util.toHeaders
import handler.RequestHandler
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import url.UrlBuilder

class OKHttpRequestHandler(dnsTimeConfig: DnsTimeConfig?) : RequestHandler {
    @Suppress("DEPRECATION")
    val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .build()
    }

    override fun doRequest(request: HttpRequest): HttpResponse {
        val requestBuilder = Request.Builder()
        val originHost = request.headers["Host"]
        // The URL is parsed only when a Host header is set, so without one ip receives null; a URL
        // that cannot be parsed also gives null.
        val originUrl = if (originHost.isNullOrEmpty()) {
            null
        } else {
            request.url.toHttpUrlOrNull()
        }

        val realRequest = requestBuilder.url(
            UrlBuilder(request.url)
                .addParams(request.params)
                .build()
        )
            .headers(request.headers.toHeaders())
            .domain(originHost)
            .ip(originUrl?.host)
            .build()

        val realResponse = client.newCall(realRequest).execute()

        val responseBody = realResponse.body
        // The body is read completely here, so the lambdas passed to HttpResponse return bytes
        // that are already loaded instead of reading the stream later.
        val responseData = responseBody?.bytes()
        val responseBodySize = responseBody?.contentLength()

        val resolveIp = RequestUtil.resolveIp(realRequest)
        request.extras["targetIp"] = resolveIp.toSafeString()

        return HttpResponse(
            realResponse.code,
            "",
            realResponse.headers.fromHeaders(),
            { responseData },
            { responseBodySize },
            request.extras
        )
    }

    companion object {
        private const val DEFAULT_CONNECT_TIMEOUT = 3000L
        private const val DEFAULT_READ_TIMEOUT = 3000L
        private const val DEFAULT_WRITE_TIMEOUT = 3000L
    }
}
