package com.coloros.calendar.foundation.lunarcalendarlib

import android.content.Context
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale

/**
 * Texts of the Chinese lunar calendar: lunar dates, the 24 solar terms and the festivals. Solar
 * dates come as year, month 1 to 12 and day; lunar dates as [LunarConverter] gives them. A day with
 * nothing to show gives "".
 */
object LunarCalendar {

    private val MONTHS = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val DAY_TENS = arrayOf("初", "十", "廿", "三")
    private val DAY_UNITS = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
    private const val MONTH = "月"
    private const val LEAP = "闰"
    private const val YEAR = "年"

    /** By the sun's longitude / 15: 春分 at 0°. */
    private val SOLAR_TERMS = arrayOf(
        "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露",
        "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"
    )
    private const val TERM_SUMMER_SOLSTICE = 6
    private const val TERM_AUTUMN_BEGINS = 9
    private const val TERM_WINTER_SOLSTICE = 18

    /** Festivals on a fixed solar date, MMDD. */
    private val SOLAR_FESTIVALS = linkedMapOf(
        "0101" to "元旦", "0214" to "情人节", "0308" to "妇女节", "0312" to "植树节", "0401" to "愚人节",
        "0501" to "劳动节", "0504" to "青年节", "0601" to "儿童节", "0701" to "建党节", "0801" to "建军节",
        "0910" to "教师节", "1001" to "国庆节", "1224" to "平安夜", "1225" to "圣诞节"
    )

    /** Festivals on a fixed lunar date, MMDD; 除夕 is the last day of the twelfth month. */
    private val LUNAR_FESTIVALS = linkedMapOf(
        "0101" to "春节", "0115" to "元宵节", "0202" to "龙抬头", "0505" to "端午节", "0707" to "七夕节",
        "0715" to "中元节", "0815" to "中秋节", "0909" to "重阳节", "1208" to "腊八节", "1223" to "小年"
    )
    private const val NEW_YEARS_EVE = "除夕"

    /** Festivals on the nth weekday of a solar month: month, nth, Calendar weekday. */
    private val WEEKDAY_FESTIVALS = listOf(
        intArrayOf(5, 2, Calendar.SUNDAY) to "母亲节",
        intArrayOf(6, 3, Calendar.SUNDAY) to "父亲节",
        intArrayOf(11, 4, Calendar.THURSDAY) to "感恩节"
    )

    /** Festivals held on a solar term's day. */
    private val TERM_FESTIVALS = mapOf(1 to "清明节")

    private val NINES = arrayOf("一九", "二九", "三九", "四九", "五九", "六九", "七九", "八九", "九九")
    private val DOG_DAYS = arrayOf("初伏", "中伏", "末伏")

    private var contextRef: WeakReference<Context>? = null

    /** Set by the special-holiday data (HolidayHelper's cloud list). */
    private var specialHolidays: Map<String, SpecialHolidayEntity>? = null

    /** Set by the custom-holiday data. */
    private var specialDateMap: Map<String, SpecialHolidayEntity>? = null

    @JvmStatic
    fun init(context: Context) {
        setContext(context)
        ExportHolidayCalendar.setContext(context)
    }

    @JvmStatic
    fun setContext(context: Context) {
        contextRef = WeakReference(context.applicationContext ?: context)
    }

    @JvmStatic
    fun setSpecialHolidays(holidays: Map<String, SpecialHolidayEntity>?) {
        specialHolidays = holidays
    }

    @JvmStatic
    fun setSpecialDateMap(dateMap: Map<String, SpecialHolidayEntity>?) {
        specialDateMap = dateMap
    }

    private fun monthText(lunarMonth: Int, isLeap: Boolean): String =
        (if (isLeap) LEAP else "") + MONTHS[lunarMonth - 1] + MONTH

    private fun dayText(lunarDay: Int): String = when (lunarDay) {
        10 -> "初十"
        20 -> "二十"
        30 -> "三十"
        else -> DAY_TENS[lunarDay / 10] + DAY_UNITS[(lunarDay - 1) % 10]
    }

    private fun yearText(lunarYear: Int): String {
        val cycle = Math.floorMod(lunarYear - 4, 60)
        return LunarYearUtils.STEMS[cycle % 10] + LunarYearUtils.BRANCHES[cycle % 12] + YEAR
    }

    private fun key(month: Int, day: Int) = String.format(Locale.ROOT, "%02d%02d", month, day)

    /** The lunar month and day of a solar date, e.g. 正月初一 or 闰四月十五. */
    @JvmStatic
    fun getLunarDate(year: Int, month: Int, day: Int): String {
        val lunar = LunarConverter.solarToLunar(year, month, day)
        return monthText(lunar[1], lunar[3] == 1) + dayText(lunar[2])
    }

    @JvmStatic
    fun getLunarDateText(year: Int, month: Int, day: Int): String = getLunarDate(year, month, day)

    @JvmStatic
    fun formatLunarDate(year: Int, month: Int, day: Int): String = getLunarDate(year, month, day)

    @JvmStatic
    fun getLunarText(year: Int, month: Int, day: Int): String = getLunarDate(year, month, day)

    @JvmStatic
    fun getLunarDayTitle(year: Int, month: Int, day: Int): String = getLunarDate(year, month, day)

    /** The cyclic year with the lunar month and day, e.g. 甲辰年正月初一. */
    @JvmStatic
    fun getLunarYMD(year: Int, month: Int, day: Int): String {
        val lunar = LunarConverter.solarToLunar(year, month, day)
        return yearText(lunar[0]) + monthText(lunar[1], lunar[3] == 1) + dayText(lunar[2])
    }

    @JvmStatic
    fun getLunarDateDescription(year: Int, month: Int, day: Int): String = getLunarYMD(year, month, day)

    /** A month-view cell's text for a lunar date: the month's name on its first day, else the day. */
    @JvmStatic
    fun getLunarDayText(lunarMonth: Int, lunarDay: Int, leap: Int): String =
        if (lunarDay == 1) monthText(lunarMonth, leap == 1) else dayText(lunarDay)

    /** The month's name when a lunar date is the first of its month, else "". */
    @JvmStatic
    fun getLunarCalendarText(lunarYear: Int, lunarMonth: Int, lunarDay: Int): String =
        if (lunarDay == 1) monthText(lunarMonth, false) else ""

    @JvmStatic
    fun getSolarTerm(year: Int, month: Int, day: Int): String {
        val index = LunarConverter.solarTermIndex(year, month, day)
        return if (index < 0) "" else SOLAR_TERMS[index]
    }

    @JvmStatic
    fun getAlternateSolarTerm(year: Int, month: Int, day: Int): String = getSolarTerm(year, month, day)

    @JvmStatic
    fun getDefaultSolarTerm(year: Int, month: Int, day: Int): String = getSolarTerm(year, month, day)

    /** The festival of a lunar date, e.g. 春节 for 1-1 or 除夕 for the twelfth month's last day. */
    @JvmStatic
    fun getTraditionFestival(lunarYear: Int, lunarMonth: Int, lunarDay: Int): String {
        if (lunarMonth == 12 && lunarDay == LunarConverter.getMonthDays(lunarYear, 12, false)) {
            return NEW_YEARS_EVE
        }
        return LUNAR_FESTIVALS[key(lunarMonth, lunarDay)] ?: ""
    }

    @JvmStatic
    fun getTraditionalFestival(lunarYear: Int, lunarMonth: Int, lunarDay: Int): String =
        getTraditionFestival(lunarYear, lunarMonth, lunarDay)

    /** The lunar festival on a solar date; none falls in a leap month. */
    @JvmStatic
    fun getLunarHoliday(year: Int, month: Int, day: Int): String {
        val lunar = LunarConverter.solarToLunar(year, month, day)
        return if (lunar[3] == 1) "" else getTraditionFestival(lunar[0], lunar[1], lunar[2])
    }

    @JvmStatic
    fun getLunarFestival(year: Int, month: Int, day: Int): String = getLunarHoliday(year, month, day)

    @JvmStatic
    fun getSolarHoliday(year: Int, month: Int, day: Int): String = SOLAR_FESTIVALS[key(month, day)] ?: ""

    @JvmStatic
    fun getSolarFestival(year: Int, month: Int, day: Int): String = getSolarHoliday(year, month, day)

    /** Festivals on the nth weekday of a month, e.g. 母亲节 on May's second Sunday. */
    @JvmStatic
    fun getOtherFestival(year: Int, month: Int, day: Int): String {
        val date = Calendar.getInstance()
        date.clear()
        date.set(year, month - 1, day)
        val nth = (day - 1) / 7 + 1
        return WEEKDAY_FESTIVALS.firstOrNull { (rule, _) ->
            rule[0] == month && rule[1] == nth && rule[2] == date.get(Calendar.DAY_OF_WEEK)
        }?.second ?: ""
    }

    /**
     * The solar festival of a date, the fixed-date one, else a weekday-rule one, as the month view
     * reads it: "0/name" (flag 0: a lunar festival of the day goes first), or "".
     */
    @JvmStatic
    fun getGregorianFestival(year: Int, month: Int, day: Int): String =
        getSolarHoliday(year, month, day).ifEmpty { getOtherFestival(year, month, day) }.let { if (it.isEmpty()) "" else "0/$it" }

    /** A festival held on a solar term's day, e.g. 清明节. */
    @JvmStatic
    fun getSolarLunarFestival(year: Int, month: Int, day: Int): String =
        TERM_FESTIVALS[LunarConverter.solarTermIndex(year, month, day)] ?: ""

    /** Every built-in festival of a solar date: solar, weekday-rule, then lunar. */
    @JvmStatic
    fun getFestivalNames(year: Int, month: Int, day: Int): List<String> = listOf(
        getSolarHoliday(year, month, day),
        getOtherFestival(year, month, day),
        getLunarHoliday(year, month, day)
    ).filter { it.isNotEmpty() }

    @JvmStatic
    fun isLunarFestival(name: String?): Boolean =
        name != null && (name == NEW_YEARS_EVE || LUNAR_FESTIVALS.containsValue(name))

    /**
     * The counted days of winter and summer: 一九 to 九九 on the first day of each nine days from
     * 冬至, and 初伏, 中伏 on the third and fourth 庚 days from 夏至 and 末伏 on the first from 立秋.
     */
    @JvmStatic
    fun getLunarSpecial(year: Int, month: Int, day: Int): String {
        val julianDay = LunarConverter.julianDay(year, month, day)
        for (back in 0 until 81 step 9) {
            val start = julianDay - back
            if (LunarConverter.solarTermIndex(start) == TERM_WINTER_SOLSTICE) {
                return NINES[back / 9]
            }
        }
        // Day stems: index 6 (庚) when (julian day + 9) % 10 == 6.
        if ((julianDay + 9) % 10 != 6) {
            return ""
        }
        var gengDays = 0
        for (back in 0 until 40) {
            val earlier = julianDay - back
            if ((earlier + 9) % 10 == 6) {
                gengDays++
            }
            when (LunarConverter.solarTermIndex(earlier)) {
                TERM_SUMMER_SOLSTICE -> return when (gengDays) {
                    3 -> DOG_DAYS[0]
                    4 -> DOG_DAYS[1]
                    else -> ""
                }
                TERM_AUTUMN_BEGINS -> return if (gengDays == 1) DOG_DAYS[2] else ""
            }
        }
        return ""
    }

    /** The app keeps no almanac of its own for these; they come from the subscription almanac. */
    @JvmStatic
    fun getLunarNotice(year: Int, month: Int, day: Int): String = ""

    @JvmStatic
    fun getAuspiciousDay(year: Int, month: Int, day: Int): String = ""

    /**
     * [text, first-day flag, festival flag] for a widget cell: the festival or solar term when there
     * is one, else the lunar day text; a flag is "1" when set.
     */
    @JvmStatic
    fun getLunarDetails(year: Int, month: Int, day: Int): Array<String?> {
        val lunar = LunarConverter.solarToLunar(year, month, day)
        val festival = getFestivalNames(year, month, day).firstOrNull() ?: getSolarTerm(year, month, day)
        val text = festival.ifEmpty { getLunarDayText(lunar[1], lunar[2], lunar[3]) }
        return arrayOf(text, if (lunar[2] == 1) "1" else "0", if (festival.isNotEmpty()) "1" else "0")
    }

    private fun holidaysOn(holidays: Map<String, SpecialHolidayEntity>?, year: Int, month: Int, day: Int): List<SpecialHolidayEntity> {
        if (holidays.isNullOrEmpty()) {
            return emptyList()
        }
        val lunar = LunarConverter.solarToLunar(year, month, day)
        val solarKey = key(month, day)
        val lunarKey = if (lunar[3] == 1) null else key(lunar[1], lunar[2])
        return holidays.values.filter {
            val dateKey = if (it.lunar) lunarKey else solarKey
            val holidayYear = if (it.lunar) lunar[0] else year
            it.date == dateKey && it.start <= holidayYear && holidayYear <= it.end
        }
    }

    /**
     * The special holidays of a date, from [setSpecialHolidays], as the month view reads them:
     * "type/names" (type 1: shown before the day's lunar festival), or "".
     */
    @JvmStatic
    fun getSpecialGregorianFestival(year: Int, month: Int, day: Int): String {
        val holidays = holidaysOn(specialHolidays, year, month, day)
        return if (holidays.isEmpty()) "" else holidays[0].type + "/" + holidays.mapNotNull { it.name }.joinToString(",")
    }

    /** Names of the custom holidays of a date, from [setSpecialDateMap]. */
    @JvmStatic
    fun getCustomFestival(year: Int, month: Int, day: Int): String =
        holidaysOn(specialDateMap, year, month, day).mapNotNull { it.name }.joinToString(",")

    private fun holidayList(festivals: Map<String, String>, firstId: Int): List<String> =
        festivals.entries.mapIndexed { index, (date, name) -> "${firstId + index}/$date$name" }

    /** The lunar festivals as "id/MMDDname" entries, MMDD a lunar date. */
    @JvmStatic
    fun getLunarHoliday(context: Context): List<String> =
        holidayList(LUNAR_FESTIVALS, 1) + "${LUNAR_FESTIVALS.size + 1}/1230$NEW_YEARS_EVE"

    /** The solar festivals as "id/MMDDname" entries. */
    @JvmStatic
    fun getSolarHoliday(context: Context): List<String> = holidayList(SOLAR_FESTIVALS, 101)
}
