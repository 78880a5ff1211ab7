/*
 * Holds the header row, item type 3, for a subscription account, with its title, subtitle, badge
 * count, checked state and last sync time. Sync status drives two derived values: status 4 makes
 * visibility GONE and isNeedDrawable false, and any other status gives VISIBLE and true. Header
 * clicks and the sync-now button share one command, which passes this header to the owning view
 * model's onEventClick.
 */
package com.android.calendar.ui.main.mine.othercalendaraccount

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import me.goldze.mvvmhabit.base.MultiItemViewModel
import command.ClickCommand

class SubscriptionAccountHeaderViewModel(viewModel: OtherAccountViewModel) :
    MultiItemViewModel<OtherAccountViewModel>(viewModel) {
    var title = MutableLiveData<String>()
    var subtitle = MutableLiveData<String>()
    var badgeCount = MutableLiveData(0)
    var checked = MutableLiveData(true)

    var command: ClickCommand<*>? = ClickCommand<Any> { handleClick(viewModel, this) }

    /**
     * As a subscription account's header: the last sync time, and the sync state (4 when the
     * account cannot sync here, which hides the sync button).
     */
    val syncTime = MutableLiveData<String>()
    val syncStatus = MutableLiveData(0)
    val visibility: LiveData<Int> = syncStatus.map { if (it == 4) View.GONE else View.VISIBLE }
    val isNeedDrawable: LiveData<Boolean> = syncStatus.map { it != 4 }
    /**
     * Returns the same command as a header click, so the receiver gets this header either way.
     */
    val syncNowCommand: ClickCommand<*>?
        get() = command

    companion object {
        private fun handleClick(
            viewModel: OtherAccountViewModel, item: SubscriptionAccountHeaderViewModel
        ) {
            viewModel.onEventClick(item)
        }
    }

    init {
        itemType = 3
    }
}
