/*
 * Sets the default calendar preference's summary from the given calendar, choosing the text format
 * by CommonUtils.isFoldOverride.
 */
package com.android.calendar.oppo.preferences

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.utils.CalendarUtils

/**
 * 设置默认日历偏好的赋值文本。
 *
 * isFoldOverride 时显示由账户名、账户类型和显示名生成的文本，否则仅显示显示名。
 *
 * @param defaultCalendar 默认日历
 */
internal suspend fun CalendarSettingFragment.setDefaultCalendarAssignment(defaultCalendar: CalendarEntity?) {
    if (CommonUtils.isFoldOverride()) {
        // Here a null calendar leaves the current summary unchanged, whereas the other branch
        // passes null to setAssignment.
        defaultCalendar?.let { cal ->
            val content = CalendarUtils.getCalendarDisplayText(
                OPlusCalendarApplication.getApplicationInstance(),
                cal.accountName, cal.accountType, cal.calendarDisplayName
            )
            defaultCalendarPreference?.setAssignment(content)
        }
    } else {
        defaultCalendarPreference?.setAssignment(defaultCalendar?.calendarDisplayName)
    }
}
