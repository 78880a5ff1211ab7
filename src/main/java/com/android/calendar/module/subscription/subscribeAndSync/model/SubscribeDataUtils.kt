/*
 * Persists per-card display settings as one JSON map in shared preferences and decides whether a
 * card may show for a selected date. Every read parses the whole stored map again, and every write
 * serializes the whole map back, so addOrUpdate and removeSubscribeData read, modify and then
 * save. isCardDisplayable first applies a per-category day range, then checks the stored date
 * window and time-of-day window. All time values are computed in the Asia/Shanghai zone.
 */
package com.android.calendar.module.subscription.subscribeAndSync.model

import android.annotation.SuppressLint
import app.util.AppContextHolder
import app.calendar.util.CalendarTime2
import app.braveza.CardServiceHelper
import com.coloros.calendar.foundation.networklib.sharenet.utils.SPUtils
import com.coloros.calendar.foundation.uikitlib.monthview.DateUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import log.Logger2

object SubscribeDataUtils {
    private const val TAG = "SubscribeDataUtils"
    /**
     * All cards share this single preference key, and its value is a JSON object keyed by card id.
     */
    private const val KEY_SUBSCRIBE_ALL = "subscribe_card_info"
    private val gson = Gson()

    @JvmStatic
    fun addOrUpdate(cardId: Int, newSubscribeDataEntity: SubscribeDataEntity) {
        Logger2.info(TAG, "addOrUpdateSP: $cardId")
        // Works on a freshly parsed map; nothing is stored unless saveToSP is called.
        getSubscribeDataMap().apply {
            val oldData = get(cardId)
            // Writes only when the card is new or a field differs, so an identical update causes
            // no preference write.
            if (oldData == null || !isSameData(oldData, newSubscribeDataEntity)) {
                put(cardId, newSubscribeDataEntity)
                saveToSP(this)
            }
        }
    }

    // 计算当天的指定时分秒时间点
    @JvmStatic
    fun getTimeOfDay(hour: Int, minute: Int, second: Int): Date {
        // Keeps today's date and the current milliseconds and replaces only the hour, minute and
        // second; for example, (8, 0, 0) gives today at 08:00:00 plus the current millisecond
        // part.
        return Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, second)
        }.time
    }

    @JvmStatic
    fun getDayBoundary(offsetDays: Int, isFuture: Boolean): Date {
        return Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).apply {
            // The future boundary is offsetDays ahead at 23:59:59. With offset 2 on the 10th it is
            // the 12th at 23:59:59, so before() admits dates through the 12th.
            if (isFuture) {
                add(Calendar.DATE, offsetDays)
                set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59)
            } else {
                // The past boundary is the end of the day offsetDays+1 back, so after() admits
                // dates from the start of the day offsetDays back. Offset 2 on the 10th gives the
                // 7th at 23:59:59 and admits the 8th onward; offset 0 admits from today.
                add(Calendar.DATE, -offsetDays - 1) // 过去的边界通常设为该天的最末
                set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59)
            }
        }.time
    }

    @JvmStatic
    fun removeSubscribeData(cardId: Int) {
        getSubscribeDataMap().apply {
            // Saves only when the id is present, so removing an unknown card writes nothing.
            if (containsKey(cardId)) {
                remove(cardId)
                saveToSP(this)
            }
        }
    }

    @JvmStatic
    fun getSubscribeDataMap(): MutableMap<Int, SubscribeDataEntity> {
        // A missing preference is parsed as "{}" into an empty map, and a null result from Gson
        // also falls back to an empty map. The TypeToken lets Gson turn the JSON string keys back
        // into Int keys.
        return gson.fromJson(
            SPUtils.getString(AppContextHolder.getContext(), KEY_SUBSCRIBE_ALL) ?: "{}",
            object : TypeToken<MutableMap<Int, SubscribeDataEntity>>() {}.type
        ) ?: mutableMapOf()
    }

    @JvmStatic
    fun isSameData(a: SubscribeDataEntity, b: SubscribeDataEntity): Boolean {
        // Compares every field, so any change, including a change to or from null, counts as
        // different.
        return a.cardCode == b.cardCode &&
                a.start == b.start &&
                a.end == b.end &&
                a.type == b.type &&
                a.extraBefore == b.extraBefore &&
                a.extraAfter == b.extraAfter
    }

    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun isCardDisplayable(cardId: Int, displayTime: CalendarTime2?): Boolean {
        // A null time skips all checks and shows the card.
        if (displayTime == null) return true
        // The category day range is checked first and is the only check for cards that have no
        // stored entry.
        if (!isInDisplayRange(cardId, displayTime)) return false
        // 获取当前选中的日期
        val selectedTimeMill = displayTime.toMillis(true)
        val selectedDate = Date(selectedTimeMill)
        // Cards with no stored entry are shown.
        val data = getSubscribeDataMap()[cardId] ?: return true
        // 只有type为1的数据需要按日期和时间段判断
        if (data.type != 1) return true
        // These defaults cover the whole day, 00:00:00 to 23:59:59, when start or end is null or
        // empty.
        var sH = 0
        var sM = 0
        var sS = 0
        var eH = 23
        var eM = 59
        var eS = 59
        // 获取有效开始和结束时间
        val subscribeStartTimeStr = data.start
        if (subscribeStartTimeStr != null && subscribeStartTimeStr.isNotEmpty()) {
            val sdf = SimpleDateFormat("HH:mm:ss").apply {
                this.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            }
            // parse() fills sdf.calendar, which is read for the fields below. A string that is not
            // in HH:mm:ss form throws ParseException, and this method does not catch it.
            sdf.parse(subscribeStartTimeStr.toString())
            sH = sdf.calendar.get(Calendar.HOUR_OF_DAY)
            sM = sdf.calendar.get(Calendar.MINUTE)
            sS = sdf.calendar.get(Calendar.SECOND)
        }

        val subscribeEndTimeStr = data.end
        if (subscribeEndTimeStr != null && subscribeEndTimeStr.isNotEmpty()) {
            val sdf = SimpleDateFormat("HH:mm:ss")
            sdf.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            sdf.parse(subscribeEndTimeStr.toString())

            eH = sdf.calendar.get(Calendar.HOUR_OF_DAY)
            eM = sdf.calendar.get(Calendar.MINUTE)
            eS = sdf.calendar.get(Calendar.SECOND)
        }

        // Both bounds are placed on today, not on the selected date.
        val startTime = getTimeOfDay(sH, sM, sS)
        val endTime = getTimeOfDay(eH, eM, eS)

        val currentTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).time
        val preDays =  data.extraBefore
        val afterDays = data.extraAfter
        // With extraBefore 1 and extraAfter 0, selected dates from yesterday through the end of
        // today pass. Null extras count as 0, which admits only today.
        val isDateMatch = selectedDate.after(getDayBoundary(preDays ?: 0, false)) &&
                selectedDate.before(getDayBoundary(afterDays ?: 0, true))
        // The time window is tested against the current clock, inclusive at both ends. With start
        // 08:00:00 and end 20:00:00, the card shows only while the current time is between those
        // times, whatever date is selected.
        val isTimeRangeMatch =
            currentTime.time.let { it >= startTime.time && it <= endTime.time }
        return isDateMatch && isTimeRangeMatch
    }

    @JvmStatic
    fun isInDisplayRange(cardId: Int, time: CalendarTime2): Boolean {
        val currentTime = System.currentTimeMillis()
        val destTime = time.normalize(false)
        var days = DateUtils.daysBetween(currentTime, destTime)
        // Card ids are compared as strings with the service id of each category, and the first
        // match wins. Category 1 allows days strictly between -3650 and 3650, category 2 allows 0
        // to 7 inclusive, and category 4 allows more than -1460 up to 0. Ids that match no
        // category are always in range.
        if(cardId.toString() == CardServiceHelper.getServiceIdForCategory(1)) {
            return days > -3650 && days < 3650  /** 显示时间范围在过去10年~未来10年 */
        } else if(cardId.toString() == CardServiceHelper.getServiceIdForCategory(2)) {
            return days in 0L..7L         /** 显示当前天~未来7天 */
        } else if(cardId.toString() == CardServiceHelper.getServiceIdForCategory(4)) {
            return days <= 0 && days > -1460     /** 显示过去4年~当前天 */
        }

        return true
    }

    @JvmStatic
    fun saveToSP(map: Map<Int, SubscribeDataEntity>) {
        Logger2.info(TAG, "saveToSP: ${map.size}")
        // Replaces the whole stored map with one JSON string.
        SPUtils.putString(
            AppContextHolder.getContext(), KEY_SUBSCRIBE_ALL, gson.toJson(map)
        )
    }
}
