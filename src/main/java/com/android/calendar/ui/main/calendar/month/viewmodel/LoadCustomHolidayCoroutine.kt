/*
 * Loads holiday data for the month view, preferring a local database cache and falling back to a
 * network request. run first calls loadFromCache, which reads the stored row, checks its age
 * against the configured cache time, parses its JSON into HolidayEntity objects and passes them to
 * the view model. Only when that yields nothing does run query the server with today's date and
 * hand the returned items to the view model's cache-saving method. Cancellation is rethrown to the
 * caller; any other failure is logged and swallowed.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import calendar.settings.CalendarPreferences
import com.android.calendar.module.subscription.almanac.db.CustomHolidayDataBase
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.AllServiceResponse
import holiday.HolidayEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import log.Logger2 as LogUtils

class LoadCustomHolidayCoroutine(private val viewModel: MonthFragmentViewModel) {

    suspend fun run() {
        try {
            val loadFromDb = loadFromCache()
            if (loadFromDb) return
            // Reached only on a cache miss, so the advert flag in preferences is switched off
            // before every network fetch.
            CalendarPreferences.instance.oppoAdvertIsOpen = false
            // 本地没有才取网络
            val data = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(
                Calendar.getInstance().timeInMillis
            )
            val startRequestTime = System.currentTimeMillis()
            val rsp = viewModel.getServerSubscribeAblitityUsable(
                data
            )
            LogUtils.info(
                "MonthFragmentViewModel",
                "loadCustomHoliday, request for net and requestTime: $data startRequestTime: $startRequestTime result: $rsp"
            )
            // The data is cast to a list of service items; a null response or null data returns
            // without saving anything.
            val customHolidayData = rsp?.data as List<AllServiceResponse.AllServiceItem>? ?: return
            viewModel.saveHolidayCache(customHolidayData)
        } catch (e: CancellationException) {
            // Rethrown so the catch-all below does not swallow coroutine cancellation.
            throw e
        } catch (e: Throwable) {
            LogUtils.info("MonthFragmentViewModel", "loadCustomHoliday, error: ${e.message}")
        }
    }

    /**
     * Returns true only when a cached row exists, is no older than the cache time and parses;
     * false sends run to the network.
     */
    private suspend fun loadFromCache(): Boolean {
        val context = OPlusCalendarApplication.getApplicationInstance()
        val holidayDao = CustomHolidayDataBase.getDatabase(context).holidayDao()
        val cacheTime = CalendarPreferences.instance.holidayCacheTime
        val dbResult = holidayDao.getAll()
        if (dbResult.isEmpty()) {
            return false
        }
        // Only the first row is read, and its requestTime dates the whole cache.
        val requestTime = dbResult[0].requestTime
        val startRequestTime = System.currentTimeMillis()
        val timeInterval = startRequestTime - requestTime
        LogUtils.info(
            "MonthFragmentViewModel",
            "loadCustomHoliday, cacheTime: $cacheTime timeInterval: $timeInterval \n dbResult: $dbResult"
        )
        // Example: with cacheTime 3600000 and a row saved two hours ago, timeInterval is 7200000,
        // so the cache counts as expired.
        if (timeInterval > cacheTime) {
            // 本地缓存过期了
            return false
        }
        try {
            // json2bean
            val holidayList: List<HolidayEntity> = Gson().fromJson(
                dbResult[0].result,
                object : TypeToken<List<HolidayEntity>>() {}.type
            )
            LogUtils.debug(
                "MonthFragmentViewModel",
                "loadCustomHoliday, holidayList=$holidayList"
            )
            viewModel.setCustomHolidayData(holidayList)
            return true
        } catch (e: Throwable) {
            LogUtils.warn(
                "MonthFragmentViewModel",
                "loadCustomHoliday, dbResult to holidayList error=${e.message}"
            )
        }
        return false
    }

}
