/*
 * Connects XmlUpdater to the custom-holiday parser and stores the downloaded content and its
 * version in CalendarPreferences. getLocalEntity serves the stored content only when it is at
 * least as new as the index version; otherwise it returns null.
 */
package calendar.customholiday

import android.content.Context
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity
import app.holiday4.XmlUpdater
import log.Logger2
import calendar.settings.CalendarPreferences

class CustomHolidayUpdater : XmlUpdater() {
    init {
        setTag("CustomHolidayUpdater")
        setParser(CustomHolidayParser.INSTANCE)
    }

    companion object {
        val INSTANCE: CustomHolidayUpdater by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CustomHolidayUpdater() }
    }

    override fun getLocalVersion(): Int {
        return CalendarPreferences.instance.customHolidayLocalVersion
    }

    override fun getLocalEntity(context: Context?, localVersion: Int, indexVersion: Int, isNeedUpdate: Boolean): CommonXmlEntity? {
        // Local 3 against index 5 gives null; local 5 against index 5 returns the stored content.
        if (localVersion < indexVersion) {
            return null
        }
        return CommonXmlEntity().apply {
            version = localVersion
            content = CalendarPreferences.instance.customHolidayContent
            this.isNeedUpdate = isNeedUpdate
        }
    }

    override fun saveXmlContent(xmlContent: String?) {
        Logger2.info(getTag(), "saveXmlContent, content: $xmlContent")
        // Null content is stored as an empty string.
        CalendarPreferences.instance.customHolidayContent = xmlContent.orEmpty()
    }

    override fun updateXmlVersion(version: Int) {
        // getLocalVersion reads this value back.
        CalendarPreferences.instance.customHolidayLocalVersion = version
    }
}
