/*
 * Backs a month-view list card that offers to authorize or dismiss a tip. Each click command hands
 * this item to a companion function, which forwards it to the owning MonthFragmentViewModel. That
 * view model decides what happens to the card.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import command.ClickCommand as BindingCommand
import com.oplus.calendar.R

/**
 * @Title: AuthorizeTipsItemViewModel
 */
class AuthorizeTipsItemViewModel(
    viewModel: MonthFragmentViewModel
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    var ignoreAction = BindingCommand<Any?> {
        ignoreClick(viewModel, this)
    }

    var authorizeAction = BindingCommand<Any?> {
        authorize(viewModel, this)
    }

    init {
        // list item type of the authorize tips card
        itemType = 91
    }

    /**
     * Resource id for the accept button label; it is a var, so callers can reassign it.
     */
    var acceptTextRes = R.string.monthview_notification_tips_accept

    companion object {
        fun authorize(
            viewModel: MonthFragmentViewModel,
            item: AuthorizeTipsItemViewModel
        ) {
            viewModel.onAuthorize(item)
        }

        fun ignoreClick(
            viewModel: MonthFragmentViewModel,
            item: AuthorizeTipsItemViewModel
        ) {
            viewModel.onIgnoreClick(item)
        }
    }
}
