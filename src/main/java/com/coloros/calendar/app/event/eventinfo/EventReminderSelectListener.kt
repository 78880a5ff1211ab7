/*
 * Saves a reminder choice from the bottom sheet into the event. The alarm flag and each reminder's
 * event id are set from the selection. For local calendars the share status is also worked out
 * before the repository update runs.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.widget.bottomsheetdialog.ReminderSelectListener
import repository.CalendarRepository

class EventReminderSelectListener(
    private val entity: EventEntity,
    private val model: EventInfoViewModel,
    private val repository: CalendarRepository
) : ReminderSelectListener {

    override fun onItemSelected(selected: List<ReminderEntity>) {
        // An empty selection sets the alarm flag to 0, and any selected reminder sets it to 1.
        entity.hasAlarm = if (!selected.isNullOrEmpty()) 1 else 0

        selected?.let {
            for (reminderEntity in it) {
                reminderEntity.eventId = entity.id
            }
        }

        entity.reminders = selected
        // Only local calendars check sharing; every other calendar passes false.
        val isShareEvent = if (model.isLocalCalendar) {
            model.isShareEvent(entity.isShare, entity.isOwner, entity.calendar?.isOwner)
        } else {
            false
        }

        // Set before updateReminders is called, so the view model knows to reload the event.
        model.needReloadEvent = true

        repository.updateReminders(model.isLocalCalendar, isShareEvent, entity)
    }
}
