/*
 * Callbacks for when an event at a given time is opened or closed.
 */
package calendar.dayview.listener

import app.calendar.util.CalendarTime2

interface EventActionListener {
    fun onEventOpened(calendarTime: CalendarTime2)

    fun onEventClosed(calendarTime: CalendarTime2)
}
