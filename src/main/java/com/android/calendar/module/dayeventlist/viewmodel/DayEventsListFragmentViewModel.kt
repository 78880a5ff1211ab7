package com.android.calendar.module.dayeventlist.viewmodel

import android.app.Application
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import log.Logger2
import repository.CalendarRepository

class DayEventsListFragmentViewModel(
    application: Application,
    model: CalendarRepository
) : MonthFragmentViewModel(application, model) {

    companion object {
        private const val TAG = "DayEventsListFragmentViewModel"
    }

    init {
        // Set at construction, before any onResume call arrives.
        setMIsOnResume(true)
        Logger2.log(TAG, "create view model default")
    }

    override fun onResume() {
        super.onResume()
        if (clickTodoItemViewModel != null) {
            addAsyncTodoEvents(true)
            clickTodoItemViewModel = null
        }
    }

    override fun showTodayForecastHoliday(): Boolean {
        return true
    }

    /**
     * This and every override below are deliberately empty; giving one a body brings that
     * base-class content back into the day list.
     */
    override fun addDragItem() {

    }

    override fun loadSubscriptionCard() {

    }

    override fun addOppoSubAd(isRefresh: Boolean) {

    }

    override fun registerReplyCardCallback() {

    }

    override fun unRegisterCardCallBack() {

    }

    override fun cleanOppoAdCachedWhenHide() {

    }

    override suspend fun loadSuggestEventItemViewModel(useCache: Boolean) {

    }

    override suspend fun loadRecommendItemViewModel(useCache: Boolean) {

    }

    override fun loadExportAD(useCache: Boolean, isRefresh: Boolean) {

    }

    override fun loadOppoAdvert(useCache: Boolean) {

    }

    override fun getRealmeAdList(isUseCache: Boolean) {

    }

    override fun addRealmeSubAd(showSubAd: Boolean, isRefresh: Boolean) {

    }

}
