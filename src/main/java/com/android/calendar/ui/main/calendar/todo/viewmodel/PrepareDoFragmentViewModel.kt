/*
 * A view model for the prepare-do fragment. It adds only a log tag to its base class, and its
 * onResume just calls the base version.
 */
package com.android.calendar.ui.main.calendar.todo.viewmodel

import android.app.Application
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import repository.CalendarRepository

class PrepareDoFragmentViewModel(application: Application, model: CalendarRepository) :
    OBaseViewModel(application, model) {
    companion object {
        const val TAG = "PrepareDoFragmentViewModel"
    }

    override fun onResume() {
        super.onResume()
    }
}
