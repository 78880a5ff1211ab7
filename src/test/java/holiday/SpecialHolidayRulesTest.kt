package holiday

import app.holiday4.HolidayAbilityHelper
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Job 27's rules for the special holidays of fixed solar or lunar dates: the days and years they show on, and for whom. */
@RunWith(RobolectricTestRunner::class)
class SpecialHolidayRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = CalendarPreferences.getInstance()

    /** Applies a newer special-holiday config with these lists (data_cn, {data_cn}_{spec_date}, ...). */
    private fun load(json: String) {
        val file = File.createTempFile("special", ".xml", app.cacheDir)
        file.writeText("<config><version>${prefs.specialHolidayLocalVersion + 1}</version><string name=\"json_field\">$json</string></config>")
        HolidayAbilityHelper.checkSpecialHolidayUpdateFile(file)
    }

    @After
    fun forgetTheLists() = LunarCalendar.setSpecialHolidays(null) // the month cells of later tests read them

    private fun names(year: Int, month: Int, day: Int) = HolidayAbilityHelper.getSpecialHolidayDates(year, month, day)

    @Test
    fun datesYearsAndClasses() {
        prefs.internationalHolidayState = false
        val dates = """[{"name":"Nurses Day","date":"0512","start":2020,"end":2030},
            {"name":"Museum Day","date":"0518","start":2020,"end":2030,"classify":"1"},
            {"name":"Elders Day","date":"0909","lunar":true,"start":2020,"end":2030}]"""
        load("""{"{data_cn}_{spec_date}":$dates}""")
        assertTrue("Nurses Day" in names(2024, 5, 12))
        // Its years end with the last one.
        assertFalse("Nurses Day" in names(2031, 5, 12))
        // A lunar date falls on its own solar day of each year: the ninth of the ninth lunar month, 2024-10-11.
        assertTrue("Elders Day" in names(2024, 10, 11))
        assertFalse("Elders Day" in names(2024, 9, 9))
        // An international holiday shows only while international holidays are on.
        assertFalse("Museum Day" in names(2024, 5, 18))
        prefs.internationalHolidayState = true
        load("""{"{data_cn}_{spec_date}":$dates}""")
        assertTrue("Museum Day" in names(2024, 5, 18))
    }

    @Test
    fun traditionalChineseTakesItsOwnLists() {
        RuntimeEnvironment.setQualifiers("zh-rTW")
        load("""{"data_cn":[{"name":"Nurses Day","desc":"simplified"}],"data_tw":[{"name":"Nurses Day","desc":"traditional"}],
            "{data_cn}_{spec_date}":[{"name":"Nurses Day","date":"0512","start":2020,"end":2030}],
            "{data_tw}_{spec_date}":[{"name":"Nurses' Day","date":"0512","start":2020,"end":2030}]}""")
        assertEquals(listOf("Nurses' Day"), names(2024, 5, 12).filter { it.startsWith("Nurses") })
        assertEquals("traditional", HolidayAbilityHelper.getSpecialHolidayByName("Nurses Day")!!.desc)
    }
}
