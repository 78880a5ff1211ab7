/*
 * Logs whether the edit model has no calendar, then calls initSecond, displayBelongCalendar and
 * initRRule in that order.
 */
package com.android.calendar.event

import log.Logger2

fun initDataSecond(viewModel: CreateEventViewModel, action: String) {
    Logger2.info(
        "CreateEventViewModel",
        "initData, domestic calendar is null: ${viewModel.mEditEventModel.calendar == null}"
    )
    viewModel.initSecond(action)
    viewModel.displayBelongCalendar()
    viewModel.initRRule()
}
