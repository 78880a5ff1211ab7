/*
 * Backs the advertisement card in the month list. A bound FrameLayout is handed to AdManager to
 * show the ad. The refresh command hides the card through its visibility LiveData and then asks
 * the view model to refresh the list. The event command forwards the item to onEventClick, and
 * release() frees resources through AdManager.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import command.ClickCommand as BindingCommand
import log.Logger2
import ad.AdManager

/**
 * @Title: MonthSubAdItemViewModel
 */
class MonthSubAdItemViewModel(
    viewModel: MonthFragmentViewModel
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    //用于控制视图的显示和隐藏 View.visible/View.GONE
    val visibility: MutableLiveData<Int> = MutableLiveData<Int>(View.VISIBLE)

    var eventAction=BindingCommand<Any?> {
        eventClick(viewModel,this)
    }
    var refreshAction=BindingCommand<Any?> {
        refreshList(this,viewModel)
    }
    var adViewAction=BindingCommand<View> {
        bindAdFrame(it)
    }

    init {
        Logger2.info(TAG, "init MonthSubAdItemViewModel");
        itemType = MonthFragmentViewModel.AD_ITEM
    }

    companion object{
        private const val TAG = "MonthSubAdItemViewModel"

        fun bindAdFrame(view: View?){
            // Any other view type, or null, is ignored and no ad is shown.
            if (view is FrameLayout) {
                AdManager.showAd(view)
            }
        }

        fun refreshList(item:MonthSubAdItemViewModel,viewModel: MonthFragmentViewModel){
            // Set to GONE first, so observers hide the card before onRefreshList runs.
            item.visibility.value=View.GONE
            viewModel.onRefreshList(item)
        }

        fun eventClick(viewModel: MonthFragmentViewModel,item: MonthSubAdItemViewModel){
            viewModel.onEventClick(item)
        }
    }

    /**
     * Releases through the shared AdManager object rather than anything held by this item.
     */
    fun release() {
        AdManager.release()
    }
}
