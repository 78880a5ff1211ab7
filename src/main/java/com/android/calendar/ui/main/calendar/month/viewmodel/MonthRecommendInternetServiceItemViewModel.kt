/*
 * Builds and maintains the month view's row of recommended internet service cards from a fixed
 * list of card infos. refreshCards filters that list by subscription state, dismissed types and
 * the time-window rules in isCardVisible and isInShowTime. It keeps at most five visible cards as
 * item view models and parks the rest in overflowCards. removeCard and updateDataFromTime change
 * the shared item list, cardTypes, dismissedTypes and selectedModel, then publish through
 * itemsLiveData and itemsField, while bannerField carries a short-lived paging signal. All day
 * boundaries and time-of-day comparisons use the Asia/Shanghai zone.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calendar.util.CalendarTime2
import app.braveza.CardServiceHelper
import calendar.card.model.RecommendCardInfo
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeDataUtils
import com.android.calendar.ui.main.calendar.month.banner.PagingState
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.uikitlib.monthview.DateUtils
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.RecommendCardResponse
import com.coloros.subscriptionplatform.manager.CardManager
import com.coloros.subscriptionplatform.room.CardConfigDbImpl
import com.oplus.calendar.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger2

/**
 * List item whose display name includes cardModelList; it relies on the parent
 * MonthFragmentViewModel for the selected date mTime and for its coroutine scope.
 */
class MonthRecommendInternetServiceItemViewModel(
    viewModel: MonthFragmentViewModel,
    val cardModelList: List<RecommendCardInfo>,
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    val textSizeRes: Int = R.dimen.sp_12

    var cardModelsLiveData = MutableLiveData<List<RecommendCardInfo>>()
    /**
     * Holds the cards now shown, at most five after refreshCards; removeCard and
     * updateDataFromTime edit this same list object in place.
     */
    val itemsLiveData = MutableLiveData<MutableList<MonthInternetServiceItemViewModel>>()
    /**
     * Holds a PagingState describing the last removal for the banner; removeCard replaces it with
     * a fresh PagingState after 500 ms.
     */
    val bannerField = ObservableField<PagingState>()
    val itemsField = ObservableField<List<MonthInternetServiceItemViewModel>>()

    val lifecycleEvent = ObservableField<Lifecycle.Event>()

    //超出限制外的卡片
    val overflowCards = ArrayList<RecommendCardInfo>()
    /**
     * Config types of the shown cards in list order, rebuilt by refreshCards and used by
     * sortByIndex to restore that order.
     */
    var cardTypes = ArrayList<Int>()
    /**
     * Types that refreshCards skips; updateDataFromTime adds and removes entries.
     */
    var dismissedTypes: MutableSet<Int> = mutableSetOf()
    /**
     * The last category-one card among the first five, kept so updateDataFromTime can put it back
     * after hiding it.
     */
    var selectedModel: MonthInternetServiceItemViewModel? = null


    override fun getDisplayName(): String {
        return super.getDisplayName() + cardModelList
    }

    init {
        // refreshCards runs in the constructor, so both item holders are filled before any
        // observer attaches; it reads viewModel.mTime at that point.
        itemType = 205

        refreshCards()
    }

    fun clearSelected() {
        selectedModel = null
    }

    /**
     * 获取日期边界
     */
    private fun getDayBoundary(day: Int, isEnd: Boolean): Date {
        // Starts from now and sets hour, minute and second to 23:59:59. An end boundary moves
        // forward by day days; a start boundary moves back by day + 1 days, so callers test
        // after() to include the whole first day. Example: day = 2 gives 23:59:59 three days ago,
        // so any instant from midnight two days ago onward is after it.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"))
        // 设置为今天
        if (isEnd) {
            calendar.add(Calendar.DATE, day)
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
        } else {
            calendar.add(Calendar.DATE, -(day) - 1)
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
        }
        return calendar.time
    }

    @SuppressLint("SimpleDateFormat")
    private fun getShowTime(recShowTime: RecommendCardResponse.RecShowTime, isStart: Boolean): Date {
        // Parses the HH:mm:ss text, reads the fields back from the formatter's own calendar, and
        // copies them onto today's date. A null or empty start gives today at 00:00:00, a null or
        // empty end today at 23:59:59; a malformed string makes parse throw to the caller.
        val inputFormat = SimpleDateFormat("HH:mm:ss")
        inputFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"))
        //开始时间
        if (isStart) {
            //默认为00:00:00
            var hour = 0
            var minute = 0
            var seconds = 0
            if (!recShowTime.start.isNullOrEmpty()) {
                inputFormat.parse(recShowTime.start!!)
                hour = inputFormat.calendar.get(Calendar.HOUR_OF_DAY)
                minute = inputFormat.calendar.get(Calendar.MINUTE)
                seconds = inputFormat.calendar.get(Calendar.SECOND)
            }
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
            calendar[Calendar.SECOND] = seconds
        } else {
            //默认为23:59:59
            var hour = 23
            var minute = 59
            var seconds = 59
            if (!recShowTime.end.isNullOrEmpty()) {
                inputFormat.parse(recShowTime.end!!)
                hour = inputFormat.calendar.get(Calendar.HOUR_OF_DAY)
                minute = inputFormat.calendar.get(Calendar.MINUTE)
                seconds = inputFormat.calendar.get(Calendar.SECOND)
            }
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
            calendar[Calendar.SECOND] = seconds
        }
        return calendar.time
    }

    @SuppressLint("SimpleDateFormat")
    private fun isInShowTime(curDate: Date, subShowTime: RecommendCardResponse.SubShowTime?, recShowTime: RecommendCardResponse.RecShowTime?): Boolean {
        //卡片展示的前后extra_before天
        var before = 0
        var after = 0
        // The window widens only when the subscription side gives both extras; each is then the
        // smaller of the subscription and recommendation values, or the subscription value alone.
        // Example: sub extraBefore 3 and rec extraBefore 1 give before = 1.
        if (subShowTime?.extraBefore != null && subShowTime.extraAfter != null) {
            before = if (recShowTime?.extraBefore != null) {
                min(subShowTime.extraBefore!!, recShowTime.extraBefore!!)
            } else {
                subShowTime.extraBefore ?: 0
            }
            after = if (recShowTime?.extraAfter != null) {
                min(subShowTime.extraAfter!!, recShowTime.extraAfter!!)
            } else {
                subShowTime.extraAfter ?: 0
            }
        }
        return if (recShowTime == null) {
            //没有时间限制 永远显示
            true
        } else if (recShowTime.type != null && recShowTime.type == 3) {
            //总是
            //这里默认recShowTime设置的都是日期格式:"2021-08-17 00:00:00"
            var curDateInRecDateRange = false
            try {
                if (!recShowTime.start.isNullOrEmpty() && !recShowTime.end.isNullOrEmpty()) {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                    // The absolute range is clipped to the window around today: start is the later
                    // of the parsed start and the start boundary, end the earlier of the parsed
                    // end and the end boundary. A missing bound or a parse exception leaves the
                    // result false.
                    val startTime: Long = max(dateFormat.parse(recShowTime.start!!)!!.time, getDayBoundary(before, false).time)
                    val endTime: Long = min(dateFormat.parse(recShowTime.end!!)!!.time, getDayBoundary(after, true).time)
                    val time = curDate.time
                    curDateInRecDateRange = startTime <= time && time <= endTime
                }
            } catch (t: Throwable) {
                //这里有没有size判断,如果为空，dateFormat.parse可能出现个没有找到parse异常
            }
            curDateInRecDateRange
        } else if (recShowTime.type != null && recShowTime.type == 1) {
            //每天
            var curTimeInRecTimeRange = false
            val startDate = getShowTime(recShowTime, true)
            val endDate = getShowTime(recShowTime, false)
            val curTimeDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).time
            // Daily type: the selected date must fall within today, and the current clock time,
            // not the selected date's time, must lie between today's start and end times.
            if (curDate.after(getDayBoundary(0, false))
                && curDate.before(getDayBoundary(0, true))
            ) {
                val startTime = startDate.time
                val endTime = endDate.time
                val curTime = curTimeDate.time
                //后台返回的时间格式为："时：分：秒"
                curTimeInRecTimeRange = startTime <= curTime && curTime <= endTime
            }
            curTimeInRecTimeRange
        } else {
            //其它 以日为单位显示
            var curTimeInRecDateRange = false
            // Any other type: the selected date must lie within the before/after window around
            // today, and the current clock time must fall within the daily start and end times.
            val startDate = getShowTime(recShowTime, true)
            val endDate = getShowTime(recShowTime, false)
            val curTimeDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).time
            //后台返回的时间格式为："时:分:秒"
            if (curDate.after(getDayBoundary(before, false))
                && curDate.before(getDayBoundary(after, true))
            ) {
                val startTime = startDate.time
                val endTime = endDate.time
                val curTime = curTimeDate.time
                curTimeInRecDateRange = startTime <= curTime && curTime <= endTime
            }
            curTimeInRecDateRange
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun isCardVisible(code: String?, subShowTime: RecommendCardResponse.SubShowTime?, recShowTime: RecommendCardResponse.RecShowTime?): Boolean {
        //查询数据库是否已经添加订阅了这张卡片 false(默认)可展示，true 不能展示
        val application: Application = OPlusCalendarApplication.getApplication()
        val subscribedIdSetList = CardConfigDbImpl.getAllSubscribedCardIds(application)
        // A code already in the subscribed id set hides the card; a null code is looked up as -1,
        // otherwise the code is read as an integer.
        if (subscribedIdSetList.contains(code?.toInt() ?: -1)) {
            return false
        }
        val calendarTime: CalendarTime2? = viewModel.mTime
        if (calendarTime != null && code != null) {
            // SubscribeDataUtils is consulted only when both the selected date and the code are
            // known.
            if (!SubscribeDataUtils.isCardDisplayable(code.toInt(), calendarTime)) {
                return false
            }
        }
        val showCalendarTime: CalendarTime2? = viewModel.mTime
        if (showCalendarTime != null) {
            // The normalized selected time is used as epoch milliseconds for all later
            // comparisons.
            val curDate = Date(showCalendarTime.normalize(true))

            // A subscription type of 1 takes precedence and defers to isInShowTime; otherwise the
            // recommendation type decides. Recommendation type 1 compares the selected date itself
            // with today's start and end times, both bounds exclusive.
            if (subShowTime?.type != null && subShowTime.type == 1) {
                return isInShowTime(curDate, subShowTime, recShowTime)
            } else if (recShowTime?.type != null && recShowTime.type == 1) {
                return curDate.after(getShowTime(recShowTime, true))
                    && curDate.before(getShowTime(recShowTime, false))
            } else if (recShowTime?.type != null && recShowTime.type == 3) {
                try {
                    val start = recShowTime.start
                    val end = recShowTime.end
                    if (start != null && end != null) {
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
                        val startDate = dateFormat.parse(start)
                        val endDate = dateFormat.parse(end)
                        // Both bounds are exclusive, so a date exactly at start or end is hidden;
                        // a null start or end, or any parse error, falls through to false.
                        return curDate.after(startDate) && curDate.before(endDate)
                    }
                } catch (e: Throwable) {
                    //解析错误
                }
                return false
            }
        }
        // With no matching time rule or no selected date, the card stays visible.
        return true
    }


    fun removeCard(pos: Int) {
        Logger2.i(TAG, "removeCarFromSubscribeAndNotInterested: index = $pos")
        val bannerItem = PagingState()
        // Nothing happens when no list is published or pos is past the end.
        val items = itemsLiveData.value ?: return
        if (pos > items.size - 1) {
            return
        }
        bannerItem.index = pos
        // isLast is computed before removal, so with three items pos = 2 marks the last slot.
        bannerItem.isLast = (items.size - 1 == pos)
        items.removeAt(pos)

        if (overflowCards.size > 0) {
            //有超过5张的卡片，替换进去
            Logger2.i(TAG, "removeCardFromSubscribeAndNotInterested, add more cardview")
            // Overflow cards refill from the front, keeping their original order, and are appended
            // at the end of the shown list.
            val more = overflowCards[0]
            overflowCards.removeAt(0)
            items.add(MonthInternetServiceItemViewModel(viewModel, more))
            bannerItem.isAddMore = true
        }

        // notify the banner, then reset its state after a short delay
        bannerField.set(bannerItem)
        // The banner sees the removal state for about 500 ms before an empty PagingState replaces
        // it; the reset runs in the parent view model's scope.
        viewModel.viewModelScope.launch {
            delay(500L)
            bannerField.set(PagingState())
        }
    }

    private fun sortByIndex(types: List<Int>, models: MutableList<MonthInternetServiceItemViewModel>) {
        // Cards whose type is in types rank by position: top is models.size minus the index,
        // unknown types get -1, and the sort is descending. Example with three models and types
        // [7, 9]: type 7 scores 3, type 9 scores 2, an unlisted type -1, giving 7, 9, then the
        // rest. Repeated types share their first index.
        models.sortWith { o1, o2 ->
            val index1 = types.indexOf(o1.getCardType())
            val index2 = types.indexOf(o2.getCardType())

            // push to top
            val top1 = if (index1 != -1) models.size - index1 else index1
            val top2 = if (index2 != -1) models.size - index2 else index2

            return@sortWith top2 - top1
        }
    }

    fun updateDataFromTime(calendarTime2: CalendarTime2?) {
        runCatching {
            // A null time counts as 0 millis; CardManager decides from that time and whether it is
            // today if category-one cards may appear. Any exception in the whole update is logged
            // and swallowed.
            val isToday = DateUtils.isSameDay(calendarTime2?.toMillis(false) ?: 0L, Calendar.getInstance().timeInMillis)
            val isValidTime = CardManager.getInstance().isNeedShowWeatherCard(calendarTime2?.toMillis(false) ?: 0L, isToday)

            if (!isValidTime) {
                //clear types
                //check validtime, if not, remove cards from list
                for (pos in (itemsLiveData.value?.size?.minus(1) ?: 0) downTo 0) {
                    // Walks from the last index down so a removal does not shift indices still to
                    // visit; each removed category-one card's config type, or -1, goes into
                    // dismissedTypes.
                    val item = itemsLiveData.value?.get(pos)
                    val cardInfo = item?.data?.cardModel?.cardConfigInfo
                    if (CardServiceHelper.isCategoryOneCard(cardInfo)) {
                        itemsLiveData.value?.remove(item)

                        dismissedTypes.add(item?.cardItem?.cardConfigInfo?.type ?: -1)
                    }
                }
            } else {
                //restore top card
                selectedModel?.let { model ->
                    if (itemsLiveData.value?.contains(model) != true) {
                        // The saved card is appended and the list re-sorted by cardTypes to return
                        // it to its former slot, then reassigned to notify observers.
                        val items = itemsLiveData.value
                        items?.add(model)

                        items?.let {
                            //reverse add card
                            sortByIndex(cardTypes, it)
                            itemsLiveData.value = it
                        }
                    }

                    // Its type leaves dismissedTypes even when the card was already shown.
                    dismissedTypes.removeAll { type ->
                        type == model.cardItem?.cardConfigInfo?.type
                    }
                }
            }

            // refreshCards then rebuilds every holder from cardModelList using the updated
            // dismissedTypes.
            refreshCards()
        }.onFailure {
            Logger2.e(TAG, "updateDataFormTime, error = ${it.message}")
        }
    }

    private fun refreshCards() {
        // Derived state is cleared first, so cardTypes and overflowCards reflect only the current
        // pass.
        val items = ArrayList<MonthInternetServiceItemViewModel>()
        cardTypes.clear()
        overflowCards.clear()

        for (e in cardModelList) {
            // Dismissed entries are matched by the card code read as an integer; a null code never
            // matches.
            if (dismissedTypes.contains(e.netCardModel.cardCode?.toInt())) {
                continue
            }

            if (!isCardVisible(e.netCardModel.cardCode, e.netCardModel.subShowTime, e.netCardModel.recShowTime)) {
                continue
            }

            // The first five visible cards become item view models in list order, with their
            // config types, or 0, recorded in parallel; every later visible card goes to
            // overflowCards. With seven visible cards, five are shown and two wait in overflow.
            if (items.size < 5) {
                val model = MonthInternetServiceItemViewModel(viewModel, e)
                items.add(model)
                cardTypes.add(e.cardModel?.cardConfigInfo?.type ?: 0)

                if (CardServiceHelper.isCategoryOneCard(e.cardModel?.cardConfigInfo)) {
                    // When several shown cards are category one, the last of them wins.
                    selectedModel = model
                }
            } else {
                overflowCards.add(e)
            }
        }

        // The LiveData and the ObservableField receive the same new list object.
        itemsLiveData.value = items
        itemsField.set(items)
    }

    companion object {
        private const val TAG = "MonthRecommendInternetServiceItemViewModel"
    }
}
