/*
 * Holds LiveData for a web page screen: two URL strings and a page state. The page state starts at
 * LOADING_DATA.
 */
package com.android.calendar.module.subscription.almanac.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import repository.CalendarRepository

class MryqOrJrcxWebViewViewModel(application: Application, repository: CalendarRepository?) :
    OBaseViewModel(application, repository) {
    var url = MutableLiveData<String>()
    var wholeH5Url = MutableLiveData<String>()

    val mCurrentState = MutableLiveData<PageState>(PageState.LOADING_DATA)


}
