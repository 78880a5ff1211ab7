/*
 * Exposes one LiveData holding a PrivacyShowBean and fills it from CollectPrivacyAction on the IO
 * dispatcher. The coroutine runs in viewModelScope, so it is cancelled when the ViewModel is
 * cleared. The value is posted with postValue because it is set off the main thread. A null fetch
 * result posts nothing, so observers keep the previous value.
 */
package com.android.calendar.oppo.preferences.privacy

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.calendar.module.privacy.CollectPrivacyAction
import com.coloros.calendar.framework.interfaceability.router.interfacebean.privacyability.PrivacyShowBean
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.CalendarRepository

class PersonalInfoViewModel(application: Application, visibleRepository: CalendarRepository) : OBaseViewModel(application, visibleRepository) {

    val collectShowInfo = MutableLiveData<PrivacyShowBean?>()

    fun query(category: String, timeFilter: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            CollectPrivacyAction.fetchPrivacyShowBean(category, timeFilter)?.also { bean ->
                collectShowInfo.postValue(bean)
            }
        }
    }

}
