package com.android.calendar.ui.main.calendar.overview

import android.content.ContentUris
import android.content.Context
import app.util.AppContextHolder
import com.android.calendar.agenda.query.QueryByDao
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.oplus.todotaskability.TodoColor
import com.oplus.todotaskability.entity.TaskInstanceEntity
import com.oplus.todotaskability.entity.TaskTodoEntity

fun DayEventEntity.Event2.toEventInfo(context: Context, queryTime: Long? = null): EventInfo {
    return EventInfo().also { event ->
        event.mUri = ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(false), sortKey)
        event.mId = sortKey
        event.mTitle = name
        event.mDisplayColor = color
        event.mAllDay = allDay
        event.mBegin = begin
        event.mQueryTime = queryTime ?: 0L
        event.mEnd = end
        event.mDtStart = deadline ?: 0L
        event.mCurrentJulianDay = eventId ?: 0
        event.mJulianStartDay = startDay
        event.mAccountType = mAccountType
        event.mAccountName = syncId
        event.mDescription = description
        event.mSelfEventAttendeeStatus = selfAttendeeStatus
        event.mSelfStatus = selfAttendeeStatus
        event.mLocation = ownerAccount
        event.mEventTimezone = location
        event.mForceReminder = forceReminder
        event.mFreq = attendeeStatus ?: 0
        event.setIsPersonalProfileData(lunar)
    }.also {
        // This runs after every field above is filled, so fillSpecialEventType works on a fully
        // populated EventInfo whose mType already holds the type derived from eventType.
        val editType: CalendarEventModel.EditType = CalendarEventModel.EditType.getType(eventType)
        it.mType = editType
        QueryByDao.fillSpecialEventType(context, editType, it)
    }
}

fun DayEventEntity.Event2.toTodoEntity(): TodoEntity {
    return TodoEntity(
        description ?: "",
        name ?: "",
        alarmTime ?: 0L,
        lastModified ?: 0L,
        rawData ?: "",
        forceReminder,
        lunar
    )
}

fun DayEventEntity.Event2.toTaskInstanceEntity(): TaskInstanceEntity {
    return TaskInstanceEntity().also {
        it.begin = begin
        // sortKey is used both as the instance's taskId and as the nested task's id.
        it.taskId = sortKey
        it.taskTodoEntity = TaskTodoEntity().also { task ->
            task.id = sortKey
            task.content = name
            task.dtstart = deadline
            task.color = TodoColor.findByColor(
                AppContextHolder.getContext(),
                color
            )?.index
            task.finishTime = lastModified;
            task.star = priority;
            task.rrule = rawData;
            task.timezone = location;
            task.hasAlarm = reminderMinutes;
            task.forceReminder = forceReminder;
            // The boolean all-day flag is stored as an integer: 1 for true and 0 for false.
            task.allDay = if (allDay) 1 else 0;

        }
    }
}
