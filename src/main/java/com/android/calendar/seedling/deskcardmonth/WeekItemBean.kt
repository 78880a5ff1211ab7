package com.android.calendar.seedling.deskcardmonth

/**
 * One weekday title of the desk month card and its text style.
 */
data class WeekItemBean(val week: String, val textStyle: String)
