/*
 * Supplies the HolidayUpdater base with local storage and a parser for special holidays. Country
 * and religious config content and versions are each read from and written to matching
 * CalendarPreferences fields, and parsing goes through the shared SpecialHolidayLoader, whose
 * results end up in SpecialHolidayManager.
 */
package app.holiday3

import app.holiday.HolidayParser
import app.holiday.HolidayUpdater
import calendar.settings.CalendarPreferences
import log.Logger2

class SpecialHolidayUpdater: HolidayUpdater() {

    override fun getLocalCountryVersion(): Int {
        return CalendarPreferences.instance.countryHolidayLocalVersion
    }

    override fun createParser(): HolidayParser {
        // The same loader instance is returned on every call, so the version it records persists
        // across updates.
        return SpecialHolidayLoader.instance
    }

    override fun getLocalReligionContent(): String {
        return CalendarPreferences.instance.religiousHolidayContent
    }

    override fun getLocalReligionVersion(): Int {
        return CalendarPreferences.instance.religiousHolidayLocalVersion
    }

    override fun saveCountryContent(content: String?) {
        Logger2.info(TAG, "saveCountryXmlContent : $content")
        // A null content is stored as the text "null", since toString on a null String? yields
        // that string; the same holds for religious content.
        CalendarPreferences.instance.countryHolidayContent = content.toString()
    }

    override fun saveCountryVersion(version: Int) {
        CalendarPreferences.instance.countryHolidayLocalVersion = version
    }

    override fun saveReligionContent(content: String?) {
        Logger2.info(TAG,"saveReligionXmlContent : $content")
        CalendarPreferences.instance.religiousHolidayContent = content.toString()
    }

    override fun saveReligionVersion(version: Int) {
        CalendarPreferences.instance.religiousHolidayLocalVersion = version
    }

    override fun getLocalCountryContent(): String {
        return CalendarPreferences.instance.countryHolidayContent
    }

    companion object {
        private const val TAG = "ExpSpecialHolidayUpdater"

        val instance: SpecialHolidayUpdater by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SpecialHolidayUpdater()
        }
    }
}
