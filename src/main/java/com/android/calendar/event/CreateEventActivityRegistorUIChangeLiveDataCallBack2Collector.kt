/*
 * Converts the entries of a repeat-event time model into calendar events and shows them in a week
 * event list dialog, with the start time of the event being edited as the date.
 */
package com.android.calendar.event

import com.android.calendar.CalEvent
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.widget.bottomsheetdialog.WeekEventListDialog
import kotlinx.coroutines.flow.FlowCollector

internal class CreateEventActivityRegistorUIChangeLiveDataCallBack2Collector(
    private val activity: CreateEventActivity
) : FlowCollector<RepeatEventTimeModel> {

    /** 查看所有事件回调 */
    override suspend fun emit(value: RepeatEventTimeModel) {
        val eventList: MutableList<CalEvent> = ArrayList()
        // The dialog receives one CalEvent per dataList entry, in the same order.
        for (info in value.dataList) {
            val eventInfo = EventInfo.convertToEvent(info)
            eventList.add(eventInfo)
        }
        // dtstart comes from the view model's edit model and is widened to Long for the dialog's
        // date argument.
        val currentDate = (CreateEventActivity.getViewModelOf(activity) as CreateEventViewModel)
            .mEditEventModel.dtstart
        WeekEventListDialog().showEvents(activity, eventList, false, currentDate.toLong())
    }
}
