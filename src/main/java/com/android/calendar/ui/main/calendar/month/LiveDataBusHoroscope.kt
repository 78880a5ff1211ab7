package com.android.calendar.ui.main.calendar.month

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.coloros.subscriptionplatform.manager.CardManager

public fun MonthFragment.liveDataBusHoroscope() {
    (this.getViewModel() as MonthFragmentViewModel).deleteConstellationCache()
    var constellationData = (this.getViewModel() as MonthFragmentViewModel).getConstellationData()
    if (constellationData != null) {
        var serviceContent = constellationData.getServiceContent()
        if (serviceContent != null) {
            CardManager.Companion.getService().dispatchData("getHoroscopeData", serviceContent)
        }
    }
}
