/*
 * Adapts MonthFragmentViewModel for the mini card by replacing its item binding with mini layouts
 * chosen per item type. Event clicks go to a settable callback instead of the base handling. Cloud
 * config loads on the IO dispatcher inside viewModelScope, so it is cancelled when the view model
 * is cleared. Parent hooks for adverts, recommendations, drag items and sub-permissions are
 * overridden with empty bodies, so calls to them from the base class do nothing here.
 */
package com.android.calendar.ui.schedulecard.month

import android.app.Application
import android.view.View
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel
import com.oplus.calendar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.tatarka.bindingcollectionadapter2.ItemBinding
import repository.CalendarRepository

class MiniMonthViewModel(application: Application, model: CalendarRepository) :
    MonthFragmentViewModel(application, model) {
    companion object {
        /**
         * MiniMonthItemViewModel sets this type in its init so that the binding below picks the
         * empty layout.
         */
        const val MINI_TYPE_EMPTY = 10000
    }
    // 按条目类型选择布局：123 为事件项，10 为时间项；25 为布局中绑定变量的 id
    override var itemBinding: ItemBinding<BaseItemViewModel<*>> =
        ItemBinding.of { binding, _, item ->
            // The day's time row carries no item type of its own (the month page picks its layout by class).
            when (if (item is MonthTimeItemViewModel) 10 else item.getItemType() as Int) {
                // An item type that matches none of the three branches sets no layout at all.
                123 -> {
                    binding.set(25, R.layout.layout_mini_monthview_event_item)
                }

                10 -> {
                    binding.set(
                        25,
                        R.layout.layout_mini_monthview_time_item
                    )
                }

                MINI_TYPE_EMPTY -> {
                    binding.set(
                        25,
                        R.layout.layout_mini_monthview_empty_item
                    )
                }
            }
        }

    /**
     * onEventClick forwards to this callback; while it is null, event clicks do nothing.
     */
    var onClickOnEvent: ((vm: BaseItemViewModel<*>) -> Unit)? = null
    /**
     * The back-to-today control starts hidden as View.GONE.
     */
    var showBackToday = ObservableInt(View.GONE)

    fun initCloudConfig(){
        // The launch returns at once; the repository load runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            model.loadCloudConfig(getApplication())
        }
    }

    override fun onEventClick(vm: BaseItemViewModel<*>) {
        onClickOnEvent?.invoke(vm)
    }

    /**
     * These overrides have empty bodies, so the base month flow adds no adverts, recommendations,
     * drag item or sub-permission rows here.
     */
    override fun loadOppoAdvert(useChache: Boolean) {
    }

    override suspend fun loadRecommendItemViewModel(resetRecommendList: Boolean) {
    }

    override fun addRealmeSubAd(showSubAd: Boolean, isRefresh: Boolean) {

    }

    override fun getRealmeAdList(isUseCache: Boolean) {

    }

    override fun addOppoSubAd(isRefresh: Boolean) {

    }
     override fun cleanOppoAdCachedWhenHide() {
    }

    override fun addDragItem() {
    }

    override fun addSubPermission(isRefresh: Boolean) {
    }
}
