/*
 * Backs the duplicate-event tip card, which offers to remove or clear duplicates. Every path first
 * stamps lastDuplicateOrIgnoreTime in CalendarPreferences with the current time, then calls the
 * view model. The remove path asks it to drop the tip and treat the card as ignored; both clear
 * paths pass the clicked View on to clearDuplicateEvent.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.view.View
import calendar.settings.CalendarPreferences
import command.ClickCommand as BindingCommand
import com.coloros.calendar.utils.wrapCall

/**
 * @Title: DuplicateEventTipsItemViewModel
 */
class DuplicateEventTipsItemViewModel(
    viewModel: MonthFragmentViewModel
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    /**
     * Built with wrapCall instead of a ClickCommand; inside the block, this is the enclosing item,
     * so the card itself is passed.
     */
    val removeDuplicateAction = wrapCall {
        onRemoveDuplicateClick(viewModel, this)
    }

    var clearDuplicateAction = BindingCommand<View> {
        onClearDuplicateClick(viewModel, it)
    }

    init {
        // list item type of the duplicate event tips card
        itemType = 87
    }

    companion object {
        fun onRemoveDuplicateClick(
            viewModel: MonthFragmentViewModel,
            item: DuplicateEventTipsItemViewModel
        ) {
            //更新最后操作时间
            CalendarPreferences.getInstance().lastDuplicateOrIgnoreTime =
                System.currentTimeMillis()

            //去重不提示
            viewModel.removeDuplicateTip()
            // Runs after removeDuplicateTip, so the card is also handled like a dismissed tip.
            viewModel.onIgnoreClick(item)
        }

        /**
         * Requires a non-null view despite the nullable parameter, because it is force-unwrapped
         * before reaching the view model.
         */
        fun onClearDuplicateClick(
            viewModel: MonthFragmentViewModel,
            view: View?
        ) {
            //更新最后操作时间
            CalendarPreferences.getInstance().lastDuplicateOrIgnoreTime =
                System.currentTimeMillis()

            //取消不提示
            viewModel.clearDuplicateEvent(view!!)
        }
    }

    /**
     * Instance counterpart of onClearDuplicateClick. It takes a non-null View and keeps the same
     * order: timestamp first, then delegate.
     */
    fun clearDuplicateEvent(view: View) {
        CalendarPreferences.getInstance().lastDuplicateOrIgnoreTime =
            System.currentTimeMillis()
        viewModel.clearDuplicateEvent(view)
    }
}
