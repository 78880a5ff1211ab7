/*
 * Backs the month overview screen: it holds live data for day signs, overview events and custom
 * holidays, plus the scroll position to restore. Day signs load once at construction and events
 * load on each getEvents call; both come from the repository through listeners that post to live
 * data. Custom holidays go through a gate check, then a cached database row that is still fresh or
 * a server request. A server result replaces the cache, and the items that have an image URL are
 * published once their bitmaps have been fetched.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.app.Application
import android.util.Log
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calendar.misc.ServiceItemMapper
import calendar.settings.CalendarPreferences
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.android.calendar.module.subscription.almanac.db.CustomHolidayDataBase
import com.android.calendar.module.subscription.almanac.model.CustomHolidayDbModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.app.home.month.DaySignHelper
import com.coloros.calendar.app.home.overview.OverViewEventHelper
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity
import com.coloros.calendar.foundation.uikitlib.monthview.LockedSparseArray
import com.coloros.calendar.foundation.uikitlib.weekview.WeekItem
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.AllServiceResponse
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.PreferenceUtils2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import holiday.HolidayEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import org.koin.core.component.inject
import repository.CalendarRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 月视图
 */
class OverViewViewModel(application: Application, model: CalendarRepository) :
    OBaseViewModel(application, model) {

    /**
     * 日期签到数据
     */
    var mDaySigns = MutableLiveData<SparseArray<SparseArray<DaySignEntity>>>()

    /**
     * Holds the custom holidays to draw; an empty list clears them, and only entries with an image
     * URL are ever posted here.
     */
    var mMonthCustomHoliday = MutableLiveData<List<HolidayEntity>>()

    /**
     * 月视图当前数据
     */
    val mOverViewEvents = MutableLiveData<LockedSparseArray<LockedSparseArray<DayEventEntity>>>()

    /**
     * 顶部可见的item
     */
    var firstShowWeekItem: WeekItem? = null

    /**
     * 顶部可见的item相对顶部位置
     */
    var firstShowItemTop: Int = 0

    /**
     * Saved event area height; -1f is the value at construction and after clearInfo.
     */
    var eventCurrentHeight = -1f

    /**
     * The repository calls this back with the loaded day signs, and postValue lets the callback
     * come from any thread.
     */
    private var mDaySignQueryListener = object : DaySignHelper.DaySignListener {
        override fun onLoaded(result: SparseArray<SparseArray<DaySignEntity>>) {
            mDaySigns.postValue(result)
        }
    }
    /**
     * Receives the result of each queryOverViewEvents call made by getEvents and posts it, so
     * observers of mOverViewEvents get one update per completed query.
     */
    private val mOverViewEventsQueryListener = object : OverViewEventHelper.OverViewQueryListener {
        override fun onEventsLoaded(keyArray: LockedSparseArray<LockedSparseArray<DayEventEntity>>) {
            mOverViewEvents.postValue(keyArray)
        }
    }

    init {
        // Day signs are queried once, when the view model is created, and never reloaded by this
        // class.
        loadDaySign()
    }

    companion object {
        const val TAG = "OverViewViewModel-TAG"
    }

    /**
     * 加载日期签到数据
     */
    private fun loadDaySign() {
        Logger2.log(TAG, "loadDaySign")
        // The query only runs when isEnabledByDefault is false and the holiday ability is usable;
        // otherwise mDaySigns keeps no value.
        if (!CalendarUtils2.isEnabledByDefault() && HolidayHelper.isHolidayAbilityUsable()) {
            model?.queryDaySigns(mDaySignQueryListener)
        }
    }

    /**
     * The type argument only decides which preference switch the gate checks; the server request
     * below always asks for both ids 21 and 11.
     */
    private suspend fun loadCustomHoliday(type: Int = 21) {
        if (!checkRequestCustomHoliday(type)) {
            return
        }
        // Database, network and JSON work all run on the IO dispatcher, and any exception inside
        // runCatching is logged and dropped, leaving the live data unchanged.
        withContext(Dispatchers.IO) {
            runCatching {
                val holidayDb = CustomHolidayDataBase.getDatabase(
                    OPlusCalendarApplication.getApplicationInstance()
                )
                val customHolidayDao = holidayDb.holidayDao()
                val dbCache = CalendarPreferences.getInstance().holidayCacheTime
                val dbResult = customHolidayDao.getAll()
                if (dbResult.isNotEmpty()) {
                    // Only the first row is read, because saveHolidayCache clears the table before
                    // it inserts its single row.
                    val requestTime = dbResult[0].requestTime
                    val timeInterval = System.currentTimeMillis() - requestTime
                    Logger2.log(
                        TAG, "loadCustomHoliday, " +
                            "dbCache: $dbCache " +
                            "timeInterval: $timeInterval " +
                            "\n dbResult: $dbResult"
                    )
                    // 缓存未过期时直接使用数据库中的数据
                    if (timeInterval <= dbCache) {
                        val serviceItems = Gson().fromJson<List<HolidayEntity>>(
                            dbResult[0].result,
                            (object : TypeToken<List<HolidayEntity>>() {}.type)
                        )
                        setCustomHolidayData(serviceItems)
                        // Returning here skips the network. For example, with a cache time of
                        // 3600000 ms and a row saved 1000000 ms ago, the interval is at most the
                        // cache time, so the stored JSON is used.
                        return@withContext
                    }
                }
                //重置公益广告
                CalendarPreferences.getInstance().oppoAdvertIsOpen = false
                // The request date is today in yyyy-MM-dd form, the format given to
                // getServicesByIds.
                val requestTime =
                    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(
                        Calendar.getInstance().timeInMillis
                    )
                val startRequestTime = System.currentTimeMillis()
                val response = getServerSubscribeAblitityUsable(requestTime)
                Logger2.log(
                    TAG, "loadCustomHoliday, " +
                        "request for net and " +
                        "requestTime: $requestTime startRequestTime: $startRequestTime result: $response"
                )
                // A null response or null data leaves both the cache and the live data untouched.
                @Suppress("UNCHECKED_CAST")
                val allServiceItem = response?.data as List<AllServiceResponse.AllServiceItem>?
                if (allServiceItem != null) {
                    saveHolidayCache(allServiceItem)
                }
            }.onFailure {
                Logger2.log(TAG, "loadCustomHoliday, error: " + it.message)
            }
        }
    }

    // type 21: 节日，11: 广告
    private fun checkRequestCustomHoliday(type: Int = 21): Boolean {
        // Outside pad mode the holidays already shown are cleared as well as the request being
        // refused.
        if (!CalendarNavigation.isPadMode()) {
            Logger2.log(TAG, "loadCustomHoliday == is not chinese")
            deleteCustomHolidays()
            return false
        }
        val showSubContent2 = CalendarPreferences.getInstance().showSubContent
        if (showSubContent2) {
            // Kotlin's infix and evaluates both sides, so both preference getters are called
            // whatever the type.
            if ((type == 21) and !PreferenceUtils2.isReqProductFestivalOpen()) {
                Logger2.log(TAG, "loadCustomHoliday == close holiday")
                return false
            }
            if ((type == 11) and !PreferenceUtils2.isReqPublicWelfareOpen()) {
                Logger2.log(TAG, "loadCustomHoliday == close advert")
                return false
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Returns null when the subscribe helper is disabled or Koin cannot supply the API; either way
     * loadCustomHoliday skips saving.
     */
    private fun getServerSubscribeAblitityUsable(date: String): AllServiceResponse? {
        return if (ServerSubscribeAblitityHelper.isEnabled()) {
            runCatching {
                val serverApi: SubscribeServerApi by KoinInjectorHolder.inject()
                serverApi
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()?.getServicesByIds(date, listOf(21, 11))
        } else {
            null
        }
    }

    private fun deleteCustomHolidays() {
        mMonthCustomHoliday.postValue(ArrayList())
    }

    private suspend fun saveHolidayCache(allServiceItem: List<AllServiceResponse.AllServiceItem>) {
        // The advert flag is set only when an item of type 11 exists with serviceForm 1 and
        // serviceSource 1; in every other case it ends false.
        val json = allServiceItem.find { it.serviceType == 11 }
        CalendarPreferences.getInstance().oppoAdvertIsOpen = 
            json != null
                && json.serviceForm == 1
                && json.serviceSource == 1
        
        val serviceItems = ServiceItemMapper.toServiceItems(allServiceItem)
        // An empty mapping keeps the old cache row and publishes nothing, so the holidays shown
        // before stay on screen.
        if (serviceItems.isNotEmpty()) {
            val dbModel = CustomHolidayDbModel(
                result = Gson().toJson(serviceItems),
                requestTime = System.currentTimeMillis()
            )
            val holidayDb = CustomHolidayDataBase.getDatabase(
                OPlusCalendarApplication.getApplicationInstance()
            )
            val customHolidayDao = holidayDb.holidayDao()
            // Clearing before inserting keeps the table at one row, the row that loadCustomHoliday
            // reads as index 0 next time.
            customHolidayDao.clear()
            customHolidayDao.insert(dbModel)
            setCustomHolidayData(serviceItems)
        }
    }

    private suspend fun setCustomHolidayData(serviceItems: List<HolidayEntity>) {
        // Entries without an image URL are dropped here, so they are never shown even when the
        // server sends them.
        val holidayList = serviceItems.filter {
            !it.imageUrl.isNullOrEmpty()
        }
        withContext(Dispatchers.IO) {
            // Bitmaps are fetched only when the user has agreed to internet use; without that,
            // entries are posted with no bitmap set.
            if (CalendarPreferences.getInstance().agreeInternet) {
                holidayList.forEach {
                    runCatching {
                        // submit().get() blocks until Glide has loaded the image, which is allowed
                        // on the IO dispatcher; a failed load is ignored and that entry is still
                        // posted.
                        val bitmap = Glide.with(OPlusCalendarApplication.getApplicationInstance())
                            .asBitmap().load(it.imageUrl).transform(CenterCrop()).submit().get()
                        it.iconBitmap = bitmap
                        it.largeBitmap = bitmap
                    }
                }
            }
            // Switching to Main is not needed for postValue, which is thread safe on its own.
            withContext(Dispatchers.Main) {
                mMonthCustomHoliday.postValue(holidayList)
            }
        }
    }

    fun updateSpecialHoliday(isShow: Boolean) {
        // Both the caller's flag and the showSubContent preference must be true; otherwise the
        // shown holidays are cleared without any load.
        if (isShow && CalendarPreferences.getInstance().showSubContent) {
            asyncLoadCustomHoliday()
        } else {
            deleteCustomHolidays()
        }
    }

    /**
     * 开启一个协程加载 节日数据
     */
    fun asyncLoadCustomHoliday() {
        // The coroutine is tied to viewModelScope, so loading is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            loadCustomHoliday()
        }
    }

    /**
     * Restores the scroll state fields to their initial values, so the screen has no saved
     * position to restore.
     */
    fun clearInfo() {
        firstShowWeekItem = null
        firstShowItemTop = 0
        eventCurrentHeight = -1f
    }

    /**
     * 获取日程
     */
    fun getEvents(startTime: Long, endTime: Long) {
        Logger2.log(TAG, "startTime = $startTime endTime = $endTime")
        // Results arrive later through mOverViewEventsQueryListener, not as a return value.
        model.queryOverViewEvents(startTime, endTime, mOverViewEventsQueryListener)
    }

    /**
     * 保存缓存数据
     */
    fun saveInfo(firstShowWeekItem: WeekItem?, firstShowItemTop: Int, eventCurrentHeight: Float) {
        // Stores the top visible week, its offset and the event height so the screen can restore
        // them after it is rebuilt.
        this.firstShowWeekItem = firstShowWeekItem
        this.firstShowItemTop = firstShowItemTop
        this.eventCurrentHeight = eventCurrentHeight
    }

}
