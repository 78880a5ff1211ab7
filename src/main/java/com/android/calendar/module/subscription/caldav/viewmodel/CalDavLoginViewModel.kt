/*
 * Holds the UI state for the CalDAV account login screen: a title, an enabled flag for the login
 * button, and events that the help and login click commands set to true. onCreate fills the title
 * from the add_caldav_account string and starts with the button disabled. The screen then turns
 * the button on or off through setLoginBtnStatus.
 */
package com.android.calendar.module.subscription.caldav.viewmodel

import android.app.Application
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.oplus.calendar.R
import command.ClickCommand
import app.event.SingleLiveEvent
import repository.CalendarRepository

open class CalDavLoginViewModel(
    application: Application,
    repository: CalendarRepository
) : OBaseViewModel(application, repository) {

    companion object {
        private const val TAG = "CalDavLoginViewModel"
    }

    val title = SingleLiveEvent<String>()

    val loginBtnEnable = SingleLiveEvent<Boolean>()

    val editTextChange = SingleLiveEvent<String>()

    val gotoHelp = SingleLiveEvent<Boolean>()
    val gotoHelpOnClick = ClickCommand<Any> {
        gotoHelp.value = true
    }

    val login = SingleLiveEvent<Boolean>()
    val loginOnClick = ClickCommand<Any> {
        login.value = true
    }

    override fun onCreate() {
        super.onCreate()
        title.value = OPlusCalendarApplication.getApplicationInstance().getString(R.string.add_caldav_account)
        loginBtnEnable.value = false
    }

    fun setLoginBtnStatus(enable: Boolean) {
        loginBtnEnable.value = enable
    }
}
