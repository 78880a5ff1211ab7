package calendar.customholiday

import android.content.Context
import android.net.Uri
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity
import app.holiday4.XmlParser
import app.system.DeviceMarketInfo

class CustomHolidayParser : XmlParser() {
    var version: Int = 0

    init {
        name = "CustomHolidayParser"
    }

    companion object {
        private val tags = arrayOf("version", "xml")

        val INSTANCE: CustomHolidayParser by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CustomHolidayParser() }
    }

    override fun getFileName(): String {
        return "calendar_custom_days.xml"
    }

    override fun getNewUri(): Uri {
        return XmlParser.NEW_CALENDAR_LEGAL_HOLIDAY_NEAR_ME_URI
    }

    override fun getOldUri(): Uri {
        return XmlParser.OLD_CALENDAR_LEGAL_HOLIDAY_NEAR_ME_URI
    }

    override fun getTags(): Array<out String> {
        return tags
    }

    override fun getQueryFilter(): String {
        return "filtername='calendar_custom_days'"
    }

    override fun parseEntity(context: Context?, entity: CommonXmlEntity?, isNeedUpdate: Boolean): Boolean {
        // Special-date entries are kept only when their type matches the device market name, for
        // both locales. A missing key stays null.
        val map = parseContent(entity?.content)
            .toMutableMap().apply {
                this["{data_cn}_{spec_date}"] = this["{data_cn}_{spec_date}"]
                    ?.filter {
                        DeviceMarketInfo.getInstance().isMarketName(it.value.type)
                    }
                this["{data_tw}_{spec_date}"] = this["{data_tw}_{spec_date}"]
                    ?.filter {
                        DeviceMarketInfo.getInstance().isMarketName(it.value.type)
                    }
            }
        // A null entity counts as needing an update.
        val result = CustomHolidayManager.INSTANCE.update(context, map, entity?.isNeedUpdate ?: true)
        // Set whatever update returns. A null entity keeps the previous version.
        version = entity?.version ?: version
        return result
    }
}
