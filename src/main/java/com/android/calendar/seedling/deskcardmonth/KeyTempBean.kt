package com.android.calendar.seedling.deskcardmonth

/**
 * One day cell of the desk month card: its style key (day, today, rest, work...) and its text.
 */
data class KeyTempBean(val key: String, val temp: String)
