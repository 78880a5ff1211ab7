/*
 * Drives the events home-screen widget: every trigger leads to initWidgetLayout, which on an IO
 * coroutine arms an alarm for the next local midnight and dispatches EventsNumService through
 * CommonUtils. Coroutines run on Main under one Job held by the provider instance. onReceive first
 * reads this provider's widget ids off the main thread and does nothing when none exist. A locale
 * change defers the refresh to two exact alarms, and every other action refreshes at once. The
 * midnight alarm targets this class with DELAY_UPDATE, which reaches that refresh path and so arms
 * the following midnight, chaining one update per day.
 */
package com.coloros.calendar.launcher.widget.event

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.utils.CommonUtils
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementation of App Widget functionality.
 */
class EventsAppWidget : AppWidgetProvider(), CoroutineScope {
    companion object {
        private const val TAG = "EventsNumService — TodayAppWidget"
    }

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private fun getComponentName(context: Context): ComponentName? {
        return ComponentName(context, EventsAppWidget::class.java)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.d(TAG, "onEnabled: ")
        DataReport.reportPluginOpen(context)
        initWidgetLayout(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.d(TAG, "onDisabled: ")
        DataReport.reportPluginClose(context)
    }

    /**
     * Zeroing the time fields and then adding one day gives the next local midnight; a call at
     * 15:30 triggers at 00:00:00.000 of the next day. FLAG_CANCEL_CURRENT with request code 0
     * replaces any earlier pending intent for this action, so repeated calls keep a single
     * midnight alarm.
     */
    private fun scheduleNextDayUpdate(context: Context) {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_YEAR, 1)
        }

        val triggerTime = calendar.timeInMillis

        val intent = Intent("oplus.calendar.action.DELAY_UPDATE").apply {
            setClass(context, EventsAppWidget::class.java)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC alarms do not wake a sleeping device; the allow-while-idle variant can still fire
        // while the device is idle.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC, triggerTime, pendingIntent
        )
    }

    /**
     * delayMs goes straight to setExact as an RTC trigger, so it is an absolute wall-clock time
     * and not a delay; onReceive passes currentTimeMillis plus its offset. setPackage limits the
     * broadcast to this package without binding it to a class. Different actions yield distinct
     * pending intents despite the shared request code 0.
     */
    fun scheduleExactAlarm(context: Context, action: String, delayMs: Long) {
        val intent = Intent(action).apply { setPackage(context.packageName) }
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExact(AlarmManager.RTC, delayMs, pendingIntent)
    }

    fun initWidgetLayout(context: Context) {
        Log.d(TAG, "initWidgetLayout: ")
        // The alarm and the service dispatch run on Dispatchers.IO under the provider's job, after
        // this method has returned.
        launch(Dispatchers.IO) {
            scheduleNextDayUpdate(context)
            val serviceIntent = Intent(context, EventsNumService::class.java)
            CommonUtils.dispatchIntent(context, serviceIntent)
        }
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray
    ) {
        Log.d(TAG, "onUpdate: ")
        // There may be multiple widgets active, so update all of them
        appWidgetIds.forEach { appWidgetId ->
            initWidgetLayout(context)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive already routes standard widget actions to onEnabled, onUpdate and
        // onDisabled; the coroutine below then runs for every action as well.
        super.onReceive(context, intent)
        launch {
            val widgetManager = AppWidgetManager.getInstance(context)
            // Ids are looked up for this provider's own component. An empty array means no
            // instance is placed, so nothing is scheduled.
            val widgetIds = withContext(Dispatchers.IO) {
                widgetManager.getAppWidgetIds(getComponentName(context))
            }
            val action = intent.action
            Log.d(TAG, "onReceive: action= $action  widgetIds= ${widgetIds.contentToString()}")
            if (widgetIds.isEmpty()) return@launch
            when (intent.action) {
                // 语言变更时，延迟发送更新广播
                Intent.ACTION_LOCALE_CHANGED -> {
                    val delayTime = System.currentTimeMillis() + 1300  // 延迟1.3秒时间
                    // 添加两次延迟任务
                    scheduleExactAlarm(context, "oplus.calendar.action.DELAY_UPDATE", delayTime)
                    // A locale change at time T arms DELAY_UPDATE at T+1300 ms and
                    // SECOND_DELAY_UPDATE at T+2600 ms.
                    scheduleExactAlarm(context, "oplus.calendar.action.SECOND_DELAY_UPDATE", delayTime + 1300)
                }
                else -> initWidgetLayout(context)
            }
        }
    }
}
