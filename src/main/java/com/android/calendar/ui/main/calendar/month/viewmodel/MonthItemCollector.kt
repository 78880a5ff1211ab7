/*
 * Wraps MonthFragmentViewModel.checkEventListTime as a one-argument function, so it can be passed
 * where a per-item function is expected. The julian day, time, change flag, view model and the two
 * output lists are fixed when the object is built, and each call supplies only the card.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import app.calendar.util.CalendarTime2
import kotlin.jvm.internal.Ref

class MonthItemCollector(private val julianDay: Int,
                         private val time: CalendarTime2,
                         private val changed: Ref.BooleanRef,
                         private val viewModel: MonthFragmentViewModel,
                         private val items: ArrayList<Any>,
                         private val blocks: ArrayList<Any>

) : Function1<BaseItemViewModel<*>, Any?> {
    override fun invoke(it: BaseItemViewModel<*>): Any {
        return MonthFragmentViewModel.checkEventListTime(julianDay, time, changed, viewModel, items, blocks, it)
    }
}
