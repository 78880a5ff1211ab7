/*
 * Stateless helpers for agenda rows: grouping events under date keys, choosing a row's second-line
 * text, building a lunar date label and classifying event types. Type checks compare
 * EventInfo.mType with CalendarEventModel.EditType. getEventSubtitle and hasLocationOrSpecialType
 * both rank a non-empty location first. isMeetingEvent resolves a MeetingBridge through Koin on
 * every call.
 */
package com.android.calendar.agenda.ui

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.android.calendar.agenda.model.AgendaEventInfo
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.MeetingBridge
import com.garberex.appcompat.lunarutil.COUILunarUtil
import com.oplus.calendar.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.TimeZone

object AgendaAdapterHelper {

    @JvmStatic
    fun groupEventsByDate(list: List<AgendaEventInfo>, zoneId: ZoneId): Map<String, List<AgendaEventInfo>> {

        val events = ArrayList<AgendaEventInfo>()
        events.addAll(list)

        val pattern = "yyyy-MM-dd"
        val formatter = DateTimeFormatter.ofPattern(pattern)

        // 全天日程按UTC计算日期
        val localTimeZone = TimeZone.getTimeZone("UTC")

        val map = LinkedHashMap<String, MutableList<AgendaEventInfo>>()
        events.forEach({ s ->
            val tempZoneId = if (s.mAllDay) localTimeZone.toZoneId() else zoneId
            val formattedTime = LocalDateTime
                .ofInstant(Instant.ofEpochMilli(s.mBegin), tempZoneId)
                .format(formatter) //前端显示的date

            if (map.containsKey(formattedTime)) {
                val list: MutableList<AgendaEventInfo> = map[formattedTime]!!
                list.add(s)
            } else {
                val list: MutableList<AgendaEventInfo> = ArrayList()
                list.add(s)
                map[formattedTime] = list
            }
        })


        return map

    }


    @JvmStatic
    fun getEventSubtitle(mAgendaInfo: EventInfo, mContext: Context): String {
        //如果有 location 则直接返回 location
        if (!TextUtils.isEmpty(mAgendaInfo.mLocation)) {
            return mAgendaInfo.mLocation
        }

        //显示类型(地点)，如果是生日或倒计时
        if (isBirthday(mAgendaInfo) || isCountdown(mAgendaInfo)) {
            return mAgendaInfo.mEventType.getEventTypeName()
        }
        if (isAnniversary(mAgendaInfo)) {
            return mAgendaInfo.mEventType.getEventTypeName()
        }

        return ""
    }


    @JvmStatic
    fun getLunarDateText(cal: Calendar): String {
        try {
            val lunarParts = COUILunarUtil.calculateLunarByGregorian(
                cal[Calendar.YEAR],
                cal[Calendar.MONTH] + 1,
                cal[Calendar.DAY_OF_MONTH]
            )

            val isLeapMonth = lunarParts[3] // 闰月标记
            val lunarMonth = lunarParts[1] // 农历月份（1-12）
            val lunarDay = lunarParts[2] // 农历日期

            val lunarDate = StringBuilder()
            lunarDate.append(
                CustomBaseApplication.getApplication().getResources()
                    .getString(R.string.lunar)
            )
            if (isLeapMonth == 0) {
                lunarDate.append("闰")
            }
            // Lunar months 1 to 12 map to indexes 0 to 11; a value outside that range throws, and
            // the catch below turns it into an empty string.
            lunarDate.append(chineseNumerals[lunarMonth - 1])
                .append("月")
                .append(
                COUILunarUtil.chineseStringOfALunarDay(lunarDay)
            )

            return lunarDate.toString()
        } catch (ex: Throwable) {

        }

        return ""

    }


    /**
     * Month numerals one to twelve, indexed by lunar month minus one.
     */
    @JvmField
    val chineseNumerals: Array<String> = arrayOf(
        "一",
        "二",
        "三",
        "四",
        "五",
        "六",
        "七",
        "八",
        "九",
        "十",
        "十一",
        "十二"
    )


    /** 二级文案部分，如果是生日，或者倒计时，或者纪念日，则显示type; */
    /** 如果是普通日程，则显示地点；如果都没有，则不显示第二行。 */
    @JvmStatic
    fun hasLocationOrSpecialType(event: EventInfo): Boolean {
        return !TextUtils.isEmpty(event.mLocation)
                || isSpecialType(event)
    }


    @JvmStatic
    fun isMeetingEvent(eventInfo: EventInfo): Boolean {
        val component: KoinComponent = KoinInjectorHolder
        val meetingBridge = runCatching {
            KoinInjectorHolder.getLazyValue(lazy(KoinPlatformTools.defaultLazyMode()) {
                // 作用域组件从自身作用域取, 否则从根作用域取
                val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
                scope.get<MeetingBridge>(MeetingBridge::class, null, null)
            })
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        val meetingApp = meetingBridge?.getMeetingApp(eventInfo.mDescription ?: "")
        return meetingApp != null
    }


    @JvmStatic
    fun isSpecialEditType(type: Int): Boolean {
        return type == CalendarEventModel.EditType.BIRTHDAY.value
                || type == CalendarEventModel.EditType.ANNIVERSARY.value
                || type == CalendarEventModel.EditType.COUNTDOWN.value
    }

    @JvmStatic
    fun isSpecialType(mAgendaInfo: EventInfo): Boolean {
        return isBirthday(mAgendaInfo)
                || isAnniversary(mAgendaInfo)
                || isCountdown(mAgendaInfo)
    }


    @JvmStatic
    fun isBirthday(mAgendaInfo: EventInfo): Boolean {
        return mAgendaInfo.mType == CalendarEventModel.EditType.BIRTHDAY
    }

    @JvmStatic
    fun isAnniversary(mAgendaInfo: EventInfo): Boolean {
        return mAgendaInfo.mType == CalendarEventModel.EditType.ANNIVERSARY
    }

    @JvmStatic
    fun isCountdown(mAgendaInfo: EventInfo): Boolean {
        return mAgendaInfo.mType == CalendarEventModel.EditType.COUNTDOWN
    }

}
