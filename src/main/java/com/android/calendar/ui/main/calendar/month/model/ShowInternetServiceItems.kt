/*
 * Loads internet service recommendations and passes the callback an item view model wrapping them,
 * or null when none came back.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendInternetServiceItemViewModel
import log.Logger2 as CalendarLog

suspend fun RecommendSubscribeModel.showInternetServiceItems(callBack: (BaseItemViewModel<*>?) -> Unit) {
    loadInternetServiceInfo { recommend ->
        CalendarLog.log("RecommendSubscribeModel", "recommend internet is has data : ${recommend.size}")
        if (recommend.isNotEmpty()) {
            callBack(MonthRecommendInternetServiceItemViewModel(viewModel, recommend))
        } else {
            callBack(null)
            // Only the empty result ends loading here by marking the service loaded and clearing
            // the loading flag; the non-empty path leaves both flags unchanged.
            internetServiceLoaded = true
            internetServiceLoading = false
        }
    }
}
