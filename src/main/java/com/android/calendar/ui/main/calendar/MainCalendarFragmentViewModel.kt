/*
 * View model for the main calendar screen that owns a main-thread coroutine scope and runs the
 * repository's cloud-config setup on the IO dispatcher.
 */
package com.android.calendar.ui.main.calendar

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import repository.CalendarRepository

class MainCalendarFragmentViewModel(
    application: Application,
    model: CalendarRepository
) : OBaseViewModel(application, model) {

    private val mJob = SupervisorJob()
    /**
     * The SupervisorJob keeps one failed child from cancelling the other launches in this scope.
     */
    private val mScope = CoroutineScope(Dispatchers.Main + mJob)

    var savePickerState: MutableLiveData<Int> = MutableLiveData()

    override fun onDestroy() {
        super.onDestroy()
        model.onCleared()
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job stops any cloud-config work still running once the view model is
        // cleared.
        mJob.cancel()
    }

    fun initCloudConfig() {
        mScope.launch {
            withContext(Dispatchers.IO) {
                model.initCloudConfig(getApplication())
            }
        }
    }

}
