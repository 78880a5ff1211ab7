/*
 * Item view model for the mini month list; its init marks it as MINI_TYPE_EMPTY, so
 * MiniMonthViewModel binds the empty-item layout, and alpha is an observable float for that
 * layout.
 */
package com.android.calendar.ui.schedulecard.month

import androidx.databinding.ObservableField
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel

class MiniMonthItemViewModel(viewModel: MonthFragmentViewModel) :
    BaseItemViewModel<MonthFragmentViewModel>(viewModel) {
    var alpha: ObservableField<Float> = ObservableField()
    init {
        itemType = MiniMonthViewModel.MINI_TYPE_EMPTY
    }
}
