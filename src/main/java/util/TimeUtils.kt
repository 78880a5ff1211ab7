package util

import java.util.Calendar

/**
 * Day boundaries in the default time zone, as millisecond timestamps.
 */
object TimeUtils {

    private fun dayStartOf(timeMillis: Long, dayOffset: Int): Long =
        Calendar.getInstance().apply {
            timeInMillis = timeMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_MONTH, dayOffset)
        }.timeInMillis

    /** 00:00 of the day that holds [timeMillis]. */
    @JvmStatic
    fun getDayStart(timeMillis: Long): Long = dayStartOf(timeMillis, 0)

    /** 00:00 of the day before the one that holds [timeMillis]. */
    @JvmStatic
    fun getPreviousDay(timeMillis: Long): Long = dayStartOf(timeMillis, -1)

    /** 00:00 of the day after the one that holds [timeMillis]. */
    @JvmStatic
    fun getNextDay(timeMillis: Long): Long = dayStartOf(timeMillis, 1)

    /** 00:00 of tomorrow, seen from [timeMillis]. */
    @JvmStatic
    fun getZeroTimeMillisOfTomorrow(timeMillis: Long): Long = dayStartOf(timeMillis, 1)

    /** 12:00 of the day that starts at [tomorrowZeroMillis]. */
    @JvmStatic
    fun getTomorrowTwelveTimeStamp(tomorrowZeroMillis: Long): Long =
        Calendar.getInstance().apply {
            timeInMillis = dayStartOf(tomorrowZeroMillis, 0)
            set(Calendar.HOUR_OF_DAY, 12)
        }.timeInMillis
}
