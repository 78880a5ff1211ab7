/*
 * Builds the notification-permission tip in the month list: both commands hand this item to the
 * parent view model's handlers, and the label resource is copied from that parent once at
 * construction.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import command.ClickCommand as BindingCommand
import com.oplus.calendar.R

/**
 * 通知权限提醒
 */
class NotificationPermissionViewModel(viewModel: MonthFragmentViewModel) :
    BaseItemViewModel<MonthFragmentViewModel>(
        viewModel
    ) {

    val authorizeCommand: BindingCommand<*> = BindingCommand<Any?>{
        viewModel.onAuthorize(this)
    }
    val ignoreCommand: BindingCommand<*> = BindingCommand<Any?>{
        viewModel.onIgnoreClick(this)
    }

    init {
        // item type of the notification permission tips
        itemType = 88
    }

    val settingTextRes: Int = viewModel.authorizeTextRes
}
