/*
 * Converts Gregorian dates into Hebrew and Islamic calendar year, month and day triples through
 * ICU calendars, and turns those triples into localized month and day labels. Each conversion
 * fixes an instant in a Gregorian or java.util calendar, hands its milliseconds to an ICU
 * HebrewCalendar or IslamicCalendar and reads the fields back. Hebrew months are renumbered so
 * that a non-leap year has no gap where ICU's leap-only month sits. The text builders call
 * toHebrewDateFields or toIslamicDateFields, which return 1-based months, then look up the month
 * in getMonthLabel and the day in getDayOfMonthText.
 */
@file:JvmName("CalendarConverter")

package com.coloros.calendar.foundation.uikitlib.monthview

import android.content.Context
import android.icu.util.Calendar
import android.icu.util.GregorianCalendar
import android.icu.util.HebrewCalendar
import android.icu.util.IslamicCalendar
import app.calendar.resource.StringResources
import log.Logger2

/**
 * 公历转希伯莱历
 * @param - 公历的年月日
 * @return - 希伯莱历的年月日
 */
fun toHebrewDate(year: Int, month: Int, day: Int): IntArray {
    // The result layout is [year, month, day], and the month stays 0-based here, unlike in
    // toHebrewDateFields.
    val fields = IntArray(3)
    // A new GregorianCalendar starts at the current moment, so set() below changes only year,
    // month and day, and the millis keep today's time of day in the default time zone.
    val gCalendar = GregorianCalendar()
    // 月份减1，因为Calendar中的month不是标准的month
    gCalendar.set(year, month - 1, day)
    val timeInMillis = gCalendar.getTimeInMillis()

    val hCalendar = HebrewCalendar()
    hCalendar.setTimeInMillis(timeInMillis)


    val hebYear: Int = hCalendar.get(Calendar.YEAR)
    // ICU numbers Hebrew months from Tishri at 0 and reserves index 5 for the leap-only month, so
    // in a non-leap year the value jumps from 4 to 6.
    val hebMonth: Int = hCalendar.get(Calendar.MONTH)
    val hebDay: Int = hCalendar.get(Calendar.DAY_OF_MONTH)
    // 19年周期中第3、6、8、11、14、17、19（余数0）年为闰年
    val yearCount = hebYear % 19
    // Example: 5784 % 19 is 8, so 5784 counts as leap; 5785 % 19 is 9, so it does not.
    val isLeap = yearCount == 3 || yearCount == 6 || yearCount == 8 || yearCount == 11 || yearCount == 14 || yearCount == 17 || yearCount == 0

    // The log records both the input and the raw ICU fields, before the month is renumbered.
    Logger2.debug(
        "isLeapYear",
        "GregorianCalendar:$year $month $day HebrewCalendar:$hebYear $hebMonth $hebDay isLeapYear:$isLeap"
    )
    fields[0] = hebYear
    fields[1] = hebMonth //希伯菜历的0代表一月
    fields[2] = hebDay
    //非闰年没有闰月，5之后的月份需要减1
    if (!isLeap && hebMonth > 5) {
        // Example: Adar in a non-leap year comes back from ICU as 6 and is stored as 5, so months
        // run from 0 to 11 without a hole; in a leap year they run from 0 to 12.
        fields[1] = hebMonth - 1
    }
    return fields
}

/**
 * 原始转换
 * @param - 公历的年月日
 * @param - 公历calendar
 * @param - 希伯来历calendar
 * @return - 希伯莱历的年月日
 */
fun toHebrewDateWithCalendars(
    year: Int, month: Int, day: Int,
    gCalendar: GregorianCalendar, hCalendar: HebrewCalendar
): IntArray {
    // Does the same conversion as toHebrewDate, without logging, on calendars the caller owns so
    // they can be reused across calls. Both calendars are left holding this date afterwards, and
    // gCalendar keeps whatever time of day it already had.
    val fields = IntArray(3)

    // 月份减1，因为Calendar中的month不是标准的month
    gCalendar.set(year, month - 1, day)
    hCalendar.setTimeInMillis(gCalendar.getTimeInMillis())

    val hebYear: Int = hCalendar.get(Calendar.YEAR)
    val hebMonth: Int = hCalendar.get(Calendar.MONTH)
    val hebDay: Int = hCalendar.get(Calendar.DAY_OF_MONTH)
    // The leap test and month renumbering below repeat those in toHebrewDate.
    val yearCount = hebYear % 19
    val isLeap = yearCount == 3 || yearCount == 6 || yearCount == 8 || yearCount == 11 || yearCount == 14 || yearCount == 17 || yearCount == 0

    fields[0] = hebYear
    fields[1] = hebMonth
    fields[2] = hebDay
    if (!isLeap && hebMonth > 5) {
        fields[1] = hebMonth - 1
    }
    return fields
}

/**
 * 公历转回历
 * @param year, month, day - 公历的年月日
 * @return - 回历的年月日
 */
fun toIslamicDate(year: Int, month: Int, day: Int): IntArray {
    // 公历转毫秒数
    val gCalendar = GregorianCalendar()
    // 月份减1，因为Calendar中的month不是标准的month
    gCalendar.set(year, month - 1, day)
    val timeInMillis = gCalendar.getTimeInMillis()

    // No renumbering is needed on this path; the month is ICU's 0-based Islamic value, from 0 to
    // 11.
    val fields = IntArray(3)
    val iCalendar = IslamicCalendar()
    iCalendar.setTimeInMillis(timeInMillis)
    val islamicYear: Int = iCalendar.get(IslamicCalendar.YEAR)
    val islamicMonth: Int = iCalendar.get(IslamicCalendar.MONTH)
    val islamicDay: Int = iCalendar.get(IslamicCalendar.DAY_OF_MONTH)
    val showText = "GregorianCalendar:$year $month $day IslamicCalendar:$islamicYear $islamicMonth $islamicDay"
    fields[0] = islamicYear
    fields[1] = islamicMonth
    fields[2] = islamicDay
    // This logs under the same isLeapYear tag as the Hebrew conversion, although no leap test is
    // made here.
    Logger2.debug("isLeapYear", showText)

    return fields
}

/**
 * 公历转回历
 * @param year, month, day - 公历的年月日
 * @param gCalendar - 公历Calendar
 * @param iCalendar - 回历Calendar
 * @return - 回历的年月日
 */
fun toIslamicDateWithCalendars(
    year: Int, month: Int, day: Int,
    gCalendar: GregorianCalendar, iCalendar: IslamicCalendar
): IntArray {
    // 月份减1，因为Calendar中的month不是标准的month
    gCalendar.set(year, month - 1, day)
    // The caller's calendars are changed in place, as in toHebrewDateWithCalendars; nothing is
    // logged, and the month stays 0-based.
    iCalendar.setTimeInMillis(gCalendar.getTimeInMillis())

    val islamicYear: Int = iCalendar.get(IslamicCalendar.YEAR)
    val islamicMonth: Int = iCalendar.get(IslamicCalendar.MONTH)
    val islamicDay: Int = iCalendar.get(IslamicCalendar.DAY_OF_MONTH)

    return intArrayOf(islamicYear, islamicMonth, islamicDay)
}

fun getHebrewDateText(calendar: java.util.Calendar, context: Context): String {
    // Month and day are joined with no separator; getHebrewDateTextSpaced is the variant that puts
    // a space between them.
    val hebrewDateFields: IntArray = toHebrewDateFields(calendar)
    return getMonthLabel(hebrewDateFields[1], context) + getDayOfMonthText(hebrewDateFields[2], context)
}

fun getIslamicDateText(calendar: java.util.Calendar, context: Context): String {
    // The fields come from toIslamicDateFields, whose 1-based month runs from 1 to 12, so this
    // never reaches the 13th-month label.
    val hebrewDateFields: IntArray = toIslamicDateFields(calendar)
    return getMonthLabel(hebrewDateFields[1], context) + getDayOfMonthText(hebrewDateFields[2], context)
}

fun getDayOfMonthText(number: Int, context: Context): String {
    // Covers days 1 to 31; any other number, including 0, gives an empty string, so the caller's
    // concatenation still produces text.
    when (number) {
        1 -> return context.getString(StringResources.month_of_day1)
        2 -> return context.getString(StringResources.month_of_day2)
        3 -> return context.getString(StringResources.month_of_day3)
        4 -> return context.getString(StringResources.month_of_day4)
        5 -> return context.getString(StringResources.month_of_day5)
        6 -> return context.getString(StringResources.month_of_day6)
        7 -> return context.getString(StringResources.month_of_day7)
        8 -> return context.getString(StringResources.month_of_day8)
        9 -> return context.getString(StringResources.month_of_day9)
        10 -> return context.getString(StringResources.month_of_day10)
        11 -> return context.getString(StringResources.month_of_day11)
        12 -> return context.getString(StringResources.month_of_day12)
        13 -> return context.getString(StringResources.month_of_day13)
        14 -> return context.getString(StringResources.month_of_day14)
        15 -> return context.getString(StringResources.month_of_day15)
        16 -> return context.getString(StringResources.month_of_day16)
        17 -> return context.getString(StringResources.month_of_day17)
        18 -> return context.getString(StringResources.month_of_day18)
        19 -> return context.getString(StringResources.month_of_day19)
        20 -> return context.getString(StringResources.month_of_day20)
        21 -> return context.getString(StringResources.month_of_day21)
        22 -> return context.getString(StringResources.month_of_day22)
        23 -> return context.getString(StringResources.month_of_day23)
        24 -> return context.getString(StringResources.month_of_day24)
        25 -> return context.getString(StringResources.month_of_day25)
        26 -> return context.getString(StringResources.month_of_day26)
        27 -> return context.getString(StringResources.month_of_day27)
        28 -> return context.getString(StringResources.month_of_day28)
        29 -> return context.getString(StringResources.month_of_day29)
        30 -> return context.getString(StringResources.month_of_day30)
        31 -> return context.getString(StringResources.month_of_day31)
        else -> return ""
    }
}

/**
 * Reads the instant from any java.util.Calendar, including its time of day, and returns [year,
 * month, day] with the month made 1-based for getMonthLabel.
 */
fun toHebrewDateFields(calendar: java.util.Calendar): IntArray {
    val fields = IntArray(3)
    val hCalendar = HebrewCalendar()
    hCalendar.setTimeInMillis(calendar.getTimeInMillis())
    val hebYear: Int = hCalendar.get(Calendar.YEAR)
    val hebMonth: Int = hCalendar.get(Calendar.MONTH)
    val hebDay: Int = hCalendar.get(Calendar.DAY_OF_MONTH)
    val yearCount = hebYear % 19
    val isLeap = yearCount == 3 || yearCount == 6 || yearCount == 8 || yearCount == 11 || yearCount == 14 || yearCount == 17 || yearCount == 0
    fields[0] = hebYear
    fields[1] = hebMonth
    fields[2] = hebDay
    if (!isLeap && hebMonth > 5) {
        fields[1] = hebMonth - 1
    }
    // Shifts the month to 1-based. A leap-year Elul, ICU month 12, becomes 13 and selects the
    // 13th-month label; in a non-leap year it is first renumbered to 11 and then becomes 12.
    fields[1]++
    return fields
}

fun getHebrewDateTextSpaced(calendar: java.util.Calendar, context: Context): String {
    val hebrewDateFields: IntArray = toHebrewDateFields(calendar)
    // Same as getHebrewDateText, but with a single space between the month label and the day text.
    return getMonthLabel(hebrewDateFields[1], context) + " " + getDayOfMonthText(hebrewDateFields[2], context)
}

fun toIslamicDateFields(calendar: java.util.Calendar): IntArray {
    val result = IntArray(3)
    val iCalendar = IslamicCalendar()
    iCalendar.setTimeInMillis(calendar.getTimeInMillis())
    result[0] = iCalendar.get(IslamicCalendar.YEAR)
    val islamicMonth: Int = iCalendar.get(IslamicCalendar.MONTH)
    val islamicDay: Int = iCalendar.get(IslamicCalendar.DAY_OF_MONTH)
    // ICU's 0-based Islamic month is shifted to the range 1 to 12 to match getMonthLabel;
    // Muharram, ICU month 0, becomes 1.
    result[1] = islamicMonth + 1
    result[2] = islamicDay
    return result
}

fun getIslamicDateTextSpaced(calendar: java.util.Calendar, context: Context): String {
    val hebrewDateFields: IntArray = toIslamicDateFields(calendar)
    // Same as getIslamicDateText, with a space between month and day.
    return getMonthLabel(hebrewDateFields[1], context) + " " + getDayOfMonthText(hebrewDateFields[2], context)
}

fun getMonthLabel(number: Int, context: Context): String {
    // Expects a 1-based month from 1 to 13; any other number gives an empty string.
    when (number) {
        1 -> return context.getString(StringResources.month_labels_january)
        2 -> return context.getString(StringResources.month_labels_february)
        3 -> return context.getString(StringResources.month_labels_march)
        4 -> return context.getString(StringResources.month_labels_april)
        5 -> return context.getString(StringResources.month_labels_may)
        6 -> return context.getString(StringResources.month_labels_june)
        7 -> return context.getString(StringResources.month_labels_july)
        8 -> return context.getString(StringResources.month_labels_august)
        9 -> return context.getString(StringResources.month_labels_september)
        10 -> return context.getString(StringResources.month_labels_october)
        11 -> return context.getString(StringResources.month_labels_november)
        12 -> return context.getString(StringResources.month_labels_december)
        13 -> return context.getString(StringResources.month_labels_13th_month)
        else -> return ""
    }
}
