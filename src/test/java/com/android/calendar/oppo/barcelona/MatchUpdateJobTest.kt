package com.android.calendar.oppo.barcelona

import android.os.Looper
import com.android.calendar.Device
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.utils.StatementFlagUtils
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import java.net.InetSocketAddress

/** Job 34: on the club edition, the match job fetches the team's matches and puts them in the calendar. */
@RunWith(RobolectricTestRunner::class)
class MatchUpdateJobTest {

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
            StatementFlagUtils.resetInternetFlags()
            // The club edition of the device.
            ShadowSystemProperties.override("ro.product.oppo.custom.Barce", "Barcelona")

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
        } finally {
            server.stop(0)
            System.clearProperty("calendar.match.url")
        }
    }
}
