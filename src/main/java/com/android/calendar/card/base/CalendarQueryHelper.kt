/*
 * Works out the color shown for an event row. It first reads the local calendar's color, then
 * looks up the event's own calendar. A local calendar takes that local color; any other calendar
 * uses its own color. The color parsed from the string literal, zero, and any color
 * ScrollAnimationHelper rejects all become 0. Holiday events and birthday-account events then
 * override the result, and a final 0 falls back to the theme's primary color attribute.
 */
package com.android.calendar.card.base

import android.content.Context
import android.graphics.Color
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.month.MonthEventHelper
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.utils.CalendarUtils
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.calendar.R
import log.Logger2

/**
 * 数据库查询辅助类，主要用于将底层查询到的数据进行处理，例如获取不同日历的颜色等，归一化替换逻辑。
 *
 */
object CalendarQueryHelper {
    private val TAG = CalendarQueryHelper::class.java.name

    /**
     * 获取事件的颜色值
     */
    fun queryEventColor(
        context: Context, event: EventInfo
    ): Int {

        //本地日历的颜色
        var color = 0

        val localCalendarDao =
            CalendarDao.getInstance(CustomBaseApplication.getApplication()).queryColorOSLocalCalendar(false)
        // 查询不到本地日历或其颜色时，color为0
        if (localCalendarDao != null && localCalendarDao.getCalendarColor() != null) {
            color = localCalendarDao.getCalendarColor()
        } else {
            Logger2.warn(TAG, "queryEventColor, localCalendar is null: ${localCalendarDao == null}")
        }

        val calendarDao =
            CalendarDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
                .queryCalendarById(event.mCalendarId, event.mIsLocal)
        var calendarColor = 0
        // If no calendar matches the event's id and locality, calendarColor stays 0.
        calendarDao?.let {
            calendarColor = when {
                // 本地日历
                CalendarUtils.isLocalCalendar(
                    calendarDao.getAccountName(),
                    calendarDao.getAccountType(),
                    calendarDao.getCalendarDisplayName()
                ) -> {
                    color
                }

                calendarDao.getCalendarColor() == null -> {
                    0
                }

                else -> {
                    calendarDao.getCalendarColor()
                }
            }

            // 默认红色、无颜色或不支持的颜色都视为未设置颜色
            val tempColor = Color.parseColor("#FFEE5555")
            // The default color, 0 and unsupported colors all become 0, so the theme fallback
            // below applies.
            if (calendarColor == tempColor || calendarColor == 0) {
                calendarColor = 0
            } else if (!ScrollAnimationHelper.isColorSupported(calendarColor)) {
                calendarColor = 0
            }
        }


        // The overrides below exclude each other: the holiday check is tested first, so a holiday
        // event never reaches the birthday branch.
        var eventColor = calendarColor
        // 判断是否是法定节假日
        if (event.specialFestival) {
            // Holiday events always use calendar_color_5, even when their calendar has its own
            // color.
            eventColor = context.getColor(R.color.calendar_color_5)
        } else if (event.mAccountName == "birthday@localhost") {
            // Birthday events take their color from MonthEventHelper and ignore calendarColor.
            eventColor = MonthEventHelper.getDefaultInstance().getColorForEvent(event)
        }

        // 如果日程或日历颜色都为默认
        if (eventColor == 0) {
            // 使用主题主色作为默认颜色
            eventColor = COUIContextUtil.getAttrColor(
                context,
                com.garberex.appcompat.R.attr.couiColorPrimary,
                0
            )
        }

        return eventColor
    }
}
