/*
 * Collects month-view event items from a flow and inserts each one, sorted, into a staging list.
 * Special-festival events are kept only when showSubContent is enabled.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import calendar.settings.CalendarPreferences
import kotlinx.coroutines.flow.FlowCollector
import log.Logger2

/**
 * 收集月视图事件并加入临时列表
 */
class CreateItemsCollector<T>(
    val model: MonthFragmentViewModel,
    val observableListTemp: MonthFragmentViewModel.ObservableCardList<BaseItemViewModel<*>>
) : FlowCollector<T> {

    suspend fun handleEventItem(eventItem: MonthEventItemViewModel) {
        // 判断是特殊节日的时候 需要判断是否开启了异步节假日
        if (eventItem.event.specialFestival) {
            if (CalendarPreferences.instance.showSubContent) {
                model.addAndSort(observableListTemp, eventItem, false)
            } else {
                Logger2.info("MonthFragmentViewModel", "createItems, is specialFestival and not open async")
            }
        } else {
            model.addAndSort(observableListTemp, eventItem, false)
        }
    }

    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if an emitted value is not a MonthEventItemViewModel.
        handleEventItem(value as MonthEventItemViewModel)
    }
}
