package com.coloros.calendar.push

import android.app.NotificationManager
import android.os.Looper
import android.os.SystemClock
import calendar.settings.CalendarPreferences
import com.android.calendar.AllInOneActivity
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.module.subscription.almanac.AlmanacDetailActivity
import com.android.calendar.oppo.preferences.CalendarSettingActivity
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.framework.interfaceability.router.callback.cloudsyn.CalendarPushAbilityMsg
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 36's rules: the page a push message opens, and the messages that are held back. */
@RunWith(RobolectricTestRunner::class)
class PushRulesTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun msg(title: String = "Plan it", serviceType: String = "", innerPage: String = "", backPage: String = "") =
        CalendarPushAbilityMsg(CalendarPushAbilityMsg.ACTION_CALENDAR_PUSH_ABILITY, title, "", serviceType, innerPage = innerPage, backPage = backPage)

    private fun target(message: CalendarPushAbilityMsg) = runBlocking { PushAbilityHelper.createPushType(message).getPushIntent(app)!! }

    @Test
    fun messageFieldsPickThePage() {
        // A service type goes before an inner page. The almanac opens on the device's day (15 December 2026, noon UTC).
        SystemClock.setCurrentTimeMillis(1_797_336_000_000L)
        val almanac = target(msg(serviceType = "1", innerPage = "2"))
        assertEquals(AlmanacDetailActivity::class.java.name, almanac.component!!.className)
        assertEquals(1_797_336_000_000L, almanac.getLongExtra("time", 0))
        // A holiday push without a holiday's title has no service type: the inner page opens, with the tab to go back to.
        val create = target(msg(serviceType = "0", innerPage = "5", backPage = "3"))
        assertEquals(CreateEventOrTaskActivity::class.java.name, create.component!!.className)
        assertEquals(3, create.getIntExtra("extra_push_back_main_tab", 0))
        // A back page that is no main tab is none.
        val settings = target(msg(innerPage = "8", backPage = "0"))
        assertEquals(CalendarSettingActivity::class.java.name, settings.component!!.className)
        assertEquals(-1, settings.getIntExtra("extra_push_back_main_tab", 0))
        // A main tab is the tab the main screen shows.
        val week = target(msg(innerPage = "3"))
        assertEquals(AllInOneActivity::class.java.name, week.component!!.className)
        assertEquals(3, week.getIntExtra("extra_push_inner_main_tab", 0))
        // A page the app does not have is never shown.
        assertFalse(runBlocking { PushAbilityHelper.createPushType(msg(innerPage = "9")).isSubscribed(app) })
    }

    @Test
    fun onePushAnHourAndEachTitleOnceADay() {
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        DeviceHelper.setFoldOverride(false)
        val prefs = CalendarPreferences.getInstance()
        prefs.lastPushNotifyTime = System.currentTimeMillis() - 2 * 3_600_000L
        PushAbilityHelper.dealPushAbilityMsg(app, msg("Month ahead", innerPage = "2"))
        assertEquals("Month ahead", shownTitle("Month ahead"))

        // Within the hour of the last push: held back (a shown one would keep the next two out as busy).
        PushAbilityHelper.dealPushAbilityMsg(app, msg("Week ahead", innerPage = "2"))
        prefs.lastPushNotifyTime = System.currentTimeMillis() - 2 * 3_600_000L
        // A title already shown today: held back; another title is shown.
        PushAbilityHelper.dealPushAbilityMsg(app, msg("Month ahead", innerPage = "2"))
        PushAbilityHelper.dealPushAbilityMsg(app, msg("Year ahead", innerPage = "2"))
        assertEquals("Year ahead", shownTitle("Year ahead"))
    }

    /** The push notification's title once it is [expected], or what is shown after waiting for it. */
    private fun shownTitle(expected: String): String? {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        var title: String? = null
        for (i in 0 until 50) {
            title = notifications.allNotifications.lastOrNull()?.let { shadowOf(it).contentTitle?.toString() }
            if (title == expected) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return title
    }
}
