/*
 * Deletes the view model's constellation cache, then sends its remaining constellation service
 * content to the card manager as horoscope data.
 */
package com.android.calendar.ui.main.calendar.month

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.coloros.subscriptionplatform.manager.CardManager

public fun MonthFragment.liveDataBusHoroscope() {
    (this.getViewModel() as MonthFragmentViewModel).deleteConstellationCache()
    var constellationData = (this.getViewModel() as MonthFragmentViewModel).constellationData
    if (constellationData != null) {
        var serviceContent = constellationData.serviceContent
        if (serviceContent != null) {
            // Nothing is dispatched when either the data or its service content is null.
            CardManager.getInstance().dispatchData("getHoroscopeData", serviceContent)
        }
    }
}
