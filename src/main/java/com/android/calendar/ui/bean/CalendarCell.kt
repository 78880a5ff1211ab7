/*
 * Wraps a calendar entity as one filter row whose visibility is stored according to its type. The
 * two calendar types keep it on the entity's visible field as 1 or 0. AGENT_REMINDER keeps it in
 * the filterShowTodo preference and announces changes on the bus.
 */
package com.android.calendar.ui.bean

import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import calendar.settings.CalendarPreferences

data class CalendarCell(
    val calendar: CalendarEntity,
    val type: Int = EventFilterType.CALENDAR
) {
    var visible: Boolean
        get() {
            return when (type) {
                EventFilterType.CALENDAR, EventFilterType.AGENT_REMINDER_DIALOG -> {
                    // Only the value 1 counts as visible.
                    calendar.visible == 1
                }
                EventFilterType.AGENT_REMINDER -> {
                    CalendarPreferences.getInstance().filterShowTodo
                }
                else -> false
            }
        }
        set(value) {
            when (type) {
                EventFilterType.CALENDAR, EventFilterType.AGENT_REMINDER_DIALOG -> {
                    calendar.visible = if (value) 1 else 0
                }
                EventFilterType.AGENT_REMINDER -> {
                    CalendarPreferences.getInstance().filterShowTodo = value
                    // After the preference changes, posts "updateFormTodo" on the
                    // "BusKeyUpdateSub" channel so observers can refresh.
                    LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)
                        ?.postValue("updateFormTodo")
                }
                else -> {}
            }
        }
}
