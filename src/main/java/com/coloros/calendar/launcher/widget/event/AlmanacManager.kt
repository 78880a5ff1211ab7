/*
 * Pre-caches the almanac detail for the day after a given time, off the main thread.
 * getAlmanacDetail returns at once and skips the work only when isCurrentLauncher is true and the
 * keyguard is locked. Otherwise a coroutine on the IO scope fetches the next day's detail, prunes
 * cached almanac files older than a week, and then stops the calling service with its startId when
 * the context is a Service.
 */
package com.coloros.calendar.launcher.widget.event

import android.app.Service
import android.content.Context
import com.android.calendar.module.subscription.almanac.cache.AlmanacFileCache
import com.android.calendar.module.subscription.almanac.worker.isKeyguardLocked
import com.coloros.calendar.utils.getAlmanacDetail
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import log.Logger2

/**
 * 黄历管理类，负责提前下载次日详情的黄历数据
 */
class AlmanacManager {

    companion object {
        const val TAG = "EventsNumService——AlmanacManager"
    }

    /**
     * SupervisorJob keeps one failed request from cancelling the scope, so later calls can still
     * launch.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * 请求获取次日详情黄历
     *
     * @param context Context 上下文
     * @param nowTime Long 当前时间（毫秒）
     * @param startId Int 当前服务的id
     * @param isCurrentLauncher Boolean
     */
    fun getAlmanacDetail(context: Context, nowTime: Long, startId: Int, isCurrentLauncher: Boolean) {
        // isCurrentLauncher 为 true 且处于锁屏界面时不请求
        if (isCurrentLauncher and context.isKeyguardLocked) {
            return
        }

        scope.launch {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = nowTime
            //算出当天后一天的
            calendar.add(Calendar.DATE, 1)
            // Calendar.add rolls over month and year ends, so the last day of a month yields the
            // first day of the next; the result is formatted as year-month-day digits.
            val targetDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(calendar.timeInMillis))

            Logger2.log(TAG, "[getAlmanacDetail] cache next date =$targetDate")
            // 缓存下一天的数据
            context.getAlmanacDetail(targetDate)

            // 缓存之后，删除所有的一周前的黄历数据
            val weekAgoTimeMillis = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000
            AlmanacFileCache.deleteOutdatedFiles(weekAgoTimeMillis)

            (context as? Service)?.stopSelf(startId)
        }
    }
}
