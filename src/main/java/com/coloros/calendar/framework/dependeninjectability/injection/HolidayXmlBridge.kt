/*
 * Declares holiday operations backed by XML data, in parallel with HolidayDataBridge: setup with a
 * Context, names and dates for a day, loading, clearing and refreshing, special holiday lookup by
 * name, a settable year, and several nullable CommonXmlEntity getters. It also turns a nullable
 * Bundle into a list of ContentValues, the row form that Android content providers take.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.CommonXmlEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity

interface HolidayXmlBridge {

  fun getXmlHolidayClasses(): List<Class<*>>

  fun initXmlHolidays(context: Context)

  fun getXmlHolidayNames(year: Int, month: Int, day: Int): List<String>

  fun getXmlHolidayDates(year: Int, month: Int, day: Int): List<String>

  fun loadXmlHolidays()

  fun clearXmlHolidays()

  fun getXmlSpecialHoliday(name: String): SpecialHolidayEntity?

  fun findXmlSpecialHoliday(name: String): SpecialHolidayEntity?

  fun refreshXmlHolidays()

  fun setXmlYear(year: Int)

  fun getXmlDefaultEntity(): CommonXmlEntity?

  fun getXmlCommonEntity(): CommonXmlEntity?

  fun getXmlCommonEntityAlt(): CommonXmlEntity?

  fun buildXmlContentValues(bundle: Bundle?): List<ContentValues>?
}
