/*
 * Converts between epoch-millisecond timestamps and date strings, checks whether a clock time
 * falls in a range, gives the Julian day of a timestamp and reads the device's 12/24-hour setting.
 * Each conversion builds a new SimpleDateFormat, so no formatter is shared between calls or
 * threads. Unless a TimeZone is passed, the default zone is used. The parse methods log failures
 * and return 0L, so a failure looks the same as the epoch.
 */
package app.datetime

import android.annotation.SuppressLint
import android.provider.Settings
import app.util.AppContextHolder
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.JulianFields
import java.util.Date
import java.util.TimeZone
import log.Logger2

/**
 * 统一处理时间、日期的类
 */
@SuppressLint("SimpleDateFormat")
object DateUtils2 {

    /**
     * 时间戳-日期时间
     */
    @JvmStatic
    fun formatTimestamp(timestamp: Long): String {
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(timestamp))
        } catch (e: Exception) {
            Logger2.e("DateUtils", "timeMillsToDate, exception = ${e.message}")
            ""
        }
    }


    /**
     * 日期-时间戳
     */
    @JvmStatic
    fun parseTimestamp(dateStr: String?): Long {
        return try {
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr)
            date.time
        } catch (e: Exception) {
            Logger2.e("DateUtils", "date2TimeStamp3, exception = ${e.message}")
            0L
        }
    }

    /**
     * 时间戳-日期
     */
    @JvmStatic
    fun formatDate(timestamp: Long): String {
        return try {
            SimpleDateFormat("yyyy-MM-dd").format(Date(timestamp))
        } catch (e: Exception) {
            Logger2.e("DateUtils", "timeMillsToDateYMD, exception = ${e.message}")
            ""
        }
    }


    @JvmStatic
    fun formatDateInZone(timestamp: Long, formatStr: String?, tz: TimeZone? = null): String {
        // An empty or null pattern falls back to "yyyy-MM-dd"; an invalid pattern throws
        // IllegalArgumentException to the caller, as this method has no catch.
        val f = if (formatStr.isNullOrEmpty())
            SimpleDateFormat("yyyy-MM-dd")
        else
            SimpleDateFormat(formatStr)
        // Without tz the default zone applies, so 0L gives the epoch date in UTC but the previous
        // day in any zone west of UTC.
        if (tz != null) {
            f.timeZone = tz
        }
        return f.format(Date(timestamp))
    }


    /**
     * 日期-时间戳
     */
    @JvmStatic
    fun parseTimestampInZone(dateStr: String?, formatStr: String?, tz: TimeZone): Long {
        return try {
            val f =
                SimpleDateFormat(
                    if (formatStr.isNullOrEmpty())
                        "yyyy-MM-dd"
                    else
                        formatStr
                )
            f.timeZone = tz
            val date = f.parse(dateStr)
            date.time
        } catch (e: Exception) {
            Logger2.e("DateUtils", "date2TimeStamp, exception = ${e.message}")
            0L
        }
    }

    /**
     * 日期-时间戳
     */
    @JvmStatic
    fun parseTimestampWithFormat(dateStr: String?, format: String?): Long {
        return try {
            // A null format makes the SimpleDateFormat constructor throw, and the catch below
            // turns that into 0L as well.
            val date = SimpleDateFormat(format).parse(dateStr)
            date.time
        } catch (e: Exception) {
            Logger2.e("DateUtils", "date2TimeStamp2, exception = ${e.message}")
            0L
        }
    }


    @JvmStatic
    fun getCurrentDate(): String {
        return SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
    }

    /**
     * 判断时间是否在指定时间段内
     */
    @JvmStatic
    fun isWithinTimeRange(now: LocalTime, start: List<Int>, end: List<Int>): Boolean {
        var isOk = false
        // Each list is read as hour, minute, second; shorter lists give false, extra items are
        // ignored, and out-of-range values make LocalTime.of throw.
        if (start.size < 3 || end.size < 3) {
            return isOk
        }
        val startTime = LocalTime.of(start[0], start[1], start[2])
        val endTime = LocalTime.of(end[0], end[1], end[2])
        // Both ends are inclusive: with start [9,0,0] and end [17,30,0], 17:30:00 passes but
        // 17:30:00.5 does not, since nanoseconds are compared too.
        isOk = now >= startTime && now <= endTime
        return isOk
    }


    @JvmStatic
    fun getJulianDay(timestamp: Long, zoneId: ZoneId): Long {
        // JULIAN_DAY is taken from the local date, so the number changes at midnight in zoneId
        // rather than at noon; timestamp 0 in UTC gives 2440588.
        val localDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), zoneId)
        // 儒略日： 其定义由儒略周期的起算日为公历前4713年1月1日格林尼治标准时间中午12点。
        return localDate.getLong(JulianFields.JULIAN_DAY)
    }


    @JvmStatic
    fun is24HourFormat(): Boolean {
        // 24小时制或12小时制
        val timeFormat = Settings.System.getString(
            AppContextHolder.getContext().contentResolver,
            Settings.System.TIME_12_24
        )
        // An unset setting reads as null and yields false, as does "12".
        return timeFormat != null && timeFormat == "24"
    }


}
