/*
 * Sets up the generic XmlParser for custom-holiday data: asset file name, content URIs, keys and
 * query filter. updateData parses the entity content, keeps only the special-date entries whose
 * type matches the device market, and hands the result to CustomHolidayManager before recording
 * the entity's version.
 */
package calendar.customholiday

import android.content.Context
import android.net.Uri
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity
import app.holiday4.XmlParser
import app.system.DeviceMarketInfo

class CustomHolidayParser : XmlParser() {
    /**
     * Version of the last entity applied; it stays the same when updateData receives a null
     * entity.
     */
    var version: Int = 0

    init {
        setTag("CustomHolidayParser")
    }

    companion object {
        /**
         * Returned from getKeys.
         */
        private val tags = arrayOf("version", "xml")

        val INSTANCE: CustomHolidayParser by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CustomHolidayParser() }
    }

    override fun getAssetsFileName(): String {
        return "calendar_custom_days.xml"
    }

    override fun getXmlUri(): Uri {
        return XmlParser.NEW_CALENDAR_LEGAL_HOLIDAY_NEAR_ME_URI
    }

    override fun getDocumentUri(): Uri {
        return XmlParser.OLD_CALENDAR_LEGAL_HOLIDAY_NEAR_ME_URI
    }

    override fun getKeys(): Array<String>? {
        return tags
    }

    override fun getWhereString(): String {
        return "filtername='calendar_custom_days'"
    }

    override fun updateData(context: Context?, entity: CommonXmlEntity?, isNeedUpdate: Boolean): Boolean {
        // Sections are keyed by name, such as "data_cn" or "{data_cn}_{spec_date}".
        val map = parseHoliday(entity?.content)
            .toMutableMap<String, Map<String, SpecialHolidayEntity>?>().apply {
                // Keeps only entries whose type the device market accepts; a section that is
                // missing is stored as null.
                this["{data_cn}_{spec_date}"] = this["{data_cn}_{spec_date}"]
                    ?.filter {
                        DeviceMarketInfo.getInstance().isMarketName(it.value.type)
                    }
                this["{data_tw}_{spec_date}"] = this["{data_tw}_{spec_date}"]
                    ?.filter {
                        DeviceMarketInfo.getInstance().isMarketName(it.value.type)
                    }
            }
        // The update flag comes from the entity and defaults to true when there is no entity.
        val result = CustomHolidayManager.INSTANCE.update(context, map, entity?.isNeedUpdate ?: true)
        // Recorded after the manager update, so a throwing update leaves the version unchanged.
        version = entity?.version ?: version
        return result
    }
}
