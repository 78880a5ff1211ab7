/*
 * Sidebar view model that adds a group expansion flag to EventFilterViewModel.
 */
package com.android.calendar.ui.main.calendar.sidebar

import android.app.Application
import com.android.calendar.ui.main.filter.EventFilterViewModel
import repository.CalendarRepository

class SidebarFragmentViewModel(application: Application, model: CalendarRepository) :
    EventFilterViewModel(application, model) {

    var isExpandGroup: Boolean = false
}
