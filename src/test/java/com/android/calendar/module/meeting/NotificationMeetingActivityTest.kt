/*
 * Posts a notification under a tag and id, then starts NotificationMeetingActivity with the same
 * tag and id plus a link. It checks what the activity did while it was set up: it started a view
 * intent for the link, no notification is left active, and the activity is finishing. The tag and
 * id in the extras are what tie the activity to the posted notification.
 */
package com.android.calendar.module.meeting

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 21: "go to meeting" on a meeting reminder closes the notification and opens the meeting link. */
@RunWith(RobolectricTestRunner::class)
class NotificationMeetingActivityTest {
    @Test
    fun goToMeetingOpensTheLinkAndClosesTheNotification() {
        val context = RuntimeEnvironment.getApplication()
        val notifications = context.getSystemService(NotificationManager::class.java)!!
        // A channel must exist before a notification can be posted on it.
        notifications.createNotificationChannel(NotificationChannel("reminders", "Reminders", NotificationManager.IMPORTANCE_HIGH))
        notifications.notify("tag_normal_remind", 7, Notification.Builder(context, "reminders")
            .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Design review").build())

        // The action intent that NotificationFactory puts on a meeting event's reminder.
        val intent = Intent(context, NotificationMeetingActivity::class.java)
            .putExtra("tag", "tag_normal_remind")
            .putExtra("id", 7L)
            .putExtra("key_meeting_uri", "https://meet.example.com/j/123")
        // setup runs the activity through create, start and resume, so its work is done before the
        // checks below.
        val activity = Robolectric.buildActivity(NotificationMeetingActivity::class.java, intent).setup().get()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://meet.example.com/j/123"), opened.data)
        assertTrue(shadowOf(notifications).activeNotifications.isEmpty())
        assertTrue(activity.isFinishing)
    }
}
