package com.android.calendar.oppo.preferences

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import calendar.settings.CalendarPreferences
import com.android.calendar.AllInOneActivity
import com.android.calendar.Device
import com.android.calendar.GeneralPreferences
import com.android.calendar.MainScreen
import com.android.calendar.event.DefaultCalendarHelper
import com.android.calendar.oppo.selection.SettingsSelectionActivity
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration
import java.time.Instant
import java.util.Calendar

/** Job 51: the settings screen lists its items, and what is tapped or picked there is stored and opens its screen. */
@RunWith(RobolectricTestRunner::class)
class CalendarSettingActivityTest {

    private fun open(): CalendarSettingActivity {
        Device.install()
        return Device.start<CalendarSettingActivity>(advanceClock = true)
    }

    private fun row(activity: Activity, title: String): View {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
        var row: View = found.single()
        while (row.parent !is RecyclerView) row = row.parent as ViewGroup
        return row
    }

    private fun preference(activity: FragmentActivity, key: String): Preference =
        activity.supportFragmentManager.fragments.filterIsInstance<CalendarSettingFragment>().single().findPreference(key)!!

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi") // a phone's screen, where the list shows its rows
    fun hideDeclinedSwitchIsStored() {
        // The app on this machine's clock (Robolectric's starts at 1970), so that an event later today is on its today.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
        val activity = open()
        row(activity, "Hide declined").performClick()

        val prefs = activity.getSharedPreferences(GeneralPreferences.getSharedPreferencesName(activity), Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("preferences_hide_declined", false))
        // This edition applies the switch in the event view; the month, as the launcher opens it, keeps a declined event
        // (greyed, struck through and marked rejected).
        val phone = Device.addCalendar("Phone")
        Device.addEvent("Open talk", Device.laterToday(), calendarId = phone)
        Device.addEvent("Declined talk", Device.laterToday(), calendarId = phone) { put("selfAttendeeStatus", 2) }
        val main = Device.start<AllInOneActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        Device.settle()
        val month = Device.shownTexts(main.window.decorView)
        assertTrue(month.toString(), "Declined talk" in month && "Rejected" in month)
        MainScreen.pickMonthType(main, 4)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Device.settle(advanceClock = true)
        val events = Device.shownTexts(main.window.decorView)
        assertTrue(events.toString(), "Open talk" in events && "Declined talk" !in events)
    }

    /**
     * The rows stand under their headings, which drop the rows this export edition has not: the push notifications
     * and the match calendar (a club edition's).
     */
    @Test
    fun rowsStandUnderTheirHeadings() {
        val activity = open()
        assertEquals("visible_settings_category", preference(activity, "preferences_show_widgets").parent!!.key)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CalendarSettingFragment>().single()
        assertNull(fragment.findPreference<Preference>("preferences_push_notification_setting"))
        assertNull(fragment.findPreference<Preference>("preferences_barcelona"))
    }

    /** The day picked in the week start menu is the day the month and week views start on. */
    @Test
    fun weekStartsOnThePickedDay() {
        val activity = open()
        row(activity, "Week starts on").performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        val monday = (0 until menu.size()).map { menu.getItem(it) }.single { it.title == "Monday" }
        menu.performIdentifierAction(monday.itemId, 0)

        assertEquals(Calendar.MONDAY - 1, CalendarUtils2.getFirstDayOfWeek(activity))
    }

    /** The default calendar dialog shows its tip and the user's calendars, and the one tapped becomes the default. */
    @Test
    fun defaultCalendarIsPickedFromTheList() {
        Device.install()
        // This build offers the choice once a Google account's calendars are on the device.
        for (name in listOf("Work", "Family")) {
            RuntimeEnvironment.getApplication().contentResolver.insert(CalendarContractOPlus.Calendars.getContentUri(false), ContentValues().apply {
                put("account_name", "me@example.com"); put("account_type", "com.google"); put("calendar_displayName", name)
            })
        }
        val activity = Device.start<CalendarSettingActivity>(advanceClock = true)
        row(activity, "Default calendar").performClick()
        Device.settle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val texts = Device.shownTexts(dialog.window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf(activity.getString(com.oplus.calendar.R.string.set_default_calendar_tips), "Work", "Family")))
        dialog.listView.performItemClick(null, 2, 2) // below the device's own calendar and Work
        Device.settle()
        assertEquals("Family", DefaultCalendarUtils.getDefaultCalendar()!!.calendarDisplayName)
    }

    /**
     * Job 9: the home time zone starts at a real zone; a city picked from the picker's list becomes it, until switched
     * off. The page is the one that the main screen's magnifier popup opens.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi") // a phone's screen, where the A–Z column stands beside the rows
    fun homeTimeZoneIsPickedFromTheCities() {
        fun tap(view: View) {
            Device.tap(view)
            Device.settle(advanceClock = true)
        }
        val main = MainScreen.start("Kite repair")
        main.findViewById<View>(R.id.table_more_button).performClick()
        Device.settle()
        tap(Device.shownViews<TextView>(WindowManagerGlobal.getInstance().windowViews.last { it.isShown }).single { it.text == "Settings" })
        val page = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val activity = Device.start(Class.forName(page.component!!.className) as Class<FragmentActivity>, page, advanceClock = true)
        preference(activity, "preferences_home_tz_enabled").performClick()
        Device.settle(advanceClock = true)
        assertEquals("Asia/Shanghai", CalendarPreferences.getInstance().timeZoneChangedNewValue)

        preference(activity, "preferences_tz_override").performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val picker = Device.start<SettingsSelectionActivity>(request)
        // A search that matches nothing says so below the search field.
        picker.mSearchView.setQuery("Qwzx", false)
        Device.settle()
        val empty = picker.findViewById<TextView>(R.id.tv_empty)
        assertTrue(empty.isShown && empty.text.isNotEmpty() && IntArray(2).also(empty::getLocationInWindow)[1] >= picker.mSearchViewAnimate.bottom)
        picker.mSearchView.setQuery("", false)
        Device.settle()
        // A finger on a city's row picks it.
        tap(row(picker, "Anchorage"))
        shadowOf(activity).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("America/Anchorage", CalendarPreferences.getInstance().timeZoneChangedNewValue)

        preference(activity, "preferences_home_tz_enabled").performClick()
        assertEquals(CalendarPreferences.getInstance().timeZoneChangedLastValue, CalendarPreferences.getInstance().timeZoneChangedNewValue)
    }

    /** The city list's scroll offset, which places its scroll bar, is the distance the list was moved. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    fun cityListOffsetIsTheDistanceScrolled() {
        val activity = open()
        preference(activity, "preferences_home_tz_enabled").performClick()
        Device.settle(advanceClock = true)
        preference(activity, "preferences_tz_override").performClick()
        val picker = Device.start<SettingsSelectionActivity>(shadowOf(activity).nextStartedActivityForResult.intent)
        val list = picker.findViewById<RecyclerView>(R.id.timezone_list_view)
        val top = list.computeVerticalScrollOffset()
        list.scrollBy(0, 2000)
        // A layout pass while the list stands scrolled, as the page makes when its header changes.
        list.requestLayout()
        Device.settle()
        assertEquals(top + 2000, list.computeVerticalScrollOffset())
    }

    /**
     * The event filter sheet lists each calendar, the phone's own and the app's built-in ones too, once by name with its
     * check box; one unticked there is hidden, from the month (its list and its grid) and in the side bar at once.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi") // a phone's screen, where the sheet shows its rows
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eventFilterHidesAnUntickedCalendar() {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
        Device.install()
        DefaultCalendarHelper.ensureDefaultCalendars() // as the app makes them, of its own account type
        val kayak = Device.addCalendar("Kayak club")
        Device.addEvent("Paddle night", Device.laterToday(), calendarId = kayak)
        // The main screen, opened from the launcher, lists the calendar's event before the settings open over it.
        val main = Device.start<AllInOneActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        Device.settle()
        assertTrue("Paddle night" in Device.shownTexts(main.window.decorView))
        val activity = Device.start<CalendarSettingActivity>(advanceClock = true)
        row(activity, "Event filter").performClick()
        Device.settle()

        val boxes = Device.shownViews<CheckBox>(ShadowDialog.getLatestDialog().window!!.decorView)
            .associateBy { (it.parent as View).findViewById<TextView>(R.id.tv_name).text.toString() }
        assertEquals(listOf("Personal calendar", "Birthday", "Anniversary", "Countdown day", "Kayak club"), boxes.keys.toList())
        assertTrue(listOf("Personal calendar", "Kayak club").map(boxes::getValue).all { it.width > 0 && it.height > 0 && it.isChecked })
        val grid = main.findViewById<View>(R.id.monthView)
        fun drawn() = Bitmap.createBitmap(grid.width, grid.height, Bitmap.Config.ARGB_8888).also { grid.draw(Canvas(it)) }
        val gridBefore = drawn()
        boxes.getValue("Kayak club").performClick()
        Device.settle()
        val visible = activity.contentResolver.query(CalendarContractOPlus.Calendars.getContentUri(false), arrayOf("visible"),
            "_id=?", arrayOf(kayak.toString()), null)!!.use { it.moveToFirst(); it.getInt(0) }
        assertEquals(0, visible)
        // Drawn, the unticked box is an empty outline (nothing inside it); a ticked one is filled, with its tick.
        fun drawnInside(box: CheckBox): Int {
            val picture = Bitmap.createBitmap(box.width, box.height, Bitmap.Config.ARGB_8888)
            box.draw(Canvas(picture))
            val inside = box.buttonDrawable!!.bounds.apply { inset(width() / 3, height() / 3) }
            return (inside.left until inside.right).sumOf { x -> (inside.top until inside.bottom).count { y -> picture.getPixel(x, y) != 0 } }
        }
        assertEquals(0, drawnInside(boxes.getValue("Kayak club")))
        assertTrue(drawnInside(boxes.getValue("Personal calendar")) > 0)
        // The pages are told: the month drops the event, and the side bar shows the calendar unticked.
        assertFalse("Paddle night" in Device.shownTexts(main.window.decorView))
        assertFalse(gridBefore.sameAs(drawn())) // the month grid drops the event's dot too
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ImageButton>().single { it.isShown }.performClick()
        Device.settle(advanceClock = true)
        var sideRow: View = Device.shownViews<TextView>(main.window.decorView).first { it.text == "Kayak club" }
        while (sideRow.parent !is RecyclerView) sideRow = sideRow.parent as View
        assertFalse(Device.shownViews<CheckBox>(sideRow).single().isChecked)
    }

    /** The display items screen, opened after consent, stays open. */
    @Test
    fun displayItemsScreenOpens() {
        CalendarPreferences.getInstance().showStatement = false
        val activity = open()
        preference(activity, "preferences_calendar_display_item").performClick()
        val screen = Device.start<CalendarDisplayItemActivity>(shadowOf(activity).nextStartedActivity)
        assertFalse(screen.isFinishing)
    }
}
