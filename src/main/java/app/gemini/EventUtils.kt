/*
 * Converts between the AppFunctions calendar DateTime type, java.time values and epoch
 * milliseconds, and maps status codes and sort codes to and from strings. Epoch conversions go
 * through ZonedDateTime and are truncated to whole seconds, and isValidDateTime checks results
 * against fixed UTC bounds. Helpers build recurrence strings and ORDER BY fragments, pick fixed
 * default reminder minutes for all-day or timed events, and gate account login on the stored
 * internet-consent preference.
 */
package app.gemini

import android.content.Context
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.google.android.appfunctions.schema.common.v1.calendar.Event
import com.google.android.appfunctions.schema.common.v1.types.Date
import com.google.android.appfunctions.schema.common.v1.types.DateTime
import com.google.android.appfunctions.schema.common.v1.types.TimeOfDay
import com.heytap.usercenter.accountsdk.AccountAgent
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.JulianFields
import java.util.Calendar
import java.util.TimeZone
import log.Logger2
import calendar.settings.CalendarPreferences

/**
 * Its start and end use year, month and day 0 and an empty time zone, so passing them to
 * toZonedDateTime throws, because java.time rejects month 0 and an empty zone id.
 */
val EMPTY_EVENT = Event("", "-1", "", null, DateTime(timeZone = "", date = Date(year = 0, month = 0, day = 0), timeOfDay = TimeOfDay(hours = 0, minutes = 0, seconds = 0, nanos = 0)), DateTime(timeZone = "", date = Date(year = 0, month = 0, day = 0), timeOfDay = TimeOfDay(hours = 0, minutes = 0, seconds = 0, nanos = 0)), listOf(), null, null, null, null, null, null, null, null)

val UTC_ZONE = ZoneId.of("UTC")

/**
 * Exclusive lower bound for isValidDateTime.
 */
private val MIN_DATE_TIME: ZonedDateTime = LocalDateTime.of(1902, 1, 1, 0, 0, 0).atZone(UTC_ZONE)

/**
 * Exclusive upper bound: midnight UTC on the first day of the year after
 * CalendarConstants.MAX_YEAR.
 */
private val MAX_DATE_TIME: ZonedDateTime = LocalDateTime.of(CalendarConstants.MAX_YEAR + 1, 1, 1, 0, 0, 0).atZone(UTC_ZONE)

/**
 * The Julian day is taken from the local date in this value's own zone, so one instant can give
 * different days in different zones.
 */
fun ZonedDateTime.toJulianDay(): Int {
    return  this.getLong(JulianFields.JULIAN_DAY).toInt()
}

fun getMaxZonedDateTime(): ZonedDateTime {
    return MAX_DATE_TIME
}

fun getMinZonedDateTime(): ZonedDateTime {
    return MIN_DATE_TIME
}

/**
 * Codes 0, 3, null and any unknown code all map to STATUS_TENTATIVE.
 */
fun attendeeStatusToString(status: Int?) : String{
    return when(status){
        0 -> "STATUS_TENTATIVE"
        1 -> "STATUS_ACCEPTED"
        2 -> "STATUS_DECLINED"
        3 -> "STATUS_TENTATIVE"
        else -> "STATUS_TENTATIVE"
    }
}

fun eventStatusToString(status: Int?) : String {
   return when(status) {
        1 -> "EVENT_CONFIRMED"
        0 -> "EVENT_TENTATIVE"
        2 -> "EVENT_CANCELLED"
       else -> "EVENT_TENTATIVE"
   }
}

/**
 * Inverse of eventStatusToString; unknown or null strings give 0, the same code as
 * EVENT_TENTATIVE.
 */
fun parseEventStatus(value: String?): Int {
    return when(value) {
        "EVENT_CONFIRMED" -> 1
        "EVENT_TENTATIVE" -> 0
        "EVENT_CANCELLED" -> 2
        else -> 0
    }
}

/**
 * Uses only the date: time of day and the DateTime's own zone are dropped, giving midnight UTC of
 * that calendar date.
 */
fun DateTime.toUtcZonedDateTime(): ZonedDateTime {
   return LocalDateTime.of(this.date.year, this.date.month,
        this.date.day, 0, 0, 0).atZone(UTC_ZONE)
}

fun ZonedDateTime.zonedToEpochMillis() : Long {
    return this.toEpochSecond()*1000
}

fun DateTime.toZonedDateTime(): ZonedDateTime {
    return LocalDateTime.of(this.date.year, this.date.month,
        this.date.day, this.timeOfDay.hours,
        this.timeOfDay.minutes, this.timeOfDay.seconds).atZone(ZoneId.of(this.timeZone))
}

fun DateTime.toEpochMillis() : Long {
   return this.toZonedDateTime().toEpochSecond()*1000
}

fun DateTime.toEpochMillisUtc() : Long {
    return this.toUtcZonedDateTime().toEpochSecond()*1000
}

/**
 * Converts in the DateTime's own zone, so an invalid zone id or date throws rather than returning
 * false.
 */
fun DateTime.isValidDateTime(): Boolean {
    val millis = this.toEpochMillis()
    return millis > getMinZonedDateTime().zonedToEpochMillis() && millis < getMaxZonedDateTime().zonedToEpochMillis()
}

/**
 * Sets the calendar to local midnight in tzId, then adds that zone's offset, giving midnight of
 * the same calendar date as if it were UTC. Example: in a UTC+8 zone local midnight is 16:00 UTC
 * the day before; adding 28,800,000 ms yields 00:00 UTC of the local date.
 */
fun getDayStartMillis(millis: Long, tzId: String): Long {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone(tzId))
    calendar.timeInMillis = millis
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis + calendar.timeZone.getOffset(calendar.timeInMillis)
}

fun getUtcZone(): ZoneId {
    return UTC_ZONE
}

/**
 * Sub-second parts are dropped (nanos 0), and ZoneId.of throws for an unknown zone id.
 */
fun toDateTime(mills: Long, timeZone: String): DateTime{
    val localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(mills), ZoneId.of(timeZone))
    val newDate = Date(year = localDateTime.year, month = localDateTime.monthValue, day = localDateTime.dayOfMonth)
    val newTimeOfDay = TimeOfDay(hours = localDateTime.hour, minutes = localDateTime.minute, seconds = localDateTime.second, nanos = 0)
   return DateTime(timeZone = timeZone, date = newDate, timeOfDay = newTimeOfDay)
}

/**
 * Unknown or null codes sort ascending; the column is begin.
 */
fun buildSortOrder(code: String?): String {
    val direction = when (code) {
        "START_TIME_ASCENDING" -> "ASC"
        "START_TIME_DESCENDING" -> "DESC"
        else -> "ASC"
    }
    return " begin $direction "
}

/**
 * Example: ("START_TIME_DESCENDING", 10) gives " begin DESC  LIMIT 10"; a limit of 0 or less adds
 * no LIMIT.
 */
fun buildOrderQuery(code: String?, limit: Int): String {
    val order = buildSortOrder(code)
    return if (limit <= 0) order else "$order LIMIT $limit"
}

/**
 * Example: "FREQ=DAILY" becomes "RRULE:FREQ=DAILY"; null or empty gives null.
 */
fun toRruleString(rrule: String?): String? {
    return if (!rrule.isNullOrEmpty()) {
        String.format("RRULE:%s", rrule)
    } else {
        null
    }
}

/**
 * Returns the text after the last colon: "a:b:c" gives "c", and input with no colon gives "".
 */
fun getValueAfterColon(raw: String?): String {
    if (raw == null) {
        return ""
    }
    val parts = raw.split(":")
    if (parts.size > 1) {
        return parts.last()
    }
    return ""
}

/**
 * Any failure reading the preference is logged and treated as not agreed.
 */
fun isInternetAgreed(): Boolean {
    return try {
        val agree = CalendarPreferences.instance.agreeInternet
        agree
    } catch (e: Throwable) {
        Logger2.error("Gemini_Calender", "agreeInternet  get value", e)
        false
    }
}

/**
 * Each string must parse as an Int, or toInt throws NumberFormatException.
 */
fun toSortedIntList(values: Set<String>) : ArrayList<Int> {
    val result = ArrayList<Int>()
    for (value in values) {
        result.add(value.toInt())
    }
    result.sort()
    return result
}

fun getAllDayReminderMinutes(context: Context): ArrayList<Int>{
   return  toSortedIntList(setOf("-540"))
}

fun getTimedReminderMinutes(context: Context): ArrayList<Int>{
    return toSortedIntList(setOf("15"))
}

/**
 * isAllDay must be exactly 1 to get the all-day minutes (-540); any other value gets the timed
 * minutes (15).
 */
fun getReminders(context: Context, isAllDay: Int): List<ReminderEntity>{
    val reminders = if (isAllDay == 1) {
        getAllDayReminderMinutes(context)
    } else {
        getTimedReminderMinutes(context)
    }
    return reminders.map { ReminderEntity.valueOf(it, 1) }.toList()
}

/**
 * Without internet consent the account SDK is never queried; any exception from it is logged and
 * gives false.
 */
fun isLoggedIn(context: Context): Boolean {
    try {
        if (!isInternetAgreed()){
            return false
        }
        val result =  AccountAgent.isLogin(context, context.getPackageName())

        Logger2.info("Gemini_Calender", "isLogin = $result")
        return result
    } catch (th: Throwable) {
        Logger2.warn("Gemini_Calender","isLogin, error: "+ th.message)
    }
    return false
}
