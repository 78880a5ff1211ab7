/*
 * Applies the general default calendar as the belong calendar; null leaves the current one
 * unchanged.
 */
package com.android.calendar.event

fun displayGeneralDefaultCalendar(viewModel: CreateEventViewModel){
    val calendar = viewModel.mGeneralDefaultCalendar
    if (calendar != null){
        viewModel.setBelongCalendar(calendar)
    }
}
