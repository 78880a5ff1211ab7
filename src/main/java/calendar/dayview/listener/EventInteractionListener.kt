/*
 * Joins the day view's load and view listeners with a callback for updated events.
 */
package calendar.dayview.listener

import app.calendar.util.CalendarTime2
import com.android.calendar.oppo.view.dayview.DayView

interface EventInteractionListener : DayView.EventLoadListener, DayView.DayViewListener {
    fun onEventUpdated(calendarTime: CalendarTime2)
}
