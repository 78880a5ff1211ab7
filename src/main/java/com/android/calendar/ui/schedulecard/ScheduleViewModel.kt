/*
 * Empty view model for ScheduleCardActivity that passes the application and CalendarRepository to
 * OBaseViewModel, with @Keep protecting it from shrinking.
 */
package com.android.calendar.ui.schedulecard

import android.app.Application
import androidx.annotation.Keep
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import repository.CalendarRepository

@Keep
class ScheduleViewModel(application: Application, model: CalendarRepository) : OBaseViewModel(application, model) {
}
