package com.android.calendar.alerts

import android.app.AlarmManager
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.Button
import android.widget.TextView
import app.brivavik.BrivaVikRingtoneManager
import com.android.calendar.Device
import com.android.calendar.oppo.alerts.OppoAlertActivity
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * Job 19: a force reminder shows the full-screen alert with its title and rings until it is closed; snoozed, it rings
 * again, and a tap on it opens its event.
 */
@RunWith(RobolectricTestRunner::class)
class BrivaVikServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The full-screen alert's service, its five-minute snooze cut to a second. */
    class QuickSnoozeService : BrivaVikService() {
        override fun getDelayedAlarmTime(currentAlarmTime: Long) = System.currentTimeMillis() + 1_000
    }

    private var brivaVik: BrivaVikService? = null

    /** Runs the service that the last broadcast started, as the system would; both services work on their own thread. */
    private fun runStartedService() {
        val started = generateSequence { shadowOf(app).nextStartedService }.last()
        if (started.component!!.className == BrivaVikService::class.java.name) {
            brivaVik = Robolectric.buildService(QuickSnoozeService::class.java, started).create().startCommand(0, 1).get()
            return
        }
        val service = Robolectric.buildService(AlertService::class.java, started).create().startCommand(0, 1).get()
        shadowOf(service.looper).idle()
        shadowOf(service.looper).idle()
    }

    /** Waits for the latest reminder alarm, hands its broadcast on as the alarm manager does, and runs what it starts. */
    private fun ringLatestAlarm() {
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .filter { shadowOf(it.operation).savedIntent.action != "oppo.intent.action.UPDATE_EVENT_REMINDERS" }.maxBy { it.triggerAtTime }
        Thread.sleep((alarm.triggerAtTime - System.currentTimeMillis()).coerceAtLeast(0))
        AlertReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        runStartedService()
        // The alarm's service hands the force reminder to BrivaVikService, which shows the window.
        runStartedService()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun window() = WindowManagerGlobal.getInstance().windowViews.singleOrNull { v ->
        views(v).filterIsInstance<TextView>().any { it.text == "Flight to Oslo" }
    }

    private fun press(label: Int) {
        views(window()!!).filterIsInstance<Button>().single { it.text == app.getString(label) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun forceReminderRingsInAWindow() {
        Device.install("android.permission.POST_NOTIFICATIONS", "android.permission.USE_EXACT_ALARM")
        shadowOf(app).declareActionUnbindable("com.coloros.notificationmanager.NOTIFICATION_CENTER_SERVICE")
        // The device's player plays any ringtone (a minute long).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        StatementFlagUtils.resetInternetFlags()
        // In the system store, reminded ten minutes before; the app's own store has an event of the same id.
        val start = System.currentTimeMillis() + Duration.ofMinutes(10).toMillis() + 1_500
        Device.addEvent("Dentist check-up", start, isLocal = true)
        val eventId = ContentUris.parseId(Device.addEvent("Flight to Oslo", start) { put("force_reminder", 1) })
        app.contentResolver.insert(CalendarContractOPlus.Reminders.getContentUri(false), ContentValues().apply {
            put("event_id", eventId)
            put("minutes", 10)
        })

        AlertReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        runStartedService()
        ringLatestAlarm()
        assertTrue(window() != null && BrivaVikRingtoneManager.getMediaPlayer()!!.isPlaying)

        // Snooze: the ringtone stops and the window goes; the alert comes back and rings (a new minute: not the same
        // ring again).
        press(R.string.snooze_alert)
        shadowOf(brivaVik!!.handler.looper).idle()
        assertTrue(window() == null && BrivaVikRingtoneManager.getMediaPlayer() == null)
        BrivaVikService.resetBrivaVikRecord()
        ringLatestAlarm()
        assertTrue(window() != null && BrivaVikRingtoneManager.getMediaPlayer()!!.isPlaying)

        // A tap on the alert silences it and opens its event.
        window()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(window() == null && BrivaVikRingtoneManager.getMediaPlayer() == null)
        Device.start(OppoAlertActivity::class.java, shadowOf(app).nextStartedActivity)
        assertEquals(ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(false), eventId), shadowOf(app).nextStartedActivity.data)
    }
}
