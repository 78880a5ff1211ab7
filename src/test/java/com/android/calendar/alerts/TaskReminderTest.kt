package com.android.calendar.alerts

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import com.android.calendar.Device
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskReminderEntity
import com.oplus.todotaskability.entity.TaskTodoEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 23: a to-do's reminder is scheduled once it is saved, and its alarm posts a notification with the to-do (full-screen if asked), not with one deleted or moved. */
@RunWith(RobolectricTestRunner::class)
class TaskReminderTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The receiver hands the broadcast to AlertService; the service (the last one started) runs it on its own thread. */
    private fun broadcast(intent: Intent) {
        AlertReceiver().onReceive(app, intent)
        val started = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == AlertService::class.java.name }
        val service = Robolectric.buildService(AlertService::class.java, started).create().startCommand(0, 1).get()
        shadowOf(service.looper).idle()
        shadowOf(service.looper).idle()
    }

    @Test
    fun todoReminderIsNotified() = runBlocking {
        Device.install("android.permission.POST_NOTIFICATIONS", "android.permission.USE_EXACT_ALARM")
        // No vendor notification centre on this device.
        shadowOf(app).declareActionUnbindable("com.coloros.notificationmanager.NOTIFICATION_CENTER_SERVICE")
        StatementFlagUtils.resetInternetFlags()
        // Due in ten minutes and 1.5 s: their reminders fire 1.5 s from now. The second has reached the cloud.
        val due = System.currentTimeMillis() + Duration.ofMinutes(10).toMillis() + 1_500
        val dao = TasksDao.getInstance(app)
        val todo = { name: String, start: Long ->
            TaskTodoEntity().apply { title = name; dtstart = start; timezone = "UTC"; reminders.add(TaskReminderEntity().apply { minutes = 10 }) }
        }
        val ids = listOf("Water the plants" to null, "Feed the cat" to "s1", "Sweep the studio" to null, "Fire the kiln" to null).map { (name, synced) ->
            dao.insertTasks(todo(name, due).apply { syncId = synced; forceReminder = if (name == "Fire the kiln") 1 else 0 })!![0].uri!!.lastPathSegment!!.toLong()
        }

        // The tasks store tells the app of the change, which sets the alarm; then the synced one is deleted in the app
        // (kept, marked deleted, until the backup) and the store tells the app again.
        val changed = { broadcast(shadowOf(app).broadcastIntents.last { it.action == "oppo.intent.action.UPDATE_EVENT_REMINDERS" }) }
        changed()
        dao.deleteTasks(ids.subList(1, 2))
        changed()
        // "Sweep the studio" moves an hour later as the todo sheet's save writes it; the store tells the app again.
        val later = due + Duration.ofHours(1).toMillis()
        dao.updateTasks(ids[2], todo("Sweep the studio", later))
        changed()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        Thread.sleep((alarm.triggerAtTime - System.currentTimeMillis()).coerceAtLeast(0))
        // The alarm's intent (with the task's content uri) reaches the receiver through the manifest.
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(listOf(AlertReceiver::class.java.name), app.packageManager.queryBroadcastReceivers(fired, 0).map { it.activityInfo.name })
        broadcast(fired)

        val titles = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence("android.title")?.toString() }
        assertTrue(titles.toString(), "Water the plants" in titles && "Feed the cat" !in titles && "Sweep the studio" !in titles && "Fire the kiln" !in titles)
        // A full-screen reminder goes to its window's service instead.
        val window = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == BrivaVikService::class.java.name }
        assertEquals("Fire the kiln", (window.getSerializableExtra("notification_info") as INotificationInfo).title)
        // The moved todo's alarm is set at its new minute.
        assertTrue(shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.any { it.triggerAtTime == later - Duration.ofMinutes(10).toMillis() })
    }
}
