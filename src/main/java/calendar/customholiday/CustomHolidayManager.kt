/*
 * Keeps an in-memory index of special holidays and answers which holiday names fall on a given
 * date. update picks the language-specific maps out of the content map, rebuilds the month/day
 * index through initDateMap, passes the special-date map to LunarCalendar and may send a local
 * broadcast. Lunar holidays are stored with their month raised by 12, so one index holds both
 * solar and lunar entries, and getHolidaysForDate looks up both. All state lives in the INSTANCE
 * singleton, and lookups find nothing until update has run.
 */
package calendar.customholiday

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity
import log.Logger2
import calendar.settings.CalendarPreferences
import app.system.LanguageUtil
import app.util.AppContextHolder

class CustomHolidayManager {
    /**
     * Index keyed by month (1–12 solar, 13–24 lunar), then by day, holding every holiday on that
     * day; null until initDateMap first runs.
     */
    private var holidaysByDate: SparseArray<SparseArray<MutableList<SpecialHolidayEntity>?>?>? = null
    private var cnHolidays: Map<String, SpecialHolidayEntity>? = null
    /**
     * Special-date entries keyed by their map key; source of the date index and of findByKey
     * lookups.
     */
    private var specialDateMap: Map<String, SpecialHolidayEntity>? = null

    /**
     * Never returns null: a missing solar or lunar part adds nothing. For example, a date whose
     * lunar form is month 1, day 15 is looked up at index month 13, day 15.
     */
    fun getHolidaysForDate(year: Int, month: Int, day: Int): List<String> {
        val holidays = getHolidayNames(year, month, day)
        val lunarDates = LunarConverter.solarToLunar(year, month, day)
        // 农历节日的月份在索引中加12
        val lunarHolidays = getHolidayNames(lunarDates[0], lunarDates[1] + 12, lunarDates[2])
        val result = mutableListOf<String>()
        holidays?.let { result.addAll(it) }
        lunarHolidays?.let { result.addAll(it) }
        return result
    }


    /**
     * month is an index month, so lunar callers must already have added 12. Returns null when the
     * index is unbuilt, the slot is missing or its list is empty; otherwise returns a list that
     * may be empty after filtering.
     */
    fun getHolidayNames(year: Int, month: Int, day: Int): List<String>? {
        val monthMap = holidaysByDate ?: return null
        val dayMap = monthMap[month] ?: return null
        val holidays = dayMap[day] ?: return null
        if (holidays.isEmpty()) return null
        return holidays.asSequence()
            .filter { isActiveOn(year, it) }
            .filter { isDisplayable(it) }
            .mapNotNull { nameOf(it) }
            .toList()
    }


    /**
     * Both bounds are inclusive: start 10 and end 12 match years 10, 11 and 12.
     */
    private fun isActiveOn(year: Int, holiday: SpecialHolidayEntity) =
        holiday.end >= year && holiday.start <= year

    /**
     * When the international-holiday preference is on, every holiday shows; otherwise only those
     * with classify "0" show.
     */
    private fun isDisplayable(holiday: SpecialHolidayEntity): Boolean {
        return CalendarPreferences.instance.internationalHolidayState ||
                holiday.classify == "0"
    }

    private fun nameOf(holiday: SpecialHolidayEntity) = holiday.name


    /**
     * A null key, or a call made before update has run, gives null.
     */
    fun findByKey(key: String?): SpecialHolidayEntity? =
        key?.let { specialDateMap?.get(it) }

    companion object {
        /**
         * One shared manager, created on first access under a lock.
         */
        val INSTANCE: CustomHolidayManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CustomHolidayManager() }
    }

    /**
     * 初始化日期
     */
    private fun initDateMap() {
        // An existing index is cleared rather than replaced, so a rebuild drops stale entries; a
        // failure while clearing is logged, not thrown.
        val dateMap = holidaysByDate
        if (dateMap == null) {
            holidaysByDate = SparseArray<SparseArray<MutableList<SpecialHolidayEntity>?>?>()
        } else {
            runCatching {
                dateMap.clear()
            }.exceptionOrNull()?.let { e ->
                Logger2.error("CustomHolidayManager", "initCustomDateMap error: ${e.message}")
            }
        }
        // 按月、日建立自定义节日索引，农历节日的月份加12
        val customHolidayTmp = holidaysByDate
        val customHolidayMap = specialDateMap
        // If no special-date map has been set, the index stays empty.
        if (customHolidayTmp != null && customHolidayMap != null) {
            for (entry in customHolidayMap) {
                // Each entry is guarded on its own, so one malformed date only skips that holiday.
                runCatching {
                    parseDate(entry.value.date)?.let { dayMsg ->
                        var month = dayMsg[0]
                        val day = dayMsg[1]
                        // A lunar "0815" becomes index month 20, day 15.
                        if (entry.value.lunar) {
                            month += 12
                        }
                        // Inner day maps and holiday lists are created on first use, so several
                        // holidays on one day share a list.
                        val specHoliday = customHolidayTmp[month] ?: SparseArray<MutableList<SpecialHolidayEntity>?>().also {
                            customHolidayTmp.put(month, it)
                        }
                        val holList = specHoliday[day] ?: mutableListOf<SpecialHolidayEntity>().also {
                            specHoliday.put(day, it)
                        }
                        holList.add(entry.value)
                    }
                }.exceptionOrNull()?.let { e ->
                    Logger2.error("CustomHolidayManager", "initCustomDateMap, error: ${e.message}")
                }
            }
        }
    }

    /**
     * 发送特殊节日更新广播
     */
    private fun sendUpdateBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app process get
        // it.
        val intent = Intent("update_special_holiday")
        val localBroadcaster = LocalBroadcaster.getInstance(AppContextHolder.getContext())
        localBroadcaster.sendBroadcast(intent)
    }

    /**
     * 解析自定义节日日期字符串
     * @param date 字符串格式：前两位为月份，其余为日期
     * @return ArrayList 内容为：[month, day]
     */
    private fun parseDate(date: String?): ArrayList<Int>? {
        if (date == null) {
            return null
        }

        // The first two characters are the month and the rest is the day: "1225" gives [12, 25]
        // and "0305" gives [3, 5]. A string shorter than two characters or with non-digits throws,
        // and initDateMap catches that.
        return date.substring(0, 2).let { month ->
            date.substring(2, date.length).let { day ->
                arrayListOf(month.toInt(), day.toInt())
            }
        }
    }

    fun update(
        context: Context?,
        contentMap: Map<String, Map<String, SpecialHolidayEntity>?>,
        isNeedUpdate: Boolean
    ): Boolean {
        // An empty content map keeps the previous maps, but the index is still rebuilt below.
        if (contentMap.isNotEmpty()) {
            // Traditional Chinese uses the "tw" sections; every other language falls back to the
            // "cn" sections.
            if (LanguageUtil.isSimplifiedChinese(context)) {
                cnHolidays = contentMap["data_cn"]
                specialDateMap = contentMap["{data_cn}_{spec_date}"]
            } else if (LanguageUtil.isTraditionalChinese(context)) {
                cnHolidays = contentMap["data_tw"]
                specialDateMap = contentMap["{data_tw}_{spec_date}"]
            } else {
                cnHolidays = contentMap["data_cn"]
                specialDateMap = contentMap["{data_cn}_{spec_date}"]
            }
        }
        // Must run after the maps are assigned, because it builds the index from specialDateMap.
        initDateMap()
        Logger2.debug("CustomHolidayManager", " isNeedUpdate = $isNeedUpdate,  customHolidayMap =${specialDateMap}")
        // LunarCalendar receives the same map, even when it is null.
        LunarCalendar.setSpecialDateMap(specialDateMap)
        // Returns true only when a broadcast was actually sent.
        if (specialDateMap != null && isNeedUpdate) {
            sendUpdateBroadcast()
            return true
        }
        return false
    }
}
