/*
 * Helpers for opening the special-holiday detail page and configuring its web view.
 * buildDetailIntent picks the web-view activity only when the network is reachable and the date
 * passes isWithinOneYear; otherwise it returns the native activity and reports that result. Other
 * helpers turn an event into a Calendar, read dark mode and its level from a Configuration for the
 * page URL, map weekdays to Monday-first numbers, and flag small-window use.
 */
package com.coloros.calendar.app.specialholiday

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.android.calendar.CalEvent
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import app.util.NetworkUtils
import log.Logger2
import java.util.Calendar
import java.util.Date

/**
 * 构建节假日详情的intent
 */
fun buildDetailIntent(
    context: Context?,
    calendar: Calendar = Calendar.getInstance(),
    enterSource: JumpSource
): Intent {

    // Both intents carry the same source mark, so whichever page opens can tell where it was
    // launched from.
    val intent = Intent(context, SpecialHolidayDetailActivity::class.java).also {
        it.putExtra("jump_detail_page_source", enterSource.mark)
    }
    val intentH5 = Intent(context, SpecialHolidayWebviewDetailActivity::class.java).also {
        it.putExtra("jump_detail_page_source", enterSource.mark)
    }

    // A null context returns the native intent without reporting a result.
    if (context == null) {
        Logger2.error("SpecialHoliday", "context is null")
        return intent
    }
    // Offline jumps are reported as the native-page result; the H5 path at the end returns without
    // any report.
    if (!isNetworkReachable(context)) {
        DataReport.reportSpecialHolidayDetail(
            context,
            enterSource.toString(),
            JumpResult.RESULT_ORIGIN_PAGE.mark.toString()
        )
        return intent
    }

    if (!isWithinOneYear(calendar)) {
        Logger2.info("SpecialHoliday", "time range exceeds more than one year,go old page.")
        DataReport.reportSpecialHolidayDetail(
            context,
            enterSource.toString(),
            JumpResult.RESULT_ORIGIN_PAGE.mark.toString()
        )
        return intent
    }

    return intentH5
}

/**
 * 从CalEvent获取point日期
 * @param curEvent 当前日程
 */
fun getDateFromEvent(curEvent: CalEvent): Calendar {
    Logger2.info("SpecialHoliday", " getDateFromEvent=cur event = $curEvent")
    // Only the event's start time is used; getInstance gives the Calendar the default time zone.
    val eventCalendar = Calendar.getInstance()
    eventCalendar.timeInMillis = curEvent.startMillis
    return eventCalendar
}

/**
 * 是否是暗黑模式
 * @param config Configuration
 */
fun isDarkMode(config: Configuration): Boolean {
    val mode = config.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return mode == Configuration.UI_MODE_NIGHT_YES
}

/**
 * 是否在是一年以内
 * @param theDate Calendar
 */
fun isWithinOneYear(
    theDate: Calendar
): Boolean {
    // Only years 2022 to 2029 pass; these bounds are checked before the rolling window.
    if (theDate.get(Calendar.YEAR) >= 2030) {
        return false
    }

    if (theDate.get(Calendar.YEAR) <= 2021) {
        return false
    }

    // The window is exclusive on both ends, one year either side of now: eleven months ahead
    // passes, fourteen months ahead fails.
    val afterDate = Calendar.getInstance()
    afterDate.add(Calendar.YEAR, 1)

    val preDate = Calendar.getInstance()
    preDate.add(Calendar.YEAR, -1)

    return theDate.before(afterDate) && theDate.after(preDate)
}

/**
 * 从Configuration中获取要加载到webview的字段，
 * 确保WebView跟本地UI保持一致
 */
fun getDarkModeFromConfiguration(config: Configuration?): DarkMode {
    val darkMode = DarkMode()
    Logger2.debug(
        "SpeicalHolidayUtils",
        "getDarkModeFromConfiguration config.UIMode : ${config?.uiMode}, config : $config"
    )
    // A null or light configuration keeps the defaults, so toQueryString yields just "&dark=0".
    if (config != null && isDarkMode(config)) {
        darkMode.darkMode = 1
        val regex = "mDarkModeBackgroundMaxL"
        // The level is scraped from the Configuration's string form, split on commas.
        val configStrings = config.toString()
        // 取第一个包含该字段的配置项
        val matchStr = configStrings.split(",").firstOrNull { curStr ->
            curStr.trim().contains(regex)
        }

        if (matchStr != null) {
            var level = 0

            try {
                // The value is parsed as a float and then truncated, so "8.0" becomes 8 and maps
                // to darkLevel 2, while 20 maps to 3.
                level = matchStr.replace("mDarkModeBackgroundMaxL=", "").trim().toFloat().toInt()
            } catch (e: java.lang.NumberFormatException) {
                Logger2.warn("SpeicalHolidayUtils", "getDarkModeFromConfiguration not number, match $matchStr", e)
                // A non-numeric value becomes level 1, which the when below maps to darkLevel 1.
                level = 1
            }
            when {
                // Any value other than 8 or 20 gives darkLevel 1; if no field matches, darkLevel
                // also stays at its default of 1.
                level == 0 -> darkMode.darkLevel = 1//darklevel默认为1
                level == 8 -> darkMode.darkLevel = 2
                level == 20 -> darkMode.darkLevel = 3
                else -> darkMode.darkLevel = 1
            }
        }
    }

    Logger2.debug("SpeicalHolidayUtils", "getDarkModeFromConfiguration result : $darkMode")
    return darkMode
}



/**
 * 获取周一优先的周数
 */
fun getMondayFirstWeekday(curDate: Date): Int {
    val calendar = Calendar.getInstance()
    calendar.time = curDate
    val weekDay = calendar.get(Calendar.DAY_OF_WEEK)
    when(weekDay) {
        Calendar.SUNDAY -> return 7 //SUNDAY在Java中是1，即西方星期应该是1-7, 需要转化为周一==1的逻辑
        Calendar.MONDAY->return 1
        Calendar.TUESDAY->return 2
        Calendar.WEDNESDAY->return 3
        Calendar.THURSDAY->return 4
        Calendar.FRIDAY->return 5
        Calendar.SATURDAY->return 6
        else -> Logger2.error("SpecialHoliday","should not go here,check your code!")
    }

    // Reached only through the else branch, and returns Monday as a fallback.
    return 1
}

/**
 * 判断网络是否可用
 */
fun isNetworkReachable(context: Context?): Boolean {
    if (NetworkUtils.isConnected(context) && NetworkUtils.isAvailable(context)) {
        return true
    }
    Logger2.info("SpecialHoliday", " network not reachable,go old page.")
    return false
}

/**
 * 是否进入小窗口
 */
fun getSmallWindowFlag(): Int {
    // Reads the application instance rather than a caller's context; the result is an Int flag,
    // not a Boolean.
    val context = OPlusCalendarApplication.getApplicationInstance()
    val isSmallWindow = CommonUtils.isSmallWindow(context)
    Logger2.info(
        "SpeicalHolidayUtils",
        "isSmallWindow = $isSmallWindow" +
                "CurrentWindowType = ${CommonUtils.getCurrentWindowType(context)}" +
                "isFoldDevice = ${CommonUtils.hasFoldHardware()}"
    )
    // 小窗并且非折叠屏
    return if (isSmallWindow && !CommonUtils.hasFoldHardware()) 1 else 0
}
