/*
 * Collects a flow of Unit signals and opens the calendar settings screen for each one, using the
 * fragment's context.
 */
package com.android.calendar.ui.main.calendar.month

import com.android.calendar.oppo.preferences.CalendarSettingActivity
import kotlinx.coroutines.flow.FlowCollector

class CalendarSettingCollector<T>(
    private val fragment: MonthFragment
) : FlowCollector<T> {
    /**
     * 打开日历设置页
     */
    private suspend fun openCalendarSettings(unit: Unit) {
        // Nothing opens while the fragment is detached and has no context.
        fragment.context?.let { context ->
            CalendarSettingActivity.startWithTip(context, 1)
        }
    }

    override suspend fun emit(value: T) {
        openCalendarSettings(value as Unit)
    }
}
