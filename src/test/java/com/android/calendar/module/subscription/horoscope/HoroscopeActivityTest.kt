package com.android.calendar.module.subscription.horoscope

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.android.calendar.H5InterfaceHelper
import calendar.settings.CalendarPreferences
import com.coloros.calendar.framework.serversubscribeablitity.export.ServerSubscribeModule
import com.oplus.calendar.R
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.android.calendar.Device
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 30: the horoscope page shows the day's reading that the content server gives. */
@RunWith(RobolectricTestRunner::class)
class HoroscopeActivityTest {
    @Test
    fun showsTheReadingOfTheContentServer() {
        val context = RuntimeEnvironment.getApplication()
        val json = """{"code":200,"data":{"color":"Amber","friend":"Libra","healthPoint":"80","number":"7"}}"""
        ContentServer(mapOf("subscription/getConstellation" to json)).use { server ->
            context.getSharedPreferences(ServerSubscribeModule.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ServerSubscribeModule.KEY_SERVER_URL, server.url).commit()
            // The user has accepted the statement and the use of the internet.
            CalendarPreferences.getInstance().showStatement = false
            CalendarPreferences.getInstance().agreeInternet = true

            val activity = Robolectric.buildActivity(HoroscopeActivity::class.java).setup().get()
            val found = ArrayList<View>()
            for (i in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                activity.window.decorView.findViewsWithText(found, "Amber", View.FIND_VIEWS_WITH_TEXT)
                if (found.isNotEmpty()) break
                Thread.sleep(100)
            }
            assertTrue(found.isNotEmpty())
            // The reading stands on the page under the app bar and the sign's name, not piled at the page's top.
            shadowOf(Looper.getMainLooper()).idle()
            fun bottom(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1] + view.height
            val nameBottom = bottom(activity.findViewById(R.id.constellationNameTv))
            assertTrue(nameBottom > bottom(activity.findViewById(R.id.appBarLayout)) && bottom(found[0]) - found[0].height >= nameBottom)
            // The reading's labels, the day's tab and the sign are in words.
            val texts = Device.shownTexts(activity.window.decorView)
            assertTrue(texts.toString(), texts.containsAll(listOf("Today", "Lucky color")))
        }
    }

    @Test
    fun thePageOpensOnlyLinksThatABrowserMayOpen() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).checkActivities(true)
        val browser = ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        shadowOf(context.packageManager).addActivityIfNotPresent(browser)
        shadowOf(context.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("https")
        })
        // The page's script, through the bridge that the horoscope page gives it.
        val bridge = H5InterfaceHelper(context, WebView(context), null, 2)
        assertTrue(bridge.openDeepLink("https://example.com/a"))
        assertEquals("https://example.com/a", shadowOf(context).nextStartedActivity.dataString)
        // The calendar's own screens, which no browser may open, stay shut to it.
        assertFalse(bridge.openDeepLink("content://com.android.calendar/time/0"))
        assertEquals(null, shadowOf(context).nextStartedActivity)
    }
}
