/*
 * Holds the selected calendar time and view type for one activity and pushes time changes to
 * registered observers. getInstance keeps one controller per activity hash code in a map of weak
 * references, and removeInstance clears that controller's observers and drops its entry. setTime,
 * setTimeAndNotify, onTimeOrDateChanged and onTimeZoneChanged each set the shared CalendarTime2
 * and normalize it, and all but setTimeAndNotify with false then call notifyTimeChanged, which
 * hands the time to each live observer. The view type is read from preferences once, at
 * construction, by restoreViewType, which also rewrites those preferences. The companion's
 * timeZoneId seeds each new controller's time.
 */
package com.android.calendar.ui.main

import androidx.fragment.app.FragmentActivity
import app.calendar.util.CalendarTime2
import app.datetime.DateUtils2
import app.util.VersionUtil
import calendar.settings.CalendarPreferences
import calendar.view.CalendarViewConfig
import com.android.calendar.module.weather.ExpWeatherService
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.month.EventUtils
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import log.Logger2
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.util.TimeZone

class MainTimeController {
    /**
     * Set to true only inside restoreViewType, when a view stored before event search is restored.
     * It must stay declared above viewType: property initializers run in order, so if it came
     * later its false initializer would overwrite the flag.
     */
    private var hasSavedViewType = false

    /**
     * Built from the companion's timeZoneId, so a new controller starts in the last zone passed to
     * updateTimeZone. The setters change this object in place, and observers receive this same
     * instance.
     */
    var time: CalendarTime2 = CalendarTime2(timeZoneId)
        private set

    var viewType = restoreViewType()

    /**
     * Weak references do not keep observers alive. Cleared entries are pruned during
     * notifyTimeChanged.
     */
    private val observers = ArrayList<WeakReference<TimeObserver>>()

    val timeMillis: Long
        get() = time.toMillis(true)

    val isViewTypeSaved: Boolean
        get() = hasSavedViewType

    fun addObserver(observer: TimeObserver) {
        // There is no duplicate check, so adding the same observer twice makes it notified twice.
        // removeObserver drops every copy.
        observers.add(WeakReference(observer))
    }

    /**
     * Sets the weather refresh flag when the formatted date of the given millis differs from that
     * of the current time. It only works if called before time is overwritten, as
     * onTimeOrDateChanged does; afterwards both dates would match and the flag would always be
     * false.
     */
    fun updateWeatherState(time: Long) {
        if (CalendarSettings.isEnabledByDefault()) {
            val timeViewStartRuling = DateUtils2.formatDate(time)
            val timeViewEndRuling = DateUtils2.formatDate(
                this.time.toMillis(true)
            )
            ExpWeatherService.needsRefresh = timeViewStartRuling != timeViewEndRuling
        }
    }

    /**
     * Returns a new CalendarTime2 built from the current time instead of the shared instance that
     * observers hold.
     */
    fun copyTime(): CalendarTime2 {
        return CalendarTime2(time)
    }

    /**
     * "Now" is built in the same timezone as time, so both sides are compared in one zone. The
     * same month number in different years gives false.
     */
    fun isSameMonth(): Boolean {
        val other = CalendarTime2()
        other.timezone = time.timezone
        other.setToNow()
        return other.month == time.month && other.year == time.year
    }

    /**
     * Like isSameMonth, but the day of month must match as well.
     */
    fun isSameDay(): Boolean {
        val other = CalendarTime2()
        other.timezone = time.timezone
        other.setToNow()
        return other.month == time.month && other.monthDay == time.monthDay && other.year == time.year
    }

    /**
     * Three branches. If the V2 first-run flag is set it returns 0. Otherwise, if the older
     * first-run flag is set, it returns 1. Otherwise it returns a stored view. Each flag is
     * cleared when taken, so each first-run branch runs at most once per preference state.
     */
    private fun restoreViewType(): Int {
        if (CalendarPreferences.getInstance().firstUpdateForMonthMenuSelectedV2) {
            CalendarPreferences.getInstance().firstUpdateForMonthMenuSelectedV2 = false
            CalendarPreferences.getInstance().mouthMenuSelectedType =
                "month_structuring"
            // When both flags are set, the older one is cleared here too, so the next start does
            // not fall into the branch that returns 1.
            if (CalendarPreferences.getInstance().firstUpdateForMonthMenuSelected) {
                CalendarPreferences.getInstance().firstUpdateForMonthMenuSelected = false
                if (VersionUtil.isAndroid36AndOplus37()) {
                    CalendarPreferences.getInstance().isWeekAndSchedule = false
                } else {
                    CalendarPreferences.getInstance().isWeekAndSchedule = true
                }
            }
            Logger2.info(
                "MainTimeController",
                "showDefaultFragment, defaultSelectedType: 0 ,isOS16OnFirstApiLevel: " + VersionUtil.isAndroid36AndOplus37()
            )
            return 0
        } else if (CalendarPreferences.getInstance().firstUpdateForMonthMenuSelected) {
            CalendarPreferences.getInstance().firstUpdateForMonthMenuSelected = false
            CalendarPreferences.getInstance().mouthMenuSelectedType =
                "month_structuring"
            if (VersionUtil.isAndroid36AndOplus37()) {
                CalendarPreferences.getInstance().isWeekAndSchedule = false
            } else {
                CalendarPreferences.getInstance().isWeekAndSchedule = true
            }
            Logger2.info(
                "MainTimeController",
                "showDefaultFragment, defaultSelectedType: 1 isOS16OnFirstApiLevel: " + VersionUtil.isAndroid36AndOplus37()
            )
            return 1
        } else {
            // Any value below 0 means nothing was saved. A saved value is used once: it is reset
            // to -1, copied into showViewNow, and the last menu type is put back.
            val savedViewType = CalendarPreferences.getInstance().showViewBeforeOpenEventSearch
            if (savedViewType > -1) {
                CalendarPreferences.getInstance().showViewBeforeOpenEventSearch = -1
                hasSavedViewType = true
                CalendarPreferences.getInstance().showViewNow = savedViewType
                val last = CalendarPreferences.getInstance().mouthMenuSelectedTypeLast
                // The last menu type is restored only when it is non-empty. It is then blanked so
                // it is not restored twice.
                if (!last.isNullOrEmpty()) {
                    CalendarPreferences.getInstance()
                        .mouthMenuSelectedType = CalendarPreferences.getInstance().mouthMenuSelectedTypeLast
                    CalendarPreferences.getInstance().mouthMenuSelectedTypeLast = ""
                }
                Logger2.info("MainTimeController", "savedViewType:$savedViewType")
                return savedViewType
            } else {
                Logger2.info(
                    "MainTimeController",
                    "showViewNow:" + CalendarPreferences.getInstance().showViewNow
                )
                if (!CalendarViewConfig.isTodoTabVisible) {
                    CalendarPreferences.getInstance().showViewNow = 0
                }
                return CalendarPreferences.getInstance().showViewNow
            }
        }
    }

    /**
     * isTimeChange reaches observers as isByDateChange. It is passed as true only by
     * onTimeZoneChanged.
     */
    fun notifyTimeChanged(isTimeChange: Boolean = false) {
        val removed = ArrayList<WeakReference<TimeObserver>>()
        // Dead references are collected into a separate list and removed after the loop, so the
        // list is never changed while it is being iterated.
        val iterator: Iterator<WeakReference<TimeObserver>> = observers.iterator()
        while (iterator.hasNext()) {
            val observerWeakReference = iterator.next()
            val observer = observerWeakReference.get()
            if (observer != null) {
                observer.onTimeChanged(this.time,isTimeChange)
            } else {
                removed.add(observerWeakReference)
            }
        }
        if (removed.isNotEmpty()) {
            observers.removeAll(removed.toSet())
        }
    }

    /**
     * Order matters. The weather check must compare against the old time before time.set replaces
     * it.
     */
    fun onTimeOrDateChanged(millisTime: Long) {
        Logger2.info(
            "MainTimeController",
            "onTimeOrDateChanged millisTime = $millisTime"
        )
        updateWeatherState(millisTime)
        time.set(millisTime)
        time.normalize(true)
        notifyTimeChanged(false)
    }

    /**
     * Throws if getLocalTimeZoneId returns null. The companion zone and EventUtils are updated
     * before observers hear of the change, with true as the flag.
     */
    fun onTimeZoneChanged() {
        val newTimezone =
            CalendarSettings.getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null)
        time.switchTimezone(newTimezone!!)
        time.normalize(true)
        updateTimeZone(newTimezone)
        notifyTimeChanged(true)
    }

    fun removeObserver(observer: TimeObserver) {
        // Matches by identity, and drops cleared references only if they happen to match.
        observers.removeAll { it.get() === observer }
    }

    /**
     * Same effect as setTimeAndNotify(millisTime, true); only the log text differs.
     */
    fun setTime(millisTime: Long) {
        Logger2.info("MainTimeController","setTime millisTime = $millisTime")
        time.set(millisTime)
        time.normalize(true)
        notifyTimeChanged()
    }

    /**
     * With isRefreshUI false, the time changes silently, and observers see the new value only at
     * the next notification.
     */
    fun setTimeAndNotify(date: Long,isRefreshUI: Boolean) {
        Logger2.info("MainTimeController","setTime, time: ${DateFormat.getDateInstance().format(date)}")
        this.time.set(date)
        this.time.normalize(true)
        if (isRefreshUI) {
            notifyTimeChanged()
        }
    }

    companion object {
        /**
         * Shared by all controllers and changed only through updateTimeZone.
         */
        var timeZoneId: String? =
            CalendarSettings.getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null)
            private set

        /**
         * Keyed by activity hashCode. If a value has been collected, getInstance builds a new
         * controller and overwrites the entry.
         */
        private val instances = HashMap<Int, WeakReference<MainTimeController>>()

        fun getInstance(fragmentActivity: FragmentActivity): MainTimeController {
            synchronized(instances) {
                // A second call for the same activity while its controller is still reachable
                // returns that same controller. If the controller has been collected, a fresh one
                // replaces the map entry.
                return instances[fragmentActivity.hashCode()]?.get() ?: MainTimeController().apply {
                    instances[fragmentActivity.hashCode()] = WeakReference(this)
                }
            }
        }

        fun removeInstance(fragmentActivity: FragmentActivity) {
            // Observers are cleared first, so a controller still held elsewhere stops delivering
            // callbacks.
            instances[fragmentActivity.hashCode()]?.get()?.observers?.clear()
            instances.remove(fragmentActivity.hashCode())
        }

        @JvmStatic
        fun updateTimeZone(timezone: String?) {
            timeZoneId = timezone
            // TimeZone.getTimeZone falls back to GMT for an ID it does not recognize.
            EventUtils.setLocalZone(TimeZone.getTimeZone(timezone))
        }
    }

    /**
     * Receives the controller's shared time object, plus whether the change came from a timezone
     * switch.
     */
    interface TimeObserver {
        fun onTimeChanged(time: CalendarTime2,isByDateChange: Boolean)
    }
}
