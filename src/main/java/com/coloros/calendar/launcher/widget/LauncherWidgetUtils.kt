/*
 * Helpers for home-screen widgets: date arithmetic for widget cells, text sizing, and requests to
 * the launcher's content provider. Every launcher request goes through callLauncherProvider, which
 * uses the first of three provider URIs it can acquire and calls a named method with the widget
 * name. addWidget, deleteWidget, isWidgetAdded and isEventsWidgetAdded then only read one boolean
 * from the returned Bundle, treating a missing Bundle as false. The date helpers parse yyyy-MM-dd
 * strings with SimpleDateFormat in the default time zone.
 */
package com.coloros.calendar.launcher.widget

import android.annotation.SuppressLint
import android.content.ContentProviderClient
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews
import log.Logger2
import app.util.TextSizeUtils
import widget.CalendarWidgetBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object LauncherWidgetUtils {
    private const val TAG = "MonthWidgetUtils"

    @JvmField
    val OPPO_LAUNCHER_URI = Uri.parse("content://com.oppo.launcher.settings")
    @JvmField
    val ANDROID_LAUNCHER_URI = Uri.parse("content://com.android.launcher.settings")
    @JvmField
    val OPLUS_FAVORITES_URI = Uri.parse("content://com.android.launcher.OplusFavoritesProvider")

    /**
     * Builds the string "year-month-1" and parses it, so month is taken as 1-based (month 3 gives
     * day 1 of March at local midnight); if parsing fails, the current time is returned instead.
     */
    @JvmStatic
    fun getMillisTime(year: Int, month: Int): Long {
        val sf = SimpleDateFormat("yyyy-MM-dd")
        val strDate = "$year-$month-1"
        var date = Date()
        try {
            date = sf.parse(strDate)
        } catch (e: Throwable) {
            Logger2.error(TAG, "getMillisTime, error = ${e.message}")
        }
        Logger2.info(TAG, "getMillisTime datetime = $strDate , millis = ${date.time}")
        return date.time
    }

    /**
     * 判断Widget的日期是否为今天
     */
    @JvmStatic
    fun isToday(widgetBean: CalendarWidgetBean, timeZone: TimeZone?): Boolean {
        val today = if (timeZone == null) {
            Calendar.getInstance()
        } else {
            Calendar.getInstance(timeZone)
        }
        return (today.get(Calendar.YEAR) == widgetBean.year && today[Calendar.MONTH] == widgetBean.month
            && today[Calendar.DAY_OF_MONTH] == widgetBean.monthOfDay)
    }

    /**
     * Lint's Recycle warning is suppressed because the client is closed in the finally block on
     * every path.
     */
    @SuppressLint("Recycle")
    @JvmStatic
    fun callLauncherProvider(context: Context, method: String, widgetName: String): Bundle? {
        var res: Bundle? = null
        var client: ContentProviderClient? = null
        // Providers are tried in a fixed order and the first non-null client wins; if none can be
        // acquired, or acquire or call throws, the result is null.
        try {
            client = context.contentResolver.acquireContentProviderClient(OPLUS_FAVORITES_URI)
            if (client == null) {
                client = context.contentResolver.acquireContentProviderClient(ANDROID_LAUNCHER_URI)
            }
            if (client == null) {
                client = context.contentResolver.acquireContentProviderClient(OPPO_LAUNCHER_URI)
            }
            if (client != null) {
                res = client.call(method, widgetName, null)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "callLauncherProvider $widgetName , error = ${e.message}")
        } finally {
            client?.close()
        }
        return res
    }

    /**
     * 主动添加Widget
     * @return True,添加成功; False, 添加失败
     */
    @JvmStatic
    fun addWidget(context: Context, widgetName: String): Boolean {
        if (isWidgetAdded(context, widgetName)) {
            return false
        }
        val res = callLauncherProvider(context, "requestAddWidget", widgetName)
        val result = if (res == null) false else res.getBoolean("is_request_success", false)
        Logger2.info(TAG, "addWidget : $widgetName result: $result")
        return result
    }

    /**
     * 主动删除Widget
     * @return True,删除成功; False, 删除失败
     */
    @JvmStatic
    fun deleteWidget(context: Context, widgetName: String): Boolean {
        val res = callLauncherProvider(context, "requestDeleteWidget", widgetName)
        return if (res == null) false else res.getBoolean("is_request_success", false)
    }

    /**
     * 判断指定Widget是否已创建
     * @return True, 已创建; False, 未创建
     */
    @JvmStatic
    fun isWidgetAdded(context: Context, widgetName: String): Boolean {
        var withMonthWidget: Boolean
        var throwable: Throwable? = null
        try {
            val bundle = callLauncherProvider(context, "isWidgetAddedInLauncher", widgetName)
            withMonthWidget = bundle?.getBoolean("widget_is_added", false) ?: false
        } catch (e:Throwable) {
            withMonthWidget = false
            throwable = e
        }
        if (throwable != null) {
            Logger2.error(TAG, "hasExistMonthWidget, error = ${throwable.message}")
        }
        return withMonthWidget
    }

    /**
     * 判断事项小组件是否已创建
     * @return True, 已创建; False, 未创建
     */
    @JvmStatic
    fun isEventsWidgetAdded(context: Context): Boolean {
        var withMonthWidget: Boolean
        var throwable: Throwable? = null
        try {
            val bundle = callLauncherProvider(context, "isWidgetAddedInLauncher", "com.oplus.calendar/com.coloros.calendar.launcher.widget.event.EventsAppWidget")
            withMonthWidget = bundle?.getBoolean("widget_is_added", false) ?: false
        } catch (e:Throwable) {
            withMonthWidget = false
            throwable = e
        }
        if (throwable != null) {
            Logger2.error(TAG, "hasExistMonthWidget, error = ${throwable.message}")
        }
        return withMonthWidget
    }

    /**
     * Returns Calendar.DAY_OF_WEEK for the parsed date, from 1 for Sunday to 7 for Saturday; if
     * parsing fails, the calendar keeps the current time and today's weekday is returned.
     */
    @JvmStatic
    fun getFirstDayWeekday(datetime:String):Int {
        var throwable: Throwable? = null
        val df = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        try {
            val date = df.parse(datetime)
            calendar.time = date
        } catch (e: Throwable) {
            throwable = e
        }
        if (throwable != null) {
            Logger2.error("WeekEventsWidgetProvider", "getFirstDayWeekday exception: ${throwable.message}")
        }
        var weekDayOfFirstDay = calendar.get(Calendar.DAY_OF_WEEK)
        if (weekDayOfFirstDay < 0) {
            weekDayOfFirstDay = 0
        }
        Logger2.info("WeekEventsWidgetProvider", "getFirstDayWeekday datetime: $datetime dayOfWeek: $weekDayOfFirstDay")
        return weekDayOfFirstDay
    }

    /**
     * Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value from TextSizeUtils.getTextSizeLevel2 is
     * applied as raw pixels; callers pass a dimen resource id as textSize.
     */
    @JvmStatic
    fun setTextSize(remoteViews:RemoteViews, context: Context, textSize: Int, viewId: Int) {
        remoteViews.setTextViewTextSize(viewId, 0, TextSizeUtils.getTextSizeLevel2(textSize, context))
    }
}
