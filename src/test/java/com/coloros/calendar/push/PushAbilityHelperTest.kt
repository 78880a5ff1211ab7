package com.coloros.calendar.push

import android.app.NotificationManager
import android.os.Looper
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.framework.interfaceability.router.callback.cloudsyn.CalendarPushAbilityMsg
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 36: a push message that names a page of the app is shown as a notification that opens that page. */
@RunWith(RobolectricTestRunner::class)
class PushAbilityHelperTest {

    @Test
    fun pushMessageIsPostedAsNotification() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        // Push is off on the export build; a domestic build's start leaves the fold override off.
        DeviceHelper.setFoldOverride(false)
        // The last push was two hours ago.
        CalendarPreferences.getInstance().lastPushNotifyTime = System.currentTimeMillis() - 2 * 3_600_000L

        // What the application's push callback hands on (OPlusCalendarApplication.initPushAbility2).
        PushAbilityHelper.dealPushAbilityMsg(app, CalendarPushAbilityMsg(
            action = CalendarPushAbilityMsg.ACTION_CALENDAR_PUSH_ABILITY, title = "Month ahead", summary = "Plan it", innerPage = "2"))

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        for (i in 0 until 50) {
            if (notifications.allNotifications.isNotEmpty()) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val posted = notifications.allNotifications.single()
        assertEquals("Month ahead", shadowOf(posted).contentTitle)
        assertEquals("com.android.calendar.AllInOneActivity",
            shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }
}
