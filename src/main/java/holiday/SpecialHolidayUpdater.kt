/*
 * Adapts the shared XmlUpdater to special-holiday data, using SpecialHolidayParser for parsing.
 * The raw XML content and its version number are stored in CalendarPreferences through
 * saveXmlContent and updateXmlVersion. getLocalEntity builds an entity again from the saved
 * content, which lets the base class re-parse stored data without fetching it.
 */
package holiday

import android.content.Context
import app.holiday4.XmlUpdater
import calendar.settings.CalendarPreferences
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity
import log.Logger2

class SpecialHolidayUpdater : XmlUpdater() {
    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SpecialHolidayUpdater() }
        val instance by lazyInstance
    }

    init {
        setTag("SpecialHolidayUpdater")
        // The parser is attached in init, so it is in place before the base class calls any
        // override.
        setParser(SpecialHolidayParser.instance)
    }

    override fun getLocalVersion(): Int {
        return CalendarPreferences.getInstance().specialHolidayLocalVersion
    }

    override fun getLocalEntity(
        context: Context?,
        version: Int,
        localVersion: Int,
        innerUpdator: Boolean
    ): com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity? {
        // A requested version below the stored one gives null; for example, version 3 with local 5
        // is refused, and equal versions are accepted.
        if (version < localVersion) {
            return null
        }
        val xmlEntity = CommonXmlEntity()
        xmlEntity.version = version
        xmlEntity.content = CalendarPreferences.getInstance().specialHolidayContent
        // The flag passes through as the parser's needNotifyUI argument.
        xmlEntity.isNeedUpdate = innerUpdator
        return xmlEntity
    }

    override fun saveXmlContent(content: String?) {
        Logger2.debug(getTag(), "saveXmlContent, content: $content")
        // Null content is stored as an empty string, so the saved preference never holds null.
        CalendarPreferences.getInstance().specialHolidayContent = content ?: ""
    }

    override fun updateXmlVersion(version: Int) {
        CalendarPreferences.getInstance().specialHolidayLocalVersion = version
    }
}
