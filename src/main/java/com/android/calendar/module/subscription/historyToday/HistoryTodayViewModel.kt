/*
 * A view model for the history-today screen that adds nothing to OBaseViewModel except a log tag
 * constant.
 */
package com.android.calendar.module.subscription.historyToday

import android.app.Application
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import repository.CalendarRepository

class HistoryTodayViewModel(application: Application, model: CalendarRepository) :
    OBaseViewModel(application, model) {

    companion object {
        const val TAG = "HistoryTodayViewModel"
    }
}
