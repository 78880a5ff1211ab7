/*
 * Declares holiday data access: holiday names for a year, month and day, loading, clearing and
 * refreshing holiday data, special holidays by a nullable date string, and a religion list.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.ReligionEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity

interface HolidayDataBridge {

  fun getHolidayClasses(): List<Class<*>>

  fun getHolidayNames(year: Int, month: Int, day: Int): List<String>

  fun loadHolidays()

  fun clearHolidayCache()

  fun getSpecialHoliday(dateString: String?): SpecialHolidayEntity?

  fun getReligionList(): List<ReligionEntity>

  fun refreshHolidays()

}
