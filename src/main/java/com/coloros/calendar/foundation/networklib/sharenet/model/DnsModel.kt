/*
 * Fetches a DNS result with a blocking HTTP call. requestDns builds the request from the data
 * source's context, executes it on the shared client, and parses the body into a DnsResult,
 * returning its data field. An unsuccessful or missing response yields null, and any thrown error
 * is logged and rethrown as BuildRequestException. After a result is obtained, the response is
 * closed.
 */
package com.coloros.calendar.foundation.networklib.sharenet.model

import com.coloros.calendar.foundation.networklib.sharenet.HttpDataSource
import com.coloros.calendar.foundation.networklib.sharenet.bean.DnsResult
import com.coloros.calendar.foundation.networklib.sharenet.exception.BuildRequestException
import com.coloros.calendar.foundation.networklib.sharenet.factory.RequestFactory
import com.coloros.calendar.foundation.networklib.sharenet.net.HttpClientHelper
import com.coloros.calendar.foundation.networklib.sharenet.utils.GsonUtil

import kotlin.jvm.JvmStatic

import log.Logger2 as Logger

import okhttp3.Response

object DnsModel {
    private const val TAG = "DnsModel"

    @JvmStatic
    @Throws(BuildRequestException::class)
    fun requestDns(): DnsResult? {
        val requestBuilder = RequestFactory.buildDnsRequest(HttpDataSource.getInstance().context)
        var response: Response? = null
        val result = runCatching {
            response = HttpClientHelper.getInstance().execute(requestBuilder.build())
            // The body is read before the status check, so it is consumed even when the response
            // is then treated as a failure.
            val json = response?.body?.string()
            if (response == null || !response!!.isSuccessful) {
                Logger.d(TAG, "requestDns, response is not successful")
                null
            } else {
                Logger.d(TAG, "requestDns, response is successful")
                // A body that parses to null gives null here, the same outcome as an unsuccessful
                // status.
                GsonUtil.fromJsonObj(json, DnsResult::class.java)?.data
            }
        }.getOrElse { th ->
            Logger.e(TAG, "requestDns, failed: ${th.message}")
            throw BuildRequestException(th.message)
        }
        // Closing is wrapped on its own, so a close failure is only logged and never replaces the
        // parsed result.
        runCatching {
            response?.close()
        }.onFailure {
            Logger.e(TAG, it)
        }
        return result
    }
}
