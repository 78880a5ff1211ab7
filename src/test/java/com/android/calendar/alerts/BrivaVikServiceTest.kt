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

/** Job 19: a force reminder shows the full-screen alert with its title and rings until it is closed. */
@RunWith(RobolectricTestRunner::class)
class BrivaVikServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs the service that the last broadcast started, as the system would; AlertService works on its own thread. */
    private fun runStartedService() {
        val started = shadowOf(app).nextStartedService
        if (started.component!!.className == BrivaVikService::class.java.name) {
            Robolectric.buildService(BrivaVikService::class.java, started).create().startCommand(0, 1)
            return
        }
        val service = Robolectric.buildService(AlertService::class.java, started).create().startCommand(0, 1).get()
        shadowOf(service.looper).idle()
        shadowOf(service.looper).idle()
    }

    @Test
    fun forceReminderRingsInAWindow() {
        Device.install("android.permission.POST_NOTIFICATIONS", "android.permission.USE_EXACT_ALARM")
        shadowOf(app).declareActionUnbindable("com.coloros.notificationmanager.NOTIFICATION_CENTER_SERVICE")
        // The device's player plays any ringtone (a minute long).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        StatementFlagUtils.resetInternetFlags()
        val start = System.currentTimeMillis() + Duration.ofMinutes(10).toMillis() + 1_500
        val eventId = ContentUris.parseId(Device.addEvent("Flight to Oslo", start, isLocal = true) { put("force_reminder", 1) })
        app.contentResolver.insert(CalendarContractOPlus.Reminders.getContentUri(true), ContentValues().apply {
            put("event_id", eventId)
            put("minutes", 10)
        })

        AlertReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        runStartedService()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        Thread.sleep((alarm.triggerAtTime - System.currentTimeMillis()).coerceAtLeast(0))
        AlertReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        runStartedService()
        // The alarm's service hands the force reminder to BrivaVikService, which shows the window.
        runStartedService()
        shadowOf(Looper.getMainLooper()).idle()

        fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }
        val window = WindowManagerGlobal.getInstance().windowViews.single { "Flight to Oslo" in texts(it) }
        assertTrue(BrivaVikRingtoneManager.getMediaPlayer()!!.isPlaying)

        // Close: the ringtone stops and the window goes.
        views(window).filterIsInstance<Button>().single { it.text == app.getString(R.string.cancel) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, BrivaVikRingtoneManager.getMediaPlayer())
        assertTrue(WindowManagerGlobal.getInstance().windowViews.none { "Flight to Oslo" in texts(it) })
    }
}
