package app.holiday

import android.preference.PreferenceManager
import android.text.format.Time
import calendar.settings.CalendarPreferences
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.ReligionEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Calendar
import java.util.TimeZone

/**
 * Job 27's rules for the holidays of the chosen country and religion: the names a day shows, the config kept, and the
 * events that the calendar views show for them.
 */
@RunWith(RobolectricTestRunner::class)
class CountryHolidayRulesTest {

    private val app = RuntimeEnvironment.getApplication()

    /** A holiday config as the remote configuration hands it: a version and the holidays' JSON. */
    private fun config(version: Int, vararg holidays: String) = File.createTempFile("holiday", ".xml", app.cacheDir).apply {
        writeText("<config><version>$version</version><string name=\"json_field\">{\"version\":\"$version\",\"data\":[" +
            holidays.joinToString(",") + "]}</string></config>")
    }

    @Test
    fun dayShowsItsCountryAndReligionHolidays() {
        val prefs = CalendarPreferences.getInstance()
        prefs.holidayCountry = "FR"
        prefs.religiousHolidayType = 0
        val stored = prefs.countryHolidayLocalVersion
        ExpHolidayHelper.updateCountryHolidayFile(config(stored + 1,
            """{"summary":"Bastille Day","start":"2024-07-14","organizer":"The national day"}""",
            """{"summary":"Bastille Day","start":"2024-07-14"}"""))
        // Listed once on its day (months count from 1), and not on that day of another year.
        assertEquals(listOf("Bastille Day"), ExpHolidayHelper.getSpecialHolidaysName(2024, 7, 14))
        assertEquals(emptyList<String>(), ExpHolidayHelper.getSpecialHolidaysName(2025, 7, 14))
        assertEquals("The national day", ExpHolidayHelper.getSpecialHolidayByName("Bastille Day")!!.desc)

        // A config no newer than the stored one leaves the stored holidays.
        ExpHolidayHelper.updateCountryHolidayFile(config(stored + 1, """{"summary":"Armistice","start":"2024-07-14"}"""))
        assertEquals(listOf("Bastille Day"), ExpHolidayHelper.getSpecialHolidaysName(2024, 7, 14))

        // The chosen religion's holidays come after the country's.
        prefs.religiousHolidayType = ReligionEntity.TYPE_CHRISTIAN
        ExpHolidayHelper.updateReligionHolidayFile(config(prefs.religiousHolidayLocalVersion + 1,
            """{"summary":"Feast of Saint Henry","start":"2024-07-14"}"""))
        assertEquals(listOf("Bastille Day", "Feast of Saint Henry"), ExpHolidayHelper.getSpecialHolidaysName(2024, 7, 14))
    }

    @Test
    fun holidaysBecomeAllDayEventsOfTheirDays() {
        CalendarPreferences.getInstance().holidayCountry = "FR"
        ExpHolidayHelper.updateCountryHolidayFile(config(CalendarPreferences.getInstance().countryHolidayLocalVersion + 1,
            """{"summary":"Bastille Day","start":"2024-07-14"}""", """{"summary":"中秋节","start":"2024-07-16"}"""))
        val zone = TimeZone.getDefault()
        val time = Calendar.getInstance(zone).apply { clear(); set(2024, 6, 14) }.timeInMillis
        val first = Time.getJulianDay(time, zone.getOffset(time) / 1000L)

        val events = HolidayHelper.getSpecialHolidayByDay(first, 3)!!
        // Each on its own day, all day long; a lunar festival goes before the other holidays of the range.
        assertEquals(listOf("中秋节" to first + 2, "Bastille Day" to first), events.map { it.title to it.startDay })
        assertTrue(events.all { it.allDay })
        // None while the holidays are hidden.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preferences_holiday", false).commit()
        assertNull(HolidayHelper.getSpecialHolidayByDay(first, 3))
    }
}
