/*
 * Checks the gates that DataReport and EventReporter apply once consent is given. On a network
 * that is not validated, a banner click is held back. While DataReport.isAppForeground is false, a
 * sub-content card show is held back. Each statement click carries its own set of parameter keys.
 * setUp initialises the context holder, preferences and sender again before every test and turns
 * consent on. network() replaces the active network's capabilities through Robolectric's
 * ConnectivityManager shadow, so each step sets the network state before it reports.
 */
package app.statistics

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.util.AppContextHolder
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.tracelib.DataReport
import dcs.DcsConfig
import dcs.DcsEventSender
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Job 59's rules past consent: which usage events wait for a working network or the app in front, and what a statement click carries. */
@RunWith(RobolectricTestRunner::class)
class StatisticsGatesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppContextHolder.init(app)
        CalendarPreferences.init(app)
        DcsEventSender.init(app, DcsConfig.Builder().setPackageName(app.packageName).setVersion("16.12.6").build())
        // Consent is on in every test here, so a dropped event is caused by a gate other than
        // agreeInternet.
        CalendarPreferences.instance.agreeInternet = true
    }

    /**
     * Builds new NetworkCapabilities that hold only the given capabilities and sets them on the
     * current active network. Capabilities set by an earlier call are not kept.
     */
    private fun network(vararg capabilities: Int) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { c -> capabilities.forEach { shadowOf(c).addCapability(it) } })
    }

    /**
     * This is the sender's recorded list; the assertions read its size or its last element.
     */
    private fun sent() = DcsEventSender.recordedEvents()

    @Test
    fun bannerAndCardEventsWaitForTheNetworkAndTheForeground() {
        val before = sent().size
        network(NetworkCapabilities.NET_CAPABILITY_INTERNET) // connected, not validated
        DataReport.reportBannerClick(app, "3", "subscribe")
        assertEquals(before, sent().size)

        network(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The network is now validated, so the card show below can be held back only by the
        // foreground check.
        DataReport.isAppForeground = false
        DataReport.reportSubContentCardShow(app, "Weather", "3", "1")
        assertEquals(before, sent().size)

        // The app is still in the background, yet the banner click is sent, so only the card show
        // waits for the foreground.
        DataReport.reportBannerClick(app, "3", "subscribe")
        // The category "2001427" is the event id "200142718" without its last two digits;
        // card_type carries the second argument, "3".
        assertEquals(listOf("2001427", "200142718", "3"), sent().last().let { listOf(it.category, it.eventId, it.params["card_type"]) })
    }

    @Test
    fun statementClicksCarryTheirCategorysKeys() {
        EventReporter.reportStatementClick("200142501", true, app)
        // The boolean is stored in its string form, "true", alongside a timestamp key.
        assertEquals(setOf("app_statement_click_state", "app_statement_click_timestamp"), sent().last().params.keys)
        assertEquals("true", sent().last().params["app_statement_click_state"])
        EventReporter.reportStatementClick("200142502", true, app)
        // This id carries no state key, only its timestamp.
        assertEquals(setOf("update_statement_click_timestamp"), sent().last().params.keys)
        EventReporter.reportStatementClick("200142503", false, app)
        assertEquals("false", sent().last().params["separate_statement_click_state"])
        // The category follows the same rule: "200142503" gives "2001425".
        assertEquals(listOf("2001425", "200142503"), sent().last().let { listOf(it.category, it.eventId) })
    }
}
