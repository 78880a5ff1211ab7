/*
 * Describes the sync-reminder tip in the month list, keeping which reminder it shows and fixed
 * string resources for its labels.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import command.ClickCommand as BindingCommand
import com.android.calendar.module.subscription.subscribeAndSync.model.SyncReminderEnum
import com.oplus.calendar.R

class SyncReminderTipsViewModel(
    viewModel: MonthFragmentViewModel,
    val syncReminder: SyncReminderEnum,
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {
    init {
        // item type of the recommended sync tips
        itemType = 97
    }

    /**
     * All three commands pass this item to the parent view model; openCommand and openClickCommand
     * call different parent methods.
     */
    val openCommand: BindingCommand<*> = BindingCommand<Any?>{
        viewModel.goToOpenRecommendSyncTipsItem(this)
    }
    val ignoreCommand: BindingCommand<*> = BindingCommand<Any?>{
        viewModel.ignoreRecommendSyncTipsItem(this)
    }
    val openClickCommand: BindingCommand<*> = BindingCommand<Any?>{
        viewModel.goToOpenRecommendSyncTipsItemClick(this)
    }

    val acceptTextRes: Int = R.string.monthview_notification_tips_accept
    val ignoreTextRes: Int = R.string.monthview_notification_tips_ignore
    val tipsTextRes: Int = R.string.text_tips_movie_ticket
}
