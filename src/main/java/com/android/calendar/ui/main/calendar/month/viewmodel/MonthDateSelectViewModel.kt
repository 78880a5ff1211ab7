/*
 * Holds a row's selected day in observable fields for data binding. selectDay writes them and the
 * static MonthViewLayout selection together, and does nothing at all when the parent is a
 * MiniMonthViewModel.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import androidx.databinding.ObservableField
import com.android.calendar.ui.schedulecard.month.MiniMonthViewModel
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewLayout

class MonthDateSelectViewModel(viewModel: MonthFragmentViewModel
) : BaseItemViewModel<MonthFragmentViewModel>(viewModel) {

    init {
        itemType = 0
    }

    val selectedTimeMillis = ObservableField<Long>(0)
    val selectedDay = ObservableField<Int>(0)

    /** The month view's state when the row is bound (its grip row reads it). */
    val monthViewState = ObservableField<Int>(MonthViewLayout.getMonthViewState())


    fun selectDay(dayOfYear: Int = 0) {
        if (viewModel is MiniMonthViewModel) return
        // The timestamp changes on nearly every call, so its observers are notified even when the
        // same day is chosen again.
        selectedTimeMillis.set(System.currentTimeMillis())
        selectedDay.set(dayOfYear)
        MonthViewLayout.setSelectedDay(dayOfYear)
    }
}
