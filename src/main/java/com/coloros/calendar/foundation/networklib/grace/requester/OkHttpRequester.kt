/*
 * Turns an annotated method call into an OkHttp request and runs it, either blocking or
 * suspending. OkHttpRequestBuilder picks a GetRequestBuilder or a PostRequestBuilder from the
 * annotation's request method, using the requester's base URL when the annotation gives none.
 * request and requestCall then take a per-server-type client from OkHttpClientFactory and execute
 * the call. Both return null without network access when the user has not agreed to internet use
 * or getBaseUrl returns null, and also return null when the call throws.
 */
package com.coloros.calendar.foundation.networklib.grace.requester

import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.networklib.grace.Get
import com.coloros.calendar.foundation.networklib.grace.Grace
import com.coloros.calendar.foundation.networklib.grace.Post
import com.coloros.calendar.foundation.networklib.grace.ServerConfig
import com.coloros.calendar.foundation.networklib.grace.util.await
import com.google.gson.Gson
import java.net.URLEncoder
import java.nio.charset.Charset
import log.Logger2
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

abstract class OkHttpRequester : Grace.HttpRequester {

    companion object {
        private const val TAG = "OkHttpRequester"
        private val CHARSET_UTF8: Charset = Charset.forName("UTF-8")

        /**
         * Reads the body's source as text in its declared charset, or UTF-8 when none is declared,
         * draining it; a response with no body gives an empty string.
         */
        fun getResponseBodyStr(response: Response): String {
            val responseBody = response.body
            var charset: Charset = CHARSET_UTF8
            responseBody?.let {
                val contentType: MediaType? = responseBody.contentType()
                contentType?.let {
                    charset = contentType.charset(CHARSET_UTF8) ?: CHARSET_UTF8
                }
            }
            return response.body?.source()?.readString(charset) ?: ""
        }
    }

    internal interface IRequestBuilder {
        fun build(): Request
    }

    internal class GetRequestBuilder(
        var annotation: Grace.MethodAnnotation,
        var args: Array<Any?>?,
        var serverUrl: String
    ) : IRequestBuilder {

        /**
         * Params and args are matched by index. Values are appended via toString(), URL-encoded.
         * For example, params a,b with args 1,2 give "a=1&b=2".
         */
        override fun build(): Request {
            val builder = StringBuilder()
            annotation.params?.let {
                val size = it.size
                for (i in 0 until size) {
                    val param = it[i]
                    // A null arg, or a null args array, skips that param entirely, so it does not
                    // appear in the query.
                    val arg = args?.get(i) ?: continue
                    builder.append(param.value)
                    builder.append("=")
                    builder.append(URLEncoder.encode(arg.toString(), "UTF-8"))
                    if (i != size - 1) {
                        builder.append("&")
                    }
                }
            }

            // The "?" is appended even when the query is empty; for example, api "list" with no
            // usable args gives serverUrl + "list?".
            val url = serverUrl + (annotation.requestMethod as Get).api + "?" + builder
            // Tagging with the api lets OkHttpRequestBuilder later find and cancel running calls
            // to the same endpoint.
            return Request.Builder().url(url).tag((annotation.requestMethod as Get).api).get()
                .build()
        }
    }

    internal class PostRequestBuilder(
        var annotation: Grace.MethodAnnotation,
        var args: Array<Any?>?,
        private var serverUrl: String,
        var mediaType: MediaType?
    ) : IRequestBuilder {

        /**
         * Splits args by their param's isPostQuery flag: plain params go into a map serialized to
         * a JSON body with Gson, and query params are added to the URL via toString(). For params
         * a (body) and b (query) with args 1 and "x", the URL gets ?b=x and the body is {"a":1}.
         * Null args are left out of both.
         */
        private fun buildPostParams(
            annotation: Grace.MethodAnnotation,
            args: Array<Any?>?,
            url: String
        ): Pair<HttpUrl, String> {
            val map = HashMap<String, Any>()
            val params = annotation.params
            // toHttpUrl throws IllegalArgumentException when the joined string is not a valid http
            // or https URL.
            val urlBuilder = url.toHttpUrl().newBuilder()
            params?.let {
                val size = it.size
                for (i in 0 until size) {
                    val param = it[i]
                    if (!param.isPostQuery) {
                        args?.get(i)?.let { arg ->
                            map[param.value] = arg
                        }
                    } else {
                        args?.get(i)?.let { arg ->
                            urlBuilder.addQueryParameter(param.value, arg.toString())
                        }
                    }
                }
            }
            val arg = Gson().toJson(map)
            return Pair(urlBuilder.build(), arg)
        }

        override fun build(): Request {
            val url = serverUrl + (annotation.requestMethod as Post).api
            // With no args the params are not read at all, and an empty body is posted to the
            // plain URL.
            return if (args == null || args?.size == 0) {
                Request.Builder().url(url)
                    .post("".toRequestBody(mediaType)).build()
            } else {
                val parseUrlAndParams = buildPostParams(annotation, args, url)
                Request.Builder().url(parseUrlAndParams.first)
                    .post(parseUrlAndParams.second.toRequestBody(mediaType)).build()
            }
        }
    }

    internal class OkHttpRequestBuilder(
        var client: OkHttpClient? = null,
        var annotation: Grace.MethodAnnotation,
        var args: Array<Any?>?,
        var serverUrl: String,
        var mediaType: MediaType?
    ) : IRequestBuilder {
        override fun build(): Request {
            var requestBuilder: IRequestBuilder? = null
            when(val requestMethod = annotation.requestMethod) {
                is Get -> {
                    // When cancelRequest is set, calls running on this client whose tag equals the
                    // api are cancelled before the new request is built. This matching depends on
                    // GetRequestBuilder tagging each request with its api.
                    val cancelRequest = requestMethod.cancelRequest
                    if (cancelRequest) {
                        client?.dispatcher?.runningCalls()?.forEach {
                            val tag = it.request().tag()
                            if (tag == requestMethod.api) {
                                it.cancel()
                            }
                        }
                    }
                    annotation.let {
                        val baseUrl = requestMethod.baseUrl
                        // An empty baseUrl on the annotation means the requester's own server URL
                        // is used.
                        val url = if (baseUrl.isEmpty()) {
                            serverUrl
                        } else {
                            baseUrl
                        }
                        requestBuilder = GetRequestBuilder(it, args, url)
                    }
                }
                is Post -> {
                    annotation.let {
                        val baseUrl = requestMethod.baseUrl
                        val url = if (baseUrl.isEmpty()) {
                            serverUrl
                        } else {
                            baseUrl
                        }
                        requestBuilder = PostRequestBuilder(it, args, url, mediaType)
                    }
                }
            }
            // Stays null, so the !! throws, when the request method is neither Get nor Post.
            return requestBuilder!!.build()
        }
    }

    abstract fun serverConfig(): ServerConfig.IServerConfig

    override fun getMediaType(): MediaType? {
        // toMediaType throws IllegalArgumentException when the config's string is not a valid
        // media type.
        return serverConfig().getMediaType().toMediaType()
    }
    override fun request(annotation: Grace.MethodAnnotation, args: Array<Any?>?): Response? {
        // Without internet consent no client is created and no request is sent.
        if (!CalendarPreferences.getInstance().agreeInternet) {
            return null
        }
        var response: Response? = null
        getBaseUrl()?.let {
            val client = OkHttpClientFactory.get().getHttpClient(serverConfig())
            val request = OkHttpRequestBuilder(client, annotation, args, it, getMediaType()).build()
            try {
                val call = client.newCall(request)
                // The blocking execute runs on the calling thread and the caller receives the open
                // response; any exception is logged and leaves the result null.
                response = call.execute()
            } catch (e: Exception) {
                Logger2.error(TAG, e)
            }
        }
        return response
    }

    override suspend fun<T> requestCall(annotation: Grace.MethodAnnotation, args: Array<Any?>, responseClass: Class<T>): T? {
        if (!CalendarPreferences.getInstance().agreeInternet) {
            return null
        }
        getBaseUrl()?.let {
            val client = OkHttpClientFactory.get().getHttpClient(serverConfig())
            val request = OkHttpRequestBuilder(client, annotation, args, it, getMediaType()).build()
            var response: Response? = null
            try {
                val call = client.newCall(request)
                // A failure while awaiting the call is logged and ends in null before any parsing.
                response = call.await()
            } catch (e: Exception) {
                Logger2.error(TAG, e)
                return null
            }
            var result: T?
            try {
                // The response cannot be null here because every failure of await has already
                // returned; errors thrown by formatResponse are logged and turned into null.
                result = formatResponse(response!!, responseClass)
            } catch (e: Exception) {
                Logger2.error(TAG, e)
                result = null
            }
            return result
        }
        return null
    }
}
