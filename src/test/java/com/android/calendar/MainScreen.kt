package com.android.calendar

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.text.format.DateUtils
import android.text.format.Time
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.oplus.calendar.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main screen as the launcher opens it, over a local calendar holding one event an hour from now (see AllInOneActivityTest). */
object MainScreen {

    val now: Long get() = Time().apply { setToNow() }.toMillis(false)

    fun start(eventTitle: String): AllInOneActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        val calendar = app.contentResolver.insert(CalendarContractOPlus.Calendars.getContentUri(false), ContentValues().apply {
            put("account_name", "Phone")
            put("account_type", "LOCAL")
            put("calendar_displayName", "Phone")
            put("calendar_access_level", 700)
            put("visible", 1)
            put("sync_events", 1)
        })!!
        app.contentResolver.insert(CalendarContractOPlus.Events.getContentUri(false), ContentValues().apply {
            put("calendar_id", ContentUris.parseId(calendar))
            put("title", eventTitle)
            put("dtstart", now + DateUtils.HOUR_IN_MILLIS)
            put("dtend", now + 2 * DateUtils.HOUR_IN_MILLIS)
            put("eventTimezone", "UTC")
        })
        val activity = Robolectric.buildActivity(
            AllInOneActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup().get()
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        settle()
        return activity
    }

    /** Picks an entry of the month-type menu that the toolbar's handoff button opens (0 list, 1 timeline, 2 overview, 3 week, 4 events). */
    fun pickMonthType(activity: AllInOneActivity, position: Int) {
        val fragment = activity.calendarFragment
        fragment.binding.toolbarOptions.menu.findItem(R.id.handoff_mouth).actionView!!.performClick()
        fragment.mouthTypePopup!!.performItemClick(position)
        settle()
    }

    fun settle() = repeat(20) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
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
