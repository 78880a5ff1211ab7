/*
 * Represents a month-list item of type 94 that recommends syncing for a given SyncReminderEnum.
 * Three click commands (ignore, go-to-open and a separate go-to-open click) each hand this item
 * back to the matching MonthFragmentViewModel method. The item also exposes string resource ids
 * for the accept, ignore and ticket texts.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import command.ClickCommand as BindingCommand
import com.android.calendar.module.subscription.subscribeAndSync.model.SyncReminderEnum
import com.oplus.calendar.R

class RecommendSyncTipsViewModel(viewModel: MonthFragmentViewModel, syncReminder: SyncReminderEnum) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    val syncReminder = syncReminder
    /**
     * The lambda passes this item itself, so the parent view model can tell which tips item was
     * tapped.
     */
    var ignoreAction: BindingCommand<*> = BindingCommand<Any> { ignoreSyncTipsAction(viewModel, this) }
        private set
    var goToOpenAction: BindingCommand<*> = BindingCommand<Any> { goToOpenSyncTipsAction(viewModel, this) }
        private set
    var goToOpenClickAction: BindingCommand<*> = BindingCommand<Any> { goToOpenSyncTipsClickAction(viewModel, this) }
        private set

    /**
     * These ids are fixed when the item is created, because their setters are private and this
     * class never calls them.
     */
    var acceptTextRes = R.string.monthview_notification_tips_accept
        private set
    var ignoreTextRes = R.string.monthview_notification_tips_ignore
        private set

    var ticketTextRes = R.string.text_tips_ticket
        private set

    init {
        itemType = 94
    }

    companion object {
        /**
         * Each helper only forwards to the parent view model and changes none of this item's own
         * state.
         */
        private fun goToOpenSyncTipsAction(model: MonthFragmentViewModel, tipsViewModel: RecommendSyncTipsViewModel){
            model.goToOpenRecommendSyncTipsItem(tipsViewModel)
        }
        private fun ignoreSyncTipsAction(model: MonthFragmentViewModel, tipsViewModel: RecommendSyncTipsViewModel){
            model.ignoreRecommendSyncTipsItem(tipsViewModel)
        }
        private fun goToOpenSyncTipsClickAction(model: MonthFragmentViewModel, tipsViewModel: RecommendSyncTipsViewModel){
            model.goToOpenRecommendSyncTipsItemClick(tipsViewModel)
        }
    }
}
