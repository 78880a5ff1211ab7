package com.coloros.calendar.foundation.uikitlib.weekview

// month2 trial only: removed after the compile
object MonthWeekView {
    fun getMaxEventCount(): Int = 3
}
