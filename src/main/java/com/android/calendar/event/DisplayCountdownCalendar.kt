/*
 * Applies the loaded countdown calendar as the belong calendar; null changes nothing.
 */
package com.android.calendar.event

fun displayCountdownCalendar(viewModel: CreateEventViewModel){
    val calendar = viewModel.mCountdownCalendar
    if (calendar != null){
        viewModel.setBelongCalendar(calendar)
    }
}
