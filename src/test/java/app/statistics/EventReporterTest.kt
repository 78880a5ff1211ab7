/*
 * Checks that a usage event reported through DataReport reaches DcsEventSender's recorded list
 * only while the CalendarPreferences internet consent flag is true. The context holder and
 * preferences are initialised with the Robolectric application before the sender starts. The list
 * size read before any report is the baseline that each later size is compared with.
 */
package app.statistics

import app.util.AppContextHolder
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.tracelib.DataReport
import dcs.DcsConfig
import dcs.DcsEventSender
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventReporterTest {

    @Test
    fun usageEventsReachTheSenderOnlyAfterConsent() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.init(app)
        CalendarPreferences.init(app)
        // The sender as the application starts it (initStatistics).
        DcsEventSender.init(app, DcsConfig.Builder().setPackageName(app.packageName).setVersion("16.12.6").build())
        // The test compares counts against this baseline rather than expecting an empty list, so
        // events recorded before this point do not affect it.
        val before = DcsEventSender.recordedEvents().size

        CalendarPreferences.instance.agreeInternet = false
        DataReport.reportTitle("200144801", "declined")
        // With consent off, the report is dropped and the size is unchanged.
        assertEquals(before, DcsEventSender.recordedEvents().size)

        CalendarPreferences.instance.agreeInternet = true
        DataReport.reportTitle("200144801", "agreed")
        val event = DcsEventSender.recordedEvents().last()
        assertEquals(before + 1, DcsEventSender.recordedEvents().size)
        // The expected category is the event id without its last two digits: "200144801" gives
        // "2001448".
        assertEquals("2001448", event.category)
        assertEquals("200144801", event.eventId)
        // Only the given title is expected as a parameter.
        assertEquals(mapOf("title" to "agreed"), event.params)
    }
}
