/*
 * Checks that a today-in-history push leads to a web page taken from the content server. The test
 * points the subscription module at a local content server and marks the statement and internet
 * use as agreed. It fixes the clock, builds the push's intent and confirms the request carried the
 * day's key. Then it starts the activity with that intent and reads which URL its web view loaded.
 */
package com.android.calendar.module.subscription.historyToday

import android.content.Context
import android.os.SystemClock
import android.webkit.WebView
import calendar.settings.CalendarPreferences
import com.coloros.calendar.framework.serversubscribeablitity.export.ServerSubscribeModule
import com.coloros.calendar.push.bean.PushTypeTodayInHistory
import com.oplus.calendar.R
import contentserver.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 32: today in history opens on the page that the content server names for the day. */
@RunWith(RobolectricTestRunner::class)
class HistoryTodayActivityTest {
    @Test
    fun opensThePageOfTheDay() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        // This local address is what the server's reply hands out as detailUrl, and the final
        // assertion expects the web view to load exactly it.
        val page = "http://127.0.0.1/history/today.html"
        val json = """{"code":200,"data":{"title":"On this day","content":"A bridge opened","detailUrl":"$page"}}"""
        ContentServer(mapOf("subscription/getHistoryToday" to json)).use { server ->
            context.getSharedPreferences(ServerSubscribeModule.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ServerSubscribeModule.KEY_SERVER_URL, server.url).commit()
            // The user has accepted the statement and the use of the internet.
            CalendarPreferences.getInstance().showStatement = false
            CalendarPreferences.getInstance().agreeInternet = true

            // The device's clock: 15 December 2026, noon (UTC); the push asks for that day.
            SystemClock.setCurrentTimeMillis(1_797_336_000_000L)
            // getPushIntent runs inside runBlocking, so the intent is ready before the request log
            // is checked, and the !! ends the test if no intent comes back.
            val intent = runBlocking { PushTypeTodayInHistory(0, "Today in history").getPushIntent(context) }!!
            // The clock set above falls on 15 December 2026, so a request must carry 20261215, the
            // date as year, month and day. On failure, the message lists every request made.
            assertTrue(server.requests.toString(), server.requests.any { it.contains("signkey=20261215") })
            val activity = Robolectric.buildActivity(HistoryTodayActivity::class.java, intent).setup().get()

            assertEquals(page, shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
    }
}
