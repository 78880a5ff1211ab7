/*
 * Refreshes the today widget (EventsAppWidget) each time the service handles an intent. It builds
 * one RemoteViews with the date, the weekday, a day-sign badge, other-calendar or lunar text and
 * up to two festival labels, then pushes it to the widget. When the default configuration is off,
 * a coroutine then looks up today's yi/ji (suit/avoid) words, writes them into the same
 * RemoteViews and pushes it again. That coroutine also queues an almanac worker and schedules an
 * almanac alarm. Festival and yi/ji strings are held in member fields, so updateAlmanacFields must
 * run before onHandleIntent reads mFirstHoliday and mSecondHoliday.
 */
package com.coloros.calendar.launcher.widget.event

import android.app.IntentService
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import calendar.settings.CalendarPreferences
import com.android.calendar.AllInOneActivity
import com.android.calendar.module.subscription.almanac.cache.AlmanacFileCache
import com.android.calendar.module.subscription.almanac.model.AlmanacModel
import com.android.calendar.module.subscription.almanac.worker.enqueueOneTimeGetAlmanacWorker
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter
import com.coloros.calendar.foundation.uikitlib.monthview.getHebrewDateText
import com.coloros.calendar.foundation.uikitlib.monthview.getHebrewDateTextSpaced
import com.coloros.calendar.foundation.uikitlib.monthview.getIslamicDateText
import com.coloros.calendar.foundation.uikitlib.monthview.getIslamicDateTextSpaced
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.utils.getAlmanacDetail
import com.oplus.calendar.R
import log.Logger2
import repository.CalendarRepository as CalendarRepository2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class EventsNumService : IntentService("EventsNumService-worker") {

    companion object

    /**
     * Written by the coroutine in bindYiJiViews: up to three avoid (mJi) and suit (mYi) words
     * joined by spaces, or empty when no almanac model is found.
     */
    var mJi: String = ""
    var mYi: String = ""
    /**
     * Per-day festival texts, overwritten on every call to updateAlmanacFields; an empty string
     * means the day has no entry of that kind.
     */
    private var mOtherFestival: String = ""
    private var mSecondFestival: String = ""
    private var mAuspiciousDay: String = ""
    private var mLunerHoliday: String = ""
    private var mSolarHoliday: String = ""
    private var mLunarCalendar: String = ""

    /**
     * The two labels the widget shows, filled in the priority order set by updateAlmanacFields.
     */
    private var mFirstHoliday: String = ""
    private var mSecondHoliday: String = ""
    /**
     * Zone captured when the service is created; onHandleIntent re-reads it so a zone change since
     * then is picked up.
     */
    private var mTimeZone: TimeZone = TimeZone.getTimeZone(
        CalendarUtils2.getLocalTimeZoneId(
            OPlusCalendarApplication.getApplicationInstance(), null
        )
    )
    /**
     * A SupervisorJob means that one failed launch does not cancel the scope, so later
     * bindYiJiViews calls can still run.
     */
    private val mJob: Job = SupervisorJob()
    private val mExceptionHandler: EventsNumServiceExceptionHandler = EventsNumServiceExceptionHandler()
    /**
     * Coroutines launched here run on Dispatchers.Default, and failures not caught inside them go
     * to mExceptionHandler.
     */
    private val mEventNumServiceScope = CoroutineScope(Dispatchers.Default + mJob + mExceptionHandler)

    /**
     * 构建跳转至 AllInOneActivity 的 PendingIntent
     */
    private fun buildAllInOnePendingIntent(context: Context): PendingIntent {
        val launchIntent = Intent(context, AllInOneActivity::class.java).apply {
            // With NEW_TASK, CLEAR_TASK clears any existing calendar task, so a tap always opens a
            // fresh AllInOneActivity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            action = "oplus.intent.calendar.ALL_IN_ONE_VIEW"
            setPackage(context.packageName)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means that every call reuses and updates the
        // same PendingIntent rather than creating a new one.
        return PendingIntent.getActivity(
            context,
            0,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

    }

    /** 用当天刷新节日/假日展示字段 */
    private fun updateAlmanacFields(now: Calendar) {
        val nowYear = now[Calendar.YEAR]
        val nowMonth = now[Calendar.MONTH] + 1
        val nowDay = now[Calendar.DATE]
        // Converts with a 1-based month; the first three entries of the result are then passed to
        // getLunarCalendarText as the lunar date.
        val result = LunarConverter.solarToLunar(nowYear, nowMonth, nowDay)
        mLunerHoliday = LunarCalendar.getLunarHoliday(nowYear, nowMonth, nowDay)
        mLunarCalendar = LunarCalendar.getLunarCalendarText(result[0], result[1], result[2])
        //加载阳历节日
        mSolarHoliday = LunarCalendar.getSolarHoliday(nowYear, nowMonth, nowDay)
        //加载二十四节气
        mSecondFestival = LunarCalendar.getSolarTerm(nowYear, nowMonth, nowDay)
        //加载其他节日
        mOtherFestival = LunarCalendar.getOtherFestival(nowYear, nowMonth, nowDay)
        //加载每日吉日
        mAuspiciousDay = LunarCalendar.getAuspiciousDay(nowYear, nowMonth, nowDay)
        //清空holidays
        mFirstHoliday = ""
        mSecondHoliday = ""
        // The order of these checks sets priority: the first two non-empty texts are kept. For
        // example, if the solar holiday is empty and the lunar holiday and lunar calendar text are
        // set, first is the lunar holiday, second is the lunar calendar text, and all later texts
        // are dropped.
        if (!TextUtils.isEmpty(mSolarHoliday)) {
            addHoliday(mSolarHoliday)
        }
        if (!TextUtils.isEmpty(mLunerHoliday)) {
            addHoliday(mLunerHoliday)
        }
        if (!TextUtils.isEmpty(mLunarCalendar)) {
            addHoliday(mLunarCalendar)
        }
        if (!TextUtils.isEmpty(mSecondFestival)) {
            addHoliday(mSecondFestival)
        }
        if (!TextUtils.isEmpty(mOtherFestival)) {
            addHoliday(mOtherFestival)
        }
        if (!TextUtils.isEmpty(mAuspiciousDay)) {
            addHoliday(mAuspiciousDay)
        }

    }

    /**
     * Fills the first slot, then the second; once both are set, any further holiday is ignored.
     */
    private fun addHoliday(holiday: String) {
        if (TextUtils.isEmpty(mFirstHoliday)) {
            mFirstHoliday = holiday
        } else {
            if (TextUtils.isEmpty(mSecondHoliday)) {
                mSecondHoliday = holiday
            }
        }
    }

    private fun getCalendarTypeText(todayCalendar: Calendar): String {
        val sb = StringBuilder("")
        val calendarPreferences = CalendarPreferences.getInstance()
        // 1 gives lunar, 2 Hebrew and 3 Islamic text; any other value returns an empty string.
        when (calendarPreferences.otherCalendarType) {
            1 -> {
                sb.append(OPlusCalendarApplication.getApplicationInstance().getString(R.string.lunar_chinese))
                val lunarDate = LunarCalendar.getLunarDateText(
                    todayCalendar[Calendar.YEAR], todayCalendar[Calendar.MONTH] + 1, todayCalendar[Calendar.DAY_OF_MONTH]
                )
                sb.append(lunarDate)
            }

            2 -> {
                sb.append(OPlusCalendarApplication.getApplicationInstance().getString(R.string.other_calendar_hebrew))
                // Landscape or compact layouts use the unspaced date text followed by the
                // calendar_month_header_sunday string; other layouts use the spaced variant alone.
                if (CalendarNavigation.isLandscapeLayout() || CalendarNavigation.isCompactMode()) {
                    sb.append(
                        getHebrewDateText(
                            todayCalendar,
                            OPlusCalendarApplication.getApplicationInstance()
                        )
                    )
                        .append(
                            ResourcesUtils.getResources().getString(R.string.calendar_month_header_sunday)
                        )
                } else {
                    sb.append(
                        getHebrewDateTextSpaced(
                            todayCalendar,
                            OPlusCalendarApplication.getApplicationInstance()
                        )
                    )
                }
            }

            3 -> {
                sb.append(OPlusCalendarApplication.getApplicationInstance().getString(R.string.other_calendar_islamic))
                if (CalendarNavigation.isLandscapeLayout() || CalendarNavigation.isCompactMode()) {
                    sb.append(
                        getIslamicDateText(
                            todayCalendar,
                            OPlusCalendarApplication.getApplicationInstance()
                        )
                    )
                        .append(
                            ResourcesUtils.getResources().getString(R.string.calendar_month_header_sunday)
                        )
                } else {
                    sb.append(
                        getIslamicDateTextSpaced(
                            todayCalendar,
                            OPlusCalendarApplication.getApplicationInstance()
                        )
                    )
                }
            }
        }
        return sb.toString()
    }

    /**
     * Picks a random time in the rest of today and schedules an almanac alarm for it.
     * dangerMemberOk is passed through unchanged to scheduleAlarmAlmanacInfo.
     */
    fun scheduleAlmanacAlarm(dangerMemberOk: Boolean = false) {
        val preferences = CalendarPreferences.getInstance()
        val lastTime: Long = preferences.dateAlmanacGot
        val lastLimit = Calendar.getInstance().apply {
            timeInMillis = lastTime
        }
        val nowLimit = Calendar.getInstance()
        // dateAlmanacGot holds the last scheduled time, so when it falls on today's date the
        // method returns and a second alarm is not scheduled the same day; a stored 0 reads as
        // 1970 and never matches.
        if (lastLimit[Calendar.YEAR] == nowLimit[Calendar.YEAR]
            && lastLimit[Calendar.MONTH] == nowLimit[Calendar.MONTH]
            && lastLimit[Calendar.DAY_OF_MONTH] == nowLimit[Calendar.DAY_OF_MONTH]
        ) {
            Logger2.info("EventsNumService", "do not setScheduleAlarmForGetAlmanac in same date")
            return
        }
        //在当天剩余的秒数内随机选取下次获取黄历的时间
        val secondsRange =
            86400 - ((nowLimit[Calendar.HOUR_OF_DAY] * 60 + nowLimit[Calendar.MINUTE]) * 60 + nowLimit[Calendar.SECOND])
        // secondsRange is the seconds left in the day and is at least 1, so nextInt gets a valid
        // bound. For example, at 23:00:00 it is 86400 - 82800 = 3600.
        val nextLimitSecond = Random().nextInt(secondsRange)
        // This replaces only the seconds field, and the lenient Calendar carries overflow into
        // minutes and hours. At 23:00:00, a draw of 1800 becomes 23:30:00.
        nowLimit[Calendar.SECOND] = nextLimitSecond
        val getTimes = nowLimit.timeInMillis
        // The scheduled time is stored before the alarm is set, and the same-date check at the top
        // reads it.
        CalendarPreferences.getInstance().dateAlmanacGot = getTimes
        Logger2.info("EventsNumService", "setScheduleAlarmForGetAlmanac: $getTimes")
        CalendarContractOPlus.CalendarAlerts.scheduleAlarmAlmanacInfo(this, null, getTimes, dangerMemberOk)
    }

    /**
     * Fills the yi/ji rows of the RemoteViews that onHandleIntent has already pushed, then pushes
     * those views again.
     */
    private fun bindYiJiViews(
        context: Context, currTime: Calendar, views: RemoteViews
    ) {
        // Runs off the worker thread. onHandleIntent has already pushed the widget without
        // yi/ji text, so this block pushes a second update.
        mEventNumServiceScope.launch {
            // The date key is formatted in the zone of currTime, so the lookup uses the widget's
            // local date rather than the device default.
            var model: AlmanacModel?
            val currentDateStr =
                SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).apply { timeZone = currTime.timeZone }
                    .format(Date(currTime.timeInMillis))
            // Tries getAlmanacDetail first and falls back to the file cache; if both return null,
            // mYi and mJi become empty.
            model = context.getAlmanacDetail(currentDateStr, true)
            if (model == null) {
                model = AlmanacFileCache.getAlmanacByDate(currentDateStr)
            }

            // Takes at most three suit entries and joins their oldWord values with spaces.
            mYi = model?.suit
                ?.take(3)
                ?.joinToString(separator = " ") { it.oldWord } ?: ""

            mJi = model?.avoid
                ?.take(3)
                ?.joinToString(separator = " ") { it.oldWord } ?: ""

            // 开始异步获取黄历数据
            enqueueOneTimeGetAlmanacWorker(context, false)
            // The worker is queued on every run, whether or not a model was found, before the
            // widget is updated.
            try {
                views.apply {
                    setTextViewText(R.id.yi_tv_content, mYi)
                    setTextViewText(R.id.ji_tv_content, mJi)
                }
                val thisWidget = ComponentName(context, EventsAppWidget::class.java)
                // The views still carry everything onHandleIntent set, so this second update adds
                // yi/ji without clearing the rest.
                AppWidgetManager.getInstance(context).updateAppWidget(thisWidget, views)
            } catch (e: Throwable) {
                // Only failures from the widget update are caught here; exceptions from the
                // lookups above go to mExceptionHandler.
                Logger2.info("EventsNumService", "setYiJiNew, exception: ${e.message}")
            }

            // Called with dangerMemberOk false, and it returns early if an alarm was already
            // scheduled today.
            scheduleAlmanacAlarm()

        }
    }

    /**
     * Runs on the IntentService worker thread for each intent. It builds the views, pushes them
     * once, and when enabledByDefault is false it starts the asynchronous yi/ji update.
     */
    override fun onHandleIntent(intent: Intent?) {
        Log.d("EventsNumService", "onHandleIntent: $intent $this")
        try {
            mTimeZone = TimeZone.getTimeZone(
                CalendarUtils2.getLocalTimeZoneId(
                    OPlusCalendarApplication.getApplicationInstance(), null
                )
            )
            // Hides the no-permission container and shows the today container, so a widget that
            // earlier showed the no-permission state switches back.
            val views = RemoteViews(packageName, R.layout.today_app_widget).apply {
                setViewVisibility(R.id.no_permission_container, View.GONE)
                setViewVisibility(R.id.today_app_container, View.VISIBLE)
            }
            // Every date field below comes from this one Calendar in mTimeZone, so all the
            // widget's texts describe the same day.
            val calendar = Calendar.getInstance(mTimeZone)
            val nowTimeMillis = calendar.timeInMillis
            // The date is shown without the year, for example only month and day.
            val flags =
                (DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)
            val stringDate = DateUtils.formatDateRange(
                this,
                Formatter(StringBuilder(), Locale.getDefault()),
                nowTimeMillis,
                nowTimeMillis,
                flags,
                CalendarUtils2.getLocalTimeZoneId(this, null)
            ).toString()
            views.apply {
                setTextViewText(R.id.tv_today_date, stringDate)
                setTextViewText(
                    R.id.tv_today_week_holiday, CalendarUtils2.getWeekdayInZone(
                        0, 0, nowTimeMillis, this@EventsNumService, 2, mTimeZone.id
                    )
                )
            }
            //设置双休打卡假半假
            val calendarInfo = CalendarRepository2.getInstance().getDayInfo(
                calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
            )
            // getDayInfo gets the raw zero-based month, unlike the LunarCalendar calls, which add
            // 1. A null result leaves the badge at its layout default.
            if (calendarInfo != null) {
                // Type 0 means no sign. Any other type shows the badge only in pad mode when
                // enabledByDefault is false, with type 1 using the weekend colour and other types
                // calendar_color_5.
                if (calendarInfo.dyaSignType == 0) {
                    views.setViewVisibility(R.id.tv_month_widget_item_holiday, View.GONE)
                } else {
                    if (CalendarNavigation.isPadMode() && !CalendarUtils2.isEnabledByDefault()) {
                        views.setViewVisibility(R.id.tv_month_widget_item_holiday, View.VISIBLE)
                        views.setTextViewText(
                            R.id.tv_month_widget_item_holiday,
                            calendarInfo.daySign
                        )
                        val textColor =
                            if (calendarInfo.dyaSignType == 1) {
                                R.color.week_events_widget_weekend_day_color
                            } else {
                                R.color.calendar_color_5
                            }
                        views.setTextColor(
                            R.id.tv_month_widget_item_holiday, getColor(textColor)
                        )
                    } else {
                        views.setViewVisibility(R.id.tv_month_widget_item_holiday, View.GONE)
                    }
                }
            }
            // This flag picks the layout branch here and decides below whether the asynchronous
            // yi/ji update runs.
            val enabledByDefault = CalendarUtils2.isEnabledByDefault()
            if (enabledByDefault) {
                views.setTextViewText(
                    R.id.tv_today_lunar_date, getCalendarTypeText(calendar)
                )
            } else {
                // Only this branch makes the yi/ji row visible, and it always shows Chinese lunar
                // text; the other branch shows the text chosen by the otherCalendarType
                // preference.
                views.setViewVisibility(R.id.yi_ji_ll, View.VISIBLE)
                views.setTextViewText(
                    R.id.tv_today_lunar_date, LunarCalendar.getLunarDateText(
                        calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH]
                    )
                )
            }
            // Must run before the holiday checks below, because they read the fields it resets and
            // refills.
            updateAlmanacFields(calendar)
            if (!TextUtils.isEmpty(mFirstHoliday)) {
                views.setViewVisibility(R.id.tv_holiday_first, View.VISIBLE)
                views.setTextViewText(R.id.tv_holiday_first, mFirstHoliday)
            } else {
                views.setViewVisibility(R.id.tv_holiday_first, View.GONE)
            }
            if (!TextUtils.isEmpty(mSecondHoliday)) {
                views.setViewVisibility(R.id.tv_holiday_second, View.VISIBLE)
                views.setTextViewText(R.id.tv_holiday_second, mSecondHoliday)
            } else {
                views.setViewVisibility(R.id.tv_holiday_second, View.GONE)
            }
            // The whole today container opens AllInOneActivity when tapped.
            views.setOnClickPendingIntent(
                R.id.today_app_container,
                buildAllInOnePendingIntent(this)
            )
            val thisWidget = ComponentName(this, EventsAppWidget::class.java)
            AppWidgetManager.getInstance(this).updateAppWidget(thisWidget, views)
            // The same RemoteViews object is handed on, so the asynchronous update keeps every
            // field set above.
            if (!enabledByDefault) {
                bindYiJiViews(this, calendar, views)
            }
        } catch (e: Exception) {
            // A failure anywhere above is logged, and the widget keeps its last pushed state.
            Log.e("EventsNumService", "onHandleIntent, exception: ${e.message}")
        }

    }
}
