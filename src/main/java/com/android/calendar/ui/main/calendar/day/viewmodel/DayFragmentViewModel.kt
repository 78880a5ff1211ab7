/*
 * Backs a single-day calendar view. When the day view asks for a day's events, the code queries
 * the repository, recolors the events, adds work-profile events if cross-profile access is
 * allowed, and publishes the list through LiveData. It then picks one event to show as selected
 * and posts it separately. The selection step depends on the shared fields mTime,
 * pairSelectedEventTime and storedEditIntentEvent, so mTime must be set before a load for a
 * selection to be produced. Day signs are loaded once, at construction.
 */
package com.android.calendar.ui.main.calendar.day.viewmodel

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.calendar.CalEvent
import com.android.calendar.agenda.ui.AgendaAdapterHelper
import com.android.calendar.oppo.view.dayview.DayView
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.app.home.month.DaySignHelper
import com.coloros.calendar.app.home.month.MonthEventHelper
import com.coloros.calendar.app.home.month.MonthViewEventHelper
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.CalendarUtils2
import app.util.CrossProfileUtils
import repository.CalendarRepository
import app.calendar.util.CalendarTime2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import java.util.TimeZone

/**
 * The day view calls onLoadEvents through DayView.EventLoadListener; results come back only
 * through the LiveData fields below.
 */
class DayFragmentViewModel(
    application: Application, model: CalendarRepository
) : OBaseViewModel(application, model),
    DayView.EventLoadListener {

    /*-------------------------------- CONST start --------------------------------*/

    companion object {
        const val TAG = "DayFragmentViewModel"
    }

    /*-------------------------------- CONST end --------------------------------*/

    /*-------------------------------- VAR ext start --------------------------------*/

    /*-------------------------------- VAR ext end --------------------------------*/

    // Used for select event
    var pairSelectedEventTime: Pair<CalEvent, CalendarTime2>? = null
    /**
     * This is the event handed back from the edit screen. compareAsEqual matches it by id and
     * flagged, or by title and flagged, and clears it on any match.
     */
    var storedEditIntentEvent: CalEvent? = null
    /**
     * Keyed by Julian day. onLoadEvents puts a single key, startJulianDay, whatever the requested
     * day count.
     */
    var dayViewEvents = MutableLiveData<SparseArray<ArrayList<CalEvent>>>()
    /**
     * Filled from the DaySignHelper callback. It stays without a value when init skips loading.
     */
    var daySigns = MutableLiveData<SparseArray<SparseArray<DaySignEntity>>>()

    /**
     * The day currently shown. While it is null, both calculateSelectEvent and shouldLoadEvents
     * return early without doing anything.
     */
    var mTime: CalendarTime2? = null

    /*----------------------------- init start ------------------------------------*/

    init {
        // Day signs are requested only when isEnabledByDefault is false and the holiday ability is
        // usable.
        if (!CalendarUtils2.isEnabledByDefault() && HolidayHelper.isHolidayAbilityUsable()) {
            loadDaySign()
        }
    }

    /*----------------------------- init end ------------------------------------*/

    /*-------------------------------- middle operate function start ------------------------------*/

    var calcSelectEvent = MutableLiveData<CalEvent?>()

    /**
     * Calls func only when startJulianDay is mTime's Julian day; otherwise calcSelectEvent is not
     * posted for this load. An empty or null list gives null. Otherwise a match with the previous
     * selection wins. If there is none, the ranking below applies.
     */
    private fun calculateSelectEvent(
        startJulianDay: Int, eventList: ArrayList<CalEvent>?, func: (CalEvent?) -> Unit
    ) {
        val mTime = mTime ?: return
        val day = CalendarTime2.getJulianDay(mTime.toMillis(false), mTime.gmtoff)
        Logger2.info(TAG, "calculateSelectEvent() $startJulianDay, $day")
        // Results for a day other than the one on screen do not change the selection.
        if (startJulianDay != day) {
            return
        }
        if (eventList.isNullOrEmpty()) {
            func.invoke(null)
            return
        }

        var selectEvent: CalEvent? = null
        // Now is read once, so every event is compared against the same instant.
        val now = CalendarTime2().apply { setToNow() }
        val todayJulianDay = CalendarTime2.getJulianDay(now.toMillis(false), now.gmtoff)
        val todayMillis = now.toMillis(false)

        // It stays -1 without a previous selection. compareAsEqual then returns false early
        // because the pair is null.
        var lastSelectedEventJulianDay = -1
        val pairSelected = pairSelectedEventTime
        if (pairSelected != null) {
            lastSelectedEventJulianDay = CalendarTime2.getJulianDay(
                pairSelected.second.toMillis(false), pairSelected.second.gmtoff
            )
            Logger2.info(TAG, "calculateSelectEvent() lastSelectedEventJulianDay=$lastSelectedEventJulianDay, $day, pairSelectedEventTime=${pairSelectedEventTime?.first?.eventId}, ${pairSelectedEventTime?.second}, " +
                    "-- storedEditIntentEvent=${storedEditIntentEvent?.eventId}, ${storedEditIntentEvent?.title}")
        }

        // 1. 如果有上次点击的事件（或日程编辑后结束），优先显示它
        // 2. 今天：已经开始还未结束的事件->第一个未开始的事件->第一个全天事件->其他开始最早的事件
        // 3. 非今天日期：第一个全天事件->开始时间最早的事件
        var firstNotStartEvent: CalEvent? = null
        var firstStartButNotEndEvent: CalEvent? = null
        var firstAllDayTypeEvent: CalEvent? = null
        var firstNullTypeEvent: CalEvent? = null

        for (event in eventList) {
            // Events without a uri are ignored unless flagged.
            if (event.uri == null && !event.flagged) {
                continue
            }
            Logger2.debug(TAG, "calculateSelectEvent() event=$event")
            // The match check runs before the specialFlag skip, so a special event can still be
            // reselected. There is no break, so the last matching event wins.
            if (compareAsEqual(event, lastSelectedEventJulianDay, day)) {
                Logger2.info(TAG, "calculateSelectEvent() found --- selectEvent=$event")
                selectEvent = event
            }

            if (todayJulianDay == day) {
                if (event.specialFlag) {
                    continue
                }
                // 当天
                if (event.allDay) {
                    // Only the first all-day event in list order is kept.
                    if (firstAllDayTypeEvent != null) {
                        continue
                    }
                    firstAllDayTypeEvent = event
                    continue
                }
                val startTime = event.startMillis
                val endTime = event.endMillis

                // Both bounds are inclusive. For example, at 10:00 an event running 9:00–11:00
                // counts as ongoing, one at 12:00 counts as not started, and one running 8:00–9:00
                // falls to firstNullTypeEvent. Among each kind, the earliest start is kept.
                if (todayMillis <= endTime && startTime <= todayMillis) {
                    if (firstStartButNotEndEvent == null || startTime < firstStartButNotEndEvent.startMillis) {
                        firstStartButNotEndEvent = event
                    }
                } else if (startTime >= todayMillis) {
                    if (firstNotStartEvent == null || startTime < firstNotStartEvent.startMillis) {
                        firstNotStartEvent = event
                    }
                } else {
                    if (firstNullTypeEvent == null || startTime < firstNullTypeEvent.startMillis) {
                        firstNullTypeEvent = event
                    }
                }
            } else {
                // 非当天
                if (event.specialFlag) {
                    continue
                }
                if (event.allDay) {
                    if (firstAllDayTypeEvent != null) {
                        continue
                    }
                    firstAllDayTypeEvent = event
                    continue
                }
                // On other days, all timed events compete only by earliest start.
                if (firstNullTypeEvent == null || event.startMillis < firstNullTypeEvent.startMillis) {
                    firstNullTypeEvent = event
                }
            }
        }
        Logger2.info(TAG, "calculateSelectEvent() end: $selectEvent, $firstStartButNotEndEvent, $firstNotStartEvent, $firstAllDayTypeEvent, $firstNullTypeEvent")
        // The fallback order is ongoing, then next upcoming, then first all-day, then earliest
        // other event.
        if (selectEvent == null) {
            selectEvent = firstStartButNotEndEvent
                ?: (firstNotStartEvent ?: (firstAllDayTypeEvent ?: firstNullTypeEvent))
        }
        // 通知选择事件
        func.invoke(selectEvent)
    }

    /**
     * Returns true only while a previous pair exists and its day equals the queried day. It then
     * tries, in order, an id-and-flagged match with the pair event, then with
     * storedEditIntentEvent, then a title-and-flagged match with storedEditIntentEvent. Every true
     * result clears storedEditIntentEvent.
     */
    private fun compareAsEqual(event: CalEvent, julianDay: Int, queryDay: Int): Boolean {
        // 必须有pair的情况下才可能相同(不会为null)
        if (pairSelectedEventTime == null) {
            return false
        }
        // 判断是否同一天
        if (julianDay != queryDay) {
            return false
        }

        val pairResultEvent = pairSelectedEventTime?.first
        val pairEvent = pairSelectedEventTime?.first
        // 判断是否是同一个事件
        if (pairResultEvent != null) {
            if (event.eventId == pairResultEvent.eventId && event.flagged == pairEvent!!.flagged) {
                storedEditIntentEvent = null
                return true
            }
        }
        // 之前是从编辑页返回的页面
        if (storedEditIntentEvent != null) {
            if (event.eventId == storedEditIntentEvent!!.eventId
                && event.flagged == storedEditIntentEvent!!.flagged
            ) {
                storedEditIntentEvent = null
                return true
            }
        }
        // 判断标题是否相同
        val title = event.title
        // Blank titles can never match by title.
        if (title.isNullOrBlank()) {
            return false
        }
        // A title match still needs a stored edit event with the same flagged value.
        if (title == storedEditIntentEvent?.title) {
            if (storedEditIntentEvent == null || event.flagged != storedEditIntentEvent!!.flagged) {
                return false
            }
        } else {
            return false
        }
        storedEditIntentEvent = null
        return true
    }

    private fun loadDaySign() {
        val daySignHelper = DaySignHelper.getInstance()
        daySignHelper.getDaySigns(object : DaySignHelper.DaySignListener {
            override fun onLoaded(result: SparseArray<SparseArray<DaySignEntity>>) {
                // postValue may be called from any thread, including the thread the helper's
                // callback arrives on.
                daySigns.postValue(result)
            }
        })
    }

    override fun onLoadEvents(
        startJulianDay: Int, days: Int
    ) {
        Logger2.trace("query_event_", "onLoadEvents() $startJulianDay $days", 10)
        // The query, recoloring and selection run on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            val arrayList = model.queryEvents(startJulianDay, days)
            setColor(arrayList)
            val daysEvents = SparseArray<ArrayList<CalEvent>>()
            // 增加同步工作Profile日程
            if (CrossProfileUtils.isCrossProfileAllowed(getApplication<Application>())) {
                val timezone = TimeZone.getTimeZone(
                    CalendarUtils2.getLocalTimeZoneId(CustomBaseApplication.getApplication(), null)
                )
                // The window is widened by one day on each side. For example, startJulianDay 100
                // with days 1 queries days 99 to 101. Events whose day changes after
                // adjustToTimeZone can then still be kept by the filter below.
                val mWorkEvents = model.queryCrossProfileEvents(startJulianDay - 1, days + 2, true)
                setColor(mWorkEvents, true)
                for (mWorkEvent in mWorkEvents) {
                    mWorkEvent.adjustToTimeZone(timezone)
                }
                // Keeps only work events that cover startJulianDay, with startDay ≤ 100 ≤ endDay
                // in the example above.
                mWorkEvents.removeIf { event ->
                    event.startDay > startJulianDay || event.endDay < startJulianDay
                }
                arrayList.addAll(mWorkEvents)

                // Sorting happens only after work events are merged. Otherwise the repository's
                // order is kept.
                if (arrayList.size > 1) {
                    arrayList.sortWith { lhs, rhs ->
                        DayView.compareEventStart(lhs, rhs)
                    }
                }
            }
            daysEvents.put(startJulianDay, arrayList)
            // setValue must run on the main thread, so the list is published before the selection
            // is computed.
            withContext(Dispatchers.Main) {
                dayViewEvents.value = daysEvents
            }
            // A null selection does not clear the stored pair but is still posted. A found event
            // is stored with a new CalendarTime2 built from mTime.
            calculateSelectEvent(startJulianDay, arrayList) { event ->
                val time = mTime
                if (event != null && time != null) {
                    pairSelectedEventTime = Pair(event, CalendarTime2(time))
                }
                calcSelectEvent.postValue(event)
            }
        }
    }

    /**
     * A call with only the list resolves to this overload, which passes false.
     */
    fun setColor(events: List<CalEvent>) {
        setColor(events, false)
    }

    /**
     * Recolors in place. Personal-calendar events take the local calendar's color, and
     * local-birthday special-edit events take MonthEventHelper's type color. queryPersonalData is
     * passed through to every query.
     */
    fun setColor(events: List<CalEvent>, queryPersonalData: Boolean = false) {
        val personalCalendars =
            CalendarDao.getInstance(CustomBaseApplication.getApplication())
                .queryColorOSLocalCalendar(queryPersonalData)
        // A null result or a missing color keeps the events' own colors.
        var personalCalendarColor = 0
        if (personalCalendars != null && personalCalendars.calendarColor != null) {
            personalCalendarColor = personalCalendars.calendarColor
        }
        // Runs before the loop, ahead of any getEventTypeColor call.
        MonthEventHelper.getDefaultInstance().loadDefaultCalendars(queryPersonalData)
        for (event in events) {
            if (CalendarUtils.isPersonalCalendar(event.accountName, event.accountType, event.calendarDisplayName)) {
                // 在有本地日历时手动将颜色设置为和创建日程一致的颜色
                event.color = if (personalCalendarColor != 0) {
                    personalCalendarColor
                } else {
                    event.color
                }
            }
            // This check runs second, so for a matching event it overrides the personal color set
            // above.
            if (AgendaAdapterHelper.isSpecialEditType(event.hasExtendedProperties)
                && OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(event.accountName, event.accountType)
            ) {
                event.color = MonthEventHelper.getDefaultInstance().getEventTypeColor(
                    event.hasExtendedProperties, queryPersonalData, event.color
                )
            }
        }
    }

    fun shouldLoadEvents(refreshEvent: Boolean) {
        // Uses toMillis(true) on mTime. Without mTime nothing is requested.
        val milliTime = mTime?.toMillis(true) ?: return
        Logger2.trace("query_event_", "shouldLoadEvents", 10)
        // The results go to MonthFragmentViewModel's shared events LiveData, not to dayViewEvents.
        MonthViewEventHelper.getNormalInstance().updateTimeWeek(refreshEvent, milliTime) { events ->
            MonthFragmentViewModel.getEventsLiveData().postValue(events)
        }
    }

    /*-------------------------------- middle operate function end ------------------------------*/

    /*-------------------------------- bottom operate function start ------------------------------*/

    fun resetSelectedEvent() {
        // After this, the next calculateSelectEvent can match no previous event and falls back to
        // the ranking.
        Logger2.info(TAG, "resetSelectedEvent()")
        pairSelectedEventTime = null
        storedEditIntentEvent = null
    }

    override fun onResume() {
        super.onResume()
    }

    /*-------------------------------- bottom operate function end ------------------------------*/
}
