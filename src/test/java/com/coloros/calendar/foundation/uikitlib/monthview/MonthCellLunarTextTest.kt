package com.coloros.calendar.foundation.uikitlib.monthview

import android.graphics.Paint
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.lunarcalendarlib.ExportHolidayCalendar
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.uikitlib.monthview.MonthItemEntity.LunarDateText
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity
import com.oplus.calendar.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 1 and 28: the text under a month cell's day, chosen among festivals, solar terms and the lunar date. */
@RunWith(RobolectricTestRunner::class)
class MonthCellLunarTextTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun cell(year: Int, month: Int, day: Int, export: Boolean = false): LunarDateText =
        MonthItemEntity(year, month, day).apply { setupLunarCalendar(app, export) }.getmLunarDateText()

    private fun assertCell(text: String, type: Int, festivals: List<String>?, cell: LunarDateText) {
        assertEquals(text, cell.getmLunarDate())
        assertEquals(type, cell.getmType())
        assertEquals(festivals, cell.festivals)
    }

    private fun holiday(name: String, date: String, type: String) =
        SpecialHolidayEntity(name).apply { this.date = date; start = 2024; end = 2024; this.type = type }

    @After
    fun tearDown() {
        LunarCalendar.setSpecialHolidays(null)
        LunarCalendar.setSpecialDateMap(null)
        ExportHolidayCalendar.countryHolidays.clear()
    }

    @Test
    fun festivalsSolarTermsAndLunarDates() {
        assertCell("春节", LunarDateText.TYPE_HOLIDAY, listOf("春节"), cell(2024, 2, 10))
        assertCell("清明", LunarDateText.TYPE_SOLAR_TERM, listOf("清明"), cell(2024, 4, 4))
        // The first day of a lunar month names the month.
        assertCell("二月", LunarDateText.TYPE_FIRST_DAY, null, cell(2024, 3, 10))
        // A solar festival shows on a day with no lunar festival.
        assertCell("元旦", LunarDateText.TYPE_HOLIDAY, listOf("元旦"), cell(2024, 1, 1))
        assertEquals("元旦", cell(2024, 1, 1).festivalText)
    }

    @Test
    fun screenReaderTellsWhetherTheDayIsSelected() {
        val day = MonthItemEntity(2024, 2, 10).apply { setupLunarCalendar(app, false) }
        day.isSelected = true
        assertTrue(day.getContentDescription(app, true).startsWith(app.getString(R.string.talkback_selected) + ","))
        day.isSelected = false
        assertTrue(day.getContentDescription(app, true).startsWith(app.getString(R.string.talkback_unselect) + ","))
    }

    @Test
    fun specialAndCustomHolidays() {
        // 2024-09-17 is 中秋节: a special holiday of type 1 goes before it, one of type 0 after it.
        LunarCalendar.setSpecialHolidays(mapOf("1" to holiday("家庭日", "0917", "1")))
        assertCell("家庭日", LunarDateText.TYPE_HOLIDAY, listOf("家庭日", "中秋节"), cell(2024, 9, 17))
        LunarCalendar.setSpecialHolidays(mapOf("1" to holiday("家庭日", "0917", "0")))
        assertCell("中秋节", LunarDateText.TYPE_HOLIDAY, listOf("中秋节", "家庭日"), cell(2024, 9, 17))
        // The user's own holiday goes before everything, clipped to the cell's three characters.
        LunarCalendar.setSpecialDateMap(mapOf("2" to holiday("公司周年庆", "0917", "0")))
        val custom = cell(2024, 9, 17)
        assertCell("公司…", LunarDateText.TYPE_HOLIDAY, listOf("公司周年庆", "中秋节", "家庭日"), custom)
        assertEquals("公司周年庆", custom.festivalText)
    }

    @Test
    fun exportCellsShowTheChosenCountrysHolidays() {
        val prefs = CalendarPreferences.getInstance()
        prefs.holidayCountry = "FR"
        prefs.countryHolidayContent = """{"version":"1","data":[{"summary":"Bastille Day","start":"2024-07-14"}]}"""
        ExportHolidayCalendar.setContext(app)
        ExportHolidayCalendar.loadCountryHolidays()
        ExportHolidayCalendar.loadReligionHolidays() // no religion chosen: drops one another test loaded
        assertCell("Ba…", LunarDateText.TYPE_HOLIDAY, listOf("Bastille Day"), cell(2024, 7, 14, export = true))
        assertEquals(null, cell(2025, 7, 14, export = true).festivals)
    }

    @Test
    fun hebrewMonthsAreNumberedWithoutTheLeapMonthInCommonYears() {
        // 5784 is a leap year, so Adar II keeps its place after Adar I; in the common year 5785 Adar moves up
        // one.
        assertArrayEquals(intArrayOf(5784, 6, 14), toHebrewDate(2024, 3, 24))
        assertArrayEquals(intArrayOf(5785, 5, 14), toHebrewDate(2025, 3, 14))
    }

    /** The Hebrew and Islamic cells' second line (a day, or a month's label on its first day) fits a phone's cell, as the lunar dates do. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
    fun hebrewAndIslamicTextsFitTheirCells() {
        val paint = Paint().apply { textSize = app.resources.getDimension(R.dimen.lunar_text_size) }
        val cell = app.resources.displayMetrics.widthPixels / 7f
        val texts = (1..13).map { getMonthLabel(it, app) } + (1..30).map { getDayOfMonthText(it, app) }
        assertTrue(texts.toString(), texts.all { it.isNotEmpty() && paint.measureText(it) < cell })
        assertEquals("Mth 4", MonthItemEntity(2026, 12, 11).apply { setUpHebrewCalendar(app) }.getmLunarDateText().getmLunarDate())
    }
}
