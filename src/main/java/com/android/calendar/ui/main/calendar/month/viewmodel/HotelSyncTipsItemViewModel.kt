/*
 * Backs a month-view tip card for hotel sync, tied to one SyncReminderEnum value, with ignore,
 * open and open-click actions. Each command passes this item through a companion function to the
 * matching MonthFragmentViewModel method. These are the same methods the calendar info tips card
 * uses, and the view model can read the reminder from the item. Labels are reassignable resource
 * ids, and itemType 95 is set in init.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.android.calendar.module.subscription.subscribeAndSync.model.SyncReminderEnum
import command.ClickCommand as BindingCommand
import com.oplus.calendar.R

/**
 * @Title: HotelSyncTipsItemViewModel
 */
class HotelSyncTipsItemViewModel(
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
     * Separate from openAction: this one routes to goToOpenRecommendSyncTipsItemClick rather than
     * goToOpenRecommendSyncTipsItem.
     */
    var openClickAction = BindingCommand<Any?> {
        openRecommendSyncTipsClick(viewModel, this)
    }

    var acceptTextRes = R.string.monthview_notification_tips_accept
    var ignoreTextRes = R.string.monthview_notification_tips_ignore
    /**
     * Only the title resource distinguishes this card's text from the calendar info tips card.
     */
    var titleTextRes = R.string.text_tips_hotel


    init {
        // list item type of the hotel sync tips card
        itemType = 95
    }


    companion object {
        fun openRecommendSyncTips(
            viewModel: MonthFragmentViewModel,
            item: HotelSyncTipsItemViewModel
        ) {
            viewModel.goToOpenRecommendSyncTipsItem(item)
        }

        fun ignoreRecommendSyncTips(
            viewModel: MonthFragmentViewModel,
            item: HotelSyncTipsItemViewModel
        ) {
            viewModel.ignoreRecommendSyncTipsItem(item)
        }


        fun openRecommendSyncTipsClick(
            viewModel: MonthFragmentViewModel,
            item: HotelSyncTipsItemViewModel
        ) {
            viewModel.goToOpenRecommendSyncTipsItemClick(item)
        }
    }
}
