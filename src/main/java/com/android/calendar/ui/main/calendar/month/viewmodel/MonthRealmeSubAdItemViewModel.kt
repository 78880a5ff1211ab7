/*
 * Month-list row view model for an ad slot: it holds a visibility value that starts as VISIBLE,
 * plus click commands that forward to the parent MonthFragmentViewModel or to AdManager. A refresh
 * hides the row before the parent refreshes its list.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import ad.AdManager
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import command.ClickCommand as BindingCommand
import log.Logger2

class MonthRealmeSubAdItemViewModel(
    viewModel: MonthFragmentViewModel

) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    companion object {
        /**
         * Only FrameLayout views are handed to AdManager for closing; a view of any other type is
         * ignored.
         */
        fun closeAdView(view: View) {
            if (view is FrameLayout) {
                AdManager.instance.close(view)
            }
        }

        fun onRefresh(thisId: MonthRealmeSubAdItemViewModel, model: MonthFragmentViewModel) {
            // The row is hidden first, so it is already gone when the parent refreshes the list
            // with this item.
            thisId.visibilityLiveData.value = View.GONE
            model.onRefreshList(thisId)
        }

        fun onEventClicked(model: MonthFragmentViewModel, item: MonthRealmeSubAdItemViewModel) {
            model.onEventClick(item)
        }
    }

    val visibilityLiveData = MutableLiveData<Int>(View.VISIBLE)
    val eventCommand = BindingCommand<Any>({ onEventClicked(viewModel, this) })
    private val refreshCommand = BindingCommand<Any>({ onRefresh(this, viewModel) })
    val dismissCommand = BindingCommand<View>({ closeAdView(it) })

    init {
        Logger2.info("MonthSubAdItemViewModel", "init MonthSubAdItemViewModel")
        this.itemType = 101
    }

    fun release() {
        // Calls release on the shared AdManager instance; nothing about this item is passed to it.
        AdManager.instance.release()
    }
}
