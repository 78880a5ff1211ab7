/*
 * Implements TimeZoneBridge as a singleton. formatTimeZoneTime parses an RRULE into RepeatData
 * anchored at timeMillis and returns its repeat hint text. getTimeZone returns the local time zone
 * ID. Both use the application instance as context.
 */
package app.repeat

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.framework.dependeninjectability.injection.TimeZoneBridge
import com.coloros.calendar.utils.CalendarUtils2

object RepeatTextProvider : TimeZoneBridge {
    override fun formatTimeZoneTime(timeMillis: Long, rrule: String): String {
        return RepeatData(timeMillis, false).apply {
            analyzing(rrule)
        }.getRepeatTaskHint(OPlusCalendarApplication.getApplicationInstance())
    }

    override fun getTimeZone(): String {
        return CalendarUtils2.getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null)
    }
}
