/*
 * Builds holiday placeholder events for calendar day views and opens a holiday detail page for a
 * tapped event. Holiday names come from one of two bridges, HolidayXmlBridge or HolidayDataBridge,
 * resolved through Koin on every call rather than cached. The range methods walk a CalendarTime2
 * one day at a time, turn each holiday name into an all-day CalEvent through buildEvent, and put
 * lunar festivals at the front of the result. The only shared state these methods touch is
 * DayViewColors.themeColors, which the range methods load the first time a holiday is found.
 */
package com.coloros.calendar.app.holiday

import android.content.Context
import android.util.Log

import com.android.calendar.CalEvent
import com.android.calendar.oppo.view.dayview.DayViewColors
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.specialholiday.JumpSource
import com.coloros.calendar.app.specialholiday.buildDetailIntent
import com.coloros.calendar.app.specialholiday.getDateFromEvent
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayDataBridge
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayXmlBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.PreferenceUtils2
import com.coloros.calendar.utils.startFlexibleActivity

import app.calendar.util.CalendarTime2
import app.statistics.EventReporter
import calendar.settings.CalendarPreferences
import log.Logger2

import kotlin.jvm.JvmStatic

import org.koin.core.component.inject

/**
 * 节假日工具类，提供节假日查询、加载和详情跳转相关的方法。
 */
object HolidayHelper {

    /**
     * 通过 Koin 获取指定类型的实例，失败时记录日志并返回 null。
     */
    private inline fun <reified T : Any> injectOrNull(): T? {
        // Any exception from inject or getLazyValue is logged and turned into null, so a missing
        // binding reads as "ability not usable" rather than a crash; every caller re-resolves, so
        // nothing is cached here.
        return runCatching { KoinInjectorHolder.getLazyValue(KoinInjectorHolder.inject<T>()) }
            .onFailure { Log.e("Injector", "inject has error:" + it.message) }
            .getOrNull()
    }

    /**
     * 构建一个日历事件并设置开始/结束时间、分钟、全天及特殊标记。
     *
     * @param startDay 开始日期
     * @param startMillis 开始时间戳（毫秒）
     * @param startMinute 开始时间（分钟）
     * @return 构建完成的日历事件
     */
    @JvmStatic
    fun buildEvent(startDay: Int, startMillis: Long, startMinute: Int): CalEvent {
        val event = CalEvent.createEmpty()
        event.startDay = startDay
        event.endDay = startDay
        event.startMillis = startMillis
        // The span is one hour in milliseconds, 60 * 60 * 1000 = 3,600,000; for example, a
        // startMillis of 0 gives an endMillis of 3,600,000.
        event.endMillis = startMillis + 60 * 60 * 1000
        event.startMinute = startMinute
        // endMinute is always startMinute + 60, so startMinute 0 gives endMinute 60; the range
        // methods keep these minutes but overwrite the millis.
        event.endMinute = startMinute + 60
        event.allDay = true
        event.specialFlag = true
        return event
    }

    /**
     * 打开节假日详情页面。
     *
     * @param context 上下文
     * @param event 事件对象
     */
    @JvmStatic
    fun openHolidayDetail(context: Context, event: CalEvent) {
        // The same date feeds both buildDetailIntent and the key_specified_date extra, so the page
        // and its extra agree.
        val date = getDateFromEvent(event)
        val intent = buildDetailIntent(context, date, JumpSource.FROM_WEEK_PAGE)
        intent.putExtra("key_title", event.title)
        // Lookup is by title only; when nothing matches, key_content becomes an empty string and
        // key_specified_holiday_id is put as null.
        val holidayEntity = getHolidayByName(event.title)
        var content = ""
        if (holidayEntity != null) {
            content = holidayEntity.desc ?: ""
        }
        intent.putExtra("key_content", content)
        intent.putExtra("key_specified_date", date.timeInMillis)
        intent.putExtra("key_specified_holiday_id", holidayEntity?.id)
        context.startActivity(intent)
        // Records the same statistics event as showHolidayDetail, after the activity is started.
        EventReporter.recordEvent(context, "2001406", "200140606", null, true)
    }

    /**
     * 以灵活方式显示节假日详情页面。
     *
     * @param context 上下文
     * @param event 事件对象
     */
    @JvmStatic
    fun showHolidayDetail(context: Context, event: CalEvent) {
        val date = getDateFromEvent(event)
        val intent = buildDetailIntent(context, date, JumpSource.FROM_WEEK_PAGE)
        intent.putExtra("key_title", event.title)
        val holidayEntity = getHolidayByName(event.title)
        intent.putExtra("key_content", holidayEntity?.desc ?: "")
        intent.putExtra("key_specified_date", date.timeInMillis)
        intent.putExtra("key_specified_holiday_id", holidayEntity?.id)
        // Unlike openHolidayDetail, this launches through startFlexibleActivity with
        // useFlexOpen set.
        context.startFlexibleActivity(context, intent, useFlexOpen = true)
        EventReporter.recordEvent(context, "2001406", "200140606", null, true)
    }

    /**
     * 加载节假日数据到内存。
     *
     * @param context 上下文
     */
    @JvmStatic
    fun setHolidayMapFromCard(context: Context) {
        // Without an injectable HolidayXmlBridge, nothing is loaded.
        if (!isHolidayAbilityUsable()) {
            Logger2.warn("HolidayHelper", "loadData,HolidayAbility is not usable")
            return
        }
        // The bridge is injected a second time here; if that injection fails, the safe call skips
        // initXmlHolidays silently.
        injectOrNull<HolidayXmlBridge>()?.initXmlHolidays(context)
    }

    /**
     * 判断节假日功能是否开启。
     *
     * @return 是否开启节假日功能
     */
    @JvmStatic
    fun isHolidayFeatureEnabled(): Boolean {
        // Both conditions must hold; when the preference store is unavailable, CalendarPreferences
        // is never consulted.
        return PreferenceUtils2.isAvailable() &&
            CalendarPreferences.getInstance().showSubContent
    }

    /**
     * 获取指定日期范围内的自定义节日。
     *
     * @param startDay 开始日期
     * @param days 天数
     * @return 节日事件列表，不可用时返回 null
     */
    fun getCustomHolidayByDay(startDay: Int, days: Int): List<CalEvent>? {
        // The parameter is shadowed as a var so it can advance in step with the loop and label
        // each event with its own day.
        var startDay = startDay
        if (!isHolidayAbilityUsable()) {
            // Returns null, not an empty list, so callers can tell "ability missing" from "no
            // holidays in range"; unlike getSpecialHolidayByDay, the feature preference is not
            // checked.
            return null
        }
        Logger2.debug("HolidayHelper", "getCustomHolidayByDay startDay: $startDay days: $days")
        val time = CalendarTime2()
        time.setDayOffset(startDay)
        var holidayInfo: List<String>?
        val result = ArrayList<CalEvent>()
        for (i in 0 until days) {
            // The bridge is resolved anew for each day; a day whose injection fails yields no
            // events, but the loop still goes on to the next day.
            val xmlHolidayHelper = injectOrNull<HolidayXmlBridge>()
            holidayInfo = if (xmlHolidayHelper != null) {
                xmlHolidayHelper.getXmlHolidayDates(time.year, time.month + 1, time.day)
            } else {
                null
            }
            if (holidayInfo != null && holidayInfo.isNotEmpty()) {
                // Theme colors load lazily, only once a day actually has a holiday; every event
                // then takes color index 0.
                if (DayViewColors.themeColors == null) {
                    DayViewColors.loadColors(OPlusCalendarApplication.getApplicationInstance())
                }
                for (holiday in holidayInfo) {
                    // buildEvent's zero arguments are placeholders: the day fields and millis are
                    // replaced below, while startMinute stays 0 and endMinute 60.
                    val event = buildEvent(startDay, 0L, 0).apply {
                        this.startDay = startDay
                        this.endDay = startDay
                        title = holiday
                        color = DayViewColors.themeColors[0]
                        // The start is the day's toMillis plus 8 * 3600 * 1000 = 28,800,000 ms,
                        // and the end is exactly 86,400,000 ms later.
                        val millis = time.toMillis(false) + 8 * 3600 * 1000L
                        startMillis = millis
                        endMillis = millis + 24 * 3600 * 1000L
                    }
                    // Lunar festivals are inserted at index 0, so they come before all others, in
                    // reverse day order: lunar A on day 1 and lunar B on day 2 give [B, A, …].
                    if (LunarCalendar.isLunarFestival(holiday)) {
                        result.add(0, event)
                    } else {
                        result.add(event)
                    }
                }
            }
            // Advancing both startDay and time keeps the i-th pass on startDay + i.
            startDay++
            time.setDayOffset(startDay)
        }
        return result
    }

    /**
     * 判断导出节假日能力是否可用。
     *
     * @return 导出节假日能力是否可用
     */
    fun getExportHolidayAbilityUsable(): Boolean {
        // True only when Koin can supply a HolidayDataBridge; this is the source used in
        // default-calendar mode.
        return injectOrNull<HolidayDataBridge>() != null
    }

    /**
     * 判断节假日能力是否可用。
     *
     * @return 节假日能力是否可用
     */
    fun isHolidayAbilityUsable(): Boolean {
        // True only when a HolidayXmlBridge can be injected; several methods gate on this before
        // doing work.
        return injectOrNull<HolidayXmlBridge>() != null
    }

    /**
     * 获取指定日期范围内的特殊节假日事件列表。
     *
     * @param startDay 开始日期
     * @param days 天数
     * @return 特殊节假日事件列表，不可用时返回 null
     */
    fun getSpecialHolidayByDay(startDay: Int, days: Int): List<CalEvent>? {
        var start = startDay
        // The mode is read once, and it decides both which bridge must exist and which one
        // supplies names for every day of the loop.
        val isUsedDefaultCalendar = CalendarUtils2.isEnabledByDefault()
        // Returns null when the bridge required by the current mode is missing, even if the other
        // bridge is available.
        if ((!isUsedDefaultCalendar && !isHolidayAbilityUsable()) ||
            (isUsedDefaultCalendar && !getExportHolidayAbilityUsable())
        ) {
            return null
        }
        // Also returns null when the sub-content preference is off, so disabled users get no
        // special holidays.
        if (!isHolidayFeatureEnabled()) {
            return null
        }
        val time = CalendarTime2()
        time.setMillis(time.setDayOffset(start))
        var holidayInfo: List<String>?
        val result = ArrayList<CalEvent>()
        for (i in 0 until days) {
            // Non-default mode asks HolidayXmlBridge for names; default mode asks
            // HolidayDataBridge; both are given time.month + 1.
            holidayInfo = if (!isUsedDefaultCalendar) {
                val xmlHolidayHelper = injectOrNull<HolidayXmlBridge>()
                if (xmlHolidayHelper != null) {
                    xmlHolidayHelper.getXmlHolidayNames(time.year, time.month + 1, time.day)
                } else {
                    null
                }
            } else {
                val xmlHolidayHelper = injectOrNull<HolidayDataBridge>()
                if (xmlHolidayHelper != null) {
                    xmlHolidayHelper
                        .getHolidayNames(time.year, time.month + 1, time.day)
                } else {
                    null
                }
            }
            if (holidayInfo != null && holidayInfo.isNotEmpty()) {
                if (DayViewColors.themeColors == null) {
                    DayViewColors.loadColors(OPlusCalendarApplication.getApplicationInstance())
                }
                for (holiday in holidayInfo) {
                    val event = buildEvent(start, 0L, 0).apply {
                        this.startDay = start
                        this.endDay = start
                        title = holiday
                        color = DayViewColors.themeColors[0]
                        val millis = time.toMillis(false) + 8 * 3600 * 1000L
                        startMillis = millis
                        endMillis = millis + 24 * 3600 * 1000L
                    }
                    // Same ordering rule as getCustomHolidayByDay: lunar festivals are moved to
                    // the front.
                    if (LunarCalendar.isLunarFestival(holiday)) {
                        result.add(0, event)
                    } else {
                        result.add(event)
                    }
                }
            }
            // Moves start and time forward together so events carry matching day numbers.
            start++
            time.setMillis(time.setDayOffset(start))
        }
        return result
    }

    /**
     * 根据事件标题查找对应的特殊节假日实体。
     *
     * @param title 事件标题
     * @return 特殊节假日实体，未找到时返回 null
     */
    @JvmStatic
    fun getHolidayByName(title: String): SpecialHolidayEntity? {
        // findXmlSpecialHoliday is tried first, and getXmlSpecialHoliday only when it yields null;
        // each step injects the bridge separately, and the result is null if both miss or no
        // bridge is available.
        var holiday = injectOrNull<HolidayXmlBridge>()?.findXmlSpecialHoliday(title)
        if (holiday == null) {
            holiday = injectOrNull<HolidayXmlBridge>()?.getXmlSpecialHoliday(title)
        }
        return holiday
    }
}
