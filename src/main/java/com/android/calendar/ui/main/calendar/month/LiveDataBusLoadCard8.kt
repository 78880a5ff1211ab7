/*
 * Calls cardConfigChanged on the view model only while its loadCarded flag is false.
 */
package com.android.calendar.ui.main.calendar.month

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel

public fun MonthFragment.liveDataBusLoadCard8() {
    if (!(this.getViewModel() as MonthFragmentViewModel).loadCarded) {
        (this.getViewModel() as MonthFragmentViewModel).cardConfigChanged()
    }
}
