/*
 * Builds the tap target for a holiday push named by holidayTitle. It first makes sure holiday
 * definitions are loaded, then scans seven days of calendar events starting yesterday for a
 * special-flag event whose title is exactly holidayTitle. That event becomes a special-holiday
 * detail intent with title, description, date and holiday id extras. The result is null when the
 * title is blank, no event matches, or no holiday entity exists for the event's title. Whether the
 * user is subscribed is decided from two local preference switches only.
 */
package com.coloros.calendar.push.bean

import android.content.Context
import android.content.Intent
import android.util.Log
import com.android.calendar.CalEvent
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.app.specialholiday.JumpSource
import com.coloros.calendar.app.specialholiday.buildDetailIntent
import com.coloros.calendar.app.specialholiday.getDateFromEvent
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayXmlBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.push.PushProvider
import com.coloros.calendar.utils.PreferenceUtils2
import log.Logger2
import org.koin.core.component.inject
import repository.CalendarRepository as CalendarRepository2
import app.calendar.util.CalendarTime2

/**
 * 节假日推送服务
 */
class PushTypeHoliday(
    // 返回的page
    private val backPage: Int,
    /**
     * 节日名称
     */
    private val holidayTitle: String,
    private val title: String
) : PushProvider {
    companion object {
        private const val TAG = "PushTypeHoliday"
    }

    /**
     * Identifies this provider as push type 0.
     */
    override fun getPushType(): Int {
        return 0
    }

    override suspend fun getPushIntent(context: Context): Intent? {
        // A blank title cannot match any event, so it returns null before any loading or querying.
        if (holidayTitle.isBlank()) {
            Logger2.w(TAG, "getContentClickIntent() holidayTitle null")
            return null
        }
        // 先解析假期数据
        if (HolidayHelper.getHolidayByName(holidayTitle) == null) {
            // An injection failure is only logged; the search still runs, and the entity lookup
            // may then return null.
            runCatching {
                val bridge: HolidayXmlBridge by KoinInjectorHolder.inject()
                bridge
            }.onFailure {
                Log.e("Injector", "inject has error:${it.message}")
            }.getOrNull()?.initXmlHolidays(OPlusCalendarApplication.getApplicationInstance())
        }

        // 再从前一天开始查询 7 天的事件列表，从中查找对应的节日
        val startTime = CalendarTime2()
        startTime.setToNow()

        // Subtracting 86,400,000 ms moves one day back before taking the Julian day, so if today
        // is day J the query starts at J-1 and covers seven days.
        val startIndex = (CalendarTime2.getJulianDay(startTime.normalize(false) - 86400000L, startTime.gmtoff))
        val eventList = CalendarRepository2.getInstance().queryEvents(startIndex, 7)
        Logger2.d(TAG, "getContentClickIntent() startJulianDay=$startIndex, eventList.size=${eventList.size}")

        var holidayEvent: CalEvent? = null
        if (!eventList.isNullOrEmpty()) {
            // The loop never breaks, so if the title appears more than once, the last matching
            // event in list order wins.
            for (event in eventList) {
                if (event == null) continue
                if (event.specialFlag) { // 判断事件是否为特殊节假日
                    if (holidayTitle == event.title) {
                        holidayEvent = event
                    }
                }
            }
        }
        Logger2.d(TAG, "getContentClickIntent() holidayEvent=$holidayEvent")

        return getSpecialHolidayDetailIntent2(context, holidayEvent)
    }

    /**
     * 判断是否订阅
     */
    override suspend fun isSubscribed(context: Context): Boolean {
        // 这里只做本地判断
        return PreferenceUtils2.isHolidayPushSwitchOn() && PreferenceUtils2.isPushSwitchOn()
    }

    /**
     * 获取特殊节假日详情intent
     */
    private fun getSpecialHolidayDetailIntent2(context: Context, holidayEvent: CalEvent?): Intent? {
        if (holidayEvent == null) {
            Logger2.w(TAG, "getSpecialHolidayDetailIntent() holidayTitle=$holidayTitle, event null")
            return null
        }
        // The date comes from the event itself, not from today, so it can be yesterday or a later
        // day in the window.
        val calendar = getDateFromEvent(holidayEvent)
        val intent = buildDetailIntent(context, calendar, JumpSource.FROM_PUSH)
        val holidayEntity = HolidayHelper.getHolidayByName(holidayEvent.title)
        val content = holidayEntity?.desc ?: ""
        Logger2.d(TAG, "getSpecialHolidayDetailIntent() holidayTitle=$holidayTitle, " +
                "holidayEntity=$holidayEntity")
        // The detail intent is already built, but it is discarded when no holiday entity exists
        // for the event title, so content is never an empty fallback in the result.
        holidayEntity ?: return null
        intent.putExtra("key_title", holidayEvent.title)
        intent.putExtra("key_content", content)
        intent.putExtra("key_specified_date", calendar.timeInMillis)
        intent.putExtra("key_specified_holiday_id", holidayEntity.id)
        intent.putExtra("extra_push_back_main_tab", backPage)
        intent.putExtra("extra_title", title)
        return intent
    }

}
