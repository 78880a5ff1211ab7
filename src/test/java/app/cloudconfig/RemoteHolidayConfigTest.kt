package app.cloudconfig

import app.util.HolidayCountryRegistry
import calendar.settings.CalendarPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.CalendarRepository
import java.io.File

/** Job 60: a newer holiday config of the user's country on the remote configuration server replaces the stored one. */
@RunWith(RobolectricTestRunner::class)
class RemoteHolidayConfigTest {

    @Test
    fun newerCountryHolidayConfigIsTaken() {
        val app = RuntimeEnvironment.getApplication()
        val country = HolidayCountryRegistry.getCountryCodeMap()[CalendarPreferences.getInstance().holidayCountry]
        // The release server's config file for that country (the local folder the configuration reads).
        val server = File(app.filesDir, "tangram/release").apply { mkdirs() }
        File(server, "calendar_special_holiday_export_$country").writeText("<holiday><version>7</version></holiday>")
        // CloudConfigManager is one object for the whole run: start it afresh for this application.
        CloudConfigManager.cancelDisposables()
        // What the main screen does once it is shown.
        CalendarRepository.getInstance().initCloudConfig(app)

        for (i in 0 until 50) {
            if (CalendarPreferences.getInstance().countryHolidayLocalVersion == 7) break
            Thread.sleep(100)
        }
        assertEquals(7, CalendarPreferences.getInstance().countryHolidayLocalVersion)
    }
}
