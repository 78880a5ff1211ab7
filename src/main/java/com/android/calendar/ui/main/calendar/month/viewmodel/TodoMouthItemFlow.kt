/*
 * Wraps a task flow so that each task becomes a month task card. The card is appended to the given
 * list, bound to the task and signalled downstream with one Unit.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.oplus.todotaskability.entity.TaskInstanceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TodoMouthItemFlow(
    private val source: Flow<TaskInstanceEntity>,
    private val model: MonthFragmentViewModel,
    private val list: MonthFragmentViewModel.ObservableCardList<BaseItemViewModel<*>>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Every new collection re-runs the source and adds fresh cards.
        source.collect { task ->
            val item = MonthTaskItemViewModel(model, 125)
            list.add2(item, false)
            item.bindTask(task)
            collector.emit(Unit)
        }
    }
}
