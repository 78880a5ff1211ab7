/*
 * Flow adapter that turns a flow of EventInfo into a flow of MonthEventItemViewModel; nothing runs
 * until collect is called, and then CreateItemsMapCollector converts each upstream value.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.android.calendar.oppo.agenda.event.EventInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 创建月事件list,但需要处理一些东西
 */
internal class CreateItemsMapFlow(
    private val upstream: Flow<EventInfo>,
    private val viewModel: MonthFragmentViewModel,
    private val showReminder: Boolean
) : Flow<MonthEventItemViewModel> {

    /**
     *  收集时先收集上游，
     *  上游每发射一个值都会调用 CreateItemsMapCollector 的 emit 方法
     * **/
    override suspend fun collect(collector: FlowCollector<MonthEventItemViewModel>) {
        // A new collector is built for each collect call, so separate collections map
        // independently.
        upstream.collect(
            CreateItemsMapCollector(
                collector, viewModel, showReminder
            )
        )
    }

}
