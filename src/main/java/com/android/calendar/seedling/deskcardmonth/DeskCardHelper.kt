/*
 * Builds the JSON string for a desktop month card: a date title, rotated weekday headers, one cell
 * per day of the current month and an optional rest or work marker for today. createSeedlingData
 * drives everything. It picks style keys, reads today's marker through todayIsSign and
 * getSelectHolidayResult, computes leading blank cells from getWeekOfMonthFirstDay, fills the
 * cells with getMonthDayList and getDayStyle, and serializes a DeskSeedlingEntity with Gson. The
 * style-key fields and the shared sdf formatter are object-level state shared by every call.
 */
package com.android.calendar.seedling.deskcardmonth

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.format.DateUtils
import app.datetime.DateUtils2
import calendar.settings.CalendarPreferences
import com.android.calendar.oppo.day.sign.DaySignProvider
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.PreferenceUtils
import com.google.gson.Gson
import com.oplus.calendar.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmStatic
import log.Logger2

@SuppressLint("SimpleDateFormat")
object DeskCardHelper {
    private const val TAG = "DeskCardHelper"

    private const val WEEKDAYS = 7
    private const val DATE_TEN = 10
    private const val SUNDAY = 0
    private const val SATURDAY = 6
    /**
     * The marker title from the sign table is compared against these two values to choose which
     * flag on DeskSeedlingEntity is set.
     */
    private const val REST = "休"
    private const val RANK = "班"
    /**
     * Compared with the lowercased default locale language to pick smaller text or title styles.
     */
    private const val MY = "my"
    private const val BO = "bo"
    private const val MONTH_CARD_UPK_VERSION_CODE = 10000095 // 10000095 版本支持大尺寸后资源替换

    /**
     * Cell and text style keys written into the JSON. createSeedlingData reassigns them to the
     * -big constants on tablets, and nothing in this object assigns them back.
     */
    private var DAY = "day"
    private var TODAY = "today"
    private var WEEKEND = "weekend"
    private var SMALL_WEEK_END_TEXT = "small-week-end-text"
    private var SMALL_TEXT = "small-text"
    private var WEEK_END_TEXT = "week-end-text"
    private var TEXT = "text"
    private var REST_TEXT = "rest"
    private var RANK_TEXT = "rank"
    private const val DAY_BIG = "day-big"
    private const val TODAY_BIG = "today-big"
    private const val WEEKEND_BIG = "weekend-big"
    private const val SMALL_WEEK_END_TEXT_BIG = "small-week-end-text-big"
    private const val SMALL_TEXT_BIG = "small-text-big"
    private const val WEEK_END_TEXT_BIG = "week-end-text-big"
    private const val TEXT_BIG = "text-big"
    private const val REST_TEXT_BIG = "rest-big"
    private const val RANK_TEXT_BIG = "rank-big"

    /**
     * One formatter in the default time zone, shared by getWeekOfMonthFirstDay and getDayStyle to
     * parse "yyyy-MM-dd" strings.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Last computed marker for today, rewritten on each createSeedlingData call.
     */
    private var tip = ""


    /**
     * The marker is only looked up when holidays are enabled and the language contains "zh";
     * otherwise tip is empty and both flags stay false.
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun createSeedlingData(context: Context, versionCode: Long): String {
        val timeZone = CalendarUtils2.getLocalTimeZoneId(context, null)

        if (CommonUtils.isTablet() && versionCode >= MONTH_CARD_UPK_VERSION_CODE){
            DAY = DAY_BIG
            TODAY = TODAY_BIG
            WEEKEND = WEEKEND_BIG
            SMALL_WEEK_END_TEXT = SMALL_WEEK_END_TEXT_BIG
            SMALL_TEXT = SMALL_TEXT_BIG
            WEEK_END_TEXT = WEEK_END_TEXT_BIG
            TEXT = TEXT_BIG
            REST_TEXT = REST_TEXT_BIG
            RANK_TEXT = RANK_TEXT_BIG
        }

        Logger2.info(TAG, "current timezone is ：$timeZone ,day is :$DAY ,today is :$TODAY , weekend is :$WEEKEND , isTablet is : ${CommonUtils.isTablet()}")

        // Current time in the calendar's configured zone. It supplies the title, the year and
        // day-of-year for the marker lookup, and the month length.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone))
        val title = DateUtils.formatDateRange(
            context, Formatter(
                StringBuilder(), Locale.getDefault()
            ),
            calendar.time.time,
            calendar.time.time,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR, timeZone
        ).toString()
        val language = Locale.getDefault().language.lowercase(Locale.ROOT)
        // isHolidayEnabled is force-unwrapped, so a null result throws here.
        tip = if (!(PreferenceUtils.isHolidayEnabled(context)!! && language.contains("zh"))) ("") else todayIsSign(
            calendar[Calendar.YEAR], calendar[Calendar.DAY_OF_YEAR]
        )
        // startDay is expected as "yyyy-MM-dd"; both getWeekOfMonthFirstDay and getDayStyle split
        // it on "-".
        val startDay = DateUtils2.getCurrentDate()
        val dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val weekStart = CalendarPreferences.instance.weekStart.toInt()
        // Weekday of the 1st of the month, with Sunday as 0 and Saturday as 6.
        val startWeek = getWeekOfMonthFirstDay(startDay)

        val seedlingBean = if (tip == RANK) {
            DeskSeedlingEntity(
                rest = false,
                restTitle = "",
                restTextStyle = REST_TEXT,
                rank = true,
                rankTitle = tip,
                rankTextStyle = RANK_TEXT
            )
        } else if (tip == REST) {
            DeskSeedlingEntity(
                rest = true,
                restTitle = tip,
                restTextStyle = REST_TEXT,
                rank = false,
                rankTitle = "",
                rankTextStyle = RANK_TEXT
            )
        } else {
            DeskSeedlingEntity(
                rest = false,
                restTitle = "",
                restTextStyle = REST_TEXT,
                rank = false,
                rankTitle = "",
                rankTextStyle = RANK_TEXT
            )
        }
        seedlingBean.weeks = getWeekList(context, weekStart, language)
        // timeZone is force-unwrapped here, although formatDateRange above also received it.
        seedlingBean.days = getMonthDayList(dayCount, timeZone!!, weekStart, startWeek, startDay)
        seedlingBean.comTitle = title
        seedlingBean.titleStyle = getTitleStyle(language)
        seedlingBean.titleTxtStyle = getTitleTxtStyle(language)
        return Gson().toJson(seedlingBean)
    }


    @JvmStatic
    fun getWeekList(context: Context, startWeek: Int, lan: String): List<WeekItemBean> {
        // The header array is treated as Sunday-first. Its order is rotated so that the entry at
        // startWeek comes first.
        val weekNameList = context.resources.getStringArray(R.array.calendar_month_header_array).toList()
        val data: MutableList<WeekItemBean> = ArrayList()
        if (startWeek == 0) { // 周日
            for (i in weekNameList.indices) {
                if (isWeekEnd(weekNameList[i], context)) {
                    data.add(WeekItemBean(weekNameList[i], getWeekTxtStyle(lan, true)))
                } else {
                    data.add(WeekItemBean(weekNameList[i], getWeekTxtStyle(lan, false)))
                }
            }
        } else {
            // Rotation example: startWeek 1 emits indices 1 through the last, then index 0, giving
            // a Monday-first row with Sunday last.
            for (i in startWeek until weekNameList.size) {
                if (isWeekEnd(weekNameList[i], context)) {
                    data.add(WeekItemBean(weekNameList[i], getWeekTxtStyle(lan, true)))
                } else {
                    data.add(WeekItemBean(weekNameList[i], getWeekTxtStyle(lan, false)))
                }
            }
            for (i in 0 until startWeek) {
                if (isWeekEnd(weekNameList[i], context)) {
                    data.add(WeekItemBean(weekNameList[i], getWeekTxtStyle(lan, true)))
                } else {
                    data.add(WeekItemBean(weekNameList[i], getWeekTxtStyle(lan, false)))
                }
            }
        }
        return data
    }

    /**
     * 判断某一年某一月的第一天是星期几
     *
     * @param str "yyyy-MM-dd"
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun getWeekOfMonthFirstDay(str: String): Int {
        // Only the year and month parts are kept, and the day is forced to "01".
        val s = str.split("-")

        val buffer = StringBuffer()

        val calendar = Calendar.getInstance(sdf.timeZone)
        sdf.parse(
            buffer
                .append(s[0])
                .append("-")
                .append(s[1])
                .append("-01")
                .toString()
        )?.let { calendar.time = it }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0 to 6.
        return calendar[Calendar.DAY_OF_WEEK] - 1
    }


    /**
     * startWeek is the user's first weekday and mStartWeekDay is the weekday of the 1st, both 0 to
     * 6. The list holds leading blank DAY cells, then dayCount numbered cells.
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun getMonthDayList(dayCount: Int, timeZone: String, startWeek: Int, mStartWeekDay: Int, todayDate: String): List<KeyTempBean> {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone))

        // Read before the loop, because getDayStyle later overwrites this calendar's time and time
        // zone.
        val todayDay = calendar[Calendar.DATE]
        Logger2.info(TAG, "month total day is :$dayCount ,today is :$todayDay")

        val keyTemp: MutableList<KeyTempBean> = ArrayList()

        // The 1st falls later in the row than the week start. Example: week start 1, 1st on
        // weekday 4, so 3 blanks.
        if (startWeek < mStartWeekDay) {
            val day = mStartWeekDay - startWeek
            for (d in 0 until day) {
                keyTemp.add(KeyTempBean(DAY, ""))
            }

            for (d in 0 until dayCount) {
                if (todayDay == d + 1) {
                    keyTemp.add(KeyTempBean(TODAY, "${d + 1}"))
                } else {
                    val style = getDayStyle(calendar, d + 1, todayDate)
                    keyTemp.add(KeyTempBean(style, "${d + 1}"))
                }
            }
        } else {
            // The 1st falls before the week start, so the offset wraps around. Example: week start
            // 1, 1st on Sunday (0), so 7 - 1 = 6 blanks. Equal values give no blanks.
            val day = startWeek - mStartWeekDay
            if (day > 0) {
                val startDay = WEEKDAYS - day
                for (f in 0 until startDay) {
                    keyTemp.add(KeyTempBean(DAY, ""))
                }
            }
            for (d in 0 until dayCount) {
                // Today's cell is marked by day number alone, using this calendar's zone rather
                // than todayDate.
                if (todayDay == d + 1) {
                    keyTemp.add(KeyTempBean(TODAY, "${d + 1}"))
                } else {
                    val style = getDayStyle(calendar, d + 1, todayDate)
                    keyTemp.add(KeyTempBean(style, "${d + 1}"))
                }
            }
        }
        return keyTemp
    }


    /**
     * Rebuilds a date in todayDate's year and month with the given day.
     */
    @Throws(ParseException::class)
    private fun getDayStyle(calendar: Calendar, day: Int, todayDate: String): String {
        val tempToday = todayDate.split("-")
        val buffer = StringBuffer()
        buffer.append(tempToday[0])
        buffer.append("-")
        buffer.append(tempToday[1])
        // Pads single-digit days, for example 7 becomes "-07".
        if (day < DATE_TEN) {
            buffer.append("-" + "0$day")
        } else {
            buffer.append("-$day")
        }
        calendar.timeZone = sdf.timeZone
        sdf.parse(buffer.toString())?.let { calendar.time = it }
        // Weekend styling is fixed to Saturday and Sunday, whatever the configured week start.
        return when (calendar[Calendar.DAY_OF_WEEK] - 1) {
            SUNDAY, SATURDAY -> WEEKEND
            else -> DAY
        }
    }


    /**
     * Matches the header label by exact string equality against the localized Sunday and Saturday
     * labels.
     */
    private fun isWeekEnd(week: String, context: Context): Boolean {
        val weekEnd = context.resources.getString(R.string.calendar_month_header_sunday)
        val weekStart = context.resources.getString(R.string.calendar_month_header_saturday)
        return week == weekEnd || week == weekStart
    }

    /**
     * 查询是休还是班
     */
    private fun todayIsSign(year: Int, yearDay: Int): String {
        // Reads the whole sign table sorted by year and year_day. Matching against today happens
        // in getSelectHolidayResult.
        val db: SQLiteDatabase? = DaySignProvider.getInstance().mDaySignDatabaseHelper.writableDatabase
        if (db == null) {
            Logger2.error(TAG, "queryLocalEventBySql error db is null")
            return ""
        }
        db.beginTransaction()
        var cursor: Cursor? = null
        try {
            val selectQuery = "SELECT * FROM sign ORDER BY year , year_day "
            cursor = db.rawQuery(selectQuery, null, null)
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger2.error(TAG, e.toString())
        } finally {
            db.endTransaction()
        }
        // A null cursor, for example after a failed query, yields an empty marker.
        return cursor?.let { getSelectHolidayResult(it, year, yearDay) } ?: ""
    }

    /**
     * Scans the sorted rows for today and returns its sign_title, or "" if there is none. Missing
     * columns read as 0 or "".
     */
    private fun getSelectHolidayResult(cursor: Cursor, year: Int, yearDay: Int): String {
        runCatching {
            if (cursor.moveToFirst()) {
                do {
                    val eventYear = with(cursor.getColumnIndex("year")) {
                        if (this >= 0) cursor.getInt(this) else 0
                    }

                    val eventYearDay = with(cursor.getColumnIndex("year_day")) {
                        if (this >= 0) cursor.getInt(this) else 0
                    }
                    val eventTitle = with(cursor.getColumnIndex("sign_title")) {
                        if (this >= 0) cursor.getString(this) else ""
                    }

                    // The stored year_day is compared plus one with Calendar's day of year. For
                    // example, day 45 matches a stored 44.
                    if (year == eventYear && yearDay == eventYearDay + 1) {
                        cursor.close()
                        return eventTitle
                    } else if (year == eventYear && yearDay < eventYearDay + 1) {
                        cursor.close()
                        return ""
                    }
                } while (cursor.moveToNext())
            }
        }.also {
            // Closes the cursor after the scan ends without a match or throws. The early returns
            // close it themselves.
            cursor.close()
        }.onFailure {
            Logger2.error(TAG, "crash exception is : " + it.message)
        }
        return ""
    }


    @JvmStatic
    fun getWeekTxtStyle(lan: String, weekEnd: Boolean): String {
        // Only "my" uses the small text keys, with weekend and weekday variants in both cases.
        return if (lan == MY) {
            if (weekEnd) SMALL_WEEK_END_TEXT else SMALL_TEXT
        } else {
            if (weekEnd) WEEK_END_TEXT else TEXT
        }
    }


    @JvmStatic
    fun getTitleStyle(lan: String): String {
        // Only "my" gets "top"; every other language gets "smallTop".
        return if (lan == MY) "top" else "smallTop"
    }


    @JvmStatic
    fun getTitleTxtStyle(lan: String): String {
        // Only "bo" gets the smaller title text style.
        return if (lan == BO) "small-title-text" else "title-text"
    }

}
