/*
 * Thin logging front for the special-holiday singletons: each method logs a tag and then calls
 * either the updater or the manager. The two update methods pass the file's absolute path, or null
 * when the file is null, together with the type tag "country" or "religion". The lookups return
 * the manager's result unchanged.
 */
package app.holiday

import app.holiday3.SpecialHolidayManager
import app.holiday3.SpecialHolidayUpdater
import app.util.AppContextHolder
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity
import java.io.File
import log.Logger2

object ExpHolidayHelper {
    fun updateCountryHolidayFile(country: File?) {
        Logger2.info("ExpHolidayHelper", "countryHolidayCheckUpdateFile , file:${country?.absolutePath}")
        SpecialHolidayUpdater.instance.checkUpdateFile(AppContextHolder.getContext(), country?.absolutePath, "country")
    }

    fun getSpecialHolidayByName(name: String?): SpecialHolidayEntity? {
        Logger2.info("ExpHolidayHelper", "getSpecialHolidayByName")
        return SpecialHolidayManager.instance.findHolidayByName(name)
    }

    /**
     * Whatever the manager returns for the given year, month and day is passed straight through,
     * including null.
     */
    fun getSpecialHolidaysName(year: Int, month: Int, day: Int): List<String>? {
        Logger2.info("ExpHolidayHelper", "getSpecialHolidaysName")
        return SpecialHolidayManager.instance.getHolidays(year, month, day)
    }

    fun updateReligionHolidayFile(file: File?) {
        Logger2.info("ExpHolidayHelper", "religionHolidayCheckUpdateFile , file:${file?.absolutePath}")
        SpecialHolidayUpdater.instance.checkUpdateFile(AppContextHolder.getContext(), file?.absolutePath, "religion")
    }
}
