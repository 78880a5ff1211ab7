/*
 * Converts each upstream EventInfo into a MonthEventItemViewModel and forwards it to the
 * downstream collector, consulting the month view model for the calendar color and entity.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.android.calendar.event.CreateEventHelper
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 创建月事件list,但需要处理一些东西
 */
internal class CreateItemsMapCollector(
    private val downstream: FlowCollector<MonthEventItemViewModel>,
    private val viewModel: MonthFragmentViewModel,
    private val showReminder: Boolean
) : FlowCollector<EventInfo> {


    override suspend fun emit(value: EventInfo) {
        viewModel.checkInitCalendarColor(value)
        // mForceReminder is rewritten only when isFoldOverride and showReminder are both true: it
        // becomes 1 if a reminder method exists and the event is not personal-profile data, else
        // 0.
        if (CommonUtils.isFoldOverride() && showReminder) {
            value.mForceReminder =
                if (CreateEventHelper.queryHasReminderMethod(
                        value.mId,
                        value.isPersonalProfileData()
                    ) && !value.isPersonalProfileData()
                ) 1 else 0
        }

        // Personal-profile events take the view model's personal color, and all others take the
        // non-personal one.
        val calendarColor = if (value.isPersonalProfileData()) {
            viewModel.personalCalendarColor
        } else {
            viewModel.notPersonalCalendarColor
        }
        val entity = viewModel.checkGetCalendarEntity(value)
        val itemVM =
            MonthEventItemViewModel(
                viewModel,
                value,
                calendarColor,
                entity
            )
        // 月事件条目的类型
        itemVM.itemType = 123
        downstream.emit(itemVM)
    }

}
