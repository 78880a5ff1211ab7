/*
 * Sorts reminders by ascending minutes. Equal minutes compare as 0, so a stable sort keeps their
 * original order.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import java.util.Comparator

class ReminderMinutesComparator<T> : Comparator<ReminderEntity> {
    override fun compare(rem1: ReminderEntity, rem2: ReminderEntity): Int {
        return compareValues(rem1.minutes, rem2.minutes)
    }
}
