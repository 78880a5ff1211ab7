/*
 * Forwards a card configuration change to the month view model; a null view model means nothing
 * happens.
 */
package com.android.calendar.ui.main.calendar.month

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel

public fun MonthFragment.liveDataBusCardConfig7() {
    var monthFragmentViewModel = this.getViewModel() as MonthFragmentViewModel?
    if (monthFragmentViewModel != null) {
        monthFragmentViewModel.cardConfigChanged()
    }
}
