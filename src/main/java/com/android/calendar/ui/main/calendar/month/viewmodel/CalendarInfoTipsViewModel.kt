/*
 * Backs a month-view tip card tied to one SyncReminderEnum value, with ignore, open and open-click
 * actions. Each command passes this item through a companion function to a matching method on
 * MonthFragmentViewModel. Because the item itself is passed, the view model can read its reminder.
 * Label resource ids are plain vars, and itemType 96 is set at construction.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import command.ClickCommand as BindingCommand
import com.android.calendar.module.subscription.subscribeAndSync.model.SyncReminderEnum
import com.oplus.calendar.R

/**
 * @Title: CalendarInfoTipsViewModel
 */
class CalendarInfoTipsViewModel(
    viewModel: MonthFragmentViewModel,
    val reminder: SyncReminderEnum
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    var ignoreAction = BindingCommand<Any?> {
        ignoreRecommendSyncTips(viewModel, this)
    }
    var openAction = BindingCommand<Any?> {
        openRecommendSyncTips(viewModel, this)
    }
    /**
     * openAction and openClickAction reach two different view model methods:
     * goToOpenRecommendSyncTipsItem and its Click variant. The layout binding decides which
     * control triggers which.
     */
    var openClickAction = BindingCommand<Any?> {
        openRecommendSyncTipsClick(viewModel, this)
    }

    var acceptTextRes = R.string.monthview_notification_tips_accept
    var ignoreTextRes = R.string.monthview_notification_tips_ignore
    /**
     * Title text resource; it differs from the hotel card's, while the accept and ignore labels
     * are shared.
     */
    var titleTextRes = R.string.text_tips_credit_card


    init {
        // list item type of the calendar info tips card
        itemType = 96
    }

    companion object {
        fun openRecommendSyncTips(
            viewModel: MonthFragmentViewModel,
            item: CalendarInfoTipsViewModel
        ) {
            viewModel.goToOpenRecommendSyncTipsItem(item)
        }

        fun ignoreRecommendSyncTips(
            viewModel: MonthFragmentViewModel,
            item: CalendarInfoTipsViewModel
        ) {
            viewModel.ignoreRecommendSyncTipsItem(item)
        }


        fun openRecommendSyncTipsClick(
            viewModel: MonthFragmentViewModel,
            item: CalendarInfoTipsViewModel
        ) {
            viewModel.goToOpenRecommendSyncTipsItemClick(item)
        }
    }
}
