/*
 * Uploads one TrackBean straight to the server, trying a primary host and falling back to a backup
 * host, with up to three attempts. upload() checks the remote upload switch and that at least one
 * host is non-blank, loads config if none is held, then runs uploadWithRetry. Each attempt takes
 * the NTP time, builds a one-element JSON array from the bean with its head filled in, and posts
 * it. An attempt counts as a success only when the HTTP response succeeds and the body's code
 * field is 200, after which a balance event is submitted if limiting is enabled.
 */
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.JsonHelper
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfig
import com.oplus.nearx.track.internal.utils.JsonFormatter
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import app.track.request.TrackUploadRequest
import org.json.JSONArray
import org.json.JSONObject

class TrackUploadWithTrackBeanTask(
    private val appId: Long,
    private val uploadHost: String,
    private val backupHost: String,
    private val trackBean: TrackBean,
    private val remoteConfigManager: RemoteConfig
) {

    /**
     * Balance manager of this appId's TrackApi instance, used only after a successful upload.
     */
    private val balanceManager: TrackBalanceManager = TrackApi.getInstance(appId).getBalanceManager()

    /**
     * 尝试的次数
     */
    private var tryCount = 0

    private val httpSender = TrackUploadRequest(appId)

    fun upload() {
        if (remoteConfigManager.isUploadEnable()) {
            if (!uploadHost.isNullOrBlank() || !backupHost.isNullOrBlank()) {
                if (AppContextHolder.getConfigHolder().getConfig() == null) {
                    AppContextHolder.getConfigHolder().loadConfig()
                }
                uploadWithRetry()
            } else {
                LogHelper.getLogger().error("TrackUpload",
                    "appId[$appId] dataType[${trackBean.data_type}] uploadHost&&backupHost is null or blank"
                )
            }
        } else {
            LogHelper.getLogger().debug("TrackUploadWithTrackBeanTask",
                "appId[$appId] dataType[${trackBean.data_type}] enableUploadTrack is false")
        }
    }

    /**
     * 打包
     */
    private fun buildPackData(postTime: Long, trackBean: TrackBean): JSONArray {
        // When parsing fails, nothing is added and the empty array is returned; sendUploadRequest
        // sends whatever array it gets.
        val jsonArray = JSONArray()
        val jsonData = TrackParseUtil.buildTrackJson(trackBean, appId)
        try {
            val currentTryJson = parseTrackData(jsonData.toString(), postTime)
            if (currentTryJson != null) {
                jsonArray.put(currentTryJson)
            }
        } catch (e: Exception) {
            LogHelper.getLogger().error("TrackUploadWithTrackBeanTask", LogHelper.getStackTraceString(e))
        }
        return jsonArray
    }

    /**
     * 解析打包数据
     */
    private fun parseTrackData(jsonData: String, postTime: Long): JSONObject? = runCatching {
        // The head is filled only when both the head and body objects exist. head_switch is read
        // from the body and is 0 when absent. Any exception is logged and makes the function
        // return null.
        val dataJson = JSONObject(jsonData)
        val headJson: JSONObject? = dataJson.optJSONObject("head")
        val bodyJson: JSONObject? = dataJson.optJSONObject("body")
        if (headJson != null && bodyJson != null) {
            val headSwitch = bodyJson.optLong("head_switch")
            TrackParseUtil.fillHead(appId, headJson, postTime, headSwitch)
        }
        LogHelper.getLogger().debug(
            "TrackUpload",
            "appId=[$appId], dataType=[${trackBean.data_type}] " +
                "dataJson=${JsonFormatter.format(dataJson)}"
        )
        return@runCatching dataJson
    }.onFailure { LogHelper.getLogger().error("TrackUploadWithTrackBeanTask", LogHelper.getStackTraceString(it)) }
        .getOrNull()

    /**
     * Records nothing unless isLimitEnable() is true. The upload type comes from the task's own
     * bean, and the bean's event_time becomes the only realtime timestamp; uploadWithRetry passes
     * that same bean.
     */
    private fun recordBalanceEvent(bean: TrackBean) {
        if (remoteConfigManager.isLimitEnable()) {
            val event = BalanceEvent.obtain()
            event.uploadType = trackBean.upload_type
            event.realtimeTimestamps = mutableListOf(bean.event_time)
            this.balanceManager.submit(event)
        }
    }

    /**
     * 完成上传
     */
    private fun uploadWithRetry() {
        // Up to three attempts, and each attempt may hit two hosts, so at most six requests in
        // total. The loop stops at the first success, while a failure only increments tryCount and
        // logs.
        tryCount = 0
        val appId = appId
        val list = trackBean
        while (tryCount < 3) {
            if (sendUploadRequest(list)) { //成功了
                recordBalanceEvent(trackBean)
                tryCount = 0
                break
            }
            tryCount++
            LogHelper.getLogger().debug(
                "TrackUpload",
                "appId[${appId}] uploadTryCount[$tryCount] upload fail, and go on to upload"
            )
        }
    }

    /**
     * 发送上传请求
     */
    private fun sendUploadRequest(trackBean: TrackBean): Boolean {
        var postTime = 0L
        // postTime is set inside the callback, and if that has not run when the next line
        // executes, 0 is used as the post time.
        NtpHelper.getNtpTime { time: Long, _: Int -> postTime = time }
        val jsonArray = buildPackData(postTime, trackBean)

        // A blank primary host sends only to the backup. Otherwise the primary is tried first, and
        // if its response is not a success and a backup exists, the backup's response replaces it.
        // uploadHost is reassigned so the log names the host behind the final response.
        var uploadHost = uploadHost
        val response = if (uploadHost.isNullOrBlank()) {
            uploadHost = backupHost
            httpSender.sendRequest(uploadHost, jsonArray.toString())
        } else {
            val firstResponse = httpSender.sendRequest(uploadHost, jsonArray.toString())
            if (!firstResponse.isSuccess() && !backupHost.isNullOrBlank()) {
                uploadHost = backupHost
                httpSender.sendRequest(backupHost, jsonArray.toString())
            } else {
                firstResponse
            }
        }

        val responseBody = String(response.body, Charsets.UTF_8)
        var uploadResult = false

        try {
            // A success needs both response.isSuccess() and a parsed body whose code is 200; any
            // exception while reading the body is logged and counts as a failure.
            if (response.isSuccess() && JsonHelper.parse(responseBody).getInt("code") == 200) {
                uploadResult = true
            }
        } catch (e: Exception) {
            LogHelper.getLogger().error("TrackUploadWithTrackBeanTask", LogHelper.getStackTraceString(e))
        }
        LogHelper.getLogger().info(
            "TrackUpload",
            "appId=[$appId], trackBean=[$trackBean], result=[code:${response.code}, msg:\"${response.message}\"] uploadHost=[$uploadHost]"
        )
        return uploadResult
    }

}
