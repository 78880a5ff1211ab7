package com.android.calendar.ui.main.mine.othercalendaraccount

import androidx.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.base.ItemViewModel
import command.ClickCommand

class OtherCalendarAccountViewModel2(viewModel: OtherAccountViewModel) :
    ItemViewModel<OtherAccountViewModel>(viewModel) {
    var title = MutableLiveData<String>()
    var subtitle = MutableLiveData<String>()
    /**
     * A row starts with a badge count of 0 and checked set to true.
     */
    var badgeCount = MutableLiveData(0)
    var checked = MutableLiveData(true)

    /**
     * Uses the same onEventClick handler as OtherCalendarAccountViewModel, passing this row.
     */
    var command: ClickCommand<*>? = ClickCommand<Any> { handleClick(viewModel, this) }

    companion object {
        private fun handleClick(
            viewModel: OtherAccountViewModel, item: OtherCalendarAccountViewModel2?
        ) {
            viewModel.onEventClick(item)
        }
    }

    init {
        b = 3
    }
}
