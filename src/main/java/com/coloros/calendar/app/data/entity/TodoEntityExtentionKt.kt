@file:JvmName("TodoEntityExtentionKt")

package com.coloros.calendar.app.data.entity

import com.android.calendar.CalEvent
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.foundation.uikitlib.monthview.CalendarColorUtils.getPrimaryColor
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import app.calendar.util.CalendarTime2
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * Example: in a UTC+8 zone, local midnight is 16:00 UTC the day before, and adding the 8-hour
 * offset gives 00:00 UTC of the local date. When sysTimeZone is false, the zone id comes from
 * CalendarUtils2.getLocalTimeZoneId.
 */
fun getDefTimezoneUTCTime(dtStart: Long, sysTimeZone: Boolean = false): Long {
    val tz =
        if (sysTimeZone) {
            TimeZone.getDefault()
        } else {
            TimeZone.getTimeZone(
                CalendarUtils2.getLocalTimeZoneId(OPlusCalendarApplication.getApplication(), null)
            )
        }
    val start = GregorianCalendar(tz)
    start.timeInMillis = dtStart
    start[Calendar.HOUR_OF_DAY] = 0
    start[Calendar.MINUTE] = 0
    start[Calendar.SECOND] = 0
    start[Calendar.MILLISECOND] = 0
    // Calendar.start 的UTC时间需要加上 offset
    return start.timeInMillis + tz.getOffset(start.timeInMillis)
}

/**
 * 获取重复信息
 * @receiver TodoEntity
 * @return String
 */
fun TodoEntity.getRepeatString() : String{
    var repeatString: String
    // An empty rule yields an empty string without parsing. Otherwise the hint must be non-null,
    // or the !! throws.
    if (repeateRule.isNotEmpty()) {
        RepeatData().apply {
            setIsLunar(false)
            analyzing(repeateRule)
            repeatString = getRepeatHint(OPlusCalendarApplication.getApplication())!!
        }
    } else {
        repeatString = ""
    }
    return repeatString
}

fun TodoEntity.toEvent(): CalEvent = CalEvent().apply {
    rowKey = alarmTime
    createdTime = finishTime
    startMillis = getDefTimezoneUTCTime(alarmTime)
    setEndMillis(startMillis + 24 * 60 * 60 * 1000L)
    allDay = true
    color =
        getPrimaryColor(OPlusCalendarApplication.getApplication(), R.color.calendar_color_primary)
    title = content
    isOwner = 1
    description = localId
    // Offset 0 fits because startMillis is already shifted to UTC midnight, so start day and end
    // day name the same date.
    startDay = CalendarTime2.getJulianDay(startMillis, 0L)
    endDay = CalendarTime2.getJulianDay(startMillis, 0L)
    accountType = "note_todo"
    forceReminder = this@toEvent.forceReminder
    extraInfo = repeateRule
    eventStatus = if (finishTime > 0) 1 else 0
    setPersonalProfileData(isPersonalProfileData)
}
