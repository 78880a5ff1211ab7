package com.android.calendar.oppo.search.global

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.android.calendar.Device
import com.android.calendar.ui.main.calendar.SearchActivity
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 43: the system search asks the app's suggestion provider, gets the matching events and opens the one picked; the app's own search lists the events of the term typed last. */
@RunWith(RobolectricTestRunner::class)
class GlobalSearchProviderTest {

    @Test
    fun matchingEventIsSuggested() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        val calendarId = Device.addCalendar("Phone", isLocal = true)
        for (title in listOf("Dentist", "Football practice")) {
            Device.addEvent(title, 1_767_261_600_000L, calendarId = calendarId, isLocal = true) // 2026-01-01 10:00 UTC
        }
        // The system's store holds an event under the same id as the app's "Dentist".
        val pottery = Device.addEvent("Pottery class", 1_767_348_000_000L, calendarId = Device.addCalendar("Google")) // a day later

        // The system search reads the app's searchable meta-data, asks its provider and builds each suggestion's intent.
        val component = ComponentName(app, GlobalSearchSupport::class.java)
        val info = SearchableInfo.getActivityMetaData(app, app.packageManager.getActivityInfo(component, PackageManager.GET_META_DATA), 0)!!
        val suggest = Uri.parse("content://${info.suggestAuthority}/" + SearchManager.SUGGEST_URI_PATH_QUERY)
        fun suggestions(term: String) = app.contentResolver.query(suggest, null, info.suggestSelection, arrayOf(term), null)!!.use {
            generateSequence { if (it.moveToNext()) it.getString(it.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)) to
                ((it.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA).takeIf { i -> i >= 0 }?.let(it::getString) ?: info.suggestIntentData) + "/" +
                    it.getString(it.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID))) else null }.toList()
        }
        assertEquals(listOf("Dentist"), suggestions("dent").map { it.first })

        // The user picks the suggestion "Pottery class", then "Dentist": the details open on that event, in its store.
        fun pick(term: String) = shadowOf(Device.start<GlobalSearchSupport>(Intent(info.suggestIntentAction ?: Intent.ACTION_SEARCH)
            .setComponent(component).setData(Uri.parse(suggestions(term).single().second)))).nextStartedActivity
        assertEquals(pottery to 1_767_348_000_000L, pick("pottery").let { it.data to it.getLongExtra("beginTime", 0) })
        assertEquals(Uri.parse("content://com.oplus.calendar/events/1"), pick("dentist").data)
        // A suggestion whose event has been deleted since: the user is told so.
        Device.start<GlobalSearchSupport>(Intent(Intent.ACTION_SEARCH).setComponent(component).setData(Uri.parse("content://com.android.calendar/events/99")))
        assertEquals("This event has been deleted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun inAppSearchListsTheEventsOfTheLastTerm() {
        Device.install()
        StatementFlagUtils.resetAll()
        val calendarId = Device.addCalendar("Phone")
        for ((day, title) in listOf("Pottery class", "Pottery fair", "Dentist").withIndex()) {
            Device.addEvent(title, System.currentTimeMillis() + (day + 1) * DateUtils.DAY_IN_MILLIS, calendarId = calendarId)
        }
        val activity = Device.start<SearchActivity>()
        val field = activity.findViewById<EditText>(R.id.search)
        fun type(term: String): List<String> {
            field.setText(term)
            Device.settle(true)
            return Device.shownTexts(activity.window.decorView)
        }

        assertTrue(type("pottery").contains("Pottery class"))
        // The term is marked in the theme's primary colour.
        val title = Device.shownViews<TextView>(activity.window.decorView).first { it.text.toString() == "Pottery class" }
        val mark = (title.text as Spanned).getSpans(0, title.text.length, ForegroundColorSpan::class.java).single()
        assertNotEquals(0, Color.alpha(mark.foregroundColor))
        val dentist = type("dentist")
        assertTrue(dentist.toString(), dentist.contains("Dentist") && !dentist.contains("Pottery class"))
        val none = type("xylophone")
        assertFalse(none.toString(), none.contains("Dentist"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_no_content_tip).visibility)
    }
}
