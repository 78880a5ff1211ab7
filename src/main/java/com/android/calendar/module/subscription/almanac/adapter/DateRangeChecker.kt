/*
 * Checks whether a timestamp's local calendar day falls between today and six days later, with
 * both ends included. Both times are cut to midnight before they are compared.
 */
package com.android.calendar.module.subscription.almanac.adapter

import java.util.Calendar

/**
 * 判断时间戳是否在今天起未来6天内
 */
object DateRangeChecker {
    fun isWithinSixDays(timeMillis: Long): Boolean {
        val todayCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val targetCalendar = Calendar.getInstance().apply {
            timeInMillis = timeMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val todayMillis = todayCalendar.timeInMillis
        // Today's midnight plus six 24-hour days. A timestamp on the seventh day after today, or
        // on any earlier day, returns false.
        val sixDaysLaterMillis = todayMillis + 6 * 24 * 60 * 60 * 1000L

        return targetCalendar.timeInMillis in todayMillis..sixDaysLaterMillis
    }
}
