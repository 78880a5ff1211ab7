/*
 * Flow collector that converts each emitted RepeatEventTimeModel's event infos into CalEvents. It
 * then shows them in a week event list dialog together with the edited event's start time.
 */
package com.android.calendar.event

import com.android.calendar.CalEvent
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.widget.bottomsheetdialog.WeekEventListDialog
import kotlinx.coroutines.flow.FlowCollector

class WeekEventListCollector<T>(private val fragment: CreateEventFragment) :
    FlowCollector<T> {
    suspend fun showWeekEventList(repeatEventTimeModel: RepeatEventTimeModel) {
        // Events are converted in list order, one CalEvent per entry, so an empty data list gives
        // the dialog an empty list.
        val events: MutableList<CalEvent> = ArrayList()
        for (eventInfo in repeatEventTimeModel.dataList) {
            events.add(EventInfo.convertToEvent(eventInfo))
        }
        val weekEventListDialog = WeekEventListDialog()
        val context = fragment.context
        // Without a context, such as when the fragment is not attached, the dialog is created but
        // never shown.
        if (context != null) {
            weekEventListDialog.showEvents(
                context,
                events,
                false,
                (CreateEventFragment.getBaseViewModel(fragment) as CreateEventViewModel).mEditEventModel.dtstart
            )
        }
    }

    override suspend fun emit(value: T) {
        showWeekEventList(value as RepeatEventTimeModel)
    }
}
