/*
 * Robolectric tests that each start with three tagged notifications active, build a fresh
 * AlertService, call updateAlertNotification with a reminder action and check which tags are left.
 * Without calendar permission the call returns false and touches nothing. Otherwise it clears only
 * the normal-reminder tag, unless a fired alert row is in the store. setUp marks the vendor
 * notification-centre action unbindable before posting.
 */
package com.android.calendar.alerts

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentValues
import android.net.Uri
import com.android.calendar.Device
import com.android.calendar.GeneralPreferences
import com.android.providers.calendar.ProviderStubs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** When a reminder alarm clears the notifications left over, and when it leaves them. */
@RunWith(RobolectricTestRunner::class)
class AlertServiceRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(NotificationManager::class.java)
    private val reminder = "android.intent.action.EVENT_REMINDER"
    private val all = setOf("tag_normal_remind", "push_tag", "tag_force_remind")

    /**
     * Each tag is posted under id 1, so the tag alone tells the notifications apart, and posting a
     * tag again replaces its notification.
     */
    private fun post(tag: String) =
        notifications.notify(tag, 1, Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_popup_reminder).build())

    private fun tags() = notifications.activeNotifications.map { it.tag }.toSet()

    /**
     * Each call creates a new service, so no service state carries between calls in one test.
     */
    private fun service() = Robolectric.buildService(AlertService::class.java).create().get()

    @Before
    fun setUp() {
        // No vendor notification centre on this device.
        shadowOf(app).declareActionUnbindable("com.coloros.notificationmanager.NOTIFICATION_CENTER_SERVICE")
        all.forEach(::post)
    }

    @Test
    fun switchedOffAlertsClearAllButPushAndForceReminders() {
        Device.install()
        GeneralPreferences.getSharedPreferences(app).edit().putBoolean("preferences_alerts", false).commit()
        assertTrue(service().updateAlertNotification(app, 1, reminder))
        assertEquals(setOf("push_tag", "tag_force_remind"), tags())
    }

    @Test
    fun withoutCalendarPermissionNothingIsTouched() {
        // Only the provider stubs are installed, with no calendar permission granted, unlike
        // Device.install.
        ProviderStubs.install()
        assertFalse(service().updateAlertNotification(app, 1, reminder))
        assertEquals(all, tags())
    }

    @Test
    fun aReminderStillShowingKeepsTheNotificationsWhenNothingIsDue() {
        Device.install()
        // With no alert rows yet, the normal reminder is cleared even though alerts were not
        // switched off.
        assertTrue(service().updateAlertNotification(app, 1, reminder))
        assertEquals(setOf("push_tag", "tag_force_remind"), tags())

        post("tag_normal_remind")
        val now = System.currentTimeMillis()
        // The alarm went off 60 s ago and the event runs from 10 to 70 minutes ahead (600_000 and
        // 4_200_000 ms): a reminder already fired for an event not yet begun.
        app.contentResolver.insert(Uri.parse("content://com.android.calendar/calendar_alerts"), ContentValues().apply {
            put("event_id", 1)
            put("begin", now + 600_000)
            put("end", now + 4_200_000)
            put("alarmTime", now - 60_000)
            put("state", 1) // fired: its notification is up
        })
        assertTrue(service().updateAlertNotification(app, 1, reminder))
        assertEquals(all, tags())
        // A store's change asks every source; the others have nothing, yet the reminder still showing stays.
        assertTrue(service().updateAlertNotification(app, 1, "oppo.intent.action.UPDATE_EVENT_REMINDERS"))
        assertEquals(all, tags())
    }
}
