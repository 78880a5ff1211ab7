/*
 * Drives a month-view home-screen widget: each broadcast is handled in a main-thread coroutine
 * that first loads this provider's widget ids and then, by action, resets or steps the shown
 * month, schedules alarms, or re-renders. The shown year and 0-based month live in
 * CalendarPreferences, so they outlast a single broadcast and are read back by getSelectTime,
 * getDayTimeMillis and the arrow greying in initWidgetLayout. Rendering builds one RemoteViews
 * with header text, arrow and date click intents, binds two collection adapters and pushes it to
 * the loaded ids. Every render re-arms a midnight alarm whose broadcast returns the widget to the
 * current month.
 */
package com.coloros.calendar.launcher.widget.month

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.widget.RemoteViews
import com.android.calendar.AllInOneActivity
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.launcher.widget.LauncherWidgetUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import calendar.settings.CalendarPreferences
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import java.util.Calendar
import java.util.TimeZone

/**
 * Acts as its own CoroutineScope, so launch in onReceive runs on the main dispatcher under job.
 */
class OnlyMonthWidgetProvider : AppWidgetProvider(), CoroutineScope {

    /**
     * SupervisorJob, so a failing coroutine does not cancel the job or later launches on this
     * scope.
     */
    private val job = SupervisorJob()

    /**
     * Main-looper handler; onDisabled clears any callbacks and messages queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Ids of this provider's widgets, replaced at the start of each onReceive coroutine;
     * initWidgetLayout notifies and updates exactly these ids, so a call before that fetch targets
     * an empty array.
     */
    private var widgetIds = intArrayOf()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    companion object {
        private const val TAG = "OnlyMonthWidgetProvider"

        private const val UPDATE_TODAY = "oplus.calendar.action.DELAY_UPDATE"
        private const val UPDATE_TODAY_MONTH2 = "oplus.calendar.action.SECOND_DELAY_UPDATE_MONTH"
        private const val UPDATE_LOGIN_ACTION_MONTH = "android.accounts.LOGIN_ACCOUNTS_CHANGED"
        private const val HOLIDAY_UPDATE = "oplus.calendar.action.HOLIDAY_UPDATE"
        private const val UPDATE_WEEK_START_DAY_MONTH = "oplus.calendar.action.WEEK_START_DAY_UPDATE"
        private const val ACTION_LEFT = "widget.button.click.last"
        private const val ACTION_RIGHT = "widget.button.click.next"
        private const val ACTION_DATE_VIEW = "oplus.intent.calendar.ALL_CLICK_DATE_VIEW"
        private const val EXTRA_WIDGET_ID = "appWidgetId"
        private const val MONTH_WIDGET_DAY_TIME = "month_widget_day_time"

        /**
         * Direction codes for updateMonth; any other value leaves the month unchanged but still
         * re-renders.
         */
        private const val LEFT = 1
        private const val RIGHT = 2
        private const val MONTH_OF_JANUARY = 0
        private const val MONTH_OF_DECEMBER = 11
        /**
         * Earliest year reachable with the left arrow; with CalendarConstants.MAX_YEAR it bounds
         * updateMonth and decides when the arrows turn grey.
         */
        private const val MIN_YEAR = 1902

        private const val ACTIVITY_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        /**
         * Mutable so collection items can merge their fill-in intents; FLAG_UPDATE_CURRENT makes a
         * reused PendingIntent take the newest extras, such as the day time.
         */
        private const val FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    }

    /**
     * Renders nothing itself; the update broadcast also reaches the else branch of onReceive,
     * which does the rendering.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Logger2.h(TAG, "onEnabled: ")
        DataReport.reportPluginOpen(context)
    }

    /**
     * Runs when the last widget is removed: stores the current year and month in the calendar's
     * local zone, turns monthWidgetSwitch off and drops pending handler work.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        Logger2.h(TAG, "onDisabled: ")
        DataReport.reportPluginClose(context)
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(CalendarUtils2.getLocalTimeZoneId(context, null)))
        CalendarPreferences.instance.monthWidgetYear = calendar.get(Calendar.YEAR)
        CalendarPreferences.instance.monthWidgetMonth = calendar.get(Calendar.MONTH)
        CalendarPreferences.instance.monthWidgetSwitch = false
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        Logger2.h(TAG, "onReceive: action= ${intent?.action} method start")
        super.onReceive(context, intent)
        // Each broadcast starts a main-thread coroutine, and the broadcast is kept alive until it
        // completes. The widget ids are fetched on IO first, so every branch below renders the ids
        // that were current for this broadcast.
        val pendingResult = goAsync()
        launch {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // getAppWidgetIds runs on the IO dispatcher and the result is assigned back on the
            // main thread.
            widgetIds = withContext(Dispatchers.IO) {
                appWidgetManager.getAppWidgetIds(getComponentName(context))
            }
            Logger2.h(
                TAG,
                "onReceive: action= ${intent?.action}  widgetIds= ${widgetIds.contentToString()}"
            )
            // With no placed widgets nothing is rendered or scheduled, and the completion handler
            // still finishes the broadcast.
            if (widgetIds.isEmpty()) return@launch
            when (intent?.action) {
                // Midnight alarm and account changes: jump back to the current month, then render
                // that month's time from getSelectTime.
                UPDATE_TODAY, UPDATE_LOGIN_ACTION_MONTH -> {
                    resetToCurrentMonth()
                    initWidgetLayout(context, getSelectTime())
                }

                // Renders with the current moment rather than getSelectTime; the stored month has
                // just been reset, so the header shows the same month either way.
                Intent.ACTION_TIME_CHANGED -> {
                    resetToCurrentMonth()
                    val calendar = Calendar.getInstance(
                        TimeZone.getTimeZone(CalendarUtils2.getLocalTimeZoneId(context, null))
                    )
                    initWidgetLayout(context, calendar.timeInMillis)
                }

                Intent.ACTION_LOCALE_CHANGED -> {
                    // 语言切换后延时刷新两次
                    val currentTimeMillis = System.currentTimeMillis()
                    // Example: a change at time T queues UPDATE_TODAY at T+1300 ms and
                    // UPDATE_TODAY_MONTH2 at T+2600 ms; when they come back to onReceive, the
                    // first resets to today's month and the second lands in the else branch and
                    // re-renders the stored month.
                    scheduleAlarm(context, UPDATE_TODAY, currentTimeMillis + 1300L)
                    scheduleAlarm(context, UPDATE_TODAY_MONTH2, currentTimeMillis + 1300L * 2)
                }

                HOLIDAY_UPDATE, UPDATE_WEEK_START_DAY_MONTH -> {
                    initWidgetLayout(context, getSelectTime())
                }

                "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS" -> {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Option changes are not rendered directly; an alarm due now sends
                    // UPDATE_WEEK_START_DAY_MONTH, which re-renders the stored month.
                    scheduleAlarm(context, UPDATE_WEEK_START_DAY_MONTH, currentTimeMillis)
                }

                // Arrow taps come from the PendingIntents built by createBroadcastPendingIntent
                // and step the stored month by one.
                ACTION_LEFT -> {
                    updateMonth(context, LEFT)
                }

                ACTION_RIGHT -> {
                    updateMonth(context, RIGHT)
                }

                else -> {
                    // Any other action, including the standard widget update and
                    // UPDATE_TODAY_MONTH2, re-renders the stored month.
                    initWidgetLayout(context, getSelectTime())
                }
            }
        }.invokeOnCompletion { pendingResult.finish() }
    }

    /**
     * Sends action as a package-limited broadcast at triggerAtMillis. The request code is always
     * 0, so two alarms share one PendingIntent only when their actions match, and scheduling the
     * same action again replaces the earlier alarm.
     */
    private fun scheduleAlarm(context: Context, action: String, triggerAtMillis: Long) {
        val alarmIntent = Intent(action).apply {
            setPackage(context.packageName)
        }
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
            context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExact(
            AlarmManager.RTC_WAKEUP,
            triggerAtMillis,
            pendingIntent
        )
    }

    /**
     * 初始化小部件布局
     */
    fun initWidgetLayout(context: Context?, dateTime: Long) {
        Logger2.h(TAG, "initWidgetLayout")
        // Each render re-arms the next-midnight alarm.
        scheduleMidnightUpdate(context)

        // context must be non-null here; the !! throws otherwise.
        val views = RemoteViews(context!!.packageName, R.layout.month_view_big_widget)
        val appWidgetManager = AppWidgetManager.getInstance(context)

        // 设置年月显示文本
        views.setTextViewText(
            R.id.tv_month_widget_year_and_month,
            DateUtils.formatDateTime(context, dateTime, DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_MONTH_DAY)
        )
        LauncherWidgetUtils.setTextSize(
            views, context, R.dimen.sp_20,
            R.id.tv_month_widget_year_and_month
        )

        // 设置按钮点击事件
        views.setOnClickPendingIntent(
            R.id.fl_check_next_month,
            createBroadcastPendingIntent(context, ACTION_RIGHT)
        )
        views.setOnClickPendingIntent(
            R.id.fl_check_last_month,
            createBroadcastPendingIntent(context, ACTION_LEFT)
        )
        views.setOnClickPendingIntent(
            R.id.ll_month_show,
            createClickPendingIntent(context, ACTION_DATE_VIEW)
        )
        views.setInt(
            R.id.btn_check_last_month,
            "setBackgroundResource",
            R.drawable.widget_arrow_left
        )
        views.setInt(
            R.id.btn_check_next_month,
            "setBackgroundResource",
            R.drawable.widget_arrow_right
        )
        // Greys the left arrow at January of MIN_YEAR, the point where updateMonth refuses to go
        // further back.
        if (CalendarPreferences.instance.monthWidgetYear == MIN_YEAR
            && CalendarPreferences.instance.monthWidgetMonth == 0
        ) {
            views.setInt(
                R.id.btn_check_last_month,
                "setBackgroundResource",
                R.drawable.widget_grey_arrow_left
            )
        }
        // Same for the right arrow at December of MAX_YEAR, where updateMonth stops going forward.
        if (CalendarPreferences.instance.monthWidgetYear == CalendarConstants.MAX_YEAR
            && CalendarPreferences.instance.monthWidgetMonth == 11
        ) {
            views.setInt(
                R.id.btn_check_next_month,
                "setBackgroundResource",
                R.drawable.widget_grey_arrow_right
            )
        }

        // 绑定远程适配器
        bindRemoteAdapters(context, views)
        // Asks both collection services to reload their items for the stored month before the new
        // views are pushed.
        appWidgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.widget_month_view)
        appWidgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.widget_weekday_grid_view)
        appWidgetManager.updateAppWidget(widgetIds, views)
        Logger2.h(TAG, "initWidgetLayout end")
    }

    /**
     * 绑定远程适配器到小部件
     */
    fun bindRemoteAdapters(context: Context, views: RemoteViews) {
        // 日历月视图适配器
        val serviceIntent = Intent(context, MonthWidgetUpdateService::class.java)
        // Day cells come from MonthWidgetUpdateService; a click on a cell merges that item's
        // fill-in intent into the template set below.
        views.setRemoteAdapter(R.id.widget_month_view, serviceIntent)

        // 日期点击事件
        val openEventsIntent = Intent(context, AllInOneActivity::class.java).apply {
            setAction(ACTION_DATE_VIEW)
            setFlags(ACTIVITY_FLAGS)
            putExtra(EXTRA_WIDGET_ID, R.id.widget_month_view)
            `package` = context.packageName
            // Default date for the opened screen: now if the stored month is the current month,
            // otherwise the stored month's time.
            putExtra(MONTH_WIDGET_DAY_TIME, getDayTimeMillis())
        }
        // The view id is the request code, so the month grid and the weekday row keep separate
        // PendingIntents that do not overwrite each other's extras.
        views.setPendingIntentTemplate(
            R.id.widget_month_view,
            PendingIntent.getActivity(
                context,
                R.id.widget_month_view,
                openEventsIntent,
                FLAGS
            )
        )

        // 星期行点击事件
        val weekdaysIntent = Intent(context, MonthWeekUpdateService::class.java)
        views.setRemoteAdapter(R.id.widget_weekday_grid_view, weekdaysIntent)

        val openWeekEventsIntent = Intent(context, AllInOneActivity::class.java).apply {
            setAction(ACTION_DATE_VIEW)
            setFlags(ACTIVITY_FLAGS)
            putExtra(EXTRA_WIDGET_ID, R.id.widget_weekday_grid_view)
            `package` = context.packageName
            putExtra(MONTH_WIDGET_DAY_TIME, getDayTimeMillis())
        }
        views.setPendingIntentTemplate(
            R.id.widget_weekday_grid_view, PendingIntent.getActivity(
                context,
                R.id.widget_weekday_grid_view,
                openWeekEventsIntent,
                FLAGS
            )
        )
    }

    /**
     * 获取所选月份的时间
     */
    private fun getSelectTime(): Long {
        val cmpYear = CalendarPreferences.instance.monthWidgetYear
        val cmpMonth = CalendarPreferences.instance.monthWidgetMonth
        Logger2.h(
            TAG, "getSelectTime: year= $cmpYear," +
                    " month= ${cmpMonth + 1}"
        )

        // Stored months are 0-based Calendar.MONTH values, so 1 is added; for example, a stored
        // March (2) is passed as 3.
        return LauncherWidgetUtils.getMillisTime(cmpYear, cmpMonth + 1)
    }

    /** 获取要显示天的时间 */
    fun getDayTimeMillis(): Long {
        val calendar = Calendar.getInstance(
            TimeZone.getTimeZone(
                CalendarUtils2.getLocalTimeZoneId(
                    OPlusCalendarApplication.getApplicationInstance(),
                    null
                )
            )
        )
        // Example: if today falls in the stored year and month, the current moment is returned;
        // after one right-arrow tap the months differ and the stored month's time from
        // getSelectTime is used.
        if (calendar.get(Calendar.YEAR) == CalendarPreferences.instance.monthWidgetYear
            && calendar.get(Calendar.MONTH) == CalendarPreferences.instance.monthWidgetMonth
        ) {
            return calendar.timeInMillis
        }
        return getSelectTime()
    }

    /**
     * 获取组件名称
     */
    private fun getComponentName(context: Context): ComponentName {
        return ComponentName(context, OnlyMonthWidgetProvider::class.java)
    }

    /**
     * 创建页面跳转点击事件
     */
    fun createClickPendingIntent(context: Context?, action: String): PendingIntent {
        val intent = Intent(context, AllInOneActivity::class.java)
        intent.setFlags(ACTIVITY_FLAGS)
        intent.setAction(action)
        intent.setPackage(context!!.packageName)
        intent.putExtra("month_widget_day_time", getDayTimeMillis())
        // Request code 0 with FLAG_UPDATE_CURRENT: every render refreshes the extra of the same
        // PendingIntent with the latest day time.
        return PendingIntent.getActivity(context, 0, intent, FLAGS)
    }

    /**
     * 创建广播点击事件
     */
    fun createBroadcastPendingIntent(context: Context?, action: String): PendingIntent {
        val intent = Intent()
        intent.setAction(action)
        // Explicit component, so the tap is delivered to this provider; the LEFT and RIGHT actions
        // differ, which keeps their PendingIntents separate despite the shared request code 0.
        intent.setComponent(ComponentName(context!!, OnlyMonthWidgetProvider::class.java))
        return PendingIntent.getBroadcast(context, 0, intent, FLAGS)
    }

    /** 重置到当前月份 */
    fun resetToCurrentMonth() {
        // Uses the calendar's local time zone, so near midnight the stored month follows that zone
        // rather than the device default.
        val currentCalendar = Calendar.getInstance(
            TimeZone.getTimeZone(
                CalendarUtils2.getLocalTimeZoneId(
                    OPlusCalendarApplication.getApplicationInstance(),
                    null
                )
            )
        )
        CalendarPreferences.instance.monthWidgetYear = currentCalendar.get(Calendar.YEAR)
        CalendarPreferences.instance.monthWidgetMonth = currentCalendar.get(Calendar.MONTH)
    }

    /** 更新月份 */
    fun updateMonth(context: Context?, direction: Int) {
        var cmpYear = CalendarPreferences.instance.monthWidgetYear
        var cmpMonth = CalendarPreferences.instance.monthWidgetMonth
        Logger2.h(
            TAG, "updateMonth: year= $cmpYear," +
                    " month= ${cmpMonth + 1}"
        )

        when (direction) {
            LEFT -> {
                // Example: stored 2024, month 0 moves to month 11 of 2023; at January 1902 the
                // year would become 1901, below MIN_YEAR, so the method returns without saving or
                // rendering.
                cmpMonth--
                if (cmpMonth < MONTH_OF_JANUARY) {
                    cmpMonth = MONTH_OF_DECEMBER
                    cmpYear--
                    if (cmpYear < MIN_YEAR) {
                        return
                    }
                }
            }

            RIGHT -> {
                // Mirror case: stepping past December of MAX_YEAR would exceed MAX_YEAR, so the
                // method returns with nothing changed.
                cmpMonth++
                if (cmpMonth > MONTH_OF_DECEMBER) {
                    cmpMonth = MONTH_OF_JANUARY
                    cmpYear++
                    if (cmpYear > CalendarConstants.MAX_YEAR) {
                        return
                    }
                }
            }
        }
        Logger2.h(TAG, "changed year= $cmpYear, month= ${cmpMonth + 1}")
        // Saved before rendering because initWidgetLayout and getSelectTime read the month back
        // from CalendarPreferences.
        CalendarPreferences.instance.monthWidgetYear = cmpYear
        CalendarPreferences.instance.monthWidgetMonth = cmpMonth
        initWidgetLayout(context, getSelectTime())
    }

    // 设置每日强制刷新
    private fun scheduleMidnightUpdate(context: Context?) {
        // Uses the device default time zone, unlike the other calendars here. Example: at 15:30
        // the fields clear to 00:00 of that day, then one day is added, giving the coming
        // midnight.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.DAY_OF_YEAR, 1) // 设置为明天
        val triggerTime = calendar.getTimeInMillis()

        // 创建 Intent 和 PendingIntent
        val intent = Intent(UPDATE_TODAY)
        // The explicit class sends the alarm to this provider, where UPDATE_TODAY resets the
        // widget to the current month.
        intent.setClass(context!!, OnlyMonthWidgetProvider::class.java)
        // FLAG_CANCEL_CURRENT replaces the earlier PendingIntent, so repeated renders leave one
        // pending midnight alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 设置 AlarmManager
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Uses RTC, the non-wakeup wall-clock type, and the alarm is allowed to go off while the
        // device is idle.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC,
            triggerTime, pendingIntent
        )
    }
}
