/*
 * Keeps the chosen constellation id in LiveData. constellationChange uses postValue, so it can be
 * called from any thread, and observers get the latest value.
 */
package com.android.calendar.module.subscription.horoscope.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import repository.CalendarRepository

class HoroscopeViewModel(application: Application, repository: CalendarRepository) :
    OBaseViewModel(application, repository) {

    val constellationLiveData = MutableLiveData<Int>()

    fun constellationChange(constellationId: Int) {
        constellationLiveData.postValue(constellationId)
    }
}
