/*
 * Extension helpers classify to-do instances by all-day flag, finished state, and whether their
 * begin time falls before, on or after today. Days are compared as Julian day numbers. All-day
 * begin instants are converted to a date in UTC and timed ones in the given zone, while today is
 * always taken in the given zone. A missing begin time yields false. isBeforeToday and
 * isAfterToday also return false for a missing entity, but isToday treats one as all-day.
 */
package app.todo

import com.oplus.todotaskability.orm.TaskInstanceOrm
import com.oplus.todotaskability.orm.TaskTodoOrm
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.JulianFields
import java.util.TimeZone

/**
 * All-day begin instants are turned into dates in this zone, not the caller's zone.
 */
internal val utcZone = ZoneId.of("UTC")

/**
 * 此待办是否为全天事件
 */
fun TaskInstanceOrm.isAllDayInstance() =
    taskTodoEntity?.isAllDay() ?: true

/**
 * 此事件的 [TaskTodoOrm.allDay] 是否为 1，表示全天事件
 */
fun TaskTodoOrm.isAllDay() = allDay?.let { it == 1 } ?: false

/**
 * A to-do counts as finished only with a nonzero finish time; a missing entity counts as
 * unfinished.
 */
fun TaskInstanceOrm.isFinished(): Boolean = taskTodoEntity?.hasFinishTime() ?: false

/**
 * 判断todo相对于现在的执行时间，是否在今天之前
 * @param timeZone 时区，默认为当前时区
 */
fun TaskInstanceOrm.isBeforeToday(timeZone: TimeZone = TimeZone.getDefault()): Boolean {
    // Without an entity or a begin time, the to-do is never reported as before today.
    val currentEntity = taskTodoEntity ?: return false
    val beginTime = begin ?: return false
    val isAllDay = currentEntity.isAllDay()

    return if (isAllDay) {
        // All-day to-dos compare calendar days: one beginning on day N is before today only from
        // day N+1, never on day N itself.
        val date = LocalDateTime.ofInstant(Instant.ofEpochMilli(beginTime), utcZone)
            .getLong(JulianFields.JULIAN_DAY).toInt()
        val today =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), timeZone.toZoneId())
                .getLong(JulianFields.JULIAN_DAY).toInt()
        today > date
    } else {
        // Timed to-dos count as soon as the begin instant has passed, even if that was earlier
        // today.
        beginTime < System.currentTimeMillis()
    }
}

/**
 *  判断todo相对于现在的执行时间，是否在今天之后，该方法在任务为全天时认为任务执行时间是00:00:00。
 *  @param timeZone 时区，默认为当前时区
 */
fun TaskInstanceOrm.isAfterToday(timeZone: TimeZone = TimeZone.getDefault()): Boolean {
    val currentEntity = taskTodoEntity ?: return false
    val beginTime = begin ?: return false
    val isAllDay = currentEntity.isAllDay()
    val today = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(System.currentTimeMillis()),
        timeZone.toZoneId()
    ).getLong(JulianFields.JULIAN_DAY).toInt()
    // The all-day date uses UTC and the timed date uses the given zone; both are compared with
    // today in the given zone.
    val eventDate = if (isAllDay) {
        LocalDateTime.ofInstant(Instant.ofEpochMilli(beginTime), utcZone)
            .getLong(JulianFields.JULIAN_DAY).toInt()
    } else {
        LocalDateTime.ofInstant(Instant.ofEpochMilli(beginTime), timeZone.toZoneId())
            .getLong(JulianFields.JULIAN_DAY).toInt()
    }

    // The day must be strictly later, so a to-do beginning later today returns false.
    return today < eventDate
}

/**
 * 此待办是否为今天的事件
 * @param timeZone 时区，默认为当前时区
 */
fun TaskInstanceOrm.isToday(timeZone: TimeZone = TimeZone.getDefault()): Boolean {
    val beginTime = begin ?: return false
    // Relies on isAllDayInstance, so a missing entity takes the UTC all-day path instead of
    // returning false.
    val isAllDay = isAllDayInstance()
    val today = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(System.currentTimeMillis()),
        timeZone.toZoneId()
    ).getLong(JulianFields.JULIAN_DAY).toInt()

    val eventDate = if (isAllDay) {
        LocalDateTime.ofInstant(Instant.ofEpochMilli(beginTime), utcZone)
            .getLong(JulianFields.JULIAN_DAY).toInt()
    } else {
        LocalDateTime.ofInstant(Instant.ofEpochMilli(beginTime), timeZone.toZoneId())
            .getLong(JulianFields.JULIAN_DAY).toInt()
    }
    // Compares the same days as isAfterToday, so the two can never both be true.
    return today == eventDate
}


/**
 * A null finish time and 0 both mean not finished.
 */
fun TaskTodoOrm.hasFinishTime() = finishTime?.let { it != 0L } ?: false
