/*
 * Applies a downloaded holiday config by parsing its content and handing the result to the shared
 * SpecialHolidayManager singleton, then remembers the config's version.
 */
package app.holiday3

import android.content.Context
import app.holiday.HolidayParser
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity

class SpecialHolidayLoader: HolidayParser() {

    var version = 0
    override fun applyConfig(context: Context?, xmlEntity: CommonXmlEntity?, saveToLocal: Boolean): Boolean {
        val specialHoliday = parseJsonConfig(xmlEntity?.content)
        // A null entity counts as needing an update, so the manager still broadcasts and the
        // method returns true even with nothing parsed.
        val result =  SpecialHolidayManager.instance.setHolidays(
            specialHoliday,
            xmlEntity?.isNeedUpdate ?: true,
            holidayType
        )
        // The version is kept from the last non-null entity; a null entity leaves the previous
        // value in place.
        xmlEntity?.let {
            version = it.version
        }
        return result
    }

    companion object {
        val instance: SpecialHolidayLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SpecialHolidayLoader()
        }
    }
}
