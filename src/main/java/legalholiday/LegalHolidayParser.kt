package legalholiday

import android.content.Context
import android.net.Uri
import app.holiday4.XmlParser
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity

/**
 * The public (legal) holidays config: it ships in the assets and the update provider may hold a
 * newer one. Its callers read the config itself, so there is nothing to apply.
 */
class LegalHolidayParser : XmlParser() {
    companion object {
        val instance: LegalHolidayParser by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LegalHolidayParser() }
        private val keys = arrayOf("version", "xml")
    }

    init {
        setTag("LegalHolidayParser")
    }

    override fun getAssetsFileName(): String = "calendar_legal_holiday.xml"

    override fun getXmlUri(): Uri = NEW_CALENDAR_LEGAL_HOLIDAY_NEAR_ME_URI

    override fun getDocumentUri(): Uri = OLD_CALENDAR_LEGAL_HOLIDAY_NEAR_ME_URI

    override fun getKeys(): Array<String>? = keys

    override fun getWhereString(): String = "filtername='calendar_legal_holiday'"

    override fun updateData(context: Context?, xmlEntity: CommonXmlEntity?, fromInner: Boolean): Boolean {
        return xmlEntity != null
    }
}
