/*
 * Carries one reminder-time choice, together with the task ids it applies to, as a single value
 * posted on the event bus.
 */
package com.android.calendar.todo

import com.oplus.todotaskability.entity.TaskReminderEntity

data class SaveReminderTimeData(val dtStart: Long?, val isAllDay: Boolean, val rrule: String?,
                                val reminders: List<TaskReminderEntity>?, val isForceReminder: Boolean,
                                val ids: ArrayList<Long>?)
