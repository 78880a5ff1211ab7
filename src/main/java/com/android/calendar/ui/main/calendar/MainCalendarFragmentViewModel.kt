package com.android.calendar.ui.main.calendar

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import kotlinx.coroutines.g_2
import kotlinx.coroutines.i0_2
import kotlinx.coroutines.k2_2
import kotlinx.coroutines.u0_2
import repository.CalendarRepository

class MainCalendarFragmentViewModel(
    application: Application,
    model: CalendarRepository
) : OBaseViewModel(application, model) {

    private val mJob = k2_2.b()
    private val mScope = i0_2.a(u0_2.c() + mJob)

    var savePickerState: MutableLiveData<Int> = MutableLiveData()

    override fun onDestroy() {
        super.onDestroy()
        // The model's cleanup runs after the base class's onDestroy.
        model.X()
    }

    fun initCloudConfig() {
        g_2.d(mScope) {
            g_2.g(u0_2.b()) {
                // The Application is passed, not an Activity, so no Activity is held here.
                model.n(getApplication())
            }
        }
    }

}
