/*
 * Sends string bodies by POST through the OkHttpUtils builder and turns plain lambdas into its
 * EntityCallback. execute tags the request with this object, adds a retry interceptor and a
 * body-level logging interceptor, and then runs it with the given callback. getEntityCallback
 * wraps two lambdas and drops the exception and request id on error.
 */
package com.coloros.calendar.foundation.networklib.utils

import com.coloros.calendar.foundation.networklib.okhttp.OkHttpUtils
import com.coloros.calendar.foundation.networklib.okhttp.callback.EntityCallback
import com.coloros.calendar.foundation.networklib.okhttp.interceptor.LoggerInterceptor
import com.coloros.calendar.foundation.networklib.okhttp.interceptor.RetryInterceptor

import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull

object HttpHelper {

    /**
     * type is parsed as a media type, and a string that cannot be parsed becomes null rather than
     * throwing.
     */
    fun <T> execute(type: String, url: String, request: String, callback: EntityCallback<T>) {
        val okHttpRequest = OkHttpUtils.postString()
                .url(url)
                .tag(this)
                .mediaType(type.toMediaTypeOrNull())
                .content(request)
                .build()
        okHttpRequest.addInterceptor(RetryInterceptor())
                .addInterceptor(LoggerInterceptor().setLevel(LoggerInterceptor.Level.BODY)).execute(callback)
    }

    /**
     * The returned callback forwards only the response to onResponse; on error the call, exception
     * and id are all discarded before onError runs.
     */
    fun <T> getEntityCallback(onResponse: (response: T?) -> Unit,
                              onError: () -> Unit): EntityCallback<T> = object : EntityCallback<T>() {
        override fun onError(call: Call, e: Exception, id: Int) {
            onError.invoke()
        }

        override fun onResponse(response: T, id: Int) {
            onResponse.invoke(response)
        }
    }

}
