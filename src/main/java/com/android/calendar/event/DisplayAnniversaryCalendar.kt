/*
 * Applies the loaded anniversary calendar as the belong calendar; null changes nothing.
 */
package com.android.calendar.event

fun displayAnniversaryCalendar(viewModel: CreateEventViewModel){
    val calendar = viewModel.mAnniversaryCalendar
    if (calendar != null){
        viewModel.setBelongCalendar(calendar)
    }
}
