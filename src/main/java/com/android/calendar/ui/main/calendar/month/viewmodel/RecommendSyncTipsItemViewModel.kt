/*
 * Backs a recommended sync tip row holding a SyncReminderEnum and string resources for its accept,
 * ignore and contact-date text. Its three commands, ignore, open and an open click, each hand the
 * item to a separate parent method, so the parent decides what each does.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.android.calendar.module.subscription.subscribeAndSync.model.SyncReminderEnum
import command.ClickCommand as BindingCommand
import com.oplus.calendar.R

class RecommendSyncTipsItemViewModel(viewModel: MonthFragmentViewModel
                                     , val syncReminder : SyncReminderEnum) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    init {
        itemType = 98
    }

    var ignoreAction  : BindingCommand<*> = BindingCommand<Any> { ignoreRecommendSyncTips(viewModel,this) }
    var goToOpenAction  : BindingCommand<*> = BindingCommand<Any> { goToOpenRecommendSyncTips(viewModel,this) }
    var goToOpenClickAction  : BindingCommand<*> = BindingCommand<Any> { goToOpenRecommendSyncTipsClick(viewModel,this) }

    /**
     * These resource ids are vars, so a caller can replace the text before the row is bound.
     */
    var acceptTextRes = R.string.monthview_notification_tips_accept
    var ignoreTextRes = R.string.monthview_notification_tips_ignore
    var contactDateTextRes = R.string.text_tips_contact_date


    companion object {
        @JvmStatic
        fun goToOpenRecommendSyncTips(viewModel: MonthFragmentViewModel,item : RecommendSyncTipsItemViewModel){
            viewModel.goToOpenRecommendSyncTipsItem(item)
        }

        @JvmStatic
        fun ignoreRecommendSyncTips(viewModel: MonthFragmentViewModel,item : RecommendSyncTipsItemViewModel){
            viewModel.ignoreRecommendSyncTipsItem(item)
        }

        @JvmStatic
        fun goToOpenRecommendSyncTipsClick(viewModel: MonthFragmentViewModel,item : RecommendSyncTipsItemViewModel){
            viewModel.goToOpenRecommendSyncTipsItemClick(item)
        }

    }
}
