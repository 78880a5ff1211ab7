package com.coloros.calendar.app.event.suggest

import android.content.ContentValues
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.coloros.calendar.app.event.suggest.provider.SuggestEventProvider
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 25: an event that another app suggests through the provider shows on the month view's card, whose tap lists it in the smart list. */
@RunWith(RobolectricTestRunner::class)
class SuggestEventTaskActivityTest {

    @Test
    fun suggestedEventIsListed() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        val start = System.currentTimeMillis() + Duration.ofDays(1).toMillis()
        val uri = app.contentResolver.insert(SuggestEventProvider.CONTENT_URI_SUGGEST_EVENT, ContentValues().apply {
            put("title", "Concert at the park")
            put("dtstart", start)
            put("dtend", start + Duration.ofHours(2).toMillis())
            put("source_time", System.currentTimeMillis())
        })
        assertTrue(uri != null)

        val main = MainScreen.start("Dentist")
        // The card is the list's last row, under the day's events: the user scrolls down to it.
        main.findViewById<RecyclerView>(R.id.recyclerView).run { scrollToPosition(adapter!!.itemCount - 1) }
        Device.settle()
        // The card draws its own fill and gradient border, so it must not skip drawing.
        assertFalse(main.findViewById<View>(R.id.rlRootLayout).willNotDraw())
        main.findViewById<View>(R.id.rlRootLayout).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SuggestEventTaskActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(SuggestEventTaskActivity::class.java, intent).setup().get()
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        var shown = emptyList<String>()
        for (i in 1..30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            shown = texts(activity.window.decorView)
            if ("Concert at the park" in shown) break
        }
        assertTrue(shown.toString(), "Concert at the park" in shown)
    }
}
