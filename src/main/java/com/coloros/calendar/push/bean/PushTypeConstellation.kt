/*
 * Builds the tap target for the horoscope push: it looks up today's subscribed content and, if
 * there is an entry of service type 2, wraps its ids and constellation in an Intent for
 * HoroscopeActivity. Content for today's date string comes from the local subscribe-content cache
 * when that cache has usable rows. Otherwise it comes from the subscription server, and the
 * server's answer is written back to the cache keyed by date and user. A preference flag forces
 * one full cache wipe and a fresh fetch. A cached row that belongs to a different user clears the
 * whole cache, and every stored row expires one day after it is written.
 */
package com.coloros.calendar.push.bean

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.android.calendar.module.subscription.cache.SubscribeContentEntity
import com.android.calendar.module.subscription.cache.TmpCacheDatabase
import com.android.calendar.module.subscription.horoscope.HoroscopeActivity
import com.android.calendar.seedling.CarEventCardProvider
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse.SubscribeContentModel
import com.coloros.calendar.push.PushProvider
import com.coloros.calendar.push.PushTypeUtil
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.PreferenceUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2
import org.koin.core.component.inject
import calendar.settings.CalendarPreferences
import app.calendar.util.CalendarTime2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * 星座推送服务
 */
class PushTypeConstellation(
    // 返回的page
    private val backPage: Int,
    private val title: String
) : PushProvider {
    companion object {
        private const val TAG: String = "PushTypeConstellation"
    }

    /**
     * Returns 2, which is also the type passed to PushTypeUtil.getPushTypeStateFromNet when no
     * subscription state has been stored yet.
     */
    override fun getPushType(): Int {
        return 2
    }

    override suspend fun getPushIntent(context: Context): Intent? {
        // Runs on Dispatchers.IO because getTodaySubscribeContent reads the database and may call
        // the server synchronously.
        return withContext(Dispatchers.IO) {
            val model = getTodaySubscribeContent()
            Logger2.d(TAG, "getContentClickIntent() param=$model")
            // With no type-2 content for today there is nothing to open, so the caller gets null
            // instead of an intent.
            if (model == null) return@withContext null
            val args = Bundle()
            args.putString("activity_params_id", model.id)
            args.putString("activity_params_service_id", model.serviceId)
            // 如果没设置，默认为 1
            args.putInt("activity_params_constellation_id", model.setting?.constell ?: 1)
            // backPage and title go in as plain extras, and the three activity_params_* values are
            // merged in afterwards from the bundle through putExtras.
            val intent = Intent(
                OPlusCalendarApplication.getApplicationInstance(),
                HoroscopeActivity::class.java
            )
            intent.putExtra("extra_push_back_main_tab", backPage)
            intent.putExtra("extra_title", title)
            intent.putExtras(args)
            intent
        }
    }

    /**
     * 判断是否订阅
     */
    override suspend fun isSubscribed(context: Context): Boolean {
        // With the master push switch off the answer is false, and neither stored state nor the
        // network is consulted.
        return if (PreferenceUtils2.isPushSwitchOn()) {
            if (!PushTypeUtil.isSpKeyExist2(context, "sp_is_horoscope_subscribed")) {
                // 如果还没持久化过订阅数据，从网络上获取一次
                PushTypeUtil.getPushTypeStateFromNet(getPushType())
            } else {
                // Once the key has been written, the stored flag is the only source, so no further
                // network call is made here.
                CalendarPreferences.getInstance().isHoroscopeSubscribed
            }
        } else {
            false
        }
    }

    /**
     * Formats the current moment as yyyy-MM-dd, takes the content list for that date and returns
     * its first entry with serviceType 2, or null.
     */
    private fun getTodaySubscribeContent(): SubscribeContentModel? {
        // The formatter gets the same time zone id as CalendarTime2, so the date string follows
        // the local calendar day rather than the JVM default zone.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        formatter.timeZone = TimeZone.getTimeZone(
            CalendarUtils2.getLocalTimeZoneId(
                OPlusCalendarApplication.getApplicationInstance(), null
            )
        )
        val time = CalendarTime2(
            CalendarUtils2.getLocalTimeZoneId(
                OPlusCalendarApplication.getApplicationInstance(), null
            )
        )
        time.setToNow()
        val dateStr = formatter.format(time.toMillis(true))

        val contentList = getSubscribeContent(dateStr)
        if (!contentList.isNullOrEmpty()) {
            // The loop returns on the first type-2 model, so when several exist, list order
            // decides which one is used.
            for (model in contentList) {
                // 只取星座类型的内容
                if (model.serviceType != 2) continue
                return model
            }
        }
        return null
    }

    private fun getSubscribeContent(dateStr: String): List<SubscribeContentModel>? {
        val instance = CalendarPreferences.getInstance()
        // The flag is cleared before the wipe and fetch, so a forced refresh happens only once
        // even if deletion or the fetch fails.
        return if (instance.isNeedDeleteCachedSubscribedContent) {
            Logger2.i(TAG, "getSubscribeContent, need delete cached content")
            instance.isNeedDeleteCachedSubscribedContent = false
            deleteCacheSubscribeServiceContent()
            // 先删掉以前的缓存数据，再去拉取一次新数据
            getSubscribeContentFromNet(dateStr, true)
        } else {
            // 从数据库查询日期为 dateStr 的所有订阅内容
            val cacheSubscribeList = getSubscribeContentFromCache(dateStr)
            if (!cacheSubscribeList.isNullOrEmpty()) {
                Logger2.d(TAG, "getSubscribeContent, cacheSubscribeList size: ${cacheSubscribeList.size}")
                cacheSubscribeList
            } else {
                // 如果缓存没有数据这里重新向服务端获取
                getSubscribeContentFromNet(dateStr, false)
            }
        }
    }

    /**
     * 从缓存读取
     */
    private fun getSubscribeContentFromCache(dateStr: String): List<SubscribeContentModel>? {
        // A signed-in user id is required: without one this returns null, and getSubscribeContent
        // then falls back to the network.
        val userModel = AccountManager2.getInstance().getUserModel(CustomBaseApplication.getApplication())
        return userModel?.userId?.let { userId ->
            try {
                val tmpCacheDB = TmpCacheDatabase.getDatabase(CustomBaseApplication.getApplication())
                val subscribeDao = tmpCacheDB.subscribeContentDao
                // 先清除已过期的数据
                val nowTimeMillis = System.currentTimeMillis()
                // Rows are deleted once their timestamp is in the past; toSubscribeContentEntity
                // sets that timestamp to store time plus 24 hours.
                subscribeDao.deleteBefore(nowTimeMillis)

                val localTime = CalendarTime2(CalendarUtils2.getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null))
                localTime.setToNow()
                val specifiedTimeInMillis = localTime.toMillis(true)
                // Midnight is computed with the default Calendar zone, while specifiedTimeInMillis
                // comes from CalendarTime2 in the local zone id; the filter below compares the
                // two.
                val todayAtMidnight = Calendar.getInstance().apply {
                    setTimeInMillis(nowTimeMillis)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis
                Logger2.i(TAG, "getSubscribeContentFromCache, specifiedTimeInMillis: $specifiedTimeInMillis currentTimeInMillisStartOfDay: $todayAtMidnight")
                // 再读取 dateStr 当天的数据
                val contentArray = subscribeDao.getByDate(dateStr)

                // Rows that are not type 2 are always kept, and type-2 rows are kept only while
                // the local now is at or after that midnight. Inside the inline map, the return
                // null exits the whole function when a row's userId differs, after the entire
                // cache has been wiped.
                contentArray?.filter { it.serviceType != 2 || specifiedTimeInMillis >= todayAtMidnight }?.map {
                    if (userId != it.userId) {
                        Logger2.i(TAG, "getSubscribeContentFromCache userId has changed and userId: $userId it.userId: ${it.userId}")
                        deleteCacheSubscribeServiceContent()
                        return null
                    }
                    it.toSubscribeContentModel()
                }
            } catch (throwable: Throwable) {
                Logger2.i(TAG, "getSubscribeContentFromCache error: ${throwable.message}")
                null
            }
        }
    }

    /**
     * 从网络读取
     */
    private fun getSubscribeContentFromNet(dateStr: String, hasDeletedSubContent: Boolean): List<SubscribeContentModel>? {
        // Stays null when there is no response or the code is not 200. A list from a 200 answer is
        // returned even if caching it fails.
        var contentList: List<SubscribeContentModel>? = null
        val serverSubscribeContentResponse = getSubscribeServiceContent(dateStr)
        if (serverSubscribeContentResponse != null) {
            // A non-200 answer marks the almanac subscription as off in CarEventCardProvider and
            // reports the code and message through DataReport.
            if (serverSubscribeContentResponse.code != 200) {
                CarEventCardProvider.updateAlmanacSubStatus(false)
                Logger2.i(
                    TAG,
                    "getSubscribeContentFromNet errorCode = " +
                            "${serverSubscribeContentResponse.code} errorMsg = ${serverSubscribeContentResponse.msg}"
                )
                DataReport.reportErrorInfo(
                    "1",
                    serverSubscribeContentResponse.code.toString(),
                    serverSubscribeContentResponse.msg
                )
            } else {
                contentList = serverSubscribeContentResponse.data as List<SubscribeContentModel>?
                contentList?.let { contentModels ->
                    val userModel = AccountManager2.getInstance().getUserModel(CustomBaseApplication.getApplication())
                    // With no signed-in user the server list is still returned, but nothing is
                    // cached.
                    userModel?.userId?.let { userId ->
                        Logger2.i(TAG, "getSubscribeContentFromNet userId = $userId size = ${contentModels.size}")
                        // Only the forced-refresh path passes true; it also removes every row of
                        // this user, not just the rows for today's date.
                        if (hasDeletedSubContent) {
                            runCatching {
                                val tmpCacheDB = TmpCacheDatabase.getDatabase(CustomBaseApplication.getApplication())
                                val subscribeDao = tmpCacheDB.subscribeContentDao
                                subscribeDao.deleteByUserId(userId)
                            }.onFailure { throwable ->
                                Logger2.i(
                                    TAG, "getSubscribeContentFromNet deleteSubscribeByUserId " +
                                            "error: ${throwable.message}"
                                )
                            }
                        }

                        val contentEntityList = contentModels.map { subscribeContentModel ->
                            subscribeContentModel.toSubscribeContentEntity(dateStr, userId)
                        }
                        Logger2.i(
                            TAG,
                            "getSubscribeContentFromNet deleteSubscribeByUserIdAndDate " +
                                    "userId = $userId dateStr = $dateStr"
                        )
                        // Deleting the user's rows for this date before inserting replaces that
                        // day's content instead of adding duplicates; a failure is only logged.
                        runCatching {
                            val tmpCacheDB = TmpCacheDatabase.getDatabase(CustomBaseApplication.getApplication())
                            val subscribeDao = tmpCacheDB.subscribeContentDao
                            subscribeDao.deleteByDateAndUserId(dateStr, userId)
                            subscribeDao.insertAll(contentEntityList)
                        }.onFailure {
                            Logger2.w(TAG, "getSubscribeContentFromNet insertAll error: ${it.message}")
                        }
                    }
                }
            }
        }
        return contentList
    }

    /**
     * Returns null when the server subscribe ability is disabled, when the API cannot be injected,
     * or when the API itself returns null.
     */
    fun getSubscribeServiceContent(date: String): SubscribeContentResponse? {
        var serverSubscribeContentResponse: SubscribeContentResponse? = null
        if (ServerSubscribeAblitityHelper.isEnabled()) {
            // 注入失败时记录日志并按 null 处理
            val service = runCatching {
                // The delegated property resolves lazily, so reading api inside runCatching is
                // what turns an injection failure into null.
                val api: SubscribeServerApi by KoinInjectorHolder.inject()
                api
            }.onFailure {
                Log.e("Injector", "inject has error:${it.message}")
            }.getOrNull()
            serverSubscribeContentResponse = service?.getSubscribeContent(date)
        }
        return serverSubscribeContentResponse
    }

    /**
     * Clears rows of every user. Errors are only logged, so callers go on as if the wipe had
     * succeeded.
     */
    private fun deleteCacheSubscribeServiceContent() {
        runCatching {
            val tmpCacheDB = TmpCacheDatabase.getDatabase(CustomBaseApplication.getApplication())
            val subscribeDao = tmpCacheDB.subscribeContentDao
            subscribeDao.deleteAll()
        }.onFailure {
            Logger2.i(TAG, "deleteCacheSubscribeServiceContent error: ${it.message}")
        }
    }

    /**
     * A missing serviceType is stored as 1. The timestamp is an expiry, now + 86,400,000 ms, so a
     * row written at 10:00 is removed by deleteBefore from 10:00 the next day.
     */
    private fun SubscribeContentModel.toSubscribeContentEntity(dateStr: String, userId: String): SubscribeContentEntity {
        return SubscribeContentEntity().also {
            it.serviceType = serviceType ?: 1
            it.serviceContent = serviceContent
            it.id = id
            it.serviceId = serviceId
            it.constell = setting?.constell
            Logger2.i(TAG, "toSubscribeContentEntity expiredTime: ${System.currentTimeMillis() + 1000L * 3600L * 24L}")


            val expiredDate = System.currentTimeMillis() + 1000L * 3600L * 24L
            it.timestamp = expiredDate
            it.date = dateStr
            it.userId = userId
        }
    }
}
