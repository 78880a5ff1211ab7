/*
 * Logs OkHttp traffic and hands back a response whose body can still be read by later code. When
 * the override flag from SubscriptionServerConfig is on, intercept logs the request URL, headers
 * and body before proceeding, then logs the request again with the response code and body
 * afterwards. A warning for codes other than 200 or 0 is written whether or not the flag is on.
 * Reading the body for logging consumes the original source, so intercept copies the bytes first
 * and rebuilds the response around that copy.
 */
package com.coloros.calendar.foundation.networklib.grace.intercepter

import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerConfig
import java.io.IOException
import java.nio.charset.Charset
import log.Logger2
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

internal class LogInterceptor : Interceptor {

    companion object {
        private const val TAG = "Grace"
        private const val CODE_SUCCESS = 200
        private val CHARSET_UTF8: Charset = Charset.forName("UTF-8")

        /**
         * Read on each access, so a change to the override takes effect on the next intercepted
         * call.
         */
        private val isOpenLog: Boolean
            get() = SubscriptionServerConfig.isOverridden()
    }

    private fun dumpLogRequest(request: Request) {
        Logger2.debug(TAG, "REQUEST URL: ${request.url}")
        val headers = StringBuilder()
        for (header in request.headers) {
            val name = header.component1()
            val value = header.component2()
            headers.append("$name: $value\n")
        }
        Logger2.debug(TAG, "HEADERS:\n$headers")
        Logger2.debug(TAG, "REQUEST PARAMS: ${getRequestBodyStr(request)}")
    }

    private fun getRequestBodyStr(request: Request): String {
        val requestBody = request.body

        val buffer = Buffer()

        // UTF-8 is used when there is no body, no content type, or a content type without a
        // charset.
        var charset: Charset = CHARSET_UTF8
        val contentType: MediaType? = requestBody?.contentType()
        contentType?.let {
            charset = contentType.charset(CHARSET_UTF8) ?: CHARSET_UTF8
        }
        // With no request body the buffer stays empty and the result is an empty string.
        requestBody?.writeTo(buffer)
        return buffer.readString(charset)
    }

    private fun getResponseBodyStr(response: Response): String {
        val responseBody: ResponseBody? = response.body
        var charset: Charset = CHARSET_UTF8
        responseBody?.let {
            val contentType: MediaType? = responseBody.contentType()
            contentType?.let {
                charset = contentType.charset(CHARSET_UTF8) ?: CHARSET_UTF8
            }
            responseBody.source()?.let {
                // Reading the source drains the response body, which is why intercept returns its
                // own copied body instead of the original.
                return it.readString(charset) ?: ""
            }
        }
        return ""
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // Read once so that the request and response halves of the log are either both written or
        // both skipped.
        val isLogOpen = isOpenLog
        if (isLogOpen) {
            Logger2.debug(TAG, "==========REQUEST START==========")
            dumpLogRequest(request)
            Logger2.debug(TAG, "==========REQUEST END==========")
        }
        val response = chain.proceed(request)
        if (isLogOpen) {
            Logger2.debug(TAG, "==========RESPONSE START==========")
            // Logs the URL, headers and body of the request that the response reports, as part of
            // the response block.
            dumpLogRequest(response.request)
        }

        // peekBody with Long.MAX_VALUE copies the whole body into memory without consuming it, and
        // a response with no body yields an empty array.
        val responseBytes: ByteArray = response.body?.let { response.peekBody(Long.MAX_VALUE).bytes() } ?: ByteArray(0)
        val responseStr: String = getResponseBodyStr(response)
        // The rebuilt body keeps the original content type, so callers can read the full content
        // even after getResponseBodyStr has drained the original source.
        val body = responseBytes.toResponseBody(response.body?.contentType())

        if (isLogOpen) {
            Logger2.debug(TAG, "${response.code}, responseStr=$responseStr")
            Logger2.debug(TAG, "==========RESPONSE END==========")
        }

        // A code of 0 is treated like success here.
        if (response.code != CODE_SUCCESS && response.code != 0) {
            Logger2.warn(TAG, "intercept response not OK, responseStr=$responseStr")
        }

        return response.newBuilder().body(body).build()
    }
}
