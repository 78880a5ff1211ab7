package com.android.calendar.module.subscription.almanac

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import calendar.settings.CalendarPreferences
import com.coloros.calendar.framework.serversubscribeablitity.export.ServerSubscribeModule
import com.android.calendar.module.subscription.almanac.cache.AlmanacFileCache
import com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel
import contentserver.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate

/** Job 31: the almanac page shows the day that the content server gives, and its loading dialog goes. */
@RunWith(RobolectricTestRunner::class)
class AlmanacDetailActivityTest {
    @Test
    fun showsTheReadingOfTheContentServer() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        // The answer in the form the page reads: pengzu's two halves of eight characters (shown four a line), gods and
        // directions in pairs (a god's name one character a line), each hour as its name and its luck, one character each.
        val json = """{"code":200,"data":{"lunarDate":"十月廿七","suit":[{"newWord":"出行","oldWord":"出行"}],"avoid":[{"newWord":"动土","oldWord":"动土"}],"rush":"冲马煞南","fiveElement":"海中金","week":"星期三","pengzu":"乙不栽植千株不长 丑不冠带主不还乡","godPosition":"喜神 西北 福神 东南","hsebDate":"乙巳年,戊子月,乙丑日","hourPeriod":["子吉","丑凶"]}}"""
        ContentServer(mapOf("subscription/getAlmanacAlt" to json)).use { server ->
            context.getSharedPreferences(ServerSubscribeModule.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ServerSubscribeModule.KEY_SERVER_URL, server.url).commit()
            // The user has accepted the statement and the use of the internet.
            CalendarPreferences.getInstance().showStatement = false
            CalendarPreferences.getInstance().agreeInternet = true

            val activity = Robolectric.buildActivity(AlmanacDetailActivity::class.java).setup().get()
            val found = ArrayList<View>()
            for (i in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                activity.window.decorView.findViewsWithText(found, "出行", View.FIND_VIEWS_WITH_TEXT)
                if (found.isNotEmpty()) break
                Thread.sleep(100)
            }
            assertTrue(found.isNotEmpty())
            // The day is cached (AlmanacFileCache), as GetAlmanacWorker caches the next one for the page to read.
            assertNotNull(runBlocking { AlmanacFileCache.getAlmanacByDate(LocalDate.now().toString()) })
            // The pages' loading dialog, due 400 ms after they ask, is not left up once the day is there.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)

            // The quick card's start on a clock of today (not 1970) opens on today's page, not the day before.
            SystemClock.setCurrentTimeMillis(1797390724127L) // 16 Dec 2026
            val fromCard = Intent(context, AlmanacDetailActivity::class.java).putExtra("type", "almanac")
            val cardActivity = Robolectric.buildActivity(AlmanacDetailActivity::class.java, fromCard).setup().get()
            for (i in 0 until 20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(100)
            }
            val model = cardActivity.getViewModel() as AlmanacDetailViewModel
            assertEquals(model.today, model.currentTime.value)
        }
    }
}
