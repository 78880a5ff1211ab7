/*
 * Implements the holiday data bridge mostly by delegation. Cloud-config loading, cache clearing
 * and refresh go to ExpHolidayCloudConfig, and name and special-holiday lookups go to
 * ExpHolidayHelper. Only getReligionList builds its data here.
 */
package app.holiday2

import app.holiday.ExpHolidayHelper
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayDataBridge
import com.coloros.calendar.framework.exportholidayability.cloudConfig.ExpHolidayCloudConfig
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.ReligionEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity

/**
 * Bridges the holiday data interface to the cloud config and ExpHolidayHelper.
 */
object HolidayServiceImpl : HolidayDataBridge {

    /**
     * 获取云控处理 节假日service 类列表
     */
    override fun getHolidayClasses(): List<Class<*>> {
        return ExpHolidayCloudConfig.holidayService
    }

    /**
     * 加载节假日数据
     */
    override fun loadHolidays() {
        ExpHolidayCloudConfig.initHolidayCloud()
    }

    /**
     * 获取节假日name
     */
    override fun getHolidayNames(year: Int, month: Int, day: Int): MutableList<String> {
        // A null result from the helper becomes an empty list, and each call returns a new mutable
        // copy.
        return ExpHolidayHelper.getSpecialHolidaysName(year, month, day).orEmpty().toMutableList()
    }

    //获取宗教类型
    override fun getReligionList(): MutableList<ReligionEntity> {
        // Builds a new list of six entries on every call, each pairing an integer id with a string
        // resource; the entries keep the order they are added in and are not sorted by id.
        val datas = ArrayList<ReligionEntity>()
        datas.add(ReligionEntity(0, R.string.religion_no))
        datas.add(ReligionEntity(5, R.string.orthodox_holidays))
        datas.add(ReligionEntity(2, R.string.hindu_holidays))
        datas.add(ReligionEntity(1, R.string.christian_holidays))
        datas.add(ReligionEntity(3, R.string.jewish_holidays))
        datas.add(ReligionEntity(4, R.string.muslim_holidays))
        return datas
    }

    override fun clearHolidayCache() {
        // Clearing the cache refreshes the country config and passes true, while refreshHolidays
        // below passes true to the religion config update.
        ExpHolidayCloudConfig.updateCountryConfig(true)
    }

    override fun getSpecialHoliday(name: String?): SpecialHolidayEntity? {
        return ExpHolidayHelper.getSpecialHolidayByName(name)
    }

    override fun refreshHolidays() {
        ExpHolidayCloudConfig.updateReligionConfig(true)
    }

}
