/*
 * Keeps the state of a paged almanac screen. cachedAlmanac maps day timestamps, in sorted order,
 * to AlmanacModel entries. The accepted days are limited to a window from 3650 days before today
 * to 3649 days after, computed once when this object is created. updateListAndTime adds the chosen
 * day and its two neighbours, passes the sorted list to the lazily built adapter, notifies the
 * inserted positions, and then records the previous, next and current timestamps. currentTime
 * turns the current timestamp into date text. Adapter error codes 0 and 1 set noNetWork and
 * timeError.
 */
package com.android.calendar.module.subscription.almanac.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.android.calendar.module.subscription.almanac.adapter.AlmanacPagesAdapter
import com.android.calendar.module.subscription.almanac.model.AlmanacModel
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.SortedMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.event.SingleLiveEvent
import repository.CalendarRepository
import app.system.FastClickUtils
import util.TimeUtils

class AlmanacDetailViewModel(
    private val mApplication: Application,
    repository: CalendarRepository
) : OBaseViewModel(mApplication, repository) {

    var onChangePageActionListener: OnChangePageActionListener? = null

    val df = SimpleDateFormat("yyyy-MM-dd")
    /**
     * This Chinese year-month-day pattern formats both currentTime and today.
     */
    val cdf = SimpleDateFormat("yyyy年M月d日", Locale.CHINA)
    // 最大不超过今天+3649
    val maxDayCalendar = Calendar.getInstance().apply {
        timeInMillis =
            TimeUtils.getDayStart(System.currentTimeMillis())
        set(Calendar.DAY_OF_MONTH, get(Calendar.DAY_OF_MONTH) + 3649)
    }
    // 最小不超过今天-3650
    val minDayCalendar = Calendar.getInstance().apply {
        timeInMillis =
            TimeUtils.getDayStart(System.currentTimeMillis())
        set(Calendar.DAY_OF_MONTH, get(Calendar.DAY_OF_MONTH) - 3650)
    }

    val currentTimeMills = MutableStateFlow(0L)
    /**
     * The filter skips the initial 0, so currentTime stays "" until a real time is set. Eagerly
     * starts collecting in viewModelScope at once.
     */
    val currentTime = currentTimeMills.filter { it != 0L }.map { cdf.format(Date(it)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    // 记录上一天和下一天的时间戳
    var preTimeMills = 0L
    var nextTimeMills = 0L

    var today = cdf.format(Date(System.currentTimeMillis()))
    var todayMills =
        TimeUtils.getDayStart(System.currentTimeMillis())

    val noNetWork = MutableStateFlow(false)
    var loadSuccess = MutableStateFlow(true)
    var timeError = SingleLiveEvent<Boolean>()

    // 是否来自快捷卡片
    var mIsFromQuickCard = false

    /**
     * Keys stay in ascending order, so an index in toList() matches the page order by date.
     */
    val cachedAlmanac: SortedMap<Long, AlmanacModel> = sortedMapOf<Long, AlmanacModel>()
    private fun addData(timeInMills: Long): Boolean {
        // Both bounds are inclusive. A duplicate or out-of-window day returns false and leaves the
        // cache unchanged.
        if (!cachedAlmanac.containsKey(timeInMills) && timeInMills <= maxDayCalendar.timeInMillis && timeInMills >= minDayCalendar.timeInMillis) {
            cachedAlmanac[timeInMills] = AlmanacModel()
            return true
        }
        return false
    }

    /**
     * The one-slot buffer lets tryEmit succeed while a collector is still busy.
     */
    val showTimeSelector = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun showSelectedDialog() {
        if (!FastClickUtils.isFastClick()) {
            showTimeSelector.tryEmit(Unit)
        }
    }

    /**
     * The adapter is built on first access, from a snapshot of the cache taken at that moment.
     */
    val adapter: AlmanacPagesAdapter by lazy {
        AlmanacPagesAdapter(
            viewModelScope,
            model as CalendarRepository,
            this,
            cachedAlmanac.toList()
        ) { errorType ->
            if (errorType == 0) {
                noNetWork.value = true
            } else if (errorType == 1) {
                timeError.value = true
            }
        }
    }

    /**
     * 根据传进来的时间，添加数据到适配器以及页码联动
     */
    fun updateListAndTime(timeInMills: Long) {

        // Example: with days D-1, D and D+1 cached, a call with D+1 adds only D+2. The list grows
        // to 4 entries and nextPosition is 3.
        val c = TimeUtils.getDayStart(timeInMills)
        val pre = TimeUtils.getPreviousDay(c)
        val next = TimeUtils.getNextDay(c)

        val preSuc = addData(pre)
        val cureSuc = addData(c)
        val nextSuc = addData(next)
        // When no new day is added, the adapter is left untouched, but the timestamps below still
        // update.
        if (cureSuc || preSuc || nextSuc) {
            val list = cachedAlmanac.toList()
            adapter.updateList(list)

            // Positions are indexes in the new sorted list, notified in list order, and each only
            // when its day was really added.
            val position = list.indexOfFirst { it.first == c }
            val prePosition = list.indexOfFirst { it.first == pre }
            val nextPosition = list.indexOfFirst { it.first == next }
            if (preSuc) {
                adapter.notifyItemInserted(prePosition)
            }
            if (cureSuc) {
                adapter.notifyItemInserted(position)
            }
            if (nextSuc) {
                adapter.notifyItemInserted(nextPosition)
            }
        }
        preTimeMills = pre
        nextTimeMills = next
        // This stores the raw time rather than the day start c.
        currentTimeMills.value = timeInMills
    }

    /**
     * Callbacks for moving one page back or forward, or jumping to a chosen time.
     */
    interface OnChangePageActionListener {
        fun onPreviousPage()
        fun onNextPage()
        fun onTimeSelected(timeInMills: Long)
    }
}
