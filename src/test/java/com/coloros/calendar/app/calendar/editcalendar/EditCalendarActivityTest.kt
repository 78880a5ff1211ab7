package com.coloros.calendar.app.calendar.editcalendar

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import com.android.calendar.agenda.AllEventActivity
import com.android.calendar.ui.bean.UserModel
import com.android.calendar.ui.main.mine.MineActivity
import com.android.calendar.ui.main.mine.othercalendaraccount.OtherAccountActivity
import com.android.calendar.ui.main.mine.personalcalendar.PersonalCalendarActivity
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.calendar.calendardetail.CalendarDetailActivity
import com.coloros.calendar.app.calendar.createcalendar.CreateCalendarFragment
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** Job 52: the user's calendars listed, created, renamed on their edit page, and shown on their detail page. */
@RunWith(RobolectricTestRunner::class)
class EditCalendarActivityTest {

    @Test
    fun renamedCalendarIsSaved() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        // A calendar that another app wrote: none of the vendor's columns given.
        val calendars = CalendarContractOPlus.Calendars.getContentUri(false)
        val id = ContentUris.parseId(app.contentResolver.insert(calendars, ContentValues().apply {
            put("account_name", "heytap"); put("account_type", CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP); put("calendar_displayName", "Work")
        })!!)

        // The intent the calendar lists send (PersonalCalendarActivity.openEditCalendar).
        val intent = Intent(app, EditCalendarActivity::class.java)
            .putExtra("calendar", CalendarDao.getInstance(app).queryCalendarById(id, false) as Parcelable)
            .putExtra("page_type", 2)
        val activity = Device.start<EditCalendarActivity>(intent)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<EditCalendarFragment>().single()
        // One title bar: the page's own, with its Cancel and Save.
        assertEquals(listOf(page.toolbar), Device.shownViews<Toolbar>(activity.window.decorView))
        assertTrue(Device.shownTexts(page.requireView()).containsAll(listOf("Work", "Delete calendar")))
        page.requireView().findViewById<EditText>(R.id.etCalendarName).setText("Family")
        page.toolbar.menu.performIdentifierAction(R.id.save, 0)
        Device.settle()

        val name = app.contentResolver.query(ContentUris.withAppendedId(calendars, id), arrayOf("calendar_displayName"), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }
        assertEquals("Family", name)
    }

    /** A calendar created on the personal-calendar page, opened from the calendar page, is listed there; its agenda page opens its detail page. */
    @Test
    fun createdCalendarIsListedAndDetailed() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        Device.addCalendar("Work")
        // A Google account's calendar, as its sync adapter writes it.
        app.contentResolver.insert(CalendarContractOPlus.Events.asSyncAdapter(CalendarContractOPlus.Calendars.getContentUri(false),
            "captain@courts.example", "com.google"), ContentValues().apply {
            put("account_name", "captain@courts.example"); put("account_type", "com.google"); put("calendar_displayName", "Tennis ladder")
        })
        CalendarPreferences.getInstance().agreeInternet = true
        AccountManager2.getInstance().saveUserModel(app, UserModel().apply { isOnline = true; userId = "u1"; accountName = "me" })
        // The calendar page (Settings → Calendar) shows its rows below the title bar, readable; a tap on "Personal calendar" opens that list.
        val mine = Device.start<MineActivity>(advanceClock = true)
        val personal = Device.shownViews<TextView>(mine.window.decorView).single { it.text.toString() == "Personal calendar" }
        assertTrue(personal.width > 0 && IntArray(2).also { personal.getLocationInWindow(it) }[1] >= mine.findViewById<View>(R.id.appBarLayout).bottom)
        // The account's row, under "Other calendar", opens the account's page (not an internet calendar's): its calendar below the bar.
        var account: View = Device.shownViews<TextView>(mine.window.decorView).single { it.text.toString() == "captain@courts.example" }
        while (account.parent !is RecyclerView) account = account.parent as View
        account.performClick()
        val accountPage = Device.start<OtherAccountActivity>(shadowOf(mine).nextStartedActivity, advanceClock = true)
        val tennis = Device.shownViews<TextView>(accountPage.window.decorView).single { it.text.toString() == "Tennis ladder" }
        val bar = accountPage.findViewById<View>(R.id.toolbar)
        assertTrue(IntArray(2).also { tennis.getLocationInWindow(it) }[1] >= IntArray(2).also { bar.getLocationInWindow(it) }[1] + bar.height)
        // The calendar's row: its colour dot, then its name beside it; on the Mine page the loading words stay hidden over the list.
        val dot = accountPage.findViewById<View>(R.id.cv_color)
        assertTrue(dot.width > 0 && IntArray(2).also { tennis.getLocationInWindow(it) }[0] >= IntArray(2).also { dot.getLocationInWindow(it) }[0] + dot.width)
        assertTrue(!mine.findViewById<View>(R.id.title_message).isShown)
        mine.findViewById<View>(R.id.other_calendar).performClick()
        val page = Device.start<PersonalCalendarActivity>(shadowOf(mine).nextStartedActivity, advanceClock = true)
        // The personal list holds the device's calendars; the account's is on its own page.
        assertTrue(Device.shownTexts(page.window.decorView).let { "Work" in it && "Tennis ladder" !in it })
        // Its add button shows the add icon and says what it does from the start.
        val add = page.findViewById<COUIFloatingButton>(R.id.fb_create_calendar).mainFloatingButton
        assertTrue(add.drawable != null && add.contentDescription == "Add calendar")
        page.onOptionsItemSelected(RoboMenuItem(R.id.info_action_add))
        Device.settle(advanceClock = true)
        val create = page.supportFragmentManager.findFragmentByTag("CreateCalendarFragment")!!.childFragmentManager.fragments
            .filterIsInstance<CreateCalendarFragment>().single()
        create.requireView().findViewById<EditText>(R.id.etCalendarName).setText("Trips")
        create.toolbar.menu.performIdentifierAction(R.id.save, 0)
        Device.settle(advanceClock = true)
        assertEquals(Device.shownTexts(page.window.decorView).toString(), 1, Device.shownTexts(page.window.decorView).count { it == "Trips" })

        val trips = CalendarDao.getInstance(app).queryColorOSAll().single { it.calendarDisplayName == "Trips" }
        val agenda = Device.start<AllEventActivity>(Intent(app, AllEventActivity::class.java).putExtra("all_agenda", trips as Parcelable))
        agenda.onOptionsItemSelected(RoboMenuItem(R.id.calendar_detail))
        val detailIntent = shadowOf(agenda).nextStartedActivityForResult.intent
        val detail = Device.start<CalendarDetailActivity>(detailIntent)
        val name = detail.findViewById<TextView>(R.id.tvCalendarName)
        assertEquals("Trips", name.text.toString())
        // Below the title bar, not under it.
        assertTrue(IntArray(2).also { name.getLocationInWindow(it) }[1] >= detail.findViewById<View>(R.id.appbar).bottom)
        // A calendar not joined ("isjoin" false) is offered no action at all.
        val notJoined = Device.start<CalendarDetailActivity>(Intent(detailIntent).putExtra("isjoin", false))
        val menu = notJoined.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue((0 until menu.size()).none { menu.getItem(it).isVisible })
    }
}
