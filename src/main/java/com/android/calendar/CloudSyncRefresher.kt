/*
 * Reacts to a flow of login-change flags for the main activity. A true value re-registers the
 * cloud observers, then switches on the day-sign display and refreshes the pager of each calendar
 * page found under keys 1, 2 and 5 of the fragment's page map.
 */
package com.android.calendar

import com.android.calendar.cloudkit.CloudkitHelper
import com.android.calendar.ui.main.calendar.CalendarPage
import com.android.calendar.ui.main.calendar.day.DayFragment
import com.android.calendar.ui.main.calendar.month.MonthFragment
import com.android.calendar.ui.main.calendar.week.WeekFragment
import kotlinx.coroutines.flow.FlowCollector

class CloudSyncRefresher<T>(private val activity: AllInOneActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The flow must emit Booleans. A null or non-Boolean value makes this cast throw.
        val loginChange = value as Boolean
        // A false value does nothing at all, and observers are not registered again.
        if (!loginChange) return
        CloudkitHelper.registerObservers(activity)
        (activity.calendarFragment.pageMap[1] as CalendarPage?)?.let {
            // Each slot is used only if it is present and holds the expected fragment type. A
            // missing key or a different page type is skipped without error.
            if (it is MonthFragment) {
                it.setDaySignVisible(true)
                it.refreshMonthViewPager()
            }
        }
        (activity.calendarFragment.pageMap[2] as CalendarPage?)?.let {
            if (it is WeekFragment) {
                it.requestDaySignVisible(true)
                it.requestMonthRefresh()
            }
        }
        (activity.calendarFragment.pageMap[5] as CalendarPage?)?.let {
            if (it is DayFragment) {
                it.updateDaySignShow(true)
                it.refreshDayViewPager()
            }
        }
    }
}
