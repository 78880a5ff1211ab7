/*
 * Empty view model that hands the application and CalendarRepository to OBaseViewModel; every
 * behavior comes from that base class.
 */
package com.android.calendar.ui.schedulecard.authority

import android.app.Application
import androidx.annotation.Keep
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import repository.CalendarRepository

@Keep
class MiniAuthorityViewModel(application: Application, model: CalendarRepository) : OBaseViewModel(application, model) {
}
