package com.android.calendar.ui.main.calendar.month.viewmodel

import com.android.calendar.module.subscription.subscribeAndSync.model.SyncReminderEnum
import command.ClickCommand as BindingCommand
import com.oplus.calendar.R

/**
 * Tip item for a sync reminder of the assistant recognition group: a click opens the sync, and
 * ignore dismisses it, both through the month view model.
 */
class MonthRecommendSyncTipsItemViewModel(viewModel: MonthFragmentViewModel, val syncReminder: SyncReminderEnum) :
    BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    init {
        itemType = 93
    }

    var clickCommand: BindingCommand<*> = BindingCommand<Any> { viewModel.goToOpenRecommendSyncTipsItemClick(this) }
    var ignoreAction: BindingCommand<*> = BindingCommand<Any> { viewModel.ignoreRecommendSyncTipsItem(this) }

    var ignoreTextRes = R.string.monthview_notification_tips_ignore
}
