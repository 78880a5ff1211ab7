/*
 * Has the month fragment's view model reload its unsync tips, and does nothing when the view model
 * is null.
 */
package com.android.calendar.ui.main.calendar.month

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel

suspend fun reloadUnSyncTipsForFragment(fragment: MonthFragment) {
    val monthViewModel = fragment.viewModel as MonthFragmentViewModel?
    monthViewModel?.reloadUnSyncTips()
}
