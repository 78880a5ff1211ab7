package com.coloros.calendar.app.calendar.editcalendar

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.os.Parcelable
import android.widget.EditText
import com.android.calendar.Device
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 52: the user renames one of the personal calendars on its edit page and saves; the calendar row carries the new name. */
@RunWith(RobolectricTestRunner::class)
class EditCalendarActivityTest {

    @Test
    fun renamedCalendarIsSaved() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        val calendars = CalendarContractOPlus.Calendars.getContentUri(false)
        val id = ContentUris.parseId(app.contentResolver.insert(calendars, ContentValues().apply {
            put("account_name", "heytap"); put("account_type", CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP); put("calendar_displayName", "Work")
            put("calendar_access_level", 700); put("visible", 1)
            put("is_subscribe", 0); put("calendar_is_share", 0); put("calendar_is_owner", 1)
        })!!)

        // The intent the calendar lists send (PersonalCalendarActivity.openEditCalendar).
        val intent = Intent(app, EditCalendarActivity::class.java)
            .putExtra("calendar", CalendarDao.getInstance(app).queryCalendarById(id, false) as Parcelable)
            .putExtra("page_type", 2)
        val activity = Device.start<EditCalendarActivity>(intent)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<EditCalendarFragment>().single()
        page.requireView().findViewById<EditText>(R.id.etCalendarName).setText("Family")
        page.toolbar.menu.performIdentifierAction(R.id.save, 0)
        Device.settle()

        val name = app.contentResolver.query(ContentUris.withAppendedId(calendars, id), arrayOf("calendar_displayName"), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }
        assertEquals("Family", name)
    }
}
