/*
 * Converts event timestamps into all-day millisecond values and into short day-count labels for
 * anniversary and life-year displays. The label methods follow one pattern. Today is the Julian
 * day of the current time in the local zone from CalendarSettings, while event and target dates
 * are read as UTC dates. Differences between these day numbers decide the wording.
 * shouldUseRelative chooses between a relative form (days until the target, optionally after a
 * year count) and a "day N" form, and a future event always gets the relative form. The
 * Anniversary and FromNow variants derive their target date from today; the other two take it as
 * an argument.
 */
package com.android.calendar.event

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.ResourcesUtils as DimensionUtils
import com.oplus.calendar.R
import log.Logger2
import app.calendar.util.CalendarTime2
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.JulianFields
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import kotlin.math.abs

/**
 * The object holds no fields, so its methods depend only on their arguments and the clock and can
 * be called in any order.
 */
@SuppressLint("ResourceType")
object EventDateHelper {
    /**
     * 全天事件的时间换算，isNextDay / isPreDay 分别加 / 减一天。
     */
    @JvmStatic
    fun toAllDayMillis(time: Long, isNextDay: Boolean, isPreDay: Boolean, zoneId: String): Long {
        val calTime = CalendarTime2()
        calTime.set(time)
        // The year CalendarTime2 reports for the raw time picks the path. Times in 1970 or later
        // are normalized against UTC; earlier ones go through a default-zone GregorianCalendar.
        return if (calTime.year >= 1970) {
            // Both flags may be true, in which case the added day and the removed day cancel out.
            var modifyTime = if (isNextDay) time + DateUtils.DAY_IN_MILLIS else time
            modifyTime = if (isPreDay) modifyTime - DateUtils.DAY_IN_MILLIS else modifyTime
            calTime.setTimezone("UTC")
            calTime.set(modifyTime)
            // A value whose hour, minute and second are zero in UTC is returned unchanged. Any
            // other value is moved to the UTC midnight of the date it falls on in zoneId.
            return if (calTime.hour != 0 || calTime.minute != 0 || calTime.second != 0) {
                // TimeZone.getTimeZone falls back to GMT for an unrecognized zoneId, and both this
                // calendar and the offset below would then use GMT.
                val cal: Calendar = GregorianCalendar(TimeZone.getTimeZone(zoneId))
                cal.timeInMillis = modifyTime
                cal[Calendar.HOUR_OF_DAY] = 0
                cal[Calendar.MINUTE] = 0
                cal[Calendar.SECOND] = 0
                cal[Calendar.MILLISECOND] = 0
                // Adding the zone offset to local midnight gives the UTC midnight of the same
                // local date. For example, in a UTC+8 zone, 20:00 UTC on day D is 04:00 local on
                // D+1. Its local midnight is 16:00 UTC on D, and adding 8 hours gives 00:00 UTC on
                // D+1. Negative offsets follow the same steps.
                val newTime = cal.timeInMillis + getTimeZoneOffset(cal.timeInMillis, zoneId).toLong()
                Logger2.i("EventDateHelper", "formatAllDayEventTime, newTime: " + newTime + " formatAllDayEventTime: " + cal.timeInMillis + "  time: " + modifyTime + " eventTimezone: " + zoneId)
                newTime
            } else {
                modifyTime
            }
        } else {
            val utc: Calendar = GregorianCalendar()
            val dateTime = Date(time)
            utc.time = dateTime
            // zoneId is never read in this branch. The time of day is set to hour 8 in the default
            // zone, with minutes and seconds zeroed.
            utc.clear(Calendar.HOUR)
            utc[Calendar.HOUR_OF_DAY] = 8
            utc[Calendar.MINUTE] = 0
            utc[Calendar.SECOND] = 0
            if (isNextDay) {
                utc.add(Calendar.DATE, 1)
            }
            if (isPreDay) {
                utc.add(Calendar.DATE, -1)
            }
            // DST_OFFSET is read after the day shifts, so it reflects daylight saving on the final
            // date, and it is zero where none applies.
            val curDstOffset = utc[Calendar.DST_OFFSET]
            Logger2.i("EventDateHelper", "formatAllDayEventTime, curDstOffset: $curDstOffset")
            utc.timeInMillis + curDstOffset.toLong()
        }
    }

    /**
     * 是否使用“相对时间”展示（如“N 天后/今天/N 天前”）。
     * 规则：
     * 1) 事件日期在未来（daysSinceEvent < 0）时，强制使用相对时间；
     * 2) 其他情况按调用方传入的 configUseRelative。
     *
     * @param configUseRelative 调用方配置：是否使用相对时间。
     * @param daysSinceEvent 自事件日到今天的天数差（今天-事件日）。
     * @return 是否应使用“相对时间”展示。
     */
    @JvmStatic
    fun shouldUseRelative(configUseRelative: Boolean, daysSinceEvent: Int): Boolean {
        // 事件日在未来时 daysSinceEvent < 0，此时强制使用相对时间
        return if (daysSinceEvent < 0) true else configUseRelative
    }

    /**
     * 根据事件时间与到达时间计算日期文案（纪念年数 + 到达日，或第 N 天）。
     * @param context 上下文
     * @param eventMillis 事件时间（UTC 毫秒）
     * @param toMillis 目标时间（UTC 毫秒）
     * @param configUseRelative 配置：是否使用相对时间（外部传入）
     * @param isLunar 是否农历
     */
    fun formatDayDifference(context: Context, eventMillis: Long, toMillis: Long, configUseRelative: Boolean, isLunar: Boolean): String {
        // Today comes from the device-local zone, while the event and target are read as UTC
        // dates, so the UTC calendar date of each input is what gets compared.
        val localZone = ZoneId.of(CalendarSettings.getLocalTimeZoneId(context, null))
        val utcZone = ZoneId.of("UTC")

        val eventCalendar = Calendar.getInstance(TimeZone.getTimeZone(utcZone))
        eventCalendar.timeInMillis = eventMillis
        val toCalendar = Calendar.getInstance(TimeZone.getTimeZone(utcZone))
        toCalendar.timeInMillis = toMillis

        val nowLocal = LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), localZone)
        // The Julian day of the local date-time gives today's day number whatever the hour is.
        val todayJulianDay = nowLocal.getLong(JulianFields.JULIAN_DAY).toInt()

        // 年份差
        val yearDifference = if (isLunar) {
            // Calendar.MONTH is zero-based, so one is added before calling the lunar converter.
            // Only element 0 of each result, used as the lunar year, enters the difference.
            val likeDate = LunarConverter.solarToLunar(eventCalendar[Calendar.YEAR], eventCalendar[Calendar.MONTH] + 1, eventCalendar[Calendar.DAY_OF_MONTH])
            val lunarDate = LunarConverter.solarToLunar(toCalendar[Calendar.YEAR], toCalendar[Calendar.MONTH] + 1, toCalendar[Calendar.DAY_OF_MONTH])
            lunarDate[0] - likeDate[0]
        } else {
            toCalendar[Calendar.YEAR] - eventCalendar[Calendar.YEAR]
        }

        // 天数差：到达日（正=未来，负=过去）+ 已过天数
        val toDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(toCalendar.timeInMillis), utcZone)
        // Julian day numbers turn dates into plain integers, so day gaps come from subtraction
        // with no month or leap-year handling.
        val toJulianDay = toDateTime.getLong(JulianFields.JULIAN_DAY).toInt()
        val eventDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(eventMillis), utcZone)
        val eventJulianDay = eventDateTime.getLong(JulianFields.JULIAN_DAY).toInt()
        // toDiff is positive when the target is after today, and passedDiff is positive when the
        // event is before today. For example, an event 10 days ago with a target 5 days ahead
        // gives toDiff 5 and passedDiff 10.
        val toDiff = toJulianDay - todayJulianDay
        val passedDiff = todayJulianDay - eventJulianDay

        // 事件日在未来时无论 configUseRelative 如何均使用相对时间
        if (shouldUseRelative(configUseRelative, passedDiff)) {
            // 到达日：N 天后 / 今天 / N 天前
            val whenText = when {
                toDiff > 0 -> DimensionUtils.getQuantityString2(context, R.plurals._day_after_number, toDiff, toDiff)
                toDiff == 0 -> context.getString(R.string.today)
                else -> DimensionUtils.getQuantityString2(context, R.plurals._day_befor_number, abs(toDiff), abs(toDiff))
            }
            // 年份差为正时“x年 · 到达日”，为负时展示已过天数，为零时只展示到达日
            return if (yearDifference > 0) {
                // A positive year count, such as 3, produces the three-year text, a middle dot and
                // the when text. firstSegment splits on this same " · " separator.
                val yearsText = DimensionUtils.getQuantityString2(context, R.plurals.anniversary_year_number, yearDifference, yearDifference)
                "$yearsText · $whenText"
            } else if (yearDifference != 0) {
                // When the target year is earlier than the event year, the when text is dropped
                // and only the absolute passedDiff is shown with the after-days plural. For
                // example, an event 40 days ahead shows the count 40.
                val passedText = DimensionUtils.getQuantityString2(context, R.plurals._day_after_number, abs(passedDiff), abs(passedDiff))
                passedText
            } else {
                whenText
            }
        } else {
            // 配置不使用相对时间
            // 到达日或事件日为今天时展示“今天”，否则展示“第 N 天”（N = today - event + 1）。
            return if (toDiff == 0) {
                context.getString(R.string.today)
            } else if (passedDiff == 0) {
                context.getString(R.string.today)
            } else {
                // This is reached only with passedDiff of at least 1: negative values force the
                // relative branch, and zero returns today. The event day counts as day 1, so an
                // event 10 days ago shows 11.
                DimensionUtils.getQuantityString2(context, R.plurals.card_day_number, passedDiff + 1, passedDiff + 1)
            }
        }
    }

    /**
     * 纪念日标签：
     * - 把事件日换算为今年（若已过则明年）的同一日期，再计算年份差与到达日；
     * - 相对时间：年份差为正时“N年 · 到达日”，为负时展示已过天数，为零时只展示到达日；
     * - 否则：今天展示“今天”，其余展示“第 N 天”（N=today-event）。
     */
    fun formatAnniversaryLabel(
        context: Context,
        eventMillis: Long,
        configUseRelative: Boolean,
        isLunar: Boolean
    ): String {
        val localZone = ZoneId.of(CalendarSettings.getLocalTimeZoneId(context, null))
        val utcZone = ZoneId.of("UTC")
        // localCalendar supplies only the current year in the local zone.
        val localCalendar = Calendar.getInstance(TimeZone.getTimeZone(localZone))
        val eventCalendar = Calendar.getInstance(TimeZone.getTimeZone(utcZone)).apply { timeInMillis = eventMillis }

        // 参考“今天”（本地）
        val nowLocal = LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), localZone)
        val todayJulianDay = nowLocal.getLong(JulianFields.JULIAN_DAY).toInt()

        // 构造“本年（或跨到下一年）”的事件日，并获取目标日期的年份 targetYear
        var targetYear: Int
        var eventYear: Int
        val targetCalendar = Calendar.getInstance(TimeZone.getTimeZone(utcZone))
        // clear() zeroes every field, so the date set below sits at 00:00 UTC and its Julian day
        // is exactly that date.
        targetCalendar.clear()

        if (isLunar) {
            // 当年农历 MM/DD（月里是否闰月保持不变）
            val likeLunar = LunarConverter.solarToLunar(eventCalendar[Calendar.YEAR], eventCalendar[Calendar.MONTH] + 1, eventCalendar[Calendar.DAY_OF_MONTH])
            // likeLunar is used as year, month, day and a leap flag (element 3 equal to 1). The
            // month, day and leap flag are moved into the local current year and converted back to
            // a solar date, whose one-based month is decremented for Calendar.
            val thisYearLunar = LunarConverter.lunarToSolar(false, localCalendar[Calendar.YEAR], likeLunar[1], likeLunar[2], likeLunar[3] == 1)
            targetCalendar.set(thisYearLunar[0], thisYearLunar[1] - 1, thisYearLunar[2])
            // 若已过，则用明年该日
            val thisYearJulian = LocalDateTime.ofInstant(Instant.ofEpochMilli(targetCalendar.timeInMillis), utcZone).getLong(JulianFields.JULIAN_DAY).toInt()
            // If the date is already past, it steps forward once to next year's occurrence, and
            // the result is not checked again.
            if (thisYearJulian < todayJulianDay) {
                val nextYearLunar = LunarConverter.lunarToSolar(false, localCalendar[Calendar.YEAR] + 1, likeLunar[1], likeLunar[2], likeLunar[3] == 1)
                targetCalendar.set(nextYearLunar[0], nextYearLunar[1] - 1, nextYearLunar[2])
            }
            // 目标年份取目标日期对应的农历年
            targetYear = LunarConverter.solarToLunar(targetCalendar[Calendar.YEAR], targetCalendar[Calendar.MONTH] + 1, targetCalendar[Calendar.DAY_OF_MONTH])[0]
            // Both years are lunar on this path, so yearDiff counts lunar years.
            eventYear = likeLunar[0]
        } else {
            // 公历：同月日映射到“本地今年”，如果已过则到明年
            targetCalendar.set(localCalendar[Calendar.YEAR], eventCalendar[Calendar.MONTH], eventCalendar[Calendar.DAY_OF_MONTH])
            val thisYearJulian = LocalDateTime.ofInstant(Instant.ofEpochMilli(targetCalendar.timeInMillis), utcZone).getLong(JulianFields.JULIAN_DAY).toInt()
            if (thisYearJulian < todayJulianDay) {
                // After one added year the target lies after today, so on this path toDiff is
                // never negative and the days-before text cannot appear.
                targetCalendar.add(Calendar.YEAR, 1)
            }
            targetYear = targetCalendar[Calendar.YEAR]
            eventYear = eventCalendar[Calendar.YEAR]
        }

        // For example, an event five years back whose date comes in 12 days gives yearDiff 5 and
        // toDiff 12. The relative text is then the five-year count, a dot and the 12-days-later
        // text.
        val yearDiff = targetYear - eventYear
        val targetJulian = LocalDateTime.ofInstant(Instant.ofEpochMilli(targetCalendar.timeInMillis), utcZone).getLong(JulianFields.JULIAN_DAY).toInt()
        val eventJulian = LocalDateTime.ofInstant(Instant.ofEpochMilli(eventMillis), utcZone).getLong(JulianFields.JULIAN_DAY).toInt()
        val toDiff = targetJulian - todayJulianDay
        val passedDiff = todayJulianDay - eventJulian

        return if (shouldUseRelative(configUseRelative, passedDiff)) {
            // 到达日：N 天后 / 今天 / N 天前
            val whenText = when {
                toDiff > 0 -> DimensionUtils.getQuantityString2(context, R.plurals._day_after_number, toDiff, toDiff)
                toDiff == 0 -> context.getString(R.string.today)
                else -> DimensionUtils.getQuantityString2(context, R.plurals._day_befor_number, abs(toDiff), abs(toDiff))
            }
            // 年差为正时“N年 · 到达日”，为负时展示已过天数，为零时只展示到达日
            if (yearDiff > 0) {
                val yearsText = DimensionUtils.getQuantityString2(context, R.plurals.anniversary_year_number, yearDiff, yearDiff)
                "$yearsText · $whenText"
            } else if (yearDiff != 0) {
                // A negative yearDiff, such as a Gregorian event set two years ahead, shows only
                // the absolute passedDiff with the after-days plural.
                DimensionUtils.getQuantityString2(context, R.plurals._day_after_number, abs(passedDiff), abs(passedDiff))
            } else {
                whenText
            }
        } else {
            if (toDiff == 0) {
                context.getString(R.string.today)
            } else if (passedDiff == 0) {
                context.getString(R.string.today)
            } else {
                // Unlike formatDayDifference and formatLifeYearLabel, N here is passedDiff without
                // adding one, so an event 10 days ago shows 10.
                DimensionUtils.getQuantityString2(context, R.plurals.card_day_number, passedDiff, passedDiff)
            }
        }
    }

    /**
     * 计算“满 N 岁（生命年）”与到达日文案。
     * 规则：
     * - 相对时间：年差为正时“满 N 岁 · 到达日”，为负时展示已过天数，为零时只展示到达日；
     * - 否则：今天展示“今天”，其余展示“第 N 天”（N=today-event+1）。
     */
    fun formatLifeYearLabel(
        context: Context,
        eventMillis: Long,
        toMillis: Long,
        configUseRelative: Boolean,
        isLunar: Boolean
    ): String {
        // This follows formatDayDifference step for step, with the caller supplying the target
        // through toMillis. Only the year plural differs.
        val localZone = ZoneId.of(CalendarSettings.getLocalTimeZoneId(context, null))
        val utcZone = ZoneId.of("UTC")
        val eventCalendar = Calendar.getInstance(TimeZone.getTimeZone(utcZone)).apply { timeInMillis = eventMillis }
        val toCalendar = Calendar.getInstance(TimeZone.getTimeZone(utcZone)).apply { timeInMillis = toMillis }

        // “今天”的本地儒略日
        val nowLocal = LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), localZone)
        val todayJulianDay = nowLocal.getLong(JulianFields.JULIAN_DAY).toInt()

        // 年差（农历/公历）
        val yearDiff = if (isLunar) {
            val likeDate = LunarConverter.solarToLunar(eventCalendar[Calendar.YEAR], eventCalendar[Calendar.MONTH] + 1, eventCalendar[Calendar.DAY_OF_MONTH])
            val toLunar = LunarConverter.solarToLunar(toCalendar[Calendar.YEAR], toCalendar[Calendar.MONTH] + 1, toCalendar[Calendar.DAY_OF_MONTH])
            toLunar[0] - likeDate[0]
        } else {
            toCalendar[Calendar.YEAR] - eventCalendar[Calendar.YEAR]
        }

        // 以“到达日”为准计算天差；以“事件日到今天”数已过天数
        val toDiff = LocalDateTime.ofInstant(Instant.ofEpochMilli(toCalendar.timeInMillis), utcZone).getLong(JulianFields.JULIAN_DAY).toInt() - todayJulianDay
        val passedDiff = todayJulianDay - LocalDateTime.ofInstant(Instant.ofEpochMilli(eventMillis), utcZone).getLong(JulianFields.JULIAN_DAY).toInt()

        return if (shouldUseRelative(configUseRelative, passedDiff)) {
            val whenText = when {
                toDiff > 0 -> DimensionUtils.getQuantityString2(context, R.plurals._day_after_number, toDiff, toDiff)
                toDiff == 0 -> context.getString(R.string.today)
                else -> DimensionUtils.getQuantityString2(context, R.plurals._day_befor_number, abs(toDiff), abs(toDiff))
            }
            if (yearDiff > 0) {
                // one_full_year_of_life_number replaces the anniversary plural, and the rest of
                // the wording matches formatDayDifference.
                val yearsText = DimensionUtils.getQuantityString2(context, R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
                "$yearsText · $whenText"
            } else if (yearDiff != 0) {
                val passedText = DimensionUtils.getQuantityString2(context, R.plurals._day_after_number, abs(passedDiff), abs(passedDiff))
                passedText
            } else {
                whenText
            }
        } else {
            if (toDiff == 0) {
                context.getString(R.string.today)
            } else if (passedDiff == 0) {
                context.getString(R.string.today)
            } else {
                // The event day counts as day 1, so 10 days after the event shows 11.
                DimensionUtils.getQuantityString2(context, R.plurals.card_day_number, passedDiff + 1, passedDiff + 1)
            }
        }
    }

    /**
     * 生命年标签，以今天为参考：
     * - 把事件日换算为今年（若已过则明年）的同一日期（农历按同月日）作为目标日期；
     * - 相对时间：年差为正时“满 N 岁 · 到达日”，为负时展示已过天数，为零时只展示到达日；
     * - 否则：今天展示“今天”，其余展示“第 N 天”（N=today-event）。
     */
    fun formatLifeYearLabelFromNow(
        context: Context,
        eventMillis: Long,
        configUseRelative: Boolean,
        isLunar: Boolean
    ): String {
        // This mirrors formatAnniversaryLabel step for step, deriving the target from today. Only
        // the year plural differs.
        val localZone = ZoneId.of(CalendarSettings.getLocalTimeZoneId(context, null))
        val utcZone = ZoneId.of("UTC")
        val localCalendar = Calendar.getInstance(TimeZone.getTimeZone(localZone))
        val eventCalendar = Calendar.getInstance(TimeZone.getTimeZone(utcZone)).apply { timeInMillis = eventMillis }

        // 以“今天”（本地）为参考
        val nowLocal = LocalDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis()), localZone)
        val todayJulianDay = nowLocal.getLong(JulianFields.JULIAN_DAY).toInt()

        // 构造“今年同一天”的目标日期，并确定目标年 targetYear
        var targetYear: Int
        var eventYear: Int
        val targetCalendar = Calendar.getInstance(TimeZone.getTimeZone(utcZone))
        targetCalendar.clear()

        if (isLunar) {
            val likeLunar = LunarConverter.solarToLunar(eventCalendar[Calendar.YEAR], eventCalendar[Calendar.MONTH] + 1, eventCalendar[Calendar.DAY_OF_MONTH])
            val thisYearLunar = LunarConverter.lunarToSolar(false, localCalendar[Calendar.YEAR], likeLunar[1], likeLunar[2], likeLunar[3] == 1)
            targetCalendar.set(thisYearLunar[0], thisYearLunar[1] - 1, thisYearLunar[2])
            val julian = LocalDateTime.ofInstant(Instant.ofEpochMilli(targetCalendar.timeInMillis), utcZone).getLong(JulianFields.JULIAN_DAY).toInt()
            if (julian < todayJulianDay) {
                val nextYearLunar = LunarConverter.lunarToSolar(false, localCalendar[Calendar.YEAR] + 1, likeLunar[1], likeLunar[2], likeLunar[3] == 1)
                targetCalendar.set(nextYearLunar[0], nextYearLunar[1] - 1, nextYearLunar[2])
            }
            // 目标年份取目标日期对应的农历年
            targetYear = LunarConverter.solarToLunar(targetCalendar[Calendar.YEAR], targetCalendar[Calendar.MONTH] + 1, targetCalendar[Calendar.DAY_OF_MONTH])[0]
            eventYear = likeLunar[0]
        } else {
            targetCalendar.set(localCalendar[Calendar.YEAR], eventCalendar[Calendar.MONTH], eventCalendar[Calendar.DAY_OF_MONTH])
            val julian = LocalDateTime.ofInstant(Instant.ofEpochMilli(targetCalendar.timeInMillis), utcZone).getLong(JulianFields.JULIAN_DAY).toInt()
            if (julian < todayJulianDay) {
                // Once moved a year on, the Gregorian target lies after today, so toDiff stays at
                // zero or above.
                targetCalendar.add(Calendar.YEAR, 1)
            }
            targetYear = targetCalendar[Calendar.YEAR]
            eventYear = eventCalendar[Calendar.YEAR]
        }

        val yearDiff = targetYear - eventYear
        val targetJulian = LocalDateTime.ofInstant(Instant.ofEpochMilli(targetCalendar.timeInMillis), utcZone).getLong(JulianFields.JULIAN_DAY).toInt()
        val eventJulian = LocalDateTime.ofInstant(Instant.ofEpochMilli(eventMillis), utcZone).getLong(JulianFields.JULIAN_DAY).toInt()
        val toDiff = targetJulian - todayJulianDay
        val passedDiff = todayJulianDay - eventJulian

        return if (shouldUseRelative(configUseRelative, passedDiff)) {
            val whenText = when {
                toDiff > 0 -> DimensionUtils.getQuantityString2(context, R.plurals._day_after_number, toDiff, toDiff)
                toDiff == 0 -> context.getString(R.string.today)
                else -> DimensionUtils.getQuantityString2(context, R.plurals._day_befor_number, abs(toDiff), abs(toDiff))
            }
            if (yearDiff > 0) {
                val yearsText = DimensionUtils.getQuantityString2(context, R.plurals.one_full_year_of_life_number, yearDiff, yearDiff)
                "$yearsText · $whenText"
            } else if (yearDiff != 0) {
                DimensionUtils.getQuantityString2(context, R.plurals._day_after_number, abs(passedDiff), abs(passedDiff))
            } else {
                whenText
            }
        } else {
            if (toDiff == 0) {
                context.getString(R.string.today)
            } else if (passedDiff == 0) {
                context.getString(R.string.today)
            } else {
                // N is passedDiff without the extra one that formatLifeYearLabel adds.
                DimensionUtils.getQuantityString2(context, R.plurals.card_day_number, passedDiff, passedDiff)
            }
        }
    }

    /**
     * 计算从“今天到事件日”的相对天数文案：
     * - 事件日在未来：“N 天后”；
     * - 事件日为今天：返回“今天”；
     * - 事件日在过去：“N 天前”。
     */
    fun formatDaysFromNow(context: Context, eventMillis: Long): String {
        // The event day is read in UTC and today in the local zone, so the same instant can land
        // on different days. For example, at UTC+8 an event at 20:00 UTC on day D gives dayDiff -1
        // and the one-day-before text.
        val nowMillis = System.currentTimeMillis()
        val localZone = ZoneId.of(CalendarSettings.getLocalTimeZoneId(context, null))
        val utcZone = ZoneId.of("UTC")
        val nowLocal = LocalDateTime.ofInstant(Instant.ofEpochMilli(nowMillis), localZone)
        val todayJulianDay = nowLocal.getLong(JulianFields.JULIAN_DAY).toInt()
        val dayDiff = LocalDateTime.ofInstant(Instant.ofEpochMilli(eventMillis), utcZone).getLong(JulianFields.JULIAN_DAY).toInt() - todayJulianDay
        return when {
            dayDiff > 0 -> DimensionUtils.getQuantityString2(context, R.plurals._day_after_number, dayDiff, dayDiff)
            dayDiff == 0 -> context.getString(R.string.today)
            else -> DimensionUtils.getQuantityString2(context, R.plurals._day_befor_number, abs(dayDiff), abs(dayDiff))
        }
    }

    /**
     * 从文案中截取第一段。
     * 逻辑：若包含“ · ”分隔，取其第一段；否则直接返回原字符串。
     */
    fun firstSegment(title: String): String {
        // split always returns at least one element, so index 0 exists. Text without the separator
        // comes back whole.
        return title.split(" · ")[0]
    }

    /**
     * 按时区返回毫秒差：
     * - 返回值为该时区在 time 瞬时的偏移毫秒。
     */
    fun getTimeZoneOffset(time: Long, tz: String?): Int {
        // getOffset includes any daylight saving in effect at time, so one zone can return
        // different values across the year. An unrecognized ID falls back to GMT and gives 0.
        val timeZone = TimeZone.getTimeZone(tz)
        return timeZone.getOffset(time)
    }
}
