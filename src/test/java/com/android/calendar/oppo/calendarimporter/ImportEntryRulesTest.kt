/*
 * Checks three import gates, each from a fresh Device with statement flags reset and a local
 * calendar to import into. ImportEventActivity takes a SELECT_PATH extra. ReceiveAgendaActivity
 * takes a received Uri, and receive() drives it through its confirm dialog. ServiceEventUtils
 * keeps per-kind switches behind the statement. titles() reads the event provider to show whether
 * the Dentist event arrived, and toasts report each outcome.
 */
package com.android.calendar.oppo.calendarimporter

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import com.android.calendar.oppo.serviceevent.ServiceEventUtils
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The import entries other than the preview: what they refuse (a path, a file without storage access, a service event before consent), and what the user is told. */
@RunWith(RobolectricTestRunner::class)
class ImportEntryRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A one-event vCalendar 1.0 body with CRLF line ends; its SUMMARY is the only title an import
     * of it can add.
     */
    private val vcs = "BEGIN:VCALENDAR\r\nVERSION:1.0\r\nBEGIN:VEVENT\r\nSUMMARY:Dentist\r\nDTSTART:20240101T100000Z\r\n" +
        "DTEND:20240101T110000Z\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n"

    @Before
    fun setUp() {
        Device.install()
        // Clearing the flags here lets the service event test find imports off until it checks the
        // statement itself.
        StatementFlagUtils.resetAll()
        // Gives imported events a calendar to land in; without one the import would have no
        // target.
        Device.addCalendar("local account", ownerAccount = "local account")
    }

    /**
     * Every call overwrites the same cache file, so a later receive sees only the text written
     * last.
     */
    private fun file(text: String) = File(app.cacheDir, "agenda.vcs").apply { writeText(text) }

    /**
     * Lists the title of every events row in provider order; the sequence ends at the first failed
     * moveToNext, so an empty table gives an empty list, and !! fails the test on a null cursor.
     */
    private fun titles() = app.contentResolver.query(Uri.parse("content://com.android.calendar/events"), arrayOf("title"),
        null, null, null)!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    @Test
    fun aSelectedPathMustBeAFileUri() {
        val path = file(vcs).path
        // A bare filesystem path, with no scheme, is refused: importEvent returns false and
        // nothing is written after settling.
        val plain = Robolectric.buildActivity(ImportEventActivity::class.java, Intent().putExtra("SELECT_PATH", path)).create().get()
        assertFalse(plain.importEvent(plain.intent))
        Device.settle(true)
        assertEquals(emptyList<String>(), titles())

        // The file manager, another program, starts it with the picked file.
        assertTrue(app.packageManager.getActivityInfo(ComponentName(app, ImportEventActivity::class.java), 0).exported)
        Device.start<ImportEventActivity>(Intent().putExtra("SELECT_PATH", "file://$path"), true)
        assertEquals(listOf("Dentist"), titles())
    }

    /** Receives a file as the system hands it on and taps Import in the confirm dialog. */
    private fun receive(data: Uri?, type: String? = null): ReceiveAgendaActivity {
        val intent = Intent("oppo.intent.action.RECEIVE_AGENDA").setDataAndType(data, type)
        // With data, resolving the intent proves the manifest's filter matches this Uri and type;
        // with null data there is nothing to match.
        if (data != null) {
            assertEquals(ReceiveAgendaActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        }
        val activity = Device.start<ReceiveAgendaActivity>(intent, true)
        // The confirm dialog is only reached with data; settling after the click lets the import
        // finish before toasts and rows are read.
        if (data != null) {
            activity.mConfirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Device.settle(true)
        }
        return activity
    }

    @Test
    fun aReceivedFileIsImportedOnlyWithStorageAccess() {
        // No data: the activity finishes at once with the null-agenda toast and no dialog.
        assertTrue(receive(null).isFinishing)
        assertEquals(app.getString(R.string.receive_agenda_null), ShadowToast.getTextOfLatestToast())

        assertTrue(receive(Uri.fromFile(file(vcs))).isFinishing)
        assertEquals(emptyList<String>(), titles())
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast()) // the storage one is missing, not the calendar's

        // From here the storage permission is held, so the same file goes through.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE")
        // A file manager sends the file with its type.
        receive(Uri.fromFile(file(vcs)), "text/x-vcalendar")
        assertEquals("Events imported", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Dentist"), titles())

        // A calendar with no events imports nothing and shows the failure toast.
        receive(Uri.fromFile(file("BEGIN:VCALENDAR\r\nEND:VCALENDAR\r\n")))
        assertEquals(app.getString(R.string.import_event_failure), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun serviceEventsAreImportedOnlyAfterTheStatementAndPerKind() {
        // Before the statement is checked, a switch set on still reads as off.
        ServiceEventUtils.setImportEnabled(app, 3, true)
        assertFalse(ServiceEventUtils.isImportEnabled(app, 3))

        ServiceEventUtils.setBreenoStatementChecked(app, true)
        assertTrue(ServiceEventUtils.isImportEnabled(app, 3))
        assertFalse(ServiceEventUtils.isImportEnabled(app, 4))
        // Flights and trains share one switch; an unknown kind has none.
        ServiceEventUtils.setImportEnabled(app, 2, true)
        // Turning on kind 2 also reports kind 1 as on.
        assertTrue(ServiceEventUtils.isImportEnabled(app, 1))
        ServiceEventUtils.setImportEnabled(app, 7, true)
        assertFalse(ServiceEventUtils.isImportEnabled(app, 7))

        // Hiding sub content turns a kind off even when its switch and the statement are on;
        // finally restores the shared singleton so later tests are unaffected.
        CalendarPreferences.instance.showSubContent = false
        try {
            assertFalse(ServiceEventUtils.isImportEnabled(app, 3))
        } finally {
            CalendarPreferences.instance.showSubContent = true
        }
    }
}
