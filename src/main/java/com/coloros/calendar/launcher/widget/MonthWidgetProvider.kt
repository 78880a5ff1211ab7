/*
 * Drives a month-calendar home screen widget built from one RemoteViews: a header with today's
 * date, a mini month grid, a weekday grid, an optional holiday label and an event list. Broadcasts
 * reach onReceive or onUpdate, which store the current widget ids in appWidgetIds and launch a
 * main-thread coroutine that calls initWidgetLayout, or updateWeekAndMonthWidget for option and
 * week-start changes. initWidgetLayout fills the views through the bind and update helpers and
 * pushes them to every stored id, so appWidgetIds must be set before it runs. Alarms set here send
 * a refresh broadcast at each midnight and two delayed refresh broadcasts after a locale change,
 * whose actions onReceive handles.
 */
package com.coloros.calendar.launcher.widget

import android.accounts.AccountManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import com.android.calendar.AllInOneActivity
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.launcher.widget.event.EventsListService
import com.coloros.calendar.launcher.widget.event.MonthEventsWidgetUpdateService
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.oplus.calendar.R
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2
import app.system.PermissionUtils
import repository.CalendarRepository as CalendarRepository2
import widget.CalendarWidgetBean

/**
 * 月历组件
 */
class MonthWidgetProvider : AppWidgetProvider(), CoroutineScope {

    /**
     * The Main dispatcher is combined with this instance's Job, so every launch here runs on the
     * main thread and hops to IO only inside withContext. The getter reads coroutineScope on each
     * access, so declaring the Job below it causes no initialization problem.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + coroutineScope


    /**
     * Parent Job for every coroutine launched from onReceive and onUpdate.
     */
    private val coroutineScope = Job()

    /**
     * Ids of this provider's widget instances, empty until onReceive or onUpdate writes them.
     * initWidgetLayout, both bind helpers and updateWeekAndMonthWidget read it, so while it is
     * empty their updates and notifications reach no widget.
     */
    private var appWidgetIds: IntArray = intArrayOf()

    companion object {
        private const val LOG_TAG = "MonthWidgetProvider2"
    }

    /**
     * Shows the event list when the calendar permission is granted,
     * otherwise shows the missing permission hint.
     */
    private fun updateEventListViews(
        views: RemoteViews,
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {

        // The check gates the whole list area: with the permission the list is bound to
        // EventsListService, without it only a hint is shown that opens the calendar when tapped.
        if (PermissionUtils.hasReadCalendarPermission()) {
            views.setViewVisibility(R.id.no_permission_container, View.GONE)
            views.setViewVisibility(R.id.event_list, View.VISIBLE)
            // Rows come from EventsListService; the host swaps in ll_no_event whenever the adapter
            // reports zero items.
            views.setRemoteAdapter(R.id.event_list, Intent(
                context, EventsListService::class.java))
            LauncherWidgetUtils.setTextSize(
                views,
                context,
                R.dimen.sp_12,
                 R.id.tv_no_event
            )
            views.setEmptyView(R.id.event_list, R.id.ll_no_event)

            // Template for row taps; rows supply fill-in intents that are merged into it, which is
            // why the PendingIntent is FLAG_MUTABLE. The EXTRA_APPWIDGET_ID extra holds the list's
            // view id, not a widget id.
            val fillInIntent = Intent(context, AllInOneActivity::class.java)
            fillInIntent.action = "oplus.intent.calendar.ALL_IN_ONE_VIEW"
            fillInIntent.setPackage(context.packageName)
            fillInIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            fillInIntent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                R.id.event_list
            )
            views.setPendingIntentTemplate(
                R.id.event_list, PendingIntent.getActivity(
                    context, 0, fillInIntent, PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_MUTABLE
                )
            )
            // Makes the host requery EventsListService for these ids so rows match current events
            // after each rebuild.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.event_list)
        } else {
            views.setViewVisibility(R.id.no_permission_container, View.VISIBLE)
            views.setViewVisibility(R.id.event_list, View.GONE)
            LauncherWidgetUtils.setTextSize(
                views,
                context,
                R.dimen.sp_12,
                 R.id.no_calendar_permission_tip
            )
            // Tapping the hint opens AllInOneActivity, the same target as the header.
            views.setOnClickPendingIntent(R.id.no_permission_container,
                createOpenCalendarPendingIntent(context))

        }
    }


    /**
     * Schedules an exact alarm that sends a broadcast with the given action
     * @param context used to get the alarm manager and the package name
     * @param action the action of the broadcast
     * @param timeInMillis wall clock time at which the broadcast is sent
     */
    private fun scheduleAlarm(context: Context, action: String, timeInMillis: Long) {
        // Only package and action are set, with no component. Request code 0 is shared, but
        // PendingIntents with different actions are distinct, so the DELAY_UPDATE and
        // SECOND_DELAY_UPDATE alarms do not replace each other, while scheduling the same action
        // again replaces its earlier alarm.
        val intent = Intent(action)
        intent.setPackage(context.packageName)
        val alarmIntent =
            PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_IMMUTABLE
            )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC does not wake the device, so while it sleeps the broadcast waits until the next
        // wake-up after timeInMillis.
        alarmManager.setExact(AlarmManager.RTC, timeInMillis, alarmIntent)
    }

    /**
     * get's the componentName for passed context
     * @param context context to get componentName
     */
    private fun getComponentName(context: Context) =
        ComponentName(context, MonthWidgetProvider::class.java)

    /**
     * Builds the tap action that opens AllInOneActivity in a new task, clearing any existing one;
     * shared by the header and the no-permission hint.
     */
    private fun createOpenCalendarPendingIntent(context: Context): PendingIntent {
        val mainIntent = Intent(context, AllInOneActivity::class.java)
        mainIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        mainIntent.action = "oplus.intent.calendar.ALL_IN_ONE_VIEW"
        mainIntent.setPackage(context.packageName)
        return PendingIntent.getActivity(
            context, 0, mainIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    /**
     * Rebuilds the entire widget into one RemoteViews and pushes it to every id in appWidgetIds.
     * All steps run in the caller's main-thread coroutine except the holiday lookup, which
     * suspends on IO. The midnight alarm is re-armed on each call, and currentTimeInMillis only
     * feeds the header date.
     */
    suspend fun initWidgetLayout(context: Context, currentTimeInMillis: Long) {
        Logger2.log(LOG_TAG, "initWidgetLayout")
        scheduleDailyUpdate(context)

        // Set click pending intent for header
        val packageName = context.packageName
        val views = RemoteViews(packageName, R.layout.month_event_view_widget_layout)
        views.setOnClickPendingIntent(
            R.id.month_event_view, createOpenCalendarPendingIntent(
                context
            )
        )

        val appWidgetManager = AppWidgetManager.getInstance(context)

        // Start and end are equal, so formatDateRange yields one date without a year, in the zone
        // from CalendarSettings; a fresh Formatter keeps earlier text from being appended.
        val dateRange = DateUtils.formatDateRange(
            context,
            Formatter(StringBuilder(), Locale.getDefault()),
            currentTimeInMillis,
            currentTimeInMillis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR,
            CalendarSettings.getLocalTimeZoneId(context, null)
        ).toString()
        views.setTextViewText(R.id.tv_week_events_widget_month, dateRange)
        LauncherWidgetUtils.setTextSize(views, context, R.dimen.sp_16,
            R.id.tv_week_events_widget_month)

        // Set a template Intent that will be filled in by other fillInIntents.
        val fillInIntent = Intent(context, AllInOneActivity::class.java)
        fillInIntent.action = "oplus.intent.calendar.ALL_IN_ONE_VIEW"
        fillInIntent.setPackage(context.packageName)

        fillInIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Each collection view gets its own template; this one carries the mini month's view id
        // under EXTRA_APPWIDGET_ID.
        fillInIntent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            R.id.widget_mini_month_view
        )
        views.setPendingIntentTemplate(
            R.id.widget_mini_month_view, PendingIntent.getActivity(
                context, 0, fillInIntent, PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_MUTABLE
            )
        )

        // The adapter is bound after its template is set, into the same views object.
        bindMiniMonthAdapter(context, views, appWidgetManager)


        val fillInIntent1 = Intent(context, AllInOneActivity::class.java)
        fillInIntent1.action = "oplus.intent.calendar.ALL_IN_ONE_VIEW"
        fillInIntent1.setPackage(context.packageName)
        fillInIntent1.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Same template setup for the weekday grid, carrying that grid's view id.
        fillInIntent1.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            R.id.widget_weekday_grid_view
        )
        views.setPendingIntentTemplate(
            R.id.widget_weekday_grid_view, PendingIntent.getActivity(
                context, 0, fillInIntent1, PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_MUTABLE
            )
        )

        bindWeekdayGridAdapter(context, views, appWidgetManager)

        // Suspends until the holiday entry is loaded, so the label is set before the update below
        // is sent.
        updateTodayWidgetBean(views, context)

        updateEventListViews(views, context, appWidgetManager, appWidgetIds)

        // One full update replaces the layout of every stored id with everything set above.
        appWidgetManager.updateAppWidget(appWidgetIds, views)
        Logger2.log(LOG_TAG, "initWidgetLayout end")
    }

    /**
     * Binds the adapter of the mini month grid.
     *
     * @param context context for resource access and setting
     */

    private fun bindMiniMonthAdapter(
        context: Context, views: RemoteViews,
        appWidgetManager: AppWidgetManager
    ) {

        // From S on, the service's items are built here and handed over. Below S, the plain service intent
        // is set and the collection is told to reload using the appWidgetIds field, which must
        // already hold the current ids.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The items are built now and embedded in the views as a snapshot, so later data
            // changes only appear after another updateAppWidget, which is why
            // updateWeekAndMonthWidget rebuilds the layout from S on.
            views.setRemoteAdapter(
                R.id.widget_mini_month_view,
                MonthEventsWidgetUpdateService.buildCollectionItems(context)
            )
        } else {
            views.setRemoteAdapter(
                R.id.widget_mini_month_view, Intent(
                    context,
                    MonthEventsWidgetUpdateService::class.java
                )
            )
            appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetIds,
                R.id.widget_mini_month_view
            );
        }
    }

    /**
     * Same version split as bindMiniMonthAdapter for the weekday grid: from S, items from
     * WeekDayUpdateService.buildRemoteItems are embedded; below S, the service intent is set and
     * the grid reloads for the ids in appWidgetIds.
     */
    private fun bindWeekdayGridAdapter(
        context: Context, views: RemoteViews,
        appWidgetManager: AppWidgetManager
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            views.setRemoteAdapter(
                R.id.widget_weekday_grid_view,
                WeekDayUpdateService.buildRemoteItems(context)
            )
        } else {
            views.setRemoteAdapter(
                R.id.widget_weekday_grid_view,
                Intent(
                    context,
                    WeekDayUpdateService::class.java
                )
            )
            appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetIds,
                R.id.widget_weekday_grid_view
            );
        }
    }

    /**
     * AppWidgetProvider calls this when the last instance is removed; it only logs and reports,
     * passing the nullable context through.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        Logger2.log(LOG_TAG, "onDisabled: ")
        DataReport.reportPluginClose(context)
    }

    /**
     * AppWidgetProvider calls this when the first instance is added; it only reports, and the
     * layout is built by onUpdate.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Logger2.log(LOG_TAG, "onEnabled: ")
        DataReport.reportEventsPlugin(context)
        DataReport.reportPluginOpen(context)
    }


    /**
     * Refreshes the stored widget ids and updates the widget
     * according to the received action
     */
    override fun onReceive(context: Context, intent: Intent?) {
        // super dispatches the standard widget actions to onUpdate, onEnabled, onDisabled and the
        // like before the coroutine below runs.
        super.onReceive(context, intent)
        launch {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Ids are reread on IO for every broadcast and replace the field, so the branches
            // below and the helpers they call see all current instances.
            appWidgetIds = withContext(Dispatchers.IO) {
                val componentName = getComponentName(context)
                appWidgetManager.getAppWidgetIds(componentName)
            }
            val hasWidgets = appWidgetIds.isNotEmpty()
            val action = intent?.action

            Logger2.log(
                LOG_TAG,
                "onReceive: action= $action widgetIds: ${appWidgetIds.contentToString()}"
            )
            // With no widget placed, nothing is rebuilt and no alarm is armed.
            if (!hasWidgets) {
                return@launch
            }

            val currentTimeInMillis = Calendar.getInstance(
                TimeZone.getTimeZone(CalendarSettings.getLocalTimeZoneId(context, null))
            ).timeInMillis

            // Actions without a branch, such as the standard update action, do nothing here;
            // super's dispatch already handled them.
            when (action) {
                "com.oplus.calendar.widget.events.refresh",
                AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION -> {
                    initWidgetLayout(context, currentTimeInMillis)
                }

                "oplus.calendar.action.DELAY_UPDATE",
                "oplus.calendar.action.SECOND_DELAY_UPDATE",
                Intent.ACTION_TIME_CHANGED -> {
                    initWidgetLayout(context, currentTimeInMillis)
                }

                // Rebuilds now and arms two more refreshes 1300 ms apart: at a current time of
                // 10,000 ms they fire at 11,300 and 12,600, with the actions the branch above
                // handles.
                Intent.ACTION_LOCALE_CHANGED -> {
                    initWidgetLayout(context, currentTimeInMillis)
                    val timeInMillis = System.currentTimeMillis()
                    val timeInterval = 1300L
                    // set a delay alarm for updating the widget
                    scheduleAlarm(context, "oplus.calendar.action.DELAY_UPDATE", (timeInMillis + timeInterval))
                    scheduleAlarm(context, "oplus.calendar.action.SECOND_DELAY_UPDATE", (timeInMillis + timeInterval * 2))
                }

                // Options and week-start changes only affect the grids, handled per platform
                // version in updateWeekAndMonthWidget.
                AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED,
                "oplus.calendar.action.WEEK_START_DAY_UPDATE" -> {
                    updateWeekAndMonthWidget(context)
                }

                "com.oplus.calendar.widget.events.click" -> {
                    // The action matched a non-null string, so intent is non-null here and !!
                    // cannot throw.
                    handleEventClick(context, intent!!)
                }

            }
        }
    }

    /**
     * Stores the given widget ids and rebuilds the widget layout
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray
    ) {
        // super only logs here; the rebuild runs in the coroutine below.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Logger2.log(LOG_TAG, "onUpdate: appwidgetId: ${appWidgetIds.contentToString()} ")
        launch {
            // Ids given by the host replace the field before the rebuild, which reads them.
            this@MonthWidgetProvider.appWidgetIds = appWidgetIds
            val currentTimeInMillis = Calendar.getInstance(
                TimeZone.getTimeZone(CalendarSettings.getLocalTimeZoneId(context, null))
            ).timeInMillis

            initWidgetLayout(context, currentTimeInMillis)

        }
    }

    /**
     * Reports a single event click when an EventInfo extra is present under the click key,
     * otherwise a more-events click. The incoming intent, extras included, is then retargeted at
     * AllInOneActivity and started in a new cleared task; NEW_TASK is required when starting an
     * activity from a receiver context.
     */
    private fun handleEventClick(context: Context, intent: Intent) {
        if (intent.getParcelableExtra<EventInfo>("com.oplus.calendar.widget.events.click") != null) {
            DataReport.reportEventsClick(context)
        } else {
            DataReport.reportMoreEventsClick(context)
        }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.action = "oplus.intent.calendar.ALL_IN_ONE_VIEW"
        intent.setClass(context, AllInOneActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Loads today's entry on IO and shows or hides the holiday label from it.
     */
    private suspend fun updateTodayWidgetBean(
        views: RemoteViews,
        context: Context,
    ) {
        val todayCalendar = Calendar.getInstance(
            TimeZone.getTimeZone(CalendarSettings.getLocalTimeZoneId(context, null))
        )
        val dispatcherProvider = Dispatchers.IO
        val todayWidgetBean: CalendarWidgetBean? = withContext(dispatcherProvider) {
            val year = todayCalendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so January is passed as 0.
            val month = todayCalendar.get(Calendar.MONTH)
            val day = todayCalendar.get(Calendar.DAY_OF_MONTH)
            CalendarRepository2.getInstance().getWidgetBean(year, month, day)
        }

        // A null bean leaves the label as the layout defines it. dyaSignType 0 hides it; any other
        // value shows daySign only when isPadMode is true and isEnabledByDefault is false, in the
        // weekend color for 1 and calendar_color_5 otherwise.
        todayWidgetBean?.let {
            if (it.dyaSignType == 0) {
                views.setViewVisibility(R.id.tv_legal_holiday, View.GONE)
            } else {
                if (CalendarNavigation.isPadMode() && !CalendarSettings.isEnabledByDefault()) {
                    views.setViewVisibility(R.id.tv_legal_holiday, View.VISIBLE)
                    views.setTextViewText(R.id.tv_legal_holiday,  it.daySign)
                    // From S the color resource id is passed for the host to resolve; below S it
                    // is resolved here with context.getColor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        views.setColor(
                            R.id.tv_legal_holiday,
                            "setTextColor",
                            if (it.dyaSignType == 1) {
                                R.color.week_events_widget_weekend_day_color
                            } else {
                                R.color.calendar_color_5
                            }
                        )
                    } else {
                        views.setTextColor(
                            R.id.tv_legal_holiday,
                            context.getColor(
                                if (it.dyaSignType == 1) {
                                    R.color.week_events_widget_weekend_day_color
                                } else {
                                    R.color.calendar_color_5
                                }
                            )
                        )
                    }
                    LauncherWidgetUtils.setTextSize(views, context, R.dimen.sp_10,
                        R.id.tv_legal_holiday)
                } else {
                    views.setViewVisibility(R.id.tv_legal_holiday,  View.GONE)
                }
            }
        }
    }

    /**
     * From S a full rebuild is needed because the grid items are embedded snapshots. Below S both
     * grid services are told to reload for the stored ids, and the midnight alarm is re-armed here
     * since initWidgetLayout, which would otherwise do it, is not called.
     */
    private suspend fun updateWeekAndMonthWidget(context: Context) {
        Logger2.log(LOG_TAG, "updateWeekAndMonthWidget: ")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val currentTimeInMillis = Calendar.getInstance(
                TimeZone.getTimeZone(CalendarSettings.getLocalTimeZoneId(context, null))
            ).timeInMillis
            initWidgetLayout(context, currentTimeInMillis)
        } else {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds,
                R.id.widget_weekday_grid_view)
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds,
                R.id.widget_mini_month_view)
            scheduleDailyUpdate(context)
        }
    }

    /**
     * Arms one alarm for the next midnight in the device's default zone. At 15:30 on day D the
     * fields reset to 00:00:00.000 on D, and adding a day gives 00:00 on D+1; at 23:59 the result
     * is the same.
     */
    private fun scheduleDailyUpdate(context: Context) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.DAY_OF_YEAR, 1) // 明天的0点
        val nextUpdateTime = calendar.timeInMillis

        // 创建广播PendingIntent
        val intent = Intent("oplus.calendar.action.DELAY_UPDATE").apply {
            setClass(context, MonthWidgetProvider::class.java)
        }
        // FLAG_CANCEL_CURRENT cancels the earlier matching PendingIntent, so a midnight alarm
        // armed before can no longer fire. The component makes this intent differ from
        // scheduleAlarm's DELAY_UPDATE intent, so the two alarms are independent.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 设置精确闹钟
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Unlike scheduleAlarm's setExact, this alarm may fire while the device is idle in Doze.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC,
            nextUpdateTime,
            pendingIntent
        )
    }
}
