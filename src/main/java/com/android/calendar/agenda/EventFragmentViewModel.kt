/*
 * Picks which agenda item the event list selects by default. calculateSelectDayEvent walks the
 * list once and sorts each entry into a candidate slot: running now, later today, all-day today,
 * future or past. It also asks compareAsEqual whether the entry is the remembered selection, and
 * the first non-null slot in priority order wins. The remembered selection lives in
 * pairSelectedAgendaTime and storedEditIntentEvent; callers set them, resetSelectedAgendaTime
 * clears both, and a successful match clears storedEditIntentEvent.
 */
package com.android.calendar.agenda

import android.app.Application
import android.util.Pair
import com.android.calendar.CalEvent
import com.android.calendar.agenda.model.AgendaEventInfo
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.widget.ViewInfo
import repository.CalendarRepository
import log.Logger2
import app.calendar.util.CalendarTime2
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

class EventFragmentViewModel(application: Application, repository: CalendarRepository) : OBaseViewModel(application, repository) {

    /**
     * Last selected item and its time; the time's Julian day is the day a new candidate must start
     * on to count as the same selection.
     */
    var pairSelectedAgendaTime: Pair<AgendaEventInfo, CalendarTime2>? = null
    /**
     * Event from an edit intent, matched by id or else by a non-blank equal title, and cleared
     * once compareAsEqual matches.
     */
    var storedEditIntentEvent: CalEvent? = null // id相同算同一日程

    val viewInfo = ViewInfo(0, 0, 0, 0, null)

    companion object {
        private const val TAG = "EventFragmentViewModel"
    }

    /**
     * True when info starts on lastSelectedAgendaJulianDay (computed in info's own timezone) and
     * matches the remembered item's id, the stored edit event's id, or a non-blank title equal to
     * the stored edit event's title. Always false while pairSelectedAgendaTime is null, so the
     * caller's default day of -1 never matches. After a match the stored edit event is cleared, so
     * later items in the same scan can match only by the remembered item's id.
     */
    private fun compareAsEqual(
        info: AgendaEventInfo,
        lastSelectedAgendaJulianDay: Int
    ): Boolean {
        if (pairSelectedAgendaTime != null) {
            val infoTime = CalendarTime2()
            infoTime.timezone = info.mEventTimezone
            infoTime.set(info.mBegin)
            val infoStartJulianDay = CalendarTime2.getJulianDay(
                infoTime.toMillis(false),
                infoTime.gmtoff
            )
            Logger2.debug(
                TAG,
                "debug calculateSelectDayEvent() infoStartJulianDay=$infoStartJulianDay $info"
            )

            if (lastSelectedAgendaJulianDay == infoStartJulianDay) {

                // The empty branches fall through to a match; only the title test can reject.
                if (pairSelectedAgendaTime?.first != null && info.mId == pairSelectedAgendaTime?.first?.mId) {

                } else if (storedEditIntentEvent != null && info.mId == storedEditIntentEvent!!.eventId) {

                } else if (info.mTitle.isNullOrBlank() || info.mTitle != storedEditIntentEvent?.title) { // 比较id无效用标题区分
                    return false
                }
                storedEditIntentEvent = null
                return true
            }
        }
        return false
    }

    /**
     * 计算日程页面默认选中的item
     * 规则：上次选中 > 正在进行 > 当天 > 当天全天 > 之后 > 之前
     */
    fun calculateSelectDayEvent(
        tz: String,
        agendaEventInfoList: List<AgendaEventInfo>?
    ): AgendaEventInfo? {
        // An empty list also ends with null, since every slot stays unset.
        if (agendaEventInfoList == null) return null

        val currentTime = System.currentTimeMillis()
        val timeZone = TimeZone.getTimeZone(tz)
        val calendar = GregorianCalendar(timeZone)
        calendar.timeInMillis = currentTime
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        // Adding the zone offset at local midnight turns instants into wall-clock millis, so
        // nowMillis and dayStart read as today's local times expressed as UTC.
        val offset = timeZone.getOffset(calendar.timeInMillis).toLong()
        val nowMillis = currentTime + offset

        val dayStart = calendar.timeInMillis + offset

        // 次日零点
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        // dayEnd is the next local midnight in the same wall-clock form, so "today" is the
        // half-open range from dayStart to dayEnd.
        val dayEnd = calendar.timeInMillis + offset

        Logger2.info(TAG, "calculateSelectDayEvent() $nowMillis $dayStart $dayEnd")

        var selectAgenda: AgendaEventInfo? =
            null // 以上一次日程退出当前时间戳选中id和startJulianDay找到同一个id的日程
        var lastSelectedAgendaJulianDay = -1
        if (pairSelectedAgendaTime != null) {

            // 上一次选中的日程
            val infoTime = pairSelectedAgendaTime!!.second
            lastSelectedAgendaJulianDay = CalendarTime2.getJulianDay(
                infoTime.toMillis(false),
                infoTime.gmtoff
            )

            Logger2.info(
                TAG,
                "calculateSelectDayEvent() lastSelectedAgendaJulianDay=$lastSelectedAgendaJulianDay," +
                    " pairSelectedAgendaTime=${pairSelectedAgendaTime?.first?.mId}," +
                    " ${pairSelectedAgendaTime?.second}, -- storedEditIntentEvent=${storedEditIntentEvent?.eventId}," +
                    " ${storedEditIntentEvent?.title}"
            )
        }
        var nearNow: AgendaEventInfo? = null
        var nearStart: AgendaEventInfo? = null
        var nearEnd: AgendaEventInfo? = null
        var nearAllDay: AgendaEventInfo? = null
        var futureNearStart: AgendaEventInfo? = null
        var earlierNearEnd: AgendaEventInfo? = null
        var currentInfo: AgendaEventInfo?
        for (element in agendaEventInfoList) {
            currentInfo = element
            // Null entries and today-marker entries never become candidates.
            if (currentInfo == null || currentInfo.mIsTodayEntity) {
                Logger2.info(TAG, "calculateSelectDayEvent() info null or mIsTodayEntity")
                continue
            }
            val curTimeZone = TimeZone.getTimeZone(currentInfo.mEventTimezone)
            // The calendar now holds the next midnight, so the event zone's offset is taken at
            // that instant; subtracting it moves today's wall-clock bounds into the event zone's
            // frame.
            val curOffset = curTimeZone.getOffset(calendar.timeInMillis).toLong()
            val curNowMillis = nowMillis - curOffset

            val curDayStart = dayStart - curOffset
            val curDayEnd = dayEnd - curOffset
            // For timed events both sides of each comparison shift by the same amount, so the tests
            // below compare plain instants; all-day events compare their stored midnight with the
            // wall-clock day. For example, with offset 28,800,000 and curOffset 0, diff is
            // 28,800,000 on both sides for a timed event.
            val diff = if (currentInfo.mAllDay) -curOffset else offset - curOffset
            Logger2.debug(TAG, "debug calculateSelectDayEvent() nowMillis=$curNowMillis $curDayStart $curDayEnd")
            // The scan does not stop on a match; other slots keep filling and a later match
            // overwrites selectAgenda.
            if (compareAsEqual(currentInfo, lastSelectedAgendaJulianDay)) {
                selectAgenda = currentInfo
                Logger2.info(TAG, "calculateSelectDayEvent() found --- selectAgenda=$currentInfo")
            }
            // Timed events containing now, ends inclusive, go to nearNow, and the earliest begin
            // wins.
            if (!currentInfo.mAllDay && curNowMillis >= currentInfo.mBegin + diff && curNowMillis <= currentInfo.mEnd + diff) {
                if (nearNow == null || currentInfo.mBegin < nearNow.mBegin) {
                    nearNow = currentInfo
                }
            } else if (currentInfo.mBegin + diff < curDayStart) {
                if (earlierNearEnd == null || (if (earlierNearEnd.mAllDay) !currentInfo.mAllDay else !currentInfo.mAllDay && currentInfo.mBegin > earlierNearEnd.mBegin)) {
                    earlierNearEnd = currentInfo
                }
            } else if (currentInfo.mBegin + diff >= curDayEnd) {
                if (futureNearStart == null || (if (futureNearStart.mAllDay) !currentInfo.mAllDay else !currentInfo.mAllDay && currentInfo.mBegin < futureNearStart.mBegin)) {
                    futureNearStart = currentInfo
                }
            } else if (currentInfo.mAllDay) {
                if (nearAllDay == null) {
                    nearAllDay = currentInfo
                }
            } else if (nearStart == null || ((curNowMillis > currentInfo.mEnd + diff) && (curNowMillis > nearStart.mEnd + diff) && currentInfo.mBegin > nearStart.mBegin) || (curNowMillis < currentInfo.mBegin + diff && (curNowMillis > nearStart.mEnd + diff || currentInfo.mBegin < nearStart.mBegin))) {
                nearStart = currentInfo
            }
        }

        val size = agendaEventInfoList.size
        Logger2.info(
            TAG,
            "calculateSelectDayEvent() $selectAgenda, $nearNow, $nearStart, $nearAllDay, $futureNearStart, $earlierNearEnd, $size"
        )
        // The fallback order matches the rule in the doc comment: remembered, running, later
        // today, all-day, future, past.
        return selectAgenda ?: nearNow ?: nearStart ?: nearAllDay ?: futureNearStart
        ?: earlierNearEnd
    }

    fun resetSelectedAgendaTime() {
        pairSelectedAgendaTime = null
        storedEditIntentEvent = null
    }
}
