/*
 * Holds one shared set of special-holiday data and answers which holiday names fall on a date.
 * updateData chooses locale-specific maps from the parsed data and trims the date map according to
 * the international-holiday preference. It then rebuilds dateIndex, passes the map to
 * LunarCalendar and can send a local "update_special_holiday" broadcast. getHolidaysOn and
 * getAllHolidays read only dateIndex, so they find nothing until updateData has run once.
 * findByKey reads holidayMap.
 */
package holiday

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import app.util.AppContextHolder
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity
import log.Logger2

class SpecialHolidayManager {
    private val TAG: String = "SpecialHolidayManager"
    /**
     * Looked up by key in findByKey and replaced on each updateData that receives non-empty data.
     */
    var holidayMap: Map<String, SpecialHolidayEntity>? = null
    var specDateHolidayMap: Map<String, SpecialHolidayEntity>? = null
    /**
     * The outer key is the month (1–12 for solar dates, 13–24 for lunar dates) and the inner key
     * is the day of the month.
     */
    var dateIndex: SparseArray<SparseArray<MutableList<SpecialHolidayEntity>>>? = null

    companion object {
        /**
         * SYNCHRONIZED mode creates the single instance only once, even when several threads reach
         * it first at the same time.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SpecialHolidayManager() }
        val instance by lazyInstance

        /**
         * Reads only the first configured locale; "zh-Hans-CN" and "zh-SG" give true, and "zh-HK"
         * gives false, as does any exception, which is logged.
         */
        fun isChineseSimplified(context: Context?): Boolean {
            var result = false
            if (context != null) {
                try {
                    val languageTag = context.resources.configuration.locales[0].toLanguageTag()
                    if (!languageTag.startsWith("zh-Hans")
                        && !languageTag.equals("zh-CN", true)
                        && !languageTag.equals("zh-SG", true)
                        && !languageTag.equals("zh-MY", true)
                    ) {
                        return result
                    }
                    result = true
                } catch (e: Exception) {
                    Logger2.exception("SpecialHolidayManager", e)
                }
            }
            return result
        }

        /**
         * For example "zh-Hant-TW" and "zh-hk" give true; a null context or an exception gives
         * false.
         */
        fun isChineseTraditional(context: Context?): Boolean {
            var result = false
            if (context != null) {
                try {
                    val languageTag = context.resources.configuration.locales[0].toLanguageTag()
                    if (!languageTag.startsWith("zh-Hant")
                        && !languageTag.equals("zh-HK", true)
                        && !languageTag.equals("zh-TW", true)
                    ) {
                        return result
                    }
                    result = true
                } catch (e: Exception) {
                    Logger2.exception("SpecialHolidayManager", e)
                }
            }
            return result
        }
    }

    fun notifyUpdated() {
        val intent = Intent(
            "update_special_holiday"
        )
        LocalBroadcaster.getInstance(AppContextHolder.appContext).sendBroadcast(intent)
    }

    /**
     * Reads the first two characters as the month and the rest as the day, so "0101" gives [1, 1]
     * and "1225" gives [12, 25]; malformed strings throw, and buildDateIndex catches that.
     */
    fun parseDate(date: String?): ArrayList<Int>? {
        if (date != null) {
            val values = ArrayList<Int>(2)

            val month = Integer.valueOf(date.substring(0, 2))
            val day = Integer.valueOf(date.substring(2, date.length))

            values.add(month)
            values.add(day)

            return values
        }
        return null
    }

    public fun updateData(context: Context?, data: Map<String, Map<String, SpecialHolidayEntity>>, needNotifyUI: Boolean): Boolean {
        // Empty data keeps the previous maps, but they are still filtered and re-indexed below.
        if (data.isNotEmpty()) {
            if (isChineseSimplified(context)) {
                holidayMap = data["data_cn"]
                specDateHolidayMap = data["{data_cn}_{spec_date}"]
            } else if (isChineseTraditional(context)) {
                holidayMap = data["data_tw"]
                specDateHolidayMap = data["{data_tw}_{spec_date}"]
            } else {
                holidayMap = data["data_cn"]
                specDateHolidayMap = data["{data_cn}_{spec_date}"]
            }
        }
        var tempMap: Map<String, SpecialHolidayEntity>?
        if (!CalendarPreferences.getInstance().internationalHolidayState) {
            tempMap = specDateHolidayMap?.filterValues { it.classify == "0" } ?: emptyMap()
        } else {
            tempMap = specDateHolidayMap
        }
        // The filtered map replaces the stored one, so dropped entries come back only when later
        // data supplies them again.
        specDateHolidayMap = tempMap
        buildDateIndex()
        // Returns true only when a date map exists and needNotifyUI asks for the broadcast.
        specDateHolidayMap?.let {
            LunarCalendar.setSpecialHolidays(it)
            if (needNotifyUI) {
                notifyUpdated()
                return true
            }
        }
        return false
    }

    /**
     * Reuses the existing SparseArray by clearing it; if clearing fails, the error is logged and
     * new entries are added on top.
     */
    private fun buildDateIndex() {
        val map = dateIndex
        if (map == null) {
            dateIndex = SparseArray()
        } else {
            runCatching {
                map.clear()
            }.exceptionOrNull()?.let {
                Logger2.error(TAG, "initSpecificDateMap error: ${it.message}")
            }
        }
        val localIndex = dateIndex ?: return
        specDateHolidayMap?.let { map ->
            val set = map.entries
            val destination = ArrayList<Pair<String, SpecialHolidayEntity>>()
            for (element in set) {
                destination.add(element.key to element.value)
            }

            var month: Int
            var day: Int
            destination.forEach {
                try {
                    // Entities with no date are skipped, since return@forEach moves on to the next
                    // entity.
                    val dateStr = it.second.date ?: return@forEach
                    val dates = parseDate(dateStr) ?: return@forEach
                    month = dates[0]
                    day = dates[1]
                    // A lunar date "0815" is filed under month 20, day 15.
                    if (it.second.lunar) {
                        month += 12
                    }
                    var sparseArray = localIndex[month]
                    if (sparseArray == null) {
                        sparseArray = SparseArray()
                        localIndex.put(month, sparseArray)
                    }
                    var indexList = sparseArray[day]
                    if (indexList == null) {
                        indexList = ArrayList()
                        sparseArray.put(day, indexList)
                    }
                    indexList.add(it.second)
                } catch (e: Exception) {
                    Logger2.exception(TAG, e)
                }
            }
        }
    }

    /**
     * For lunar dates the caller must already add 12 to the month. The result is null when there
     * is no index, no bucket, or nothing survives the filters.
     */
    fun getHolidaysOn(year: Int, month: Int, day: Int): List<String>? {
        val map = dateIndex ?: return null
        return map[month]?.get(day)?.asSequence()
            ?.filter { isInRange(year, it) }
            ?.filter { isDisplayable(it) }
            ?.mapNotNull { nameOf(it) }
            ?.toList()
            ?.takeIf(List<String>::isNotEmpty)
    }

    fun getAllHolidays(year: Int, month: Int, day: Int): List<String> {
        val solarHolidays = getHolidaysOn(year, month, day)
        // The solar date is converted, then looked up with its lunar month shifted by 12 so that
        // it reaches the lunar buckets.
        val lunar = LunarConverter.solarToLunar(year, month, day)
        val holidays: MutableList<String> = mutableListOf()
        // The result order is lunar special holidays, the solar-lunar festival, solar special
        // holidays, and then festival names.
        holidays.addAll(getHolidaysOn(lunar[0], lunar[1] + 12, lunar[2]).orEmpty())

        val solarLunarFestival = LunarCalendar.getSolarLunarFestival(year, month, day)
        if (!TextUtils.isEmpty(solarLunarFestival)) {
            holidays.add(solarLunarFestival)
        }

        holidays.addAll(solarHolidays.orEmpty())

        holidays.addAll(LunarCalendar.getFestivalNames(year, month, day).orEmpty())

        return holidays
    }

    fun findByKey(
        key: String?
    ): SpecialHolidayEntity? {
        // A null key or a missing map gives null.
        if (key != null) {
            val map = holidayMap
            if (map != null) {
                return map[key]
            }
        }
        return null
    }

    /**
     * The bounds are inclusive: start 2020 and end 2025 match every year from 2020 through 2025.
     */
    private fun isInRange(year: Int, it: SpecialHolidayEntity) =
        it.end >= year && it.start <= year

    /**
     * The preference is checked at query time, so a toggle affects display even before the index
     * is rebuilt.
     */
    private fun isDisplayable(
        holidayEntity: SpecialHolidayEntity
    ) = CalendarPreferences.getInstance().internationalHolidayState || holidayEntity.classify == "0"

    private fun nameOf(
        it: SpecialHolidayEntity
    ) = it.name
}
