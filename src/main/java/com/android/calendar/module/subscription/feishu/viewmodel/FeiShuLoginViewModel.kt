/*
 * Holds the UI state for the FeiShu login screen: a title, an enabled flag for the login button,
 * and events that the help and login click commands set to true. onCreate fills the title from the
 * fei_shu string and starts with the button disabled. The screen later toggles the button through
 * setLoginBtnStatus.
 */
package com.android.calendar.module.subscription.feishu.viewmodel

import android.app.Application
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.oplus.calendar.R
import command.ClickCommand
import app.event.SingleLiveEvent
import repository.CalendarRepository

class FeiShuLoginViewModel(
    application: Application,
    repository: CalendarRepository
) : OBaseViewModel(application, repository) {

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
        title.value = OPlusCalendarApplication.getApplicationInstance().getString(R.string.fei_shu)
        loginBtnEnable.value = false
    }

    fun setLoginBtnStatus(enable: Boolean) {
        loginBtnEnable.value = enable
    }
}
