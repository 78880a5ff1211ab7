package com.android.calendar.module.subscription.icloud.viewmodel

import android.app.Application
import app.event.SingleLiveEvent
import com.android.calendar.ui.main.mine.UrlSubscribeViewModel
import command.ClickCommand
import repository.CalendarRepository

/**
 * The iCloud URL subscription page: the URL subscription, plus a link to the help page.
 */
class ICloudUrlSubscribeViewModel(
    application: Application,
    repository: CalendarRepository
) : UrlSubscribeViewModel(application, repository) {

    val gotoHelp = SingleLiveEvent<Boolean>()
    val gotoHelpOnClick = ClickCommand<Any> {
        gotoHelp.value = true
    }
}
