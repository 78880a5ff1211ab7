/*
 * Checks DbOperationHelper.insertEvent against the stubbed calendar provider. Seven bundles go in:
 * Dentist and Bob's party twice each, two daily Standup rows that differ only in dtend, and
 * Legacy, which already stands in the app's local store. Afterwards the system events table holds
 * four distinct titles and the local table none. getExistedEventId then finds the written Dentist
 * row, and its reminders are counted to show that the repeated insert added none.
 */
package calendar.sync.db

import android.content.ContentValues
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Jobs 42 and 37's write rule: an event that already stands in the calendar is not written twice, and an old local copy moves to the system calendar. */
@RunWith(RobolectricTestRunner::class)
class ImportDuplicatesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every bundle shares dtstart 1_000_000, UTC, calendar_id 1 and one 10-minute reminder, so two
     * bundles differ only in title, dtend or rrule.
     */
    private fun bundle(title: String, dtend: Long = 2_000_000L, rrule: String? = null) = DbOperationHelper.ContentValuesBundle().apply {
        eventValues.put("title", title); eventValues.put("dtstart", 1_000_000L); eventValues.put("dtend", dtend)
        eventValues.put("eventTimezone", "UTC"); eventValues.put("calendar_id", 1L)
        if (rrule != null) eventValues.put("rrule", rrule)
        reminderValues.add(ContentValues().apply { put("minutes", 10); put("method", 1) })
    }

    /**
     * getContentUri(true) reads the local store and false the system table. Rows marked deleted
     * are skipped and titles are sorted, so the expected lists are alphabetical.
     */
    private fun titles(local: Boolean) = app.contentResolver.query(CalendarContractOPlus.Events.getContentUri(local), arrayOf("title"),
        "deleted IS NOT 1", null, "title")!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    @Test
    fun anEventIsWrittenOnce() {
        ProviderStubs.install()
        // A LOCAL-type calendar for the account name that the helper below is built with.
        app.contentResolver.insert(CalendarContractOPlus.Calendars.getContentUri(false), ContentValues().apply {
            put("account_name", "local account"); put("account_type", "LOCAL")
        })
        // An event still in the app's old local store.
        app.contentResolver.insert(CalendarContractOPlus.Events.getContentUri(true), ContentValues().apply {
            put("title", "Legacy"); put("dtstart", 1_000_000L); put("dtend", 2_000_000L); put("calendar_id", 1L)
        })
        val helper = DbOperationHelper("local account", 0, app)
        for (b in listOf(bundle("Dentist"), bundle("Dentist"), bundle("Bob's party"), bundle("Bob's party"),
                bundle("Standup", rrule = "FREQ=DAILY"), bundle("Standup", dtend = 3_000_000L, rrule = "FREQ=DAILY"), bundle("Legacy"))) {
            helper.insertEvent(b, false)
        }

        assertEquals(listOf("Bob's party", "Dentist", "Legacy", "Standup"), titles(false))
        // Legacy is now listed only in the system table, so the local copy was moved, not copied.
        assertEquals(emptyList<String>(), titles(true))
        val dentist = helper.getExistedEventId(bundle("Dentist").eventValues, false)
        val reminders = app.contentResolver.query(CalendarContractOPlus.Reminders.getContentUri(false), arrayOf("minutes"),
            "event_id=?", arrayOf(dentist.toString()), null)!!.use { it.count }
        // One reminder, though Dentist was inserted twice with one reminder each.
        assertEquals(1, reminders)
    }
}
