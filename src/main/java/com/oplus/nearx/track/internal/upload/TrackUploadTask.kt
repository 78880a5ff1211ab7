/*
 * Uploads stored tracking events for one appId and data type in batches. uploadWithRetry loads up
 * to 100 rows from the DAO from an id offset and decrypts each with the app's secret key. It then
 * moves $event_access and head_switch from body to head and sends the JSON array to the configured
 * host, falling back to a backup host. Successful batches are deleted, the offset advances and a
 * success callback fires. startUpload must run first because it sets uploadHost, which
 * sendUploadRequest reads; dataIndex and uploadTryCount carry state across loop passes.
 */
package com.oplus.nearx.track.internal.upload

import android.os.SystemClock

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.balance.BalanceEvent
import com.oplus.nearx.track.internal.balance.TrackBalanceManager
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.JsonHelper
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfig
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.utils.AESUtils
import com.oplus.nearx.track.internal.utils.JsonFormatter
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.TrackParseUtil

import dao.TrackEventDao
import event.TrackEventData
import app.track.http.HttpResponse
import app.track.request.TrackUploadRequest

import org.json.JSONArray
import org.json.JSONObject

/**
 * dataType picks the host pair and the balance rule, and uploadType picks the event row class and
 * is passed into balance events.
 */
internal class TrackUploadTask(
    private val appId: Long,
    private val uploadType: Int,
    private val dataType: Int,
    eventNetType: EventNetType,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfig
) {
    /**
     * 数据库获取数据时的偏移量
     */
    private var dataIndex = 0L
    /**
     * Looked up once at construction from the TrackApi instance for this appId.
     */
    private val balanceManager: TrackBalanceManager =
        TrackApi.getInstance(appId).getBalanceManager()
    /**
     * Row class used both for the DAO query and in log lines; it is chosen from the net type's
     * value together with uploadType.
     */
    private val eventClass: Class<out TrackEventData> =
        JsonFormatter.getEventClass(eventNetType.value(), uploadType)
    /**
     * Counts consecutive failed sends; a success resets it to 0.
     */
    private var uploadTryCount = 0
    /**
     * Built on first use, so no request object exists until the first send.
     */
    private val uploadRequest: TrackUploadRequest by lazy { TrackUploadRequest(appId) }

    private fun getTrackUploadRequest(): TrackUploadRequest {
        return uploadRequest
    }

    private fun ensureContentInit() {
        // A missing context is initialised here rather than failing later inside the upload path.
        if (AppContextHolder.getTrackContext().getContext() == null) {
            // 未初始化时强制初始化，防止上传端直接报错
            AppContextHolder.getTrackContext().initContext()
        }
    }

    /**
     * 针对head层进行解析出head_switch字段和$event_access字段。
     */
    fun parseTrackData(trackData: String, postTime: Long): JSONObject? {
        try {
            val jsonObject = JSONObject(trackData)
            // Changes happen only when both head and body objects exist; otherwise the parsed
            // object is returned as it is. For example, body {"$event_access":"x","head_switch":3}
            // with an empty head ends with head holding "$event_access":"x" plus whatever fillHead
            // adds for switch 3, and body holding neither key.
            jsonObject.optJSONObject("head")
                ?.let { head ->
                    jsonObject.optJSONObject("body")
                        ?.let { body ->
                            val eventAccess = body.optString("\$event_access")
                            // optString yields an empty string when the key is absent, so an empty
                            // value is treated as missing.
                            if (eventAccess.isNotEmpty()) {
                                // 移除body层里的$event_access
                                body.remove("\$event_access")
                            }
                            // A value already in head is kept, but the body copy has still been
                            // removed above.
                            if (!head.has("\$event_access") && eventAccess.isNotEmpty()) {
                                // 设置到head层里
                                head.put("\$event_access", eventAccess)
                            }
                            if (body.has("head_switch")) {
                                // 事件里携带head_switch参数时，才判断开关
                                val headSwitch = body.optLong("head_switch")
                                TrackParseUtil.fillHead(appId, head, postTime, headSwitch)
                                // 移除head_switch字段
                                body.remove("head_switch")
                            }

                        }
                }

            LogHelper.getLogger().debug(
                TAG,
                "appId=[$appId] dataType[$dataType], classType=[${eventClass.simpleName}] "
                        + "dataJson=${JsonFormatter.format(jsonObject)}"
            )
            return jsonObject
        } catch (t: Throwable) {
            LogHelper.getLogger().error("UploadTask", LogHelper.getStackTraceString(t))
            return null
        }
    }

    fun decryptData(item: TrackEventData): String? {
        // Measures only the decrypt call, for the timing log.
        var time = SystemClock.elapsedRealtime()
        val decryptData =
            AESUtils.decrypt(
                item.data,
                TrackApi.getInstance(appId).getSecretKey(),
                item.encryptType
            )
        LogHelper.getLogger().debug(
            TAG,
            "appId=[$appId] dataType[$dataType], classType=[${eventClass.simpleName}] " +
                    "event data do AES Decode spends time=${
                        SystemClock.elapsedRealtime().minus(
                            time
                        )
                    }"
        )

        // Null and empty results both go back unchanged; packTrackData skips either one.
        if (decryptData == null || decryptData.isEmpty()) {
            LogHelper.getLogger().debug(
                TAG,
                "appId=[$appId] dataType[$dataType], classType=[${eventClass.simpleName}] decryptData is null}"
            )
            return decryptData
        }
        return decryptData
    }

    private fun getBackupHost(): String {
        // Read fresh from the global config on every call, so it can change between the primary
        // attempt and the fallback.
        return if (dataType == DataType.BIZ.value()) RemoteGlobalConfigManager.getBizBackupHost() else RemoteGlobalConfigManager.getTechBackupHost()
    }

    fun packTrackData(postTime: Long, listData: List<TrackEventData>): JSONArray {

        val dataArray = JSONArray()
        for (item in listData) {
            // Events that fail to decrypt or parse are left out of the payload but remain in
            // listData, so a successful send still removes them from the database.
            val decryptData: String = decryptData(item) ?: continue
            if (decryptData.isEmpty()) {
                continue
            }
            try {
                val jsonObject = parseTrackData(decryptData, postTime)
                if (jsonObject != null) {
                    dataArray.put(jsonObject)
                }
            } catch (e: Exception) {
                LogHelper.getLogger().error("UploadTask", LogHelper.getStackTraceString(e))
            }
        }
        return dataArray
    }

    fun loadEventBatch(): List<TrackEventData> {
        // The offset is dataIndex and the limit is 100; the same 100 is tested in uploadWithRetry
        // to detect the final batch.
        return trackEventDao.queryEvents(
            dataIndex,
            100,
            dataType,
            1,
            eventClass
        )
    }

    fun removeTrackEvents(dataList: List<TrackEventData>): Boolean {
        // True only when the DAO reports more than zero rows removed.
        val removeSuccess = trackEventDao.removeEvents(dataList) > 0
        LogHelper.getLogger().debug(TAG, "appId[$appId] removeTrackEventList removeSuccess=$removeSuccess")
        return removeSuccess
    }

    /**
     * Stays empty until startUpload assigns it.
     */
    private var uploadHost: String = ""


    fun startUpload() {
        // BIZ data uses the config id as its host value, and every other type uses the channel.
        uploadHost =
            if (dataType == DataType.BIZ.value()) remoteConfigManager.getConfigId() else remoteConfigManager.getChannel()
        // 开关不打开
        if (!remoteConfigManager.isUploadEnable()) {
            LogHelper.getLogger().debug(
                "UploadTask",
                "appId[$appId] dataType[$dataType] enableUploadTrack is false"
            )
            return
        }
        // Gives up only when both primary and backup are blank, and asks for a config refresh so a
        // later run may find a host.
        if (uploadHost.isBlank() && getBackupHost().isBlank()) {
            LogHelper.getLogger().error(
                TAG,
                "appId[$appId] dataType[$dataType] backupHost is null or blank"
            )
            RemoteGlobalConfigManager.updateConfig()
            return
        }
        ensureContentInit()
        uploadWithRetry()
    }

    /**
     * 发送请求到远端服务器的操作
     * 1.组装埋点数据；
     * 2.未配置全局域名时，使用备份域名上传；
     * 3.全局域名上传不成功时，切换使用备份域名。
     * @param listData List<TrackEventData> 需要组装的数据列表
     */
    fun sendUploadRequest(
        listData: List<TrackEventData>
    ): Boolean {
        var httpResponse: HttpResponse
        var postTime = 0L
        // postTime stays 0 unless the callback has already run by the time packTrackData is
        // called.
        NtpHelper.getNtpTime { result, _ -> postTime = result }

        val dataArray = packTrackData(postTime, listData)
        var host = uploadHost
        // With no primary host, exactly one request goes to the backup host.
        if (host.isBlank()) {
            if (dataType == DataType.BIZ.value()) {
                LogHelper.getLogger().debug(
                    TAG,
                    "appId=[$appId] bizGlobalDomain is not configured, use bizBackupDomain uploadHost=${getBackupHost()}"
                )
            } else {
                LogHelper.getLogger().debug(
                    TAG,
                    "appId=[$appId] techGlobalDomain is not configured, use techBackupDomain uploadHost=${getBackupHost()}"
                )
            }
            host = getBackupHost()
            httpResponse = getTrackUploadRequest().sendRequest(host, dataArray.toString())
        } else {
            httpResponse = getTrackUploadRequest().sendRequest(host, dataArray.toString())
            // After a primary failure the backup is tried once, but only if it is non-blank;
            // otherwise the failed primary response is used.
            if (!httpResponse.isSuccess()) {
                if (dataType == DataType.BIZ.value()) {
                    LogHelper.getLogger().debug(
                        TAG,
                        "appId=[$appId] bizGlobalDomain uploadHost=$uploadHost request error ${httpResponse.message}, use bizBackupDomain uploadHost=${getBackupHost()}"
                    )
                } else {
                    LogHelper.getLogger().debug(
                        TAG,
                        "appId=[$appId] techGlobalDomain uploadHost=$uploadHost request error =${httpResponse.message}, use techBackupDomain uploadHost=${getBackupHost()}"
                    )
                }
                if (getBackupHost().isNotBlank()) {
                    host = getBackupHost()
                    httpResponse =
                        getTrackUploadRequest().sendRequest(host, dataArray.toString())
                }
            }
        }
        // Success needs both a successful HTTP response and a body JSON code of 200. For example,
        // HTTP success with {"code":500} gives false, and an unparseable body or a missing code
        // also gives false.
        val bodyStr = String(httpResponse.body, Charsets.UTF_8)
        val result =
            try {
                if (httpResponse.isSuccess() && JsonHelper.parse(bodyStr).getInt("code") == 200) {
                    true
                } else false
            } catch (e: Exception) {
                LogHelper.getLogger().error("UploadTask", LogHelper.getStackTraceString(e))
                false
            }
        // host here is the last host actually tried.
        LogHelper.getLogger().info(
            TAG,
            "appId=[$appId] dataType[$dataType], classType=[${eventClass.simpleName}], " +
                    "size=[${listData.size}], result=[code:${httpResponse.code}, msg:\"${httpResponse.message}\"] uploadHost=[$host]"
        )
        return result
    }

    private fun reportBalanceEvent(list: List<TrackEventData>, uploadType: Int) {
        // Balance events go out only when limiting is enabled, carrying each event's eventTime in
        // list order.
        if (remoteConfigManager.isLimitEnable()) {
            val event = BalanceEvent.obtain().apply {
                this.uploadType = uploadType
            }

            val realtimeTimestamps = mutableListOf<Long>().apply {
                for (item in list) {
                    add(item.eventTime)
                }
            }
            event.realtimeTimestamps = realtimeTimestamps
            balanceManager.submit(event)
        }
    }

    /**
     * 上传。
     * 如果上传成功，且本次上传数据条数小于100，则无需再次从数据库获取数据再次上传；
     * 如果上传失败，则重试，连续失败3次后结束，数据保留在数据库。
     */
    fun uploadWithRetry() {
        // The loop stops after 3 consecutive failures. A failure leaves dataIndex unchanged, so
        // the same batch is reloaded and resent.
        uploadTryCount = 0
        while (uploadTryCount < MAX_RETRIES) {
            val listData = loadEventBatch()
            if (listData.isEmpty()) {
                LogHelper.getLogger().debug(
                    "UploadTask",
                    "埋点数据库为空"
                )
                break
            }
            if (!sendUploadRequest(listData)) {
                uploadTryCount++
                LogHelper.getLogger().debug(
                    TAG,
                    "appId[$appId] dataIndex[$dataIndex] uploadTryCount[$uploadTryCount] upload fail, and go on to upload"
                )
            } else {
                uploadTryCount = 0
                // 设置下次从哪儿开始查询
                dataIndex = listData.last()._id + 1
                // 删除数据库数据
                if (removeTrackEvents(listData)) {
                    // Balance is reported only when the deletion removed rows and the data is not
                    // TECH.
                    if (dataType != DataType.TECH.value()) {
                        reportBalanceEvent(listData, uploadType)
                    }
                }
                // The callback fires after every successful send, whether or not the deletion
                // succeeded.
                TrackApi.getInstance(appId).getUploadManager().getUploadCallback()
                    .onUploadSuccess(appId, dataType, uploadType)
                // 如果数据库数据不足100条，说明没有下一批数据，此时不用继续了
                if (listData.size < 100) {
                    LogHelper.getLogger().debug(
                        TAG,
                        "appId[$appId] upload success, but size less than 100, upload end!"
                    )
                    break
                }
            }
        }
    }

    companion object {
        private const val TAG = "TrackUpload"
        /**
         * Counts consecutive failures, not total attempts, because each success resets
         * uploadTryCount.
         */
        private const val MAX_RETRIES = 3
    }
}
