/*
 * Holds one calendar account row, item type 2, which is the only type the adapter counts for card
 * position and divider. Its calendar supplies the dot color, and a click hands the row itself to
 * the owning view model's onEventClick.
 */
package com.android.calendar.ui.main.mine.othercalendaraccount

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import me.goldze.mvvmhabit.base.MultiItemViewModel
import command.ClickCommand

class OtherCalendarAccountViewModel(viewModel: OtherAccountViewModel) :
    MultiItemViewModel<OtherAccountViewModel>(viewModel) {
    val title = MutableLiveData<String>()
    var icon = MutableLiveData<Drawable>()

    /** The row's rounded background, chosen by its position in the list. */
    val background = MutableLiveData<Drawable>()

    val calendar = MutableLiveData<CalendarEntity>()

    /**
     * Passes the whole row, not only its calendar, to the parent view model.
     */
    var command: ClickCommand<*>? = ClickCommand<Any> { handleEventClick(viewModel, this) }


    companion object {
        private fun handleEventClick(
            viewModel: OtherAccountViewModel, item: OtherCalendarAccountViewModel
        ) {
            viewModel.onEventClick(item)
        }
    }

    init {
        itemType = 2
    }
}
