/*
 * Sends a cloud-config update check for one product. The request is encoded with its ADAPTER,
 * gzipped and URL-safe Base64 encoded, then carried in the URL as the body query parameter.
 * requestConfig builds the request from the device conditions for a given dimen, and post sends it
 * with a product id header. A successful response is ungzipped and decoded, and its
 * parting-product-minutes header is saved under a per-product key. Failures are logged and
 * returned as a response that carries only the HTTP code, or -1 when no response arrived.
 */
package com.heytap.nearx.cloudconfig.datasource

import codec.Base64
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigRequest
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.cloudconfig.bean.CodecUtils
import com.heytap.nearx.cloudconfig.bean.SystemCondition
import com.heytap.nearx.cloudconfig.device.DeviceConditions
import com.heytap.nearx.net.HttpRequest
import com.heytap.nearx.net.HttpResponse
import com.heytap.nearx.net.ICloudHttpClient
import app.datacache.CloudLogger
import java.io.IOException
import java.util.concurrent.TimeoutException

class CheckUpdateClient(
        private val client: ICloudHttpClient,
        private val cloudConfigCtrl: CloudConfigCtrl,
        private val productId: String,
        private val matchConditions: DeviceConditions) {

    private val logger: CloudLogger = cloudConfigCtrl.logger

    /**
     * The config store key is per product, so product "p1" stores its interval under
     * "p1-intervalParameter".
     */
    private val intervalParameterKey = productId + "-intervalParameter"

    fun requestConfig(checkUpdateUrl: String, items: List<CheckUpdateConfigItem>, dimen: Int): CheckUpdateConfigResponse {
        // dimen selects the condition set through withDimen, and every SystemCondition field is
        // then copied from that set.
        val deviceConditions = matchConditions.withDimen(dimen)
        val systemCondition = SystemCondition(deviceConditions.language, deviceConditions.romVersion, deviceConditions.osVersion, deviceConditions.androidVersion,
                deviceConditions.model, deviceConditions.region, deviceConditions.appVersion, deviceConditions.channelId, deviceConditions.brand, deviceConditions.platformVersion, deviceConditions.sdkVersion)
        val res = CheckUpdateConfigRequest(items, productId, systemCondition, deviceConditions.customParams)

        return post(checkUpdateUrl, res)
    }

    private fun post(checkUpdateUrl: String, checkUpdateRequest: CheckUpdateConfigRequest): CheckUpdateConfigResponse {
        var resp: HttpResponse? = null
        val body: String = Base64.getUrlEncoder().encodeToString(CodecUtils.gzip(CheckUpdateConfigRequest.ADAPTER.encode(checkUpdateRequest)))

        val temp = buildUrl(checkUpdateUrl, body)
        val req = HttpRequest.HttpRequestBuilder()
                .url(temp)
                .addHeader(HEADER_PRODUCT_ID, checkUpdateRequest.product_id ?: "")
                .timeout(10000, 10000, -1)
                .build()
        try {
            resp = client.sendRequest(req)
            // A success status with a null body falls through to the error log and to the
            // code-only response.
            if (resp.isSuccess && resp.body != null) {
                // The interval header is saved before the body is decoded.
                saveIntervalParameter(resp)
                val checkUpdateConfigResponse =
                        CheckUpdateConfigResponse.ADAPTER.decode(CodecUtils.ungzip(resp.body!!))
                logInfo("url: ${req.url} \n request: $checkUpdateRequest \n response: $checkUpdateConfigResponse")
                return checkUpdateConfigResponse
            }
            logDebug("url: ${req.url} , request: $checkUpdateRequest \n " +
                    "error response: code[${resp.code}], reason: ${resp.message}, " +
                    "\n header[${resp.headers}],\n body:[${resp.body?.let { String(it) }}] ")
        } catch (e: IOException) {
            // Only IOException and TimeoutException are caught here. Any other exception
            // propagates to the caller of requestConfig.
            logDebug("url: ${req.url} , request: $checkUpdateRequest \n error :${e} ", "Request")
        } catch (e: TimeoutException) {
            logDebug("url: ${req.url} , request: $checkUpdateRequest \n error :${e}  ", "Request")
        }

        // resp is still null when sendRequest threw, which gives code -1. Otherwise the failed
        // response's own code is reported.
        return CheckUpdateConfigResponse(resp?.code ?: -1)

    }

    /**
     * 组装网络请求的url
     */
    private fun buildUrl(url: String, body: String): String {
        var temp = url
        // A URL that already has a query gets "&" and any other URL gets "?". For example,
        // "h/c?a=1" becomes "h/c?a=1&body=…&cloudConfigVersion=…".
        temp = if (temp.contains("?")) "$temp&" else "$temp?"
        temp += "body=$body"
        temp += "&cloudConfigVersion=2.4.2.9"
        return temp
    }

    /**
     * 获取服务端返回的轮询间隔,并缓存.
     */
    private fun saveIntervalParameter(response: HttpResponse) {
        val partingProductMinutes = response.headers.get("parting-product-minutes").toString()
        logger.info("partingProductMinutes", "partingProductMinutes is $partingProductMinutes")
        // Each successful response overwrites the stored interval for this product.
        cloudConfigCtrl.configStore.putString(intervalParameterKey, partingProductMinutes)
    }

    private fun logInfo(message: Any?, tag: String = "Request") {
        logger.info(tag = tag.toString(), msg = message.toString())
    }

    private fun logDebug(message: Any?, tag: String = "Request") {
        logger.debug(tag = tag.toString(), msg = message.toString())
    }

    companion object {
        private val HEADER_PRODUCT_ID = "cloud_conf_product_id"
    }
}
