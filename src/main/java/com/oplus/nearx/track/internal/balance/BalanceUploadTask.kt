/*
 * Uploads the stored balance statistics for one app id in a single pass when run. run() reads the
 * primary and backup hosts and stops if both are blank. uploadPendingData() then checks the CTA
 * switch and the upload process, reads three record lists from the DAO, builds one JSON body and
 * passes it to uploadBody(). Only when uploadBody() reports success are the sent records deleted
 * and the NTP time saved as the last upload time through the app's balance manager.
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.JsonHelper
import com.oplus.nearx.track.internal.common.content.AppContextHolder
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfig
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.utils.BalanceJsonBuilder
import com.oplus.nearx.track.internal.utils.JsonFormatter
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import app.track.request.BalanceUploadRequest
import app.track.http.HttpResponse
import org.json.JSONObject

class BalanceUploadTask(
  val appId: Long,
  private val balanceEventDao: BalanceEventDao,
  private val remoteConfigManager: RemoteConfig,
  private val balanceUploadRequest: BalanceUploadRequest
) : Runnable {

  /**
   * Both hosts stay empty until run() fills them in at the start of each pass, and uploadBody()
   * reads them from here.
   */
  private var uploadHost = ""
  private var backUploadHost = ""

  companion object {
    const val TAG = "TrackBalance"
  }

  /**
   * Wraps body with a head built from the app id and the config's last update time, then chooses
   * the host. A blank primary host sends once to the backup host; otherwise it sends to the
   * primary host and, on a failed response, resends once to the backup host if that host is not
   * blank. Returns true only for a successful HTTP response whose JSON body has code 200.
   */
  private fun uploadBody(appId: Long, body: JSONObject): Boolean {
    val head = TrackParseUtil.buildHead(appId, remoteConfigManager.getLastUpdateTime())

    val upload = JSONObject().apply {
      put("head", head)
      put("body", body)
    }

    var host = uploadHost
    var rsp: HttpResponse
    if (host.isBlank()) {
      // uploadHost 为空, 使用 backUploadHost 上传
      LogHelper.getLogger().debug(TAG,
        "appId=[$appId] globalDomain is not configured, " + "use backUploadHost=$backUploadHost")
      host = backUploadHost

      rsp = balanceUploadRequest.sendRequest(host, upload.toString())

    } else {
      // 使用 uploadHost 上传
      rsp = balanceUploadRequest.sendRequest(host, upload.toString())

      if (!rsp.isSuccess()) {
        // 使用 uploadHost 上传出现异常, 尝试使用 backUploadHost 上传兜底
        LogHelper.getLogger().debug(TAG,
          "appId[" + appId + "] balance uploadHost=" + uploadHost +
            " request error " + rsp.message +
            ", use backUploadHost=" + backUploadHost)

        // 上传出现异常, 尝试使用 backUploadHost 上传兜底
        if (backUploadHost.isNotBlank()) {
          // 这里使用 backUploadHost 进行上传.
          host = backUploadHost
          rsp = balanceUploadRequest.sendRequest(host, upload.toString())
        }
      }
    }

    LogHelper.getLogger().debug(TAG, "appId[" + appId + "] balance upload success\t " + body)
    LogHelper.getLogger().debug(TAG,
      "appId[" + appId + "] balance upload data:\n " + JsonFormatter.format(upload))

    val responseBody = String(rsp.body)
    val responseContent =
      "code=[" + rsp.code + "], msg=[" + rsp.message + "], body=[" + responseBody + "], uploadHost = [" + host + "]"

    var isUploadSuccess = false
    // 判断是否上传成功, 开启对 非报错请求数据 的删除判断, 如果非报错请求数据的 code 不为 200 则不删除
    try {
      // A body that is not JSON, or that lacks an int code, throws here; the exception is only
      // logged and the result stays false, so the records are kept for a later run.
      if (rsp.isSuccess() && JsonHelper.parse(responseBody).getInt("code") == 200) {
        isUploadSuccess = true
      }
    } catch (e: Exception) {
      LogHelper.getLogger().warn(TAG, LogHelper.getStackTraceString(e))
    }
    LogHelper.getLogger().debug(TAG,
      "appId[" + appId + "] balance data upload success:" + isUploadSuccess + "    responseContent:" + responseContent)
    return isUploadSuccess
  }

  private fun uploadPendingData() {// 检查开关
    if (!AppContextHolder.isCtaOpen()) {
      LogHelper.getLogger().debug(TAG, "appId[$appId] isCtaOpen(): false")
      return
    }
    // 非上传进程不上报
    if (!AppContextHolder.isUploadProcess()) {
      LogHelper.getLogger().debug(TAG,
        "upload: appId[$appId] current process isn't upload process")
      return
    }
    // Each list may be null or empty; the upload goes ahead if at least one of the three has
    // records.
    val realtimeList = balanceEventDao.queryBalanceCompleteness()
    val hashList = balanceEventDao.queryRealtimeCompleteness()
    val unrealTimeList = balanceEventDao.queryHashCompleteness()

    if (realtimeList.isNullOrEmpty() && hashList.isNullOrEmpty() && unrealTimeList.isNullOrEmpty()) {
      LogHelper.getLogger().warn(TAG, "appId[" + appId + "] balance data is null, don't upload")
      return
    }
    val json = BalanceJsonBuilder.build(realtimeList, hashList, unrealTimeList)
    if (uploadBody(appId, json)) {
      // Rows are deleted only after a confirmed upload, so a failed upload leaves all three lists
      // in the database to be sent again.
      balanceEventDao.delete(realtimeList)
      balanceEventDao.delete(hashList)
      balanceEventDao.delete(unrealTimeList)
      LogHelper.getLogger().debug(TAG,
        "appId[" + appId + "] balance upload&&clear success\t " + json)
      // This NTP time becomes the last upload time that TrackBalanceManager compares against the
      // expire time before it starts the next upload.
      NtpHelper.getNtpTime { nowMilli, delay ->
        TrackApi.getInstance(appId).getBalanceManager().saveLastUploadTime(nowMilli)
      }
    }
  }

  override fun run() {
    uploadHost = remoteConfigManager.getConfigId()
    backUploadHost = RemoteGlobalConfigManager.getBackUploadHost()
    if (uploadHost.isBlank() && backUploadHost.isBlank()) {
      LogHelper.getLogger().warn(TAG,
        "appId[" + appId + "] uploadHost and backUploadHost is blank")
      return
    }
    uploadPendingData()
  }
}
