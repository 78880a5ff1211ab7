package com.android.calendar.oppo.barcelona

import android.app.job.JobScheduler
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.Device
import com.android.calendar.oppo.preferences.CalendarSettingActivity
import com.android.calendar.ui.main.calendar.SearchActivity
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import java.net.InetSocketAddress

/** Job 34: on the club edition, switching the match calendar on in the settings gets the team's matches into the calendar, and a match opens on its page. */
@RunWith(RobolectricTestRunner::class)
class MatchUpdateJobTest {

    /** Taps the row that shows [text] in [root]. */
    private fun tap(root: View, text: String) {
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        var row = found.first { it.isShown }
        while (!row.isClickable) row = row.parent as View
        row.performClick()
    }

    @Test
    fun fetchedMatchBecomesAnEvent() {
        // The match server's local replacement, which the calendar.match.url setting points at.
        val reply = """{"code":0,"data":{"monthMatchInfo":[{"matchId":"m1","competition":"League",
            "homeTeam":"FC Barcelona","awayTeam":"Real Madrid","venue":"Camp Nou","startTime":1798740000000}]}}"""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/match/info") { exchange ->
            val body = reply.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("calendar.match.url", "http://127.0.0.1:${server.address.port}/match/info")
        try {
            val app = RuntimeEnvironment.getApplication()
            Device.install()
            StatementFlagUtils.resetAll()
            // The club edition of the device.
            ShadowSystemProperties.override("ro.product.oppo.custom.Barce", "Barcelona")

            // The user switches the match calendar on, at the end of the settings.
            val settings = Device.start<CalendarSettingActivity>()
            Device.shownViews<RecyclerView>(settings.window.decorView).first().apply { scrollToPosition(adapter!!.itemCount - 1) }
            Device.settle()
            tap(settings.window.decorView, "Barcelona")
            // The system runs the job that the switch scheduled once the network is there.
            val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
            assertEquals(MatchUpdateJob::class.java.name, job.service.className)
            Robolectric.buildService(MatchUpdateJob::class.java).create().get().onStartJob(null)
            var titles = emptyList<String>()
            for (i in 1..50) {
                shadowOf(Looper.getMainLooper()).idle()
                titles = app.contentResolver.query(CalendarContractOPlus.Events.getContentUri(false), arrayOf("title"), null, null, null)!!
                    .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
                if (titles.isNotEmpty()) break
                Thread.sleep(100)
            }
            assertEquals(listOf("FC Barcelona - Real Madrid"), titles)

            // The user searches for it and taps it: it opens on its page.
            val search = Device.start<SearchActivity>()
            search.findViewById<EditText>(R.id.search).setText("Barcelona")
            Device.settle(true)
            tap(search.window.decorView, "FC Barcelona - Real Madrid")
            val page = Device.start<BarceMatchInfoActivity>(shadowOf(search).nextStartedActivity)
            val texts = Device.shownTexts(page.window.decorView)
            assertTrue(texts.toString(), texts.contains("FC Barcelona - Real Madrid\nLeague\nCamp Nou"))
        } finally {
            server.stop(0)
            System.clearProperty("calendar.match.url")
        }
    }
}
