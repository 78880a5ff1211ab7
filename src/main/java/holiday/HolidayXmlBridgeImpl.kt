/*
 * Implements HolidayXmlBridge by forwarding each call to HolidayCloudConfig or
 * HolidayAbilityHelper and keeps no state of its own. The init, clear and refresh calls start
 * update checks of the legal, special and custom holiday sets. The getters hand back parsed XML
 * entities, date strings for one day, or a holiday entry looked up by name. Being an object, one
 * instance serves every caller.
 */
package holiday

import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import app.holiday4.HolidayAbilityHelper
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayXmlBridge
import com.coloros.calendar.framework.holidayability.cloudConfig.HolidayCloudConfig
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity

/**
 * Bridges the holiday XML interface (legal, special and custom holidays) to the cloud config and
 * HolidayAbilityHelper.
 */
object HolidayXmlBridgeImpl : HolidayXmlBridge {

    /**
     * 获取云控处理 节假日service 类列表
     */
    override fun getXmlHolidayClasses(): List<Class<*>> = HolidayCloudConfig.holidayService

    /**
     * 加载本地的法定、特殊与自定义节日数据
     */
    override fun initXmlHolidays(context: Context) {
        // The three checks run one after another: legal holidays, then special, then custom.
        HolidayAbilityHelper.checkLegalHolidayUpdate()
        HolidayAbilityHelper.checkSpecialHolidayUpdate()
        HolidayAbilityHelper.checkCustomHolidayUpdate()
    }

    /**
     * The names for the day are what the helper's special holiday date lookup returns for that
     * year, month and day.
     */
    override fun getXmlHolidayNames(year: Int, month: Int, day: Int): List<String> =
        HolidayAbilityHelper.getSpecialHolidayDates(year, month, day)

    /**
     * The dates for the day come from the custom holiday lookup.
     */
    override fun getXmlHolidayDates(year: Int, month: Int, day: Int): List<String> =
        HolidayAbilityHelper.getCustomHolidayDates(year, month, day)

    /**
     * 从云控加载节假日数据
     */
    override fun loadXmlHolidays() {
        HolidayCloudConfig.initHolidayCloud()
    }

    /**
     * Reads the legal holidays again, after their stored version was reset.
     */
    override fun clearXmlHolidays() {
        HolidayAbilityHelper.checkLegalHolidayUpdate()
    }

    /**
     * Looks the name up among the custom holidays, while findXmlSpecialHoliday below looks it up
     * among the special ones.
     */
    override fun getXmlSpecialHoliday(name: String): SpecialHolidayEntity? =
        HolidayAbilityHelper.getCustomHolidayByName(name)

    override fun findXmlSpecialHoliday(name: String): SpecialHolidayEntity? =
        HolidayAbilityHelper.getSpecialHolidayByName(name)

    /**
     * Reads the special holidays again, after their stored version was reset.
     */
    override fun refreshXmlHolidays() {
        HolidayAbilityHelper.checkSpecialHolidayUpdate()
    }

    /**
     * The year is saved as the legal holiday XML version.
     */
    override fun setXmlYear(year: Int) {
        HolidayAbilityHelper.saveLegalHolidayXmlVersion(year)
    }

    /**
     * The default entity is the parsed local legal holiday XML, the common entity comes from the
     * inner legal update check, and the alternative is the parsed local special holiday XML.
     */
    override fun getXmlDefaultEntity(): CommonXmlEntity? = HolidayAbilityHelper.parseLegalHolidayLocalXml()

    override fun getXmlCommonEntity(): CommonXmlEntity? = HolidayAbilityHelper.checkLegalHolidayUpdateInner()

    override fun getXmlCommonEntityAlt(): CommonXmlEntity? = HolidayAbilityHelper.parseSpecialHolidayLocalXml()

    /**
     * A null bundle gives null without calling the helper.
     */
    override fun buildXmlContentValues(bundle: Bundle?): List<ContentValues>? =
        bundle?.let { HolidayAbilityHelper.parseLegalHolidayLeafBundle(it) }
}
