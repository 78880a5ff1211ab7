/*
 * Applies the loaded new-birthday calendar as the belong calendar; null changes nothing.
 */
package com.android.calendar.event

fun displayNewBirthdayCalendar(viewModel: CreateEventViewModel){
    val calendar = viewModel.mNewBirthdayCalendar
    if (calendar != null){
        viewModel.setBelongCalendar(calendar)
    }
}
