/*
 * Groups balance event timestamps into per-minute counts in the database and starts an upload once
 * enough time has passed since the last one. submit() hands each event to a single-thread
 * executor, which writes the realtime counts, checks the upload interval, writes the hash entries
 * and then recycles the event. The last upload time is cached in memory and backed by
 * SharedPreferences, and BalanceUploadTask writes it back through saveLastUploadTime().
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfig
import com.oplus.nearx.track.internal.storage.db.app.balance.dao.BalanceEventDao
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import com.oplus.nearx.track.internal.utils.LogHelper
import app.track.request.BalanceUploadRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.math.abs

/**
 * 按分钟汇总实时事件与 hash 事件的时间戳并存库，距上次上传超过规定间隔后发起一次上传
 */
class TrackBalanceManager(
  val appId: Long,
  private val balanceEventDao: BalanceEventDao,
  private val remoteConfigManager: RemoteConfig
) {

  /**
   * A value of 0 means not loaded yet; loadLastUploadTime() then reads the stored value.
   */
  private var lastUploadTime = 0L

  // 内存中没有上次上传时间时, 从 SharedPreferences 读取
  private fun loadLastUploadTime(): Long {
    if (lastUploadTime <= 0L) {
      lastUploadTime = SharePreferenceHelper.getSp(appId).getLong("balance_last_upload_time", 0L)
    }
    return lastUploadTime
  }


  private fun checkBalanceUpload() {
    // Check if it's time to upload

    // NTP时间同步
    NtpHelper.getNtpTime { nowMilli, delay ->
      val interval = abs(nowMilli - loadLastUploadTime())
      val isTimeToUpload = interval > remoteConfigManager.getExpireTime()
      LogHelper.getLogger().debug(TAG,
        "appId=[$appId] checkBalanceUpload lastUploadTime=${loadLastUploadTime()}, interval =$interval, isTimeToUpload=$isTimeToUpload")
      //如果从上次上传起，已超过规定时间段，则进行一次上传
      if (isTimeToUpload) {
        // The task runs directly on the calling thread, not through the executor.
        BalanceUploadTask(appId, balanceEventDao, remoteConfigManager, BalanceUploadRequest(appId)).run()
      }
    }
  }

  private fun classifyByMinute(realtimeTimestamps: List<Long>?): ConcurrentHashMap<Long, Long> {
    val concurrentHashMap = ConcurrentHashMap<Long, Long>()
    //时间类型事件进行按1分钟归类
    NtpHelper.getNtpTime { nowMilli, delay ->
      realtimeTimestamps?.forEach {
        //只上报7天内的数据
        if (nowMilli - it < 604800000L) {
          // Counts are keyed by the start of the minute; for example, 60500, 61000 and 130000 give
          // {60000: 2, 120000: 1}.
          val minute = truncateToMinute(it)
          if (concurrentHashMap.containsKey(minute)) {
            concurrentHashMap[minute]?.let { oldValue -> concurrentHashMap.replace(minute, oldValue + 1) }
          } else {
            concurrentHashMap.putIfAbsent(minute, 1)
          }
        }
      }
    }
    return concurrentHashMap
  }

  /**
   * Integer division drops the seconds: 125999 gives 2 minutes, so the result is 120000.
   */
  private fun truncateToMinute(milliseconds: Long): Long {
    val minutes = milliseconds / 60000L
    return minutes * 60000L
  }

  fun submit(balanceEvent: BalanceEvent) {
    // 完成“上报事件”的初次处理
    // Handle the event for the initial reporting
    executor.execute {

      val realtimeTimestamps = balanceEvent.realtimeTimestamps
      if (!realtimeTimestamps.isNullOrEmpty()) {
        val map = classifyByMinute(realtimeTimestamps)
        map.entries.forEach {
          balanceEventDao.insertRealtimeEvent(it.key, it.value, balanceEvent.uploadType)
        }
        // The upload interval is checked only when realtime timestamps were present.
        checkBalanceUpload()
      }

      val hashTimestamps = balanceEvent.hashTimestamps
      if (hashTimestamps != null) {
        // Hash timestamps get no 7-day filter and no counting per minute; each one goes to
        // insertHashEvent with a count of 1.
        for (it in (hashTimestamps)) {
          val minute = truncateToMinute(it)
          balanceEventDao.insertHashEvent(minute, 1, balanceEvent.uploadType)
        }
      }
      // The event returns to the pool here, so the caller must not use it after submit().
      balanceEvent.recycle()
    }
  }

  private val executor: Executor = Executors.newSingleThreadExecutor {
    Thread(it, "track_balance_task_$appId")
  }

  fun saveLastUploadTime(currentTime: Long) {
    lastUploadTime = currentTime
    SharePreferenceHelper.getSp(appId).setLong("balance_last_upload_time", lastUploadTime)
  }

  companion object {
    private const val TAG = "TrackBalanceContext"
  }
}
