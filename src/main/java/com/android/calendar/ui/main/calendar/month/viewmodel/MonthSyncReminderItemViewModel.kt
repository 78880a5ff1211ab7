/*
 * Month-list row view model for a sync reminder. It holds the reminder value, three click commands
 * that pass this item to separate parent view model methods, and string resource ids for the
 * layout to bind.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import command.ClickCommand as BindingCommand
import com.android.calendar.module.subscription.subscribeAndSync.model.SyncReminderEnum
import com.oplus.calendar.R

class MonthSyncReminderItemViewModel(
    viewModel: MonthFragmentViewModel,
    val reminder: SyncReminderEnum
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    companion object {
        fun onOpenClicked(model: MonthFragmentViewModel, item: MonthSyncReminderItemViewModel) {
            // This calls a different parent method from onOpenTipsClicked, so the two open
            // commands are not interchangeable.
            model.goToOpenRecommendSyncTipsItem(item)
        }

        fun onIgnoreClicked(model: MonthFragmentViewModel, item: MonthSyncReminderItemViewModel) {
            model.ignoreRecommendSyncTipsItem(item)
        }

        fun onOpenTipsClicked(model: MonthFragmentViewModel, item: MonthSyncReminderItemViewModel) {
            model.goToOpenRecommendSyncTipsItemClick(item)
        }
    }

    init {
        this.itemType = 99
    }

    val ignoreCommand = BindingCommand<Any>({ onIgnoreClicked(viewModel, this) })
    val openCommand = BindingCommand<Any>({ onOpenClicked(viewModel, this) })
    val openClickCommand = BindingCommand<Any>({ onOpenTipsClicked(viewModel, this) })

    /**
     * These hold string resource ids for the layout to resolve, not the text itself.
     */
    val acceptTextRes = R.string.monthview_notification_tips_accept
    val ignoreTextRes = R.string.monthview_notification_tips_ignore
    val todoTextRes = R.string.text_tips_note_todo
}
