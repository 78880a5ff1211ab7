package legalholiday

import android.content.Context
import app.holiday4.XmlUpdater
import calendar.settings.CalendarPreferences
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity

/**
 * Keeps the version of the public holidays config and whether it was updated. Its content is not
 * stored: the stored version's config is the one in the assets.
 */
class LegalHolidayUpdater : XmlUpdater() {
    companion object {
        val instance: LegalHolidayUpdater by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LegalHolidayUpdater() }
    }

    init {
        setTag("LegalHolidayUpdater")
        setParser(LegalHolidayParser.instance)
    }

    override fun getLocalVersion(): Int = CalendarPreferences.getInstance().legalHolidayLocalVersion

    override fun getLocalEntity(context: Context?, version: Int, localVersion: Int, innerUpdator: Boolean): CommonXmlEntity? {
        if (version < localVersion) {
            return null
        }
        return LegalHolidayParser.instance.parseLocalXml(context)?.apply { isNeedUpdate = innerUpdator }
    }

    override fun saveXmlContent(content: String?) {
        CalendarPreferences.getInstance().legalHolidayUpdated = true
    }

    override fun updateXmlVersion(version: Int) {
        CalendarPreferences.getInstance().legalHolidayLocalVersion = version
    }
}
