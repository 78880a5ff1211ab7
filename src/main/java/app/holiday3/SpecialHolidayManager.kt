/*
 * Keeps in-memory special holidays for countries and religions and answers date and name lookups
 * against them. Data arrives through setHolidays, which replaces the country or religion map as a
 * whole and may send a local broadcast. Lookups read the user's holiday country and religious type
 * from CalendarPreferences, map them to keys via HolidayCountryRegistry, and search country
 * holidays before religious ones. Until setHolidays has run, both maps are empty and every lookup
 * returns nothing.
 */
package app.holiday3

import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import app.util.AppContextHolder
import app.util.HolidayCountryRegistry
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import calendar.settings.CalendarPreferences
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.ExportHolidayEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity
import java.util.Date
import java.util.Locale
import log.Logger2

class SpecialHolidayManager {
    /**
     * Outer key is the name resolved through HolidayCountryRegistry, inner key is the year as a
     * decimal string, values are that year's entries.
     */
    private var countryHolidays: Map<String, Map<String, List<ExportHolidayEntity>>> = mutableMapOf()
    private var religionHolidays: Map<String, Map<String, List<ExportHolidayEntity>>> = mutableMapOf()

    fun getHolidayNames(
        year: Int,
        month: Int,
        day: Int
    ): List<String> {
        val holidays = mutableListOf<String>()
        val calendar = Calendar.getInstance()
        // Month is 1-based here and Calendar's is 0-based, so (2024, 3, 5) sets month 2 and
        // formats as "2024-03-05"; time-of-day fields stay at the current time but are not
        // formatted.
        calendar.set(year, month - 1, day)
        val date = Date(calendar.timeInMillis)
        // The pattern matches the entries' start field textually, and a fixed locale keeps the
        // output independent of the device locale.
        val formatDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
        Logger2.info(TAG, "formatDate=$formatDate （$year,$month,$day）")
        Logger2.info(TAG,"holidayMap=$countryHolidays")
        val regionMap = HolidayCountryRegistry.getCountryMap()
        // When the preference has no mapping, country is null, the map lookup misses and no
        // country names are added.
        val country = regionMap[CalendarPreferences.instance.holidayCountry] as String?
        val countryMap = countryHolidays[country]
        // Only the entry list for the requested year is scanned; an entry counts when its start
        // string equals the date, its summary is non-empty, and that summary is not already
        // listed.
        countryMap?.forEach {(key, items) ->
            if (key == year.toString()) {
                items.forEach {
                    if (it.start == formatDate && !it.summary.isNullOrEmpty() && !holidays.contains(it.summary)) {
                        holidays.add(it.summary!!)
                    }
                }
            }
        }
        val religionType = CalendarPreferences.instance.religiousHolidayType
        // Religious type 0 skips the religion lookup, so only country names are returned.
        if (religionType == 0) {
            return holidays
        }
        val religionMap = HolidayCountryRegistry.getReligionMap()
        val religion = religionMap[religionType] as String?
        val religionMap2 = religionHolidays[religion]
        // Religious names are appended after country names, and a name already found for the
        // country is not repeated.
        religionMap2?.forEach { (key, items) ->
            if (key == year.toString()) {
                items.forEach {
                    if (it.start == formatDate && !it.summary.isNullOrEmpty() && !holidays.contains(it.summary)) {
                        holidays.add(it.summary!!)
                    }
                }
            }
        }
        return holidays
    }

    /**
     * Searches all years, country entries first, and returns a new entity built from the first
     * entry whose summary equals the name, using its organizer as the description. A null name
     * matches an entry whose summary is null.
     */
    fun findHolidayByName(name: String?): SpecialHolidayEntity? {
        val regionMap = HolidayCountryRegistry.getCountryMap()
        val country = regionMap[CalendarPreferences.instance.holidayCountry] as String?
        val countryHolidayMap = countryHolidays[country]
        countryHolidayMap?.forEach { (_, items) ->
            items.forEach {
                if (it.summary == name) {
                    val holidayEntity = SpecialHolidayEntity()
                    holidayEntity.name = it.summary
                    holidayEntity.desc = it.organizer
                    Logger2.info(TAG, "getHolidayByName(country)=$country")
                    return holidayEntity
                }
            }
        }

        val currentIndex = CalendarPreferences.instance.religiousHolidayType
        // Returns null without searching religious holidays when the religious type is 0.
        if (currentIndex == 0) {
            return null
        }
        val religionMap = HolidayCountryRegistry.getReligionMap()
        val religion = religionMap[currentIndex] as String?
        val religionHolidayMap = religionHolidays[religion]
        religionHolidayMap?.forEach { (_, items) ->
            items.forEach {
                if (it.summary == name) {
                    val holidayEntity = SpecialHolidayEntity()
                    holidayEntity.name = it.summary
                    holidayEntity.desc = it.organizer
                    Logger2.info(TAG, "getHolidayByName(religion)=$holidayEntity")
                    return holidayEntity
                }
            }
        }
        return null
    }

    /**
     * Returns a separate list holding the same names as getHolidayNames for that date, and logs
     * them at debug level.
     */
    fun getHolidays(
        year: Int,
        month: Int,
        day: Int
    ): List<String> {
        val holidays = getHolidayNames(year, month, day)
        val result = mutableListOf<String>()
        result.addAll(holidays)
        Logger2.debug(TAG, "$year-$month-$day, holidays=$result")
        return result
    }

    fun sendUpdateBroadcast() {
        // Sent through the in-process local broadcaster, so only receivers registered with it for
        // this action hear it.
        val intent = Intent("update_special_holiday")
        LocalBroadcaster.getInstance(AppContextHolder.getContext()).sendBroadcast(intent)
    }

    /**
     * An empty map leaves the stored data unchanged. Any parseType other than "religion" replaces
     * the country map. The return value equals networkChanged, and the broadcast is sent only when
     * it is true, even if the map was empty.
     */
    fun setHolidays(
        map: Map<String, Map<String, List<ExportHolidayEntity>>>,
        networkChanged: Boolean,
        parseType: String
    ): Boolean {
        if (map.isNotEmpty()) {
            if (parseType == "religion") {
                religionHolidays = map
            } else {
                countryHolidays = map
            }
        }
        if (networkChanged) {
            sendUpdateBroadcast()
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "SpecialExpHolidayManager"

        val instance: SpecialHolidayManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SpecialHolidayManager()
        }
    }
}
