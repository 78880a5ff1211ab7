package monthview

import android.text.format.Time
import app.calendar.util.CalendarTime2

/**
 * The days that a month page shows: from the week start before the month's first day to the day
 * before the next week start after its last day. Week starts use Time.weekDay's scale (0 is
 * Sunday), as the week-start setting does.
 */
class MonthRange private constructor(private val firstDayOfWeek: Int) : CalendarTime2() {

    fun getFirstJulianDay(): Int {
        val first = dayOfThisMonth(1)
        return first.julianDay - (first.weekDay - firstDayOfWeek + 7) % 7
    }

    fun getLastJulianDay(): Int {
        val last = dayOfThisMonth(getActualMaximum(Time.MONTH_DAY))
        return last.julianDay + (firstDayOfWeek + 6 - last.weekDay) % 7
    }

    private fun dayOfThisMonth(day: Int): CalendarTime2 {
        val time = CalendarTime2(this)
        time.monthDay = day
        time.normalize(true)
        return time
    }

    companion object {
        @JvmStatic
        fun create(firstDayOfWeek: Int): MonthRange = MonthRange(firstDayOfWeek)
    }
}
