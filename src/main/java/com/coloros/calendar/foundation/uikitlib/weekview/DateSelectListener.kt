/*
 * Single callback reporting a selected time along with items and isWave.
 */
package com.coloros.calendar.foundation.uikitlib.weekview

interface DateSelectListener {

    fun onDateSelected(selectTime:Long, items: Long, isWave: Boolean)
}
