/*
 * Single callback reporting new start and end times plus the selected time.
 */
package com.coloros.calendar.foundation.uikitlib.weekview

interface TimeRangeListener {

    fun onTimeRangeChanged(startTime: Long, endTime:Long, selectTime: Long)
}
