/*
 * Tells the shared XmlParser base where special-holiday XML comes from (asset file, content URIs,
 * where clause, required keys) and sends each parsed result to SpecialHolidayManager. updateData
 * parses the entity's content, forwards it to the manager and then records the entity's version.
 */
package holiday

import android.content.Context
import android.net.Uri
import app.holiday4.XmlParser
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity

class SpecialHolidayParser : XmlParser() {
    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SpecialHolidayParser() }
        val instance by lazyInstance
        private val requiredKeys = arrayOf("version", "xml")
    }

    private var version: Int = 0

    init {
        setTag("SpecialHolidayParser")
    }

    override fun getAssetsFileName(): String =
        "calendar_special_holiday.xml"

    override fun getXmlUri(): Uri = XmlParser.NEW_CALENDAR_LEGAL_HOLIDAY_NEAR_ME_URI

    override fun getDocumentUri(): Uri = XmlParser.OLD_CALENDAR_LEGAL_HOLIDAY_NEAR_ME_URI

    override fun getKeys(): Array<String>? = requiredKeys

    override fun getWhereString(): String = "filtername='calendar_special_holiday'"

    override fun updateData(
        context: Context?,
        xmlEntity: CommonXmlEntity?,
        fromInner: Boolean
    ): Boolean {
        val parseHoliday = parseHoliday(xmlEntity?.content)
        val result = SpecialHolidayManager.instance.updateData(
            context, parseHoliday, xmlEntity?.isNeedUpdate ?: true
        )

        // The version is kept only when the entity supplies one, and only after the manager update
        // has run.
        xmlEntity?.version?.let { version = it }
        return result
    }
}
