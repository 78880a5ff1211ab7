/*
 * Backs an ad card in a list through data-binding commands: gaining focus loads the ad, the bound
 * view becomes its container, and click and refresh go to the parent model. No manager is stored,
 * so each load or attach looks one up again with getInstance. Refresh hides the card by setting
 * visibility to GONE, and only then passes the item to the parent's onRefreshList.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import com.android.calendar.module.dayeventlist.viewmodel.DayEventsListFragmentViewModel
import log.Logger2
import ad.DateAdManager
import command.ClickCommand as BindingCommand

/**
 * Ad item. The ad source is chosen by the parent type, so load and attach reach the same
 * DateAdManager instance.
 */
class MonthDateAdItemViewModel(viewModel: MonthFragmentViewModel
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    init {
        Logger2.info("MonthDateAdItemViewModel","init MonthDateAdItemViewModel")
        itemType = 124
    }

    val visibility = MutableLiveData<Int>(View.VISIBLE)

    val clickAction: BindingCommand<*> = BindingCommand<Any> { onAdClick(viewModel, this) }
    val refreshAction: BindingCommand<*> = BindingCommand<Any> { refreshAdList(this,viewModel) }

    /**
     * The argument is cast to View, and bindAdView ignores any view that is not a FrameLayout, so
     * no container is attached for it.
     */
    val adAction: BindingCommand<*> = BindingCommand<View> { bindAdView(viewModel, it as View) }

    /** The ad is requested when its card gains focus. */
    val onFocusChangeCommand: BindingCommand<*> = BindingCommand<Boolean> { focused -> if (focused == true) requestAd() }

    fun requestAd() {
        // 2 for the day events list, 1 otherwise
        val viewSource =
            if (viewModel is DayEventsListFragmentViewModel) 2
            else 1
        DateAdManager.getInstance(viewSource).load()
    }

    companion object {
        @JvmStatic
        fun bindAdView(viewModel: MonthFragmentViewModel, view: View) {
            if (view is FrameLayout) {
                val viewSource =
                    if (viewModel is DayEventsListFragmentViewModel) 2
                    else 1
                DateAdManager.getInstance(viewSource).attachContainer(view)
            }
        }

        @JvmStatic
        fun refreshAdList(item: MonthDateAdItemViewModel,viewModel: MonthFragmentViewModel){
            item.visibility.value = View.GONE
            viewModel.onRefreshList(item)
        }

        @JvmStatic
        fun onAdClick(viewModel: MonthFragmentViewModel, item: MonthDateAdItemViewModel) {
            viewModel.onEventClick(item)
        }
    }

}
