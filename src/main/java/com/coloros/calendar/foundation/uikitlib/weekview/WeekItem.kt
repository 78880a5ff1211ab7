/*
 * Immutable value describing one week row; WeekAdapter reads only its weekTime.
 */
package com.coloros.calendar.foundation.uikitlib.weekview

data class WeekItem(
    val weekTime: Long,
    val timeZone:String,
    val nextMonthFirstDay: Long
)
