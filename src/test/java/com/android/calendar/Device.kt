package com.android.calendar

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The device that a job test runs on: the calendar permissions, the stand-in providers, calendars and events in the
 * system store (com.android.calendar) or the app's own one ([CalendarContractOPlus.AUTHORITY] when isLocal), an
 * activity started as the system starts it, the main looper let run, and the texts the user sees.
 */
object Device {

    /** Grants the calendar permissions and [morePermissions], and installs the stand-in providers. */
    @JvmStatic
    fun install(vararg morePermissions: String) {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR", *morePermissions)
        ProviderStubs.install()
    }

    /** Adds a calendar of the LOCAL account [account]; its id. */
    @JvmStatic
    @JvmOverloads
    fun addCalendar(
        account: String, displayName: String? = account, ownerAccount: String? = null, isLocal: Boolean = false, color: Int? = null
    ): Long = ContentUris.parseId(insert(CalendarContractOPlus.Calendars.getContentUri(isLocal), ContentValues().apply {
        put("account_name", account)
        put("account_type", "LOCAL")
        displayName?.let { put("calendar_displayName", it) }
        ownerAccount?.let { put("ownerAccount", it) }
        color?.let { put("calendar_color", it) }
    }))

    /** Adds an event in UTC from [start] to [end] (none: [more] gives its duration) to calendar [calendarId] (1: the first one added); its uri. */
    @JvmStatic
    @JvmOverloads
    fun addEvent(
        title: String, start: Long, end: Long? = start + DateUtils.HOUR_IN_MILLIS, calendarId: Long = 1, isLocal: Boolean = false,
        more: ContentValues.() -> Unit = {}
    ): Uri = insert(CalendarContractOPlus.Events.getContentUri(isLocal), ContentValues().apply {
        put("calendar_id", calendarId)
        put("title", title)
        put("dtstart", start)
        end?.let { put("dtend", it) }
        put("eventTimezone", "UTC")
        more()
    })

    /** A time later today (UTC, the device's zone): halfway from now to midnight, so that an event there stays today's. */
    @JvmStatic
    fun laterToday(): Long = System.currentTimeMillis().let { it + (DateUtils.DAY_IN_MILLIS - it % DateUtils.DAY_IN_MILLIS) / 2 }

    private fun insert(uri: Uri, values: ContentValues) = RuntimeEnvironment.getApplication().contentResolver.insert(uri, values)!!

    /** Starts [T] with [intent] as the system does, and lets it settle (see [settle]). */
    inline fun <reified T : Activity> start(intent: Intent? = null, advanceClock: Boolean = false): T =
        start(T::class.java, intent, advanceClock)

    @JvmStatic
    @JvmOverloads
    fun <T : Activity> start(type: Class<T>, intent: Intent? = null, advanceClock: Boolean = false): T =
        Robolectric.buildActivity(type, intent).setup().get().also { settle(advanceClock) }

    /**
     * Lets background work post back to the main thread and the main looper run it: 2 s, and on until no other thread has
     * been at work (see [working]) nor posted to the main looper for 1 s (60 s at most, for a busy machine); with
     * [advanceClock] the looper's clock moves on as well.
     */
    @JvmStatic
    @JvmOverloads
    fun settle(advanceClock: Boolean = false) {
        var quiet = 0
        for (step in 0 until 600) {
            if (step >= 20 && quiet >= 10) return
            Thread.sleep(100)
            quiet = if (working() || !shadowOf(Looper.getMainLooper()).isIdle) 0 else quiet + 1
            if (advanceClock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) else shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Whether a thread beside this one runs (a load a tap started), not waiting for input in the JDK (a socket, the runner's pipe). */
    private fun working() = Thread.getAllStackTraces().any { (thread, stack) ->
        thread !== Thread.currentThread() && thread.state == Thread.State.RUNNABLE &&
            stack.firstOrNull()?.let { !it.isNativeMethod || !it.className.matches(Regex("(java|jdk|sun)\\..*")) } == true
    }

    /** A finger held on [view]'s middle for 40 frames of 16 ms, then lifted; the texts of the windows then shown over the screen. */
    @JvmStatic
    fun longPress(view: View): List<String> {
        val at = IntArray(2).also(view::getLocationInWindow)
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int) = view.rootView.dispatchTouchEvent(
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN)
        repeat(40) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
        }
        settle()
        touch(MotionEvent.ACTION_UP)
        return WindowManagerGlobal.getInstance().windowViews.filter { it.isShown && it !== view.rootView }.flatMap { shownTexts(it) }
    }

    /** A finger's tap on [view]'s middle, or on the middle of [part] of it: down and up where it lies, through its window. */
    @JvmStatic
    @JvmOverloads
    fun tap(view: View, part: Rect = Rect(0, 0, view.width, view.height)) {
        val at = IntArray(2).also(view::getLocationInWindow)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + part.exactCenterX(), at[1] + part.exactCenterY(), 0))
        }
    }

    fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    inline fun <reified T : View> shownViews(view: View): List<T> = shownViews(view, T::class.java)

    fun <T : View> shownViews(view: View, type: Class<T>): List<T> = when {
        !view.isShown -> emptyList()
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { shownViews(view.getChildAt(it), type) }
        else -> emptyList()
    }
}
