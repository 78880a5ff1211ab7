/*
 * Holds main-screen state: a red-dot LiveData, three boolean StateFlows for navigation labels and
 * changes, a mine-showing flag, a selected time, and a LiveData for the shared-calendar removal
 * dialog. It also triggers the shared-calendar reset.
 */
package com.android.calendar.ui.main

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import repository.CalendarRepository

class MainActivityViewModel : OBaseViewModel {
    private val TAG = "MainActivityViewModel"

    constructor(application: Application, model: CalendarRepository) : super(application, model)

    val mRedDotValue: MutableLiveData<Boolean> = MutableLiveData()

    val navigationCalendarLabelFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val navigationMineLabelFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val navigationChange: MutableStateFlow<Boolean> = MutableStateFlow(true)

    var mIsMineShowing = false
    /**
     * Set to the current time when the view model is created.
     */
    var selectTime = System.currentTimeMillis()

    val isShowSharedCalendarRemoveDialog: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 清理已删除的共享用户创建的共享日历和事件
     */
    fun sharedCalendarAndEventReset() {
        // The reset runs only when isFoldOverride() returns false. It is handed to a new
        // SharedCalendarReset with the view model's scope, the repository and the dialog LiveData.
        if (!CommonUtils.isFoldOverride()) {
            val sharedCalendarReset = SharedCalendarReset()
            sharedCalendarReset.sharedCalendarAndEventReset(
                viewModelScope,
                model,
                isShowSharedCalendarRemoveDialog
            )
        }
    }
}
