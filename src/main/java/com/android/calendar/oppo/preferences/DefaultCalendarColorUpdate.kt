package com.android.calendar.oppo.preferences

import com.coloros.calendar.utils.ResourcesUtils as DimensionUtils
import com.oplus.calendar.R

/*
 *  Update color of "Default calendar" preference.
 */
internal class DefaultCalendarColorUpdate(private val fragment: CalendarSettingFragment) {
    operator fun invoke() {
        val options = fragment.options // Calendar options
        // With zero or one calendar option the default-calendar item gets the disabled color; with
        // two or more this update changes nothing.
        if (options.size <= 1) {      // At most one calendar to choose from.
            fragment.defaultCalendarPreference?.apply {
                // Show the disabled color on this item.
                assignmentColor = DimensionUtils.getColor2(R.color.calendar_default_event_disable)
                // Re-apply the current icon red dot mode.
                val iconRedDotMode = this.iconRedDotMode
                this@DefaultCalendarColorUpdate.fragment.defaultCalendarPreference?.iconRedDotMode = iconRedDotMode
            }
        }
    }
}
