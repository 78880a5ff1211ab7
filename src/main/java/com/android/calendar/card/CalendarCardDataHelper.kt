package com.android.calendar.card

import android.content.Context
import android.content.Intent
import calendar.settings.CalendarPreferences
import calendar.view.CalendarViewConfig
import app.calendar.util.CalendarTime2
import com.android.calendar.AllInOneActivity
import com.android.calendar.card.base.BaseCalendarCardData
import com.android.calendar.event.RepeatTimeEventFragment
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.app.home.month.MonthEventHelper
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.coloros.calendar.utils.IntentExtras
import com.oplus.todotaskability.entity.TaskInstanceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import log.Logger2 as Logger
import repository.CalendarRepository
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date

object CalendarCardDataHelper {
    private const val TAG = "CalendarCardDataHelper"
    const val TIMESTAMP_ERROR = -1011
    private const val TIME_NIGHT_START = 12
    private const val TIME_NIGHT_END = 24
    private const val MAX_ALL_EVENT_NUM = 4
    /**
     * Card style values tested by queryTodayEvents, queryTomorrowEvents and the empty-result
     * helpers. With any other value, neither style method runs and the callback is never invoked.
     */
    const val CARD_STYLE_2_1 = 1
    const val CARD_STYLE_2_2 = 2

    /**
     * card item统计事件
     */
    fun cardDataStatistics(intent: Intent?) {
        var cardId:String ?= null
        if (intent != null) {
            // The card id travels in the "page_params_from" extra. With no intent, or an empty id,
            // no click event is reported.
            cardId = IntentExtras.getStringExtra(intent, "page_params_from")
        }

        if(!cardId.isNullOrEmpty()) {
            DataReport.reportCardClickEvent(CalendarCardProvider.getCardTypeIdFromId(cardId))
        }
    }

    private const val ONE_DAY_TIMES = 24 * 60 * 60 * 1000L

    /**
     * 12 hours in milliseconds. queryTomorrowEvents uses it as the upper bound of its start-time
     * window.
     */
    private const val TEN_HOUR_TIMES = 12 * 60 * 60 * 1000L

    /**
     * 4 hours in milliseconds, the lower bound of the tomorrow start-time window.
     */
    private const val FOUR_HOUR_TIMES = 4 * 60 * 60 * 1000L

    /**
     * Grace period for timed events that have already started. An event stays listed until 15
     * minutes after its begin time.
     */
    private const val MINUTE_15 =  15 * 60 * 1000L

    /**
     * 查询当日事件时：获取当前时间是否为隔夜时间（24:00 - 次日凌晨12:00）
     * @return true：0:00 - 12:00 之间，查询当日；false：12:00 以后，查询次日
     */
    fun isQueryToday(): Boolean {
        val current = Date()
        // "HH" yields 0–23. The result is true when the hour is below TIME_NIGHT_START. For
        // example, 09 gives true (query today) and 15 gives false (query tomorrow).
        val hour = SimpleDateFormat("HH").format(current)
        val hours = Integer.parseInt(hour)
        val isQueryTomorrow = (hours in TIME_NIGHT_START..TIME_NIGHT_END)
        Logger.i(TAG, "isQueryToday:${!isQueryTomorrow},$hours")
        return !isQueryTomorrow
    }

    /**
     * 依照时间返回应查找的“今日”或“次日”的日期信息
     * @param isToday true：今日；false：次日（如果在隔夜时间，显示“今日安排”，为当日）
     * @return 返回对应日期到 【日期， 0 ：00 ：00】 格式的时间Long值
     */
    fun getTomorrowQueryDate(isToday: Boolean): Long {
        val currentDate = Date() // 当前时间
        val calendar = Calendar.getInstance()
        // 设置 Calendar 对象的日期为当前时间
        calendar.setTime(currentDate)
        // 设置时分秒为零点
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // With isToday=true, the result is always today's midnight. Otherwise it depends on the
        // hour: before 12:00 it is still today's midnight, and from 12:00 on it is today's
        // midnight plus 24 hours.
        return if (isToday) {
            calendar.getTimeInMillis()
        } else {
            if (isQueryToday()) {
                calendar.getTimeInMillis()
            } else {
                calendar.getTimeInMillis() +  ONE_DAY_TIMES
            }
        }
    }

    /**
     * 日历首页，支持Todo展示，开关打开
     */
    fun showTodo() : Boolean {
        return (CalendarPreferences.instance.showTodo
                && CalendarPreferences.instance.filterShowTodo
                && CalendarPreferences.instance.showSubContent)
    }

    fun isFromAlmanacQuickCard(intent: Intent, context: Context): Boolean {
        val type = IntentExtras.getStringExtra(intent, "type")
        // True only when the "type" extra equals "almanac". A missing extra gives false.
        return type != null && type == "almanac"
    }

    fun goHome(context: Context) {
        val intent = Intent(context, AllInOneActivity::class.java) // 要启动的Activity
        // NEW_TASK lets this start the home activity from a non-Activity context, such as a widget
        // or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    class AlarmTimeAscSorterForTodoEntity : Comparator<TodoEntity> {
        override fun compare(o1: TodoEntity, o2: TodoEntity): Int {
            return if (o1.alarmTime - o2.alarmTime > 0){
                1
            } else if (o1.alarmTime - o2.alarmTime == 0L){
                0
            } else{
                -1
            }
        }
    }

    fun dealTodayEventStyle2(
        normalFilterList: List<EventInfo>,
        normalList: List<EventInfo>,
        allList: List<EventInfo>,
        callBack: ((BaseCalendarCardData) -> Unit)?,
        isToday: Boolean = true
    ) {
        val cardData = BaseCalendarCardData()

        //做列表的数据整合，最多取前四个事件
        val newList = mutableListOf<EventInfo>()
        if (normalFilterList.size == 1) {
            if (allList.size >= 2) {
                // subList(0, 2) is safe here because this branch requires at least 2 all-day
                // events.
                newList.addAll(allList.subList(0, 2))
                newList.addAll(normalFilterList) //只有一个普通事件，取前2条全天事件和最后普通事件展示，不展示todo
                cardData.eventInfoList = newList
                callBack?.invoke(cardData)
                return
            } else {
                newList.addAll(allList)
                newList.addAll(normalFilterList) //只有1个全天1个普通，全取
            }
        } else if (normalFilterList.size > 1) {
            //加前两条
            newList.addAll(normalFilterList.subList(0, 2))
            //普通事件2条及以上只展示普通事件，不展示全天事件和todo
            cardData.eventInfoList = newList
            callBack?.invoke(cardData)
            return
        } else {
            if (allList.size >= MAX_ALL_EVENT_NUM) {
                newList.addAll(allList.subList(0, MAX_ALL_EVENT_NUM))
            } else {
                newList.addAll(allList)
            }
            //全天事件大于等于4条 全部是全天事件，不展示todo
            if (allList.size >= MAX_ALL_EVENT_NUM) {
                cardData.eventInfoList = newList
                callBack?.invoke(cardData)
                return
            }
        }
        var showTodo = showTodo()
        //添加TODO数据
        if (showTodo && !CalendarViewConfig.isTodoTabVisible) {
            val calendarTime = CalendarTime2()
            // The query day follows getTomorrowQueryDate. For the tomorrow card after noon, this
            // means tomorrow's midnight.
            calendarTime.setTimeInMillis(getTomorrowQueryDate(isToday))
            //只查询 当天24:00前的todo数据
            val dataList = CalendarRepository.getInstance().queryTodoList(calendarTime, ONE_DAY_TIMES)!!

            val filterList: MutableList<TodoEntity> = mutableListOf()
            for (todo in dataList) {
                if (todo.finishTime <= 0) {
                    filterList.add(todo)
                }
            }

            Collections.sort(filterList, AlarmTimeAscSorterForTodoEntity())

            cardData.todoList = filterList
        }

        cardData.eventInfoList = newList
        callBack?.invoke(cardData)
    }

    /**
     * Produces the 2x1 card content. Any timed event wins, and only the first one is shown.
     * Otherwise every all-day event is passed on. When both lists are empty, eventInfoList is left
     * unassigned, but the callback is still invoked.
     */
    fun dealTodayEventStyle1(
        normalList: List<EventInfo>,
        allList: List<EventInfo>,
        callBack: (BaseCalendarCardData) -> Unit
    ) {
        val cardData = BaseCalendarCardData()

        //做列表的数据整合
        if (normalList.isNotEmpty()) {
            val newList = mutableListOf<EventInfo>()
            newList.add(normalList[0]) //普通事件只取第一个展示，有普通事件不展示全天事件
            cardData.eventInfoList = newList
        } else if (allList.isNotEmpty()) {
            cardData.eventInfoList = allList
        }
        callBack.invoke(cardData)
    }

    fun queryTodayEvents(cardStyle: Int, callBack: (BaseCalendarCardData) -> Unit) {
        //当前时间
        val today = System.currentTimeMillis()

        // The query and all processing run in a GlobalScope coroutine on Dispatchers.IO. The
        // callback is therefore invoked on that background thread, and the caller must switch
        // threads before touching views.
        GlobalScope.launch(Dispatchers.IO) {
            //分离出普通事件和全天事件，挨个展示
            val monthEventHelper = MonthEventHelper.getDefaultInstance()
            // The error lambda reports an empty card through dealTodayEmptyEvent.
            val dataList = monthEventHelper.queryEventsByTimeForCard(today, false) {
                Logger.e(TAG, "queryTodayEvents error")
                dealTodayEmptyEvent(cardStyle, callBack)
            }
            Logger.i(TAG, "queryTodayEvents success: $today，dataSize:${dataList.size}")

            val normalList = mutableListOf<EventInfo>()
            val allList = mutableListOf<EventInfo>()
            val normalFilterList= mutableListOf<EventInfo>()

            dataList.forEach {
                if (it.mAllDay) {
                    allList.add(it)
                } else {
                    normalList.add(it)
                }
            }

            //筛选出进行中（状态1）的事件，以及未结束（状态不为0）且开始未超过15分钟的事件
            normalList.forEach {
                // A timed event is kept if it is in progress (status 1), or if its status is not 0
                // and it began no more than 15 minutes ago or has not begun. For example, at 10:00
                // an event beginning at 9:50 is kept, while one beginning at 9:40 is kept only
                // with status 1.
                if (it.mEventType.eventStatus == 1
                   || (!(it.mBegin < today && it.mBegin + MINUTE_15 < today) && it.mEventType.eventStatus != 0)
                ) {
                    normalFilterList.add(it)
                }
            }
            Logger.i(TAG, "queryTodayEvents success: $today，FilterDataSize:${normalFilterList.size}")

            if (cardStyle == CARD_STYLE_2_1) {
                dealTodayEventStyle1(normalFilterList, allList, callBack)
            } else if (cardStyle == CARD_STYLE_2_2) {
                // The 2x2 path receives the full all-day list; dealTodayEventStyle2 itself caps
                // how many are shown.
                dealTodayEventStyle2(normalFilterList, normalList, allList, callBack) //不用处理全天条数
            }
        }
    }

    private fun dealTodayEmptyEvent(cardStyle: Int, callBack: (BaseCalendarCardData) -> Unit) {
        val normalList = mutableListOf<EventInfo>()
        val allList = mutableListOf<EventInfo>()
        if (cardStyle == CARD_STYLE_2_1) {
            dealTodayEventStyle1(normalList, allList, callBack) //无数据
        } else if (cardStyle == CARD_STYLE_2_2) {
            // The same empty list is passed as both the filtered and unfiltered timed lists.
            dealTodayEventStyle2(normalList, normalList, allList, callBack)
        }
    }

    private fun dealTomorrowEmptyEvent(cardStyle: Int, callBack: (BaseCalendarCardData) -> Unit) {
        val normalList = mutableListOf<EventInfo>()
        val allList = mutableListOf<EventInfo>()
        if (cardStyle == CARD_STYLE_2_1) {
            dealTodayEventStyle1(normalList, allList, callBack) //无数据
        } else if (cardStyle == CARD_STYLE_2_2) {
            dealTodayEventStyle2(normalList, normalList, allList, callBack, isToday = false)
        }
    }

    fun queryTomorrowEvents(cardStyle: Int, callBack: (BaseCalendarCardData) -> Unit) {
        //查询日 0:00 时间
        val tomorrow = getTomorrowQueryDate(false)

        //分离出普通事件和全天事件，挨个展示
        val monthEventHelper = MonthEventHelper.getDefaultInstance()
        monthEventHelper.queryEventsByTime(
            tomorrow,
            queryListener = object : MonthEventHelper.QueryListener {
                override fun onSuccess(
                    data: List<EventInfo>,
                    currentEventStartTimes: List<Long>,
                    dataToDo: List<TaskInstanceEntity>?
                ) {
                    Logger.i(TAG, "queryTomorrowEvents success: $tomorrow")
                    if (data.isEmpty()) {
                        Logger.i(TAG, "queryTomorrowEvents query data is empty")
                        dealTomorrowEmptyEvent(cardStyle, callBack)
                        return
                    }

                    val normalList = mutableListOf<EventInfo>()
                    val allList = mutableListOf<EventInfo>()
                    // All-day events are logged and skipped, so allList stays empty on this path
                    // and only timed events reach the style handlers.
                    data.forEach {
                        if (it.mAllDay) {
                            //全天事件，现在不用处理了
                            Logger.i(TAG, "queryTomorrowEvents query data is AllDay, not add")
                        } else {
                            normalList.add(it)
                        }
                    }

                    //只保留 4:00 - 12:00 之间开始的事件
                    val timeFilter = tomorrow + FOUR_HOUR_TIMES
                    val timeMax = tomorrow + TEN_HOUR_TIMES
                    val normalListFilter = mutableListOf<EventInfo>()
                    normalList.forEach{
                        val eventBegin = it.mBegin

                        // The inclusive window runs from query-day midnight plus 4 hours to
                        // midnight plus 12 hours. An event at exactly 12:00 is kept, while one at
                        // 03:59 is not.
                        if (eventBegin in timeFilter..timeMax) {
                            normalListFilter.add(it)
                        }
                    }

                    if (cardStyle == CARD_STYLE_2_1) {
                        dealTodayEventStyle1(normalListFilter, allList, callBack) //分列表数据
                    } else if (cardStyle == CARD_STYLE_2_2) {
                        dealTodayEventStyle2(normalListFilter, normalList, allList, callBack, false)
                    }
                }
            },
            errorOccuredCallBack = {
                Logger.e(TAG, "queryTomorrowEvents error")
                dealTomorrowEmptyEvent(cardStyle, callBack)
            }
        )
    }


    /**
     * Returns at most two events for the current moment. Unlike the card queries, it does not wrap
     * them in BaseCalendarCardData, and on a query error it returns an empty list.
     */
    fun queryCarEventData(callBack: (List<EventInfo>) -> Unit) {
        //当前时间
        val today = System.currentTimeMillis()

        val monthEventHelper = MonthEventHelper.getDefaultInstance()
        monthEventHelper.queryEventsByTime(
            today,
            queryListener = object : MonthEventHelper.QueryListener {
                override fun onSuccess(
                    data: List<EventInfo>,
                    currentEventStartTimes: List<Long>,
                    dataToDo: List<TaskInstanceEntity>?
                ) {
                    Logger.i(TAG, "queryTodayEvents success: $today，dataSize:${data.size}")
                    val normalList = mutableListOf<EventInfo>()
                    val allList = mutableListOf<EventInfo>()
                    val normalFilterList= mutableListOf<EventInfo>()

                    data.forEach {
                        if (it.mAllDay) {
                            allList.add(it)
                        } else {
                            normalList.add(it)
                        }
                    }

                    //跨天事件保留未结束的；其余保留开始未超过15分钟且未结束（状态不为0）的事件
                    normalList.forEach {
                        // Events that cross a day boundary are judged only by whether they have
                        // not yet ended. The 15-minute start rule and status check apply to the
                        // rest.
                        if (RepeatTimeEventFragment.isCrossDayEvent(it.mBegin, it.mEnd)) {
                            if (it.mEnd >= today) {
                                normalFilterList.add(it)
                            }
                        } else if (!(it.mBegin < today && it.mBegin + MINUTE_15 < today)
                            && it.mEventType.eventStatus != 0) {

                            normalFilterList.add(it)
                        }
                    }
                    Logger.i(TAG, "queryCarEventData success: $today，FilterDataSize:${normalFilterList.size}")
                    //做列表的数据整合
                    val newList = mutableListOf<EventInfo>()
                    // One timed event is paired with at most one all-day event, shown first. Two
                    // or more timed events give the first two alone. With no timed events, up to
                    // two all-day events are shown.
                    if (normalFilterList.size == 1) {
                        if (allList.size >= 1) {
                            newList.addAll(allList.subList(0, 1))
                            newList.addAll(normalFilterList) //只有一个普通事件，取前1条全天事件和最后普通事件展示
                        } else {
                            newList.addAll(normalFilterList) //只有1个普通，全取
                        }
                    } else if (normalFilterList.size > 1) {
                        newList.addAll(normalFilterList.subList(0, 2))
                        //普通事件2条及以上只展示普通事件，不展示全天事件
                    } else {
                        if (allList.size >= 2) {
                            newList.addAll(allList.subList(0, 2))
                        } else {
                            newList.addAll(allList)
                        }
                    }
                    Logger.i(TAG, "queryCarEventData result:$newList")
                    callBack.invoke(newList)
                }
            },
            usePeriodQuery = false,
            errorOccuredCallBack = {
                callBack.invoke(ArrayList<EventInfo>())
            }
        )
    }
}
