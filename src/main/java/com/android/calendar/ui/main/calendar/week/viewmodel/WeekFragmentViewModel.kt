/*
 * Loads calendar events for a span of Julian days when the day view asks for them, recolors them,
 * and publishes them to dayViewEvents. The query runs on the IO dispatcher. When cross-profile
 * access is allowed, events from the other profile are shifted to the local time zone, trimmed to
 * the range, merged and sorted by start time. The result is set on the main thread. Day signs are
 * requested once, at construction, and posted to daySigns. shouldLoadEvents does nothing until
 * mTime is set, and it posts its results to the shared month view model, not to this one.
 */
package com.android.calendar.ui.main.calendar.week.viewmodel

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
import com.coloros.calendar.foundation.databasedaolib.entities.orm.CalendarOrm
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.CalendarUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2 as Logger
import repository.CalendarRepository
import app.calendar.util.CalendarTime2
import app.util.CrossProfileUtils
import java.util.TimeZone

class WeekFragmentViewModel(application: Application, model: CalendarRepository) :
    OBaseViewModel(application, model), DayView.EventLoadListener {
    /**
     * Each published value has a single key, the requested startJulianDay, mapped to the whole
     * event list for the range.
     */
    lateinit var dayViewEvents: MutableLiveData<SparseArray<ArrayList<CalEvent>>>
    lateinit var daySigns: MutableLiveData<SparseArray<SparseArray<DaySignEntity>>>
    var mTime: CalendarTime2? = null

    init {
        dayViewEvents = MutableLiveData<SparseArray<ArrayList<CalEvent>>>()
        daySigns = MutableLiveData<SparseArray<SparseArray<DaySignEntity>>>()
        // If defaults are enabled or the holiday ability is unusable, nothing is requested and
        // daySigns never receives a value.
        if (!CalendarUtils2.isEnabledByDefault() && HolidayHelper.isHolidayAbilityUsable()) {
            loadDaySign()
        }
    }

    private fun loadDaySign() {
        DaySignHelper.getInstance().getDaySigns(object : DaySignHelper.DaySignListener {
            override fun onLoaded(result: SparseArray<SparseArray<DaySignEntity>>) {
                // postValue can be called from any thread, so the listener's calling thread does
                // not matter.
                daySigns.postValue(result)
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Each call launches its own coroutine, and each finished query replaces the previously
     * published value.
     */
    override fun onLoadEvents(startJulianDay: Int, days: Int) {
        Logger.log("query_event_", "onLoadEvents", 10)
        viewModelScope.launch(Dispatchers.IO) {
            val eventsParam = (model as CalendarRepository).queryEvents(
                startJulianDay,
                days
            )!!

            //设置默认颜色
            setColor(eventsParam)

            val eventArray = SparseArray<ArrayList<CalEvent>>()
            if (CrossProfileUtils.isCrossProfileAllowed(getApplication())) {
                val targetTimeZone = TimeZone.getTimeZone(
                    CalendarUtils2.getLocalTimeZoneId(
                        CustomBaseApplication.getApplication(),
                        null
                    )
                )
                // The cross-profile query is widened by one day on each side so events whose day
                // changes after the time-zone shift are still fetched. For example, start 100 with
                // 7 days queries 9 days from 99, and the filter below keeps only events
                // overlapping days 100 to 106.
                val eventsCross = (model as CalendarRepository).queryCrossProfileEvents(
                    startJulianDay - 1, days + 2, true
                )!!

                setColor(eventsCross, true)

                for (event in eventsCross) {
                    event.adjustToTimeZone(targetTimeZone)
                }
                // Keep only the events that overlap the requested day range
                eventsCross.removeIf { calEvent ->
                    calEvent.startDay > days + startJulianDay - 1 || calEvent.endDay < startJulianDay
                }

                eventsParam.addAll(eventsCross)

                // The merged list is ordered by startMillis, ascending. Without cross-profile
                // access, the repository's order is kept unchanged.
                if (eventsParam.size > 1) {
                    eventsParam.sortWith(object : Comparator<CalEvent> {
                        override fun compare(o1: CalEvent, o2: CalEvent): Int {
                            return compareValues(
                                o1.startMillis,
                                o2.startMillis
                            )
                        }
                    })
                }
            }
            eventArray.put(startJulianDay, eventsParam)
            withContext(Dispatchers.Main) {
                // This assignment happens on the main thread, so observers are notified there.
                dayViewEvents.value = eventArray
            }
        }
    }

    fun setColor(events: List<CalEvent>) {
        setColor(events, false)
    }

    /**
     * Mutates the color of each event in place. A personal color of 0 means no local calendar
     * color was found.
     */
    fun setColor(events: List<CalEvent>, queryPersonalData: Boolean) {
        val orm: CalendarOrm? = CalendarDao.getInstance(
            CustomBaseApplication.getApplication()
        ).queryColorOSLocalCalendar(queryPersonalData)
        // If no color is found, personal events keep their own color.
        var personalCalendarColor = 0
        if (orm != null && orm.getCalendarColor() != null) {
            personalCalendarColor = orm.getCalendarColor()!!
        }
        // Runs before the loop, which reads getEventTypeColor from the same helper instance.
        MonthEventHelper.getDefaultInstance().loadDefaultCalendars(queryPersonalData)
        for (event in events) {
            if (CalendarUtils.isPersonalCalendar(
                    event.accountName,
                    event.accountType,
                    event.calendarDisplayName
                )
            ) {
                event.color = if (personalCalendarColor == 0) event.color else personalCalendarColor
            }
            // This check comes after the personal-color step, so an event matching both rules ends
            // with the event-type color.
            if (AgendaAdapterHelper.isSpecialEditType(event.hasExtendedProperties) &&
                OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(
                    event.accountName,
                    event.accountType
                )
            ) {
                event.color = MonthEventHelper.getDefaultInstance().getEventTypeColor(
                    event.hasExtendedProperties,
                    queryPersonalData,
                    event.color
                )
            }
        }
    }

    fun shouldLoadEvents(refreshEvents: Boolean) {
        // Returns without logging or loading when mTime is null.
        val time: Long = mTime?.toMillis(true) ?: return
        Logger.log("query_event_", "shouldLoadEvents", 10)
        // The callback's events go to MonthFragmentViewModel's shared instance, so week refreshes
        // are observed there rather than through dayViewEvents.
        MonthViewEventHelper.getNormalInstance()
            .updateTimeWeek(refreshEvents, time) { events ->
                MonthFragmentViewModel.Companion.getInstance().postValue(events)
            }
    }

    companion object {
        const val TAG = "WeekFragmentViewModel"
    }
}
